/*
 * Holds a partial wake lock while a Bluetooth-off broadcast waits out a 5000 ms grace period, then
 * notifies KishaService only if Bluetooth is still off and the service is still active. A STATE_ON
 * broadcast cancels that pending check, notifies the service at once and releases the lock. The
 * wake lock is static, so every receiver instance shares it. The Context from onReceive is kept in
 * a field so the delayed task can start the service with it.
 */
package co.taltevio.kisha.receivers;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.PowerManager;

import co.taltevio.kisha.KishaApplication;
import co.taltevio.kisha.service.KishaService;
import co.taltevio.kisha.utils.BluetoothUtils;

public class BluetoothStateChangedReceiver extends BroadcastReceiver {

    private static PowerManager.WakeLock wakeLock;
    private Context context;
    private Handler handler = new Handler();

    public BluetoothStateChangedReceiver() {
        // The lock is created only once per process; later instances built by the platform or by
        // KishaService reuse it.
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) KishaApplication.getInstance().getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "BluetoothStateWakeLock");
        }
    }

    private Runnable releaseTask = new Runnable() {
        @Override
        public void run() {
            // Both conditions are checked again because either can change during the 5000 ms
            // delay; clearing context keeps a later run of this task from notifying without a
            // fresh broadcast.
            if (!BluetoothUtils.isBluetoothEnabled() && KishaService.isActive() && context != null) {
                notifyKishaService(context);
                context = null;
            }
            // The STATE_ON branch may already have released the lock, so release happens only
            // while it is still held.
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            // A broadcast without the extra yields ERROR, which matches no case and is ignored, as
            // are the turning-on and turning-off states.
            final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            switch (state) {
                case BluetoothAdapter.STATE_OFF:
                    // keep the device awake until the delayed check runs
                    if (KishaService.isActive()) {
                        // The lock is taken only while the service is active, so an inactive
                        // service never starts the delayed check.
                        wakeLock.acquire();
                        handler.postDelayed(releaseTask, 5000);
                    }
                    break;
                case BluetoothAdapter.STATE_ON:
                    // Bluetooth came back within the grace period, so the pending off-check must
                    // not fire.
                    handler.removeCallbacks(releaseTask);
                    if (KishaService.isActive()) {
                        notifyKishaService(context);
                        this.context = null;
                    }
                    if (wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                    break;
            }
        }
    }

    private void notifyKishaService(Context context) {
        Intent intent = new Intent(context, KishaService.class);
        intent.setAction(KishaService.ACTION_BLUETOOTH_STATE_CHANGED);
        context.startService(intent);
    }

}
