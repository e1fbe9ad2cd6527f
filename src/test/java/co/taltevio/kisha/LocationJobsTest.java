/*
 * Drives location features end to end under Robolectric. Each test logs in, seeds StorageManager
 * with safe locations, a last known Kisha location or a status, moves the device position and runs
 * the started services. It then inspects activities, dialogs, KishaService's static state and
 * posted notifications. moveTo sets the position, drains the main looper and only then runs
 * started services, so reactions to geofences and the boost radius are in place by the next
 * assertion. Screens started by other screens are built by hand from the intents those screens
 * recorded. Notification id 1 is read as the lost-contact notification.
 */
package co.taltevio.kisha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import co.taltevio.kisha.activities.LostKishaActivity;
import co.taltevio.kisha.activities.MainActivity;
import co.taltevio.kisha.activities.SafeLocationActivity;
import co.taltevio.kisha.activities.SettingsActivity;
import co.taltevio.kisha.core.Core;
import co.taltevio.kisha.models.BoostRadiusStatus;
import co.taltevio.kisha.models.KishaStatus;
import co.taltevio.kisha.models.SafeLocation;
import co.taltevio.kisha.service.KishaService;
import co.taltevio.kisha.storage.StorageManager;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

/** Safe locations, geofence events, boost radius and the lost screen, on the location stand-ins. */
public class LocationJobsTest extends AppTestCase {

  /**
   * The reference point for every test. A step of 0.01 degrees of latitude (about 1.1 km) puts the
   * device well outside. Steps of 0.0004 and -0.00027 (about 44 m and 30 m) probe the edges of a
   * safe location and of the boost radius.
   */
  private static final double LAT = 45.8150, LNG = 15.9819;

  private StorageManager storage;
  /**
   * Kept so tests can later switch location off as a whole, as lostScreenErrorsWithoutLocations
   * does.
   */
  private ShadowLocationManager locations;

  /** Location is on. */
  @Before public void locationOn() {
    storage = Core.getInstance().getStorageManager();
    locations = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.LOCATION_SERVICE));
    // Both providers are switched on, so code that checks either one finds it enabled.
    locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
  }

  private void moveTo(double lat, double lng) throws Exception {
    setPosition(lat, lng);
    // The looper is idled before started services run, so the services see whatever the position
    // change posted to the main thread; the reverse order would run them first.
    shadowOf(Looper.getMainLooper()).idle();
    runStartedServices();
  }

  private static Location at(double lat, double lng) {
    Location location = new Location("");
    location.setLatitude(lat);
    location.setLongitude(lng);
    return location;
  }

  /** The next started activity intent for the screen class or, without a component, the action. */
  private static Intent started(Activity from, Object type) {
    Intent intent;
    // Drains the recorded starts one at a time and discards each non-match, so finding a match
    // also consumes every earlier start. A Class is compared by name with the component's class
    // name; anything else, such as an action string, is compared with the action of an intent that
    // has no component. Returns null once the queue is empty.
    do {
      intent = shadowOf(from).getNextStartedActivity();
    } while (intent != null && !(type instanceof Class ? ((Class<?>) type).getName() : type).equals(
        intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction()));
    return intent;
  }

  private List<SafeLocation> saved(String email) {
    return storage.getSafeLocations(email);
  }

  @Test public void addSafeLocationFromFirstRunPrompt() throws Exception {
    // Home is stored under another account and Work under this one, so saving Home succeeds while
    // Work clashes: name clashes are checked per account.
    logIn("add@example.com", "password1");
    storage.addSafeLocation(new SafeLocation("Home", 0, 0), "other@example.com");
    storage.addSafeLocation(new SafeLocation("Work", 0, 0), "add@example.com");
    // The position is set before main opens so the new screen's coordinates field is filled;
    // 45.8150 shows as 45.815.
    moveTo(LAT, LNG);
    Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    waitFor(() -> true);
    // Main starts SafeLocationActivity by itself here, and the recorded intent builds that screen.
    Activity screen = Robolectric.buildActivity(SafeLocationActivity.class,
        started(main, SafeLocationActivity.class)).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(text(screen, R.id.tv_coordinates).contains("45.815"));

    // Three saves in a row: an empty name gives the name error, Work gives the already-exists
    // error, and Home succeeds.
    click(screen, R.id.btn_save_location);
    assertEquals(screen.getString(R.string.safe_location_name_error), dialogMessage());
    ((EditText) screen.findViewById(R.id.et_location_name)).setText("Work");
    click(screen, R.id.btn_save_location);
    assertEquals(screen.getString(R.string.safe_location_exists), dialogMessage());
    ((EditText) screen.findViewById(R.id.et_location_name)).setText("Home");
    click(screen, R.id.btn_save_location);
    assertEquals("Safe location \"Home\" has been created.", dialogMessage());
    clickOk();
    assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    assertTrue(screen.isFinishing());
    // Index 1 because Work was stored first at index 0 and the new entry follows it.
    assertEquals("Home", saved("add@example.com").get(1).getName());

    // After the save, running the started services makes KishaService report Home as current,
    // since the device still stands at LAT, LNG.
    runStartedServices();
    assertEquals("Home", KishaService.getCurrentSafeLocation().getName());
  }

  @Test public void editSafeLocationFromSettingsList() throws Exception {
    logIn("edit@example.com", "password1");
    storage.addSafeLocation(new SafeLocation("Home", LAT, LNG), "edit@example.com");
    // The id is kept to check at the end that renaming updates the same entry instead of adding a
    // new one.
    long id = saved("edit@example.com").get(0).getLocationId();
    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    waitFor(() -> true);
    LinearLayout list = settings.findViewById(R.id.ll_safe_locations);
    assertEquals(1, list.getChildCount());

    list.getChildAt(0).performClick();
    // The row starts the screen for a result; the same request intent builds the screen and is
    // later handed back through receiveResult.
    Intent request = shadowOf(settings).getNextStartedActivityForResult().intent;
    Activity screen = Robolectric.buildActivity(SafeLocationActivity.class, request).setup().get();
    assertEquals("Home", text(screen, R.id.et_location_name));
    ((EditText) screen.findViewById(R.id.et_location_name)).setText("Office");
    click(screen, R.id.btn_save_location);
    assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    assertTrue(screen.isFinishing());
    // Delivering RESULT_OK back to settings is what makes the list show the new title; before that
    // it still reads Home.
    shadowOf(settings).receiveResult(request, Activity.RESULT_OK, null);
    assertEquals("Office", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    assertEquals(id, saved("edit@example.com").get(0).getLocationId());

    list.getChildAt(0).performClick();
    request = shadowOf(settings).getNextStartedActivityForResult().intent;
    screen = Robolectric.buildActivity(SafeLocationActivity.class, request).setup().get();
    Switch enabled = screen.findViewById(R.id.sw_location_enabled);
    assertTrue(enabled.isShown() && enabled.isChecked());
    // Switching the location off and saving removes it, both from the list and from storage.
    enabled.setChecked(false);
    click(screen, R.id.btn_save_location);
    shadowOf(settings).receiveResult(request, Activity.RESULT_OK, null);
    assertEquals(0, list.getChildCount());
    assertTrue(saved("edit@example.com").isEmpty());
  }

  @Test public void safeLocationEnterAndExitReachTheService() throws Exception {
    logIn("fence@example.com", "password1");
    storage.addSafeLocation(new SafeLocation("Home", LAT, LNG), "fence@example.com");
    storage.setKishaStatus(KishaStatus.CONNECTED);
    // A refresh right after a restart, before any position or activation.
    KishaService.refreshGeofences();
    runStartedServices();
    // 0.01 degrees north (about 1.1 km) is outside Home, so the subtitle starts out empty.
    moveTo(LAT + 0.01, LNG);
    Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    waitFor(() -> true);
    runStartedServices();
    assertEquals("", text(main, R.id.tv_subtitle));

    // Stepping back onto Home's coordinates makes the service report Home and the main screen show
    // the inside text.
    moveTo(LAT, LNG);
    assertEquals("Home", KishaService.getCurrentSafeLocation().getName());
    assertEquals(main.getString(R.string.inside_safe_location), text(main, R.id.tv_subtitle));

    // Once the status is LOST, leaving Home clears the current safe location and posts the
    // lost-contact notification.
    storage.setKishaStatus(KishaStatus.LOST);
    moveTo(LAT + 0.01, LNG);
    assertNull(KishaService.getCurrentSafeLocation());
    assertEquals("", text(main, R.id.tv_subtitle));
    assertEquals(main.getString(R.string.lost_contact_with_kisha), lostNotificationText());
  }

  private static String lostNotificationText() {
    Notification notification = shadowOf((NotificationManager) RuntimeEnvironment
        .getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    // Null when nothing was posted under id 1, which tests use to assert that no lost notification
    // appeared.
    return notification == null ? null
        : notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
  }

  /** Opens the app in the lost state: the main screen hands over to the lost screen. */
  private Activity openLostScreen(String email) throws Exception {
    logIn(email, "password1");
    storage.setKishaStatus(KishaStatus.LOST);
    storage.setNotificationsDialogShown(email, true);
    Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    waitFor(() -> true);
    // In the LOST state main starts LostKishaActivity, and that recorded intent builds the lost
    // screen.
    Intent lost = started(main, LostKishaActivity.class);
    return Robolectric.buildActivity(LostKishaActivity.class, lost).setup().get();
  }

  @Test public void lostScreenActions() throws Exception {
    // A last Kisha location is saved first, so the boost radius and navigation have a target.
    storage.saveLastKishaLocation(at(LAT, LNG));
    Activity lost = openLostScreen("lost@example.com");
    assertTrue(!lost.isFinishing());

    click(lost, R.id.btn_boost_radius);
    runStartedServices();
    assertEquals(lost.getString(R.string.boost_radius_activated), dialogMessage());
    // Counts the shown dialogs whose message equals the activation text; exactly one means the
    // message was not raised again after the services ran.
    assertEquals("shown once", 1, ShadowDialog.getShownDialogs().stream().filter(dialog -> lost.getString(R.string.boost_radius_activated)
        .equals(((TextView) dialog.findViewById(android.R.id.message)).getText().toString())).count());
    // Activation stays ENABLING until a position arrives; moving onto the Kisha location then
    // makes it ENABLED and entered.
    assertEquals(BoostRadiusStatus.ENABLING, KishaService.getBoostRadiusStatus());
    moveTo(LAT, LNG);
    assertEquals(BoostRadiusStatus.ENABLED, KishaService.getBoostRadiusStatus());
    assertTrue(KishaService.isBoostRadiusEntered());

    click(lost, R.id.btn_find_umbrella);
    Intent navigation = started(lost, Intent.ACTION_VIEW);
    // The coordinates are rounded to three decimals: 45.8150 becomes 45.815 and 15.9819 becomes
    // 15.982.
    assertEquals("google.navigation:q=45.815,15.982&mode=w", navigation.getData().toString());

    click(lost, R.id.btn_safe_location);
    Intent request = shadowOf(lost).getNextStartedActivityForResult().intent;
    Activity screen = Robolectric.buildActivity(SafeLocationActivity.class, request).setup().get();
    ((EditText) screen.findViewById(R.id.et_location_name)).setText("Cafe");
    click(screen, R.id.btn_save_location);
    clickOk();
    assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    shadowOf(lost).receiveResult(request, Activity.RESULT_OK, null);
    // Index 0, since this account had no safe locations before.
    assertEquals("Cafe", saved("lost@example.com").get(0).getName());

    click(lost, R.id.btn_deactivate_kisha);
    assertEquals(lost.getString(R.string.disconnected_from_kisha), dialogMessage());
    runStartedServices();
    assertEquals(KishaStatus.DISCONNECTED, KishaService.getStatus());
    // Once the services have run, deactivation leaves the status DISCONNECTED and beacon tracking
    // stopped.
    assertTrue(!Core.getInstance().getBeaconTracker().isTracking());
  }

  @Test public void leavingBoostRadiusDisablesItAndNotifies() throws Exception {
    storage.saveLastKishaLocation(at(LAT, LNG));
    // The device already stands on the Kisha location, so activation enters the radius at once and
    // no lost notification is posted.
    moveTo(LAT, LNG);
    openLostScreen("exit@example.com");
    KishaService.activateBoostRadius();
    runStartedServices();
    assertTrue(KishaService.isBoostRadiusEntered());
    assertNull(lostNotificationText());

    // A step of 0.01 degrees (about 1.1 km) leaves the radius, which disables it, sets
    // LOST_NO_BOOST_RADIUS and posts the notification.
    moveTo(LAT + 0.01, LNG);
    assertEquals(BoostRadiusStatus.DISABLED, KishaService.getBoostRadiusStatus());
    assertEquals(KishaStatus.LOST_NO_BOOST_RADIUS, KishaService.getStatus());
    assertEquals(RuntimeEnvironment.getApplication().getString(R.string.lost_contact_with_kisha),
        lostNotificationText());
  }

  @Test public void lostScreenErrorsWithoutLocations() throws Exception {
    Activity lost = openLostScreen("errors@example.com");
    // With no last Kisha location saved, both boost radius and find umbrella report errors.
    click(lost, R.id.btn_boost_radius);
    assertEquals(lost.getString(R.string.boost_radius_error), dialogMessage());
    click(lost, R.id.btn_find_umbrella);
    assertEquals(lost.getString(R.string.find_umbrella_no_last_known_location_error), dialogMessage());

    storage.saveLastKishaLocation(at(LAT, LNG));
    // With a last location but no device position, find umbrella reports that the current location
    // is missing.
    click(lost, R.id.btn_find_umbrella);
    assertEquals(lost.getString(R.string.find_umbrella_no_current_location_error), dialogMessage());
    // With location off, boost radius fails again, creating a safe location fails, the status
    // stays DISABLED and no safe location screen is started.
    locations.setLocationEnabled(false);
    click(lost, R.id.btn_boost_radius);
    assertEquals(lost.getString(R.string.boost_radius_error), dialogMessage());
    click(lost, R.id.btn_safe_location);
    assertEquals(lost.getString(R.string.create_safe_location_error), dialogMessage());
    assertEquals(BoostRadiusStatus.DISABLED, KishaService.getBoostRadiusStatus());
    assertNull(started(lost, SafeLocationActivity.class));
  }

  @Test public void noLostNotificationUntilOutsideSafeLocationsAndBoostRadius() throws Exception {
    storage.saveLastKishaLocation(at(LAT, LNG));
    // The test starts 0.01 degrees north, outside both Home and the radius.
    moveTo(LAT + 0.01, LNG);
    openLostScreen("rules@example.com");
    // Home lies 0.0004 degrees (about 44 m) north of the Kisha location.
    storage.addSafeLocation(new SafeLocation("Home", LAT + 0.0004, LNG), "rules@example.com");
    KishaService.activateBoostRadius();
    runStartedServices();
    assertEquals(BoostRadiusStatus.ENABLED, KishaService.getBoostRadiusStatus());
    assertEquals(KishaStatus.LOST, KishaService.getStatus());

    moveTo(LAT + 0.0004, LNG);
    assertEquals("Home", KishaService.getCurrentSafeLocation().getName());
    assertTrue(KishaService.isBoostRadiusEntered());
    // This point is 0.00027 degrees (about 30 m) south of the Kisha location and about 74 m from
    // Home. It is expected to be outside Home yet still inside the boost radius, so no lost
    // notification is posted.
    moveTo(LAT - 0.00027, LNG);
    assertNull(KishaService.getCurrentSafeLocation());
    assertEquals(BoostRadiusStatus.ENABLED, KishaService.getBoostRadiusStatus());
    assertNull(lostNotificationText());
  }
}
