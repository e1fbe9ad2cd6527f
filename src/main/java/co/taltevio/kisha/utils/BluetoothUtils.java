/*
 * Answers Bluetooth questions for the app: whether the device supports Bluetooth LE, whether the
 * adapter is on, and whether a Bluetooth-off notice is due. The adapter is fetched once and kept
 * in a static field, and notificationShown latches so that each off period gives at most one
 * notice.
 */
package co.taltevio.kisha.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

import co.taltevio.kisha.KishaApplication;
import co.taltevio.kisha.models.KishaStatus;
import co.taltevio.kisha.service.KishaService;

public class BluetoothUtils {

    private static BluetoothAdapter adapter;
    private static boolean notificationShown = false;

    private BluetoothUtils() {}

    /**
     * Fetches the system adapter on first use; later calls reuse the cached one.
     */
    private static void initAdapter() {
        if (adapter == null) {
            adapter = ((BluetoothManager) KishaApplication.getInstance().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        }
    }

    public static boolean hasBluetoothLe() {
        return KishaApplication.getInstance().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static boolean isBluetoothEnabled() {
        initAdapter();

        return adapter.isEnabled();
    }

    /**
     * Returns true on the first call that finds Bluetooth off while the service status is not
     * DISCONNECTED. For example, off and connected gives true, off again gives false, on resets
     * the latch, and off once more gives true. Off while DISCONNECTED gives false without setting
     * the latch.
     */
    public static boolean shouldNotifyBluetoothOff() {
        boolean notify = false;

        if (isBluetoothEnabled()) {
            notificationShown = false;
        } else {
            if (!notificationShown) {
                if (KishaService.getStatus() != KishaStatus.DISCONNECTED) {
                    notificationShown = true;
                    notify = true;
                }
            }
        }

        return notify;
    }

}
