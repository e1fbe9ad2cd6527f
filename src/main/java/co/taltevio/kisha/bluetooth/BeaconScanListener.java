/*
 * Callback for one beacon scan: it gets either the ranged beacons or the RemoteException raised
 * while starting the scan.
 */
package co.taltevio.kisha.bluetooth;

import android.os.RemoteException;

import java.util.Collection;

import org.altbeacon.beacon.Beacon;

public interface BeaconScanListener {

  void onBeaconsRanged(Collection<Beacon> beacons);

  void onScanError(RemoteException e);
}
