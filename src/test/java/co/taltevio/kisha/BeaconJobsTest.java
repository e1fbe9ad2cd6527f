/*
 * Tests the app's beacon work from the screens down to stored status: pairing in
 * ConnectingActivity, activation from MainActivity's status line, losing and finding the umbrella,
 * safe locations and Bluetooth being switched off. Time is driven by advance, which for each
 * simulated second idles the beacon library's scanner loopers, hands the umbrella's scan result to
 * every scan currently started, moves the main looper's clock one second and runs the
 * IntentServices started meanwhile. Assertions then read the stored KishaStatus, notification 1,
 * the latest dialog, the activity starts and whether any consumer still holds the beacon service.
 */
package co.taltevio.kisha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import co.taltevio.kisha.activities.ConnectActivity;
import co.taltevio.kisha.activities.ConnectingActivity;
import co.taltevio.kisha.activities.LoginActivity;
import co.taltevio.kisha.activities.LostKishaActivity;
import co.taltevio.kisha.activities.MainActivity;
import co.taltevio.kisha.core.Core;
import co.taltevio.kisha.models.KishaBeacon;
import co.taltevio.kisha.models.KishaStatus;
import co.taltevio.kisha.models.SafeLocation;
import co.taltevio.kisha.service.KishaService;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.UUID;

import org.altbeacon.beacon.BeaconManager;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The beacon jobs. The umbrella is played through Robolectric's Bluetooth LE shadows: while in
 * range it advertises its iBeacon frame once a second to every scan the beacon library runs.
 */
public class BeaconJobsTest extends AppTestCase {

  /**
   * JUnit builds a new instance for each test, so this is the application of the current test's
   * fresh process.
   */
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * The shadowed default adapter: tests flip its enabled flag, and advance reads the callbacks of
   * its LE scanner.
   */
  private BluetoothAdapter adapter;

  @Before public void bluetoothOn() {
    // Without this feature ConnectActivity shows ble_not_supported instead of starting a scan, as
    // the second pairing test checks by turning it off.
    shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    // On Android a client's unbind does not call its onServiceDisconnected.
    shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
    // Both steps are needed before any activity is built; with the adapter disabled,
    // ConnectActivity asks for ACTION_REQUEST_ENABLE instead of scanning.
    adapter = app.getSystemService(BluetoothManager.class).getAdapter();
    shadowOf(adapter).setEnabled(true);
    // The library's scan processing runs at once instead of on its thread pool.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
  }

  /** The umbrella's advertisement: iBeacon data 4c00 0215, UUID, major, minor, tx power. */
  private static ScanResult umbrella(int major, int minor) {
    // The same UUID that register sends for every account; only major and minor vary, so a test
    // can show the logged-in umbrella (1, 2) or another one (1, 3).
    UUID uuid = UUID.fromString("0dab7432-397f-443d-976f-3f579dd31505");
    // The 9 fixed bytes plus 8 + 8 for the UUID, 2 + 2 for major and minor and 1 for tx power come
    // to exactly 30, so array() holds the whole record with no trailing zeros. The short casts
    // keep the low two bytes, so major 7 is written as 00 07.
    ByteBuffer bytes = ByteBuffer.allocate(30).put(new byte[] {2, 1, 6, 26, (byte) 0xff, 0x4c, 0, 2, 21})
        .putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits())
        .putShort((short) major).putShort((short) minor).put((byte) -59);
    // Every result comes from the same device address; -60 is the RSSI and 0 the timestamp passed
    // to ScanResult.
    return new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"),
        ScanRecord.parseFromBytes(bytes.array()), -60, 0);
  }

  /** Lets seconds pass; an umbrella in range is seen once a second by each running scan. */
  private void advance(int seconds, ScanResult inRange) throws Exception {
    // One pass is one simulated second, so advance(31, null) covers 31 seconds of clock.
    for (int i = 0; i < seconds; i++) {
      for (Looper looper : ShadowLooper.getAllLoopers()) {
        // Only live scanner threads are idled, so their queued start and stop work runs before
        // results are delivered; a thread that has ended is skipped.
        if (looper.getThread().getName().equals("CycledLeScannerThread") && looper.getThread().isAlive()) {
          shadowOf(looper).idle();
        }
      }
      if (inRange != null) {
        // Only scans started at this moment get the result, so while no scan is running an
        // umbrella in range is not seen at all.
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
          callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, inRange);
        }
      }
      // Moving the clock runs delayed main-thread work that comes due, which is how the 30-second
      // timeouts, the loss delay and the 5-second Bluetooth warning fire inside advance.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
      // Services started during this second, for instance by the status tap or by beacon events,
      // run before the next second begins.
      runStartedServices();
    }
  }

  private String notificationText() {
    // The lost, found and Bluetooth-off texts all appear under id 1 in these tests; null means
    // nothing has been posted under it.
    Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
    return notification == null ? null : notification.extras.getString(Notification.EXTRA_TEXT);
  }

  private static KishaStatus status() {
    // The stored status, not the screen text, so asserts here check what the service recorded.
    return Core.getInstance().getStorageManager().getKishaStatus();
  }

  private static String statusLine(Activity main) {
    return ((TextView) main.findViewById(R.id.btn_status)).getText().toString();
  }

  private static boolean beaconServiceInUse() {
    // False once nothing holds the beacon service, which the tests use to check that a scan or
    // monitoring has ended.
    return BeaconManager.getInstanceForApplication(RuntimeEnvironment.getApplication()).isAnyConsumerBound();
  }

  /** Logs in (umbrella major 1, minor 2), opens MainActivity and taps the status line. */
  private ActivityController<MainActivity> activate(String email) throws Exception {
    logIn(email, "password1");
    ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
    // The tap only changes the screen to activating; the stored status becomes CONNECTING only
    // after the started service is run below.
    main.get().findViewById(R.id.btn_status).performClick();
    assertEquals(app.getString(R.string.activating), statusLine(main.get()));
    runStartedServices();
    assertEquals(KishaStatus.CONNECTING, status());
    return main;
  }

  @Test public void pairingRangesTheUmbrellaAndOpensLoginWithIt() throws Exception {
    ConnectActivity connect = Robolectric.buildActivity(ConnectActivity.class).setup().get();
    connect.findViewById(R.id.btn_connect_kisha).performClick();
    ShadowActivity.IntentForResult scan = shadowOf(connect).getNextStartedActivityForResult();
    assertEquals(ConnectingActivity.class.getName(), scan.intent.getComponent().getClassName());
    ConnectingActivity connecting = Robolectric.buildActivity(ConnectingActivity.class, scan.intent).setup().get();
    // Umbrella 7/9 is accepted while pairing, whereas activation rejects any major and minor but
    // those of the logged-in account.
    advance(3, umbrella(7, 9));
    // The found state follows the pairing animations.
    waitFor(() -> {
      // Each poll moves the clock 100 ms so the pairing animations can finish; waitFor's 10
      // seconds of real time bound the loop.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      return connecting.findViewById(R.id.btn_finish).getVisibility() == View.VISIBLE;
    });
    assertEquals(app.getString(R.string.connected_kisha),
        ((TextView) connecting.findViewById(R.id.tv_connecting_status)).getText().toString());
    assertFalse("the scan ends with the first umbrella found", beaconServiceInUse());
    connecting.findViewById(R.id.btn_finish).performClick();
    // started skips the other activities launched on the way and returns the LoginActivity intent,
    // whose extra carries the values scanned above.
    KishaBeacon beacon = (KishaBeacon) started(LoginActivity.class).getSerializableExtra("beacon_info");
    assertEquals("0dab7432-397f-443d-976f-3f579dd31505 7 9",
        beacon.getUuid() + " " + beacon.getMajor() + " " + beacon.getMinor());
  }

  @Test public void pairingChecksBluetoothAndGivesUpWithoutUmbrella() throws Exception {
    ConnectActivity connect = Robolectric.buildActivity(ConnectActivity.class).setup().get();
    // The feature is switched off after the activity is set up; idling lets pending main-thread
    // work run before the button is tapped.
    shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
    shadowOf(Looper.getMainLooper()).idle();
    connect.findViewById(R.id.btn_connect_kisha).performClick();
    assertEquals(app.getString(R.string.ble_not_supported), dialogMessage());
    assertNull(shadowOf(connect).getNextStartedActivityForResult());

    shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
    shadowOf(adapter).setEnabled(false);
    shadowOf(Looper.getMainLooper()).idle();
    connect.findViewById(R.id.btn_connect_kisha).performClick();
    ShadowActivity.IntentForResult enable = shadowOf(connect).getNextStartedActivityForResult();
    assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.getAction());
    shadowOf(adapter).setEnabled(true);
    // The enable request is answered with RESULT_OK and Bluetooth now on, so the same tap goes on
    // to start ConnectingActivity.
    shadowOf(connect).receiveResult(enable.intent, Activity.RESULT_OK, null);
    ShadowActivity.IntentForResult scan = shadowOf(connect).getNextStartedActivityForResult();
    assertEquals(ConnectingActivity.class.getName(), scan.intent.getComponent().getClassName());

    ConnectingActivity connecting = Robolectric.buildActivity(ConnectingActivity.class, scan.intent).setup().get();
    // 29 seconds with nothing found leave the scan running; two more seconds, 31 in all, pass the
    // 30-second limit and end it with result code 500.
    advance(29, null);
    assertFalse(connecting.isFinishing());
    advance(2, null);
    assertTrue(connecting.isFinishing());
    assertEquals(500, shadowOf(connecting).getResultCode());
    assertFalse("the scan ends with the timeout", beaconServiceInUse());
    // That code, handed back to ConnectActivity, shows cant_connect_to_kisha.
    shadowOf(connect).receiveResult(scan.intent, 500, null);
    assertEquals(app.getString(R.string.cant_connect_to_kisha), dialogMessage());

    shadowOf(Looper.getMainLooper()).idle();
    connect.findViewById(R.id.tv_log_in).performClick();
    assertNotNull(started(LoginActivity.class));
  }

  @Test public void activationConnectsWhenTheUmbrellaIsInRangeAndATapDeactivates() throws Exception {
    ActivityController<MainActivity> main = activate("activate@example.com");
    // logIn registered major 1 and minor 2, so this umbrella matches and three seconds are enough
    // to connect.
    advance(3, umbrella(1, 2));
    assertEquals(KishaStatus.CONNECTED, status());
    assertEquals(app.getString(R.string.connected_to_kisha), statusLine(main.get()));
    assertEquals(app.getString(R.string.tap_to_deactivate),
        ((TextView) main.get().findViewById(R.id.tv_status_hint)).getText().toString());

    // A second tap on the status line while connected deactivates, stores DISCONNECTED and unbinds
    // monitoring.
    main.get().findViewById(R.id.btn_status).performClick();
    runStartedServices();
    assertEquals(KishaStatus.DISCONNECTED, status());
    assertEquals(app.getString(R.string.activate_kisha), statusLine(main.get()));
    assertFalse("monitoring ends", beaconServiceInUse());
  }

  @Test public void activationGivesUpAfter30SecondsWithoutTheUmbrella() throws Exception {
    ActivityController<MainActivity> main = activate("faraway@example.com");
    // Minor 3 does not match the account's minor 2, so 20 seconds of sightings leave the status at
    // CONNECTING.
    advance(20, umbrella(1, 3));
    assertEquals("another umbrella is not ours", KishaStatus.CONNECTING, status());
    // 20 + 11 = 31 seconds since activation, past the 30-second limit, so activation gives up and
    // shows the dialog.
    advance(11, null);
    assertEquals(KishaStatus.DISCONNECTED, status());
    assertEquals(app.getString(R.string.cant_connect_to_kisha), dialogMessage());
    assertEquals(app.getString(R.string.activate_kisha), statusLine(main.get()));
  }

  @Test public void lostUmbrellaOpensTheLostScreenAndIsFoundAgain() throws Exception {
    // The provider and the position are set before activation so that the umbrella's last location
    // can be recorded when it is lost.
    shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    setPosition(52.37, 4.89);
    ActivityController<MainActivity> main = activate("lost@example.com");
    advance(3, umbrella(1, 2));
    assertEquals(KishaStatus.CONNECTED, status());
    // MainActivity goes to the background, and the launch it made is consumed so the later lookup
    // only finds the one made by the loss.
    main.pause().stop();
    started(MainActivity.class);

    advance(10, null);
    assertEquals("a short gap is no loss", KishaStatus.CONNECTED, status());
    // After 10 + 30 = 40 seconds without a sighting the umbrella counts as lost.
    advance(30, null);
    assertEquals(KishaStatus.LOST, status());
    assertEquals(app.getString(R.string.lost_contact_with_kisha), notificationText());
    Location last = Core.getInstance().getStorageManager().getLastKishaLocation();
    // The stored last location is the position set before activation.
    assertEquals(52.37, last.getLatitude(), 1e-6);
    Intent opened = started(MainActivity.class);
    assertNotNull("the lost notification opens the app", opened);
    // The intent from the loss opens MainActivity, which forwards to LostKishaActivity.
    Robolectric.buildActivity(MainActivity.class, opened).setup();
    assertNotNull(started(LostKishaActivity.class));

    // Seen again, the umbrella is connected and the found text replaces the lost one under the
    // same id.
    advance(3, umbrella(1, 2));
    assertEquals(KishaStatus.CONNECTED, status());
    assertEquals(app.getString(R.string.found_kisha), notificationText());
    // After ten more seconds the wake lock taken on finding the umbrella has been released.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    assertFalse("the screen may turn off again", ShadowPowerManager.getLatestWakeLock().isHeld());
  }

  @Test public void noLostNotificationInsideASafeLocation() throws Exception {
    shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    setPosition(52.37, 4.89);
    // Saved for the same account and at the device's own position, so after connecting the service
    // reports it as the current safe location.
    Core.getInstance().getStorageManager().addSafeLocation(new SafeLocation("Home", 52.37, 4.89), "home@example.com");
    ActivityController<MainActivity> main = activate("home@example.com");
    advance(3, umbrella(1, 2));
    assertEquals(KishaStatus.CONNECTED, status());
    assertEquals("Home", KishaService.getCurrentSafeLocation().getName());
    main.pause().stop();
    started(MainActivity.class);

    // The status still turns LOST after 40 seconds, but inside the safe location neither a
    // notification nor an app launch follows.
    advance(40, null);
    assertEquals(KishaStatus.LOST, status());
    assertNull(notificationText());
    assertNull(started(MainActivity.class));
  }

  @Test public void bluetoothOffWhileActiveWarnsAfter5SecondsOnce() throws Exception {
    ActivityController<MainActivity> main = activate("bluetooth@example.com");
    advance(3, umbrella(1, 2));
    assertEquals(KishaStatus.CONNECTED, status());

    shadowOf(adapter).setEnabled(false);
    // The adapter flag and the STATE_CHANGED broadcast are both set, so code reading either sees
    // Bluetooth off.
    app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
    // Two seconds off, then on again with the umbrella seen for six seconds: under the 5-second
    // limit, so no warning appears.
    advance(2, null);
    shadowOf(adapter).setEnabled(true);
    app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
    advance(6, umbrella(1, 2));
    assertNull("on again within 5 s", notificationText());
    assertNull(dialogMessage());

    shadowOf(adapter).setEnabled(false);
    app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
    // At 4 seconds off nothing is shown yet; two more seconds pass the limit and both the
    // notification and the dialog appear.
    advance(4, null);
    assertNull(notificationText());
    advance(2, null);
    assertEquals(app.getString(R.string.bluetooth_off), notificationText());
    assertEquals(app.getString(R.string.bluetooth_off), dialogMessage());
    ShadowDialog.getLatestDialog().dismiss();
    // Resuming MainActivity does not bring back the dismissed dialog.
    main.pause().resume();
    assertNull("the dialog is shown once", dialogMessage());
    // 40 seconds without sightings would normally mean loss, but with Bluetooth off the status
    // stays CONNECTED.
    advance(40, null);
    assertEquals("no umbrella is lost while Bluetooth is off", KishaStatus.CONNECTED, status());
    assertEquals(app.getString(R.string.connected_to_kisha), statusLine(main.get()));
  }
}
