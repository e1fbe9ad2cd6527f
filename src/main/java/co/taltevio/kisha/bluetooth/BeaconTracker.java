/*
 * Contract for two modes: scanning for nearby beacons, and tracking entry and exit of one beacon
 * chosen by its major and minor ids.
 */
package co.taltevio.kisha.bluetooth;

public interface BeaconTracker {

  void startScanning(BeaconScanListener listener);

  void stopScanning();

  void startTracking(String major, String minor, BeaconTrackListener listener);

  void stopTracking();

  boolean isTracking();
}
