/*
 * Callback told when a tracked beacon region is entered and when it is left.
 */
package co.taltevio.kisha.bluetooth;

public interface BeaconTrackListener {

  void onEnter();

  void onExit();
}
