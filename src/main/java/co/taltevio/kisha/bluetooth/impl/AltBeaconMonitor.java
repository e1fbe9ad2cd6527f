/*
 * Turns AltBeacon region-bootstrap callbacks into debounced enter and exit events for a
 * BeaconTrackListener. An exit acquires a partial wake lock and posts a delayed task on a
 * main-thread handler; the task reports the exit and releases the lock. An enter that arrives
 * before the task runs cancels it and releases the lock. The inRegion flag, shared by both paths,
 * stops either listener call from repeating.
 */
package co.taltevio.kisha.bluetooth.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import co.taltevio.kisha.KishaApplication;
import co.taltevio.kisha.bluetooth.BeaconTrackListener;

import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.startup.BootstrapNotifier;

import timber.log.Timber;

public class AltBeaconMonitor implements BootstrapNotifier {

  private final BeaconManager beaconManager;
  private final Region region;
  private final BeaconTrackListener listener;

  private PowerManager.WakeLock wakeLock;
  /**
   * True between a reported onEnter and the next reported onExit. It starts false, so the first
   * entry is always reported.
   */
  private boolean inRegion;
  private Handler handler = new Handler(Looper.getMainLooper());

  public AltBeaconMonitor(BeaconManager beaconManager, Region region, BeaconTrackListener listener) {
    this.beaconManager = beaconManager;
    this.region = region;
    this.listener = listener;
    this.inRegion = false;
    PowerManager powerManager =
        (PowerManager) KishaApplication.getInstance().getSystemService(Context.POWER_SERVICE);
    wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "BeaconWakeLock");
  }

  @Override
  public Context getApplicationContext() {
    return KishaApplication.getInstance();
  }

  @Override
  public void didEnterRegion(Region region) {
    Timber.d("didEnterRegion");
    // Cancelling the pending exit means a short drop-out produces no events. For example, an exit
    // followed by a re-entry 1 s later, inside the 3000 ms delay, gives neither an onExit nor a
    // second onEnter.
    handler.removeCallbacks(delayedExitTask);
    if (wakeLock.isHeld()) {
      wakeLock.release();
    }
    Timber.d("beacon in range: " + inRegion);
    if (!inRegion) {
      inRegion = true;
      listener.onEnter();
    }
  }

  @Override
  public void didDetermineStateForRegion(int state, Region region) {

  }

  @Override
  public void didExitRegion(Region region) {
    Timber.d("didExitRegion");
    wakeLock.acquire();
    // Exit is reported only if the region is not re-entered within the delay.
    handler.postDelayed(delayedExitTask, 3000);
  }

  private Runnable delayedExitTask = new Runnable() {
    @Override public void run() {
      if (inRegion) {
        inRegion = false;
        listener.onExit();
      }

      if (wakeLock.isHeld()) {
        wakeLock.release();
      }
    }
  };
}
