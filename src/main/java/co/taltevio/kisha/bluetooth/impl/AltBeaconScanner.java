/*
 * Runs a single AltBeacon ranging pass for a BeaconScanListener. When the BeaconManager binds it
 * and the beacon service connects, it installs a range notifier and starts ranging the region. The
 * first non-empty result goes to the listener, and ranging is then torn down through stopRanging.
 * Context lookups and service bind and unbind calls all go to the application object.
 */
package co.taltevio.kisha.bluetooth.impl;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;

import co.taltevio.kisha.KishaApplication;
import co.taltevio.kisha.bluetooth.BeaconScanListener;

import java.util.Collection;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

import timber.log.Timber;

public class AltBeaconScanner implements BeaconConsumer {

  private final BeaconScanListener listener;
  private final BeaconManager beaconManager;
  private final Region region;

  AltBeaconScanner(BeaconScanListener listener, BeaconManager beaconManager, Region region) {
    this.listener = listener;
    this.beaconManager = beaconManager;
    this.region = region;
  }

  @Override
  public void onBeaconServiceConnect() {
    beaconManager.setRangeNotifier(new RangeNotifier() {
      @Override
      public void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {
        Timber.d("didRange: " + beacons.size());
        // Empty range reports are ignored, so ranging keeps running until at least one beacon is
        // seen.
        if (!beacons.isEmpty()) {
          listener.onBeaconsRanged(beacons);
          stopRanging();
        }
      }
    });

    try {
      beaconManager.startRangingBeaconsInRegion(region);
    } catch (RemoteException e) {
      Timber.e(e.getMessage());
      listener.onScanError(e);
    }
  }

  /**
   * Clears the notifier first so no more results reach the listener, then unbinds from the
   * service, then stops ranging; a failure to stop is only logged. It is called after the first
   * non-empty result and also from AltBeaconTrackerImpl.stopScanning.
   */
  public void stopRanging() {
    beaconManager.setRangeNotifier((RangeNotifier) null);
    beaconManager.unbind(this);

    try {
      beaconManager.stopRangingBeaconsInRegion(region);
    } catch (RemoteException e) {
      Timber.e(e.getMessage());
    }
  }

  @Override
  public Context getApplicationContext() {
    return KishaApplication.getInstance().getApplicationContext();
  }

  @Override
  public void unbindService(ServiceConnection serviceConnection) {
    KishaApplication.getInstance().unbindService(serviceConnection);
  }

  @Override
  public boolean bindService(Intent intent, ServiceConnection serviceConnection, int flags) {
    return KishaApplication.getInstance().bindService(intent, serviceConnection, flags);
  }
}
