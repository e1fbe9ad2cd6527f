/*
 * Implements BeaconTracker on one shared AltBeacon BeaconManager. The constructor adds a parser
 * layout and sets the scan periods. Scanning binds a new AltBeaconScanner, while tracking wraps an
 * AltBeaconMonitor in a RegionBootstrap over a region narrowed by major and minor. The scanner,
 * monitor and bootstrap fields hold the current session and are set to null when it stops.
 */
package co.taltevio.kisha.bluetooth.impl;

import co.taltevio.kisha.KishaApplication;
import co.taltevio.kisha.bluetooth.BeaconScanListener;
import co.taltevio.kisha.bluetooth.BeaconTrackListener;
import co.taltevio.kisha.bluetooth.BeaconTracker;

import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.startup.RegionBootstrap;

/**
 * Runs AltBeacon scanning and tracking. Each start method first stops both modes, so only one
 * session is active.
 */
public class AltBeaconTrackerImpl implements BeaconTracker {

  /**
   * Region used for scans: the first identifier is fixed and the other two are null, so a beacon
   * with any major and minor matches.
   */
  private static final Region BEACON_REGION = new Region("1", Identifier.parse("0x0dab7432397f443d976f3f579dd31505"), null, null);

  private BeaconManager beaconManager;
  private AltBeaconScanner scanner;
  private AltBeaconMonitor monitor;
  private RegionBootstrap bootstrap;

  public AltBeaconTrackerImpl() {
    beaconManager = BeaconManager.getInstanceForApplication(KishaApplication.getInstance());
    beaconManager.getBeaconParsers().add(new BeaconParser().setBeaconLayout("m:0-3=4c000215,i:4-19,i:20-21,i:22-23,p:24-24"));
    // Periods are in milliseconds, so background scans last 10 s with 10 s between them. Only the
    // foreground gap is set here, so the foreground scan length keeps the library default.
    beaconManager.setBackgroundBetweenScanPeriod(10000L);
    beaconManager.setBackgroundScanPeriod(10000L);
    beaconManager.setForegroundBetweenScanPeriod(10000L);
    BeaconManager.setUseTrackingCache(true);
  }

  @Override
  public void startScanning(BeaconScanListener listener) {
    stopTracking();
    stopScanning();
    scanner = new AltBeaconScanner(listener, beaconManager, BEACON_REGION);
    beaconManager.bind(scanner);
  }

  @Override
  public void stopScanning() {
    if (scanner != null) {
      scanner.stopRanging();
      scanner = null;
    }
  }

  @Override
  public void startTracking(String major, String minor, BeaconTrackListener listener) {
    stopScanning();
    stopTracking();
    // Uses the same first identifier as BEACON_REGION plus the given major and minor, so enter and
    // exit events come from that one beacon only.
    Region region = new Region(
        "2",
        Identifier.parse("0x0dab7432397f443d976f3f579dd31505"),
        Identifier.parse(major),
        Identifier.parse(minor));

    monitor = new AltBeaconMonitor(beaconManager, region, listener);
    bootstrap = new RegionBootstrap(monitor, region);
  }


  @Override
  public void stopTracking() {
    if (bootstrap != null) {
      bootstrap.disable();
      bootstrap = null;
    }

    monitor = null;
  }

  @Override
  public boolean isTracking() {
    // stopTracking clears both fields together, so this is true only while a session started by
    // startTracking is live.
    return bootstrap != null && monitor != null;
  }
}
