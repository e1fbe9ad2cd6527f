/*
 * Exercises the settings screen under Robolectric: the account fields, the temperature unit picker
 * and how its choice reaches the main screen, the change-password entry, the safe locations list,
 * logout, and the welcome screen's buttons. Started screens are read from the application's queue
 * of started intents. nextStarted consumes that queue one entry at a time, so each call sees only
 * starts since the previous one. openSettings builds a fresh SettingsActivity for each check, so
 * the screen reads storage and session state at creation.
 */
package co.taltevio.kisha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import co.taltevio.kisha.activities.ChangePasswordActivity;
import co.taltevio.kisha.activities.ConnectActivity;
import co.taltevio.kisha.activities.LoginActivity;
import co.taltevio.kisha.activities.MainActivity;
import co.taltevio.kisha.activities.SafeLocationActivity;
import co.taltevio.kisha.activities.SettingsActivity;
import co.taltevio.kisha.activities.WelcomeActivity;
import co.taltevio.kisha.core.Core;
import co.taltevio.kisha.models.KishaStatus;
import co.taltevio.kisha.models.LoginData;
import co.taltevio.kisha.models.SafeLocation;
import co.taltevio.kisha.models.TemperatureUnit;
import co.taltevio.kisha.models.WeatherReport;
import co.taltevio.kisha.service.KishaService;
import co.taltevio.kisha.storage.StorageManager;
import co.taltevio.kisha.utils.GsonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings screen, logout from it, and the welcome screen logout lands on.
 */
public class SettingsScreenTest extends AppTestCase {

  /** ButterKnife drops a click until the previous click's re-enable runs; an earlier test may have ended first. */
  private static StorageManager storage() {
    // Looked up on every call rather than cached in a field.
    return Core.getInstance().getStorageManager();
  }

  /** The next activity started since the last call, or null. */
  private static Intent nextStarted() {
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  private static String nextScreen() {
    Intent intent = nextStarted();
    // Null when nothing was started; an intent without a component would throw here.
    return intent == null ? null : intent.getComponent().getClassName();
  }

  private static SettingsActivity openSettings() throws Exception {
    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    waitFor(() -> true);
    return settings;
  }

  @Test public void settingsFromMainShowAccountAndPickedUnitReachesMain() throws Exception {
    logIn("settings@example.com", "password1");
    // Rain of 70% and more has a still background; the sun and clouds animate without end, which
    // an idle of the main looper never gets past.
    storage().saveWeatherReport("settings@example.com", GsonUtils.weatherNotificationGson.fromJson(
        "{\"tempC\": \"12\", \"tempF\": \"54\", \"rain\": \"80%\", \"location\": \"Tartu\"}", WeatherReport.class));
    ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
    waitFor(() -> true);
    main.get().findViewById(R.id.btn_settings).performClick();
    Intent intent = started(SettingsActivity.class);
    // Main is paused and stopped but not destroyed, so it can be restarted later and show the new
    // unit.
    main.pause().stop();

    ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
    waitFor(() -> true);
    assertEquals("settings@example.com", text(settings.get(), R.id.tv_email));
    assertEquals("Tartu", text(settings.get(), R.id.tv_city));
    assertEquals(TemperatureUnit.CELSIUS.getLabel(), text(settings.get(), R.id.tv_unit));

    settings.get().findViewById(R.id.tv_unit).performClick();
    ListView units = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    // Position 1 in the unit list is the one the assertions expect to be Fahrenheit.
    units.performItemClick(null, 1, 1);
    assertEquals(TemperatureUnit.FAHRENHEIT.getLabel(), text(settings.get(), R.id.tv_unit));
    assertEquals(TemperatureUnit.FAHRENHEIT, storage().getTemperatureUnit());

    settings.pause().stop().destroy();
    // Restart, start and resume mirror a return to main; the expected "TARTU, 54°F" shows the city
    // in upper case and the tempF value of the saved report.
    main.restart().start().resume();
    waitFor(() -> true);
    assertEquals("TARTU, 54°F", text(main.get(), R.id.tv_location_temperature));
  }

  @Test public void changePasswordOnlyForPasswordAccounts() throws Exception {
    LoginData session = logIn("password@example.com", "password1");
    SettingsActivity settings = openSettings();
    // No weather report is saved for this account, so the city shows the unknown string.
    assertEquals(settings.getString(R.string.unknown), text(settings, R.id.tv_city));
    settings.findViewById(R.id.tv_change_password).performClick();
    assertEquals(ChangePasswordActivity.class.getName(), nextScreen());

    // Once the session's login flag is set and saved back, a newly opened settings screen hides
    // the change-password entry.
    session.setLoggedInWithFacebook(true);
    Core.getInstance().getSessionManager().setLoginData(session);
    assertEquals(View.GONE, openSettings().findViewById(R.id.tv_change_password).getVisibility());
  }

  @Test public void safeLocationsTapShowsListOrOpensAddScreenWhenEmpty() throws Exception {
    logIn("places@example.com", "password1");
    SettingsActivity settings = openSettings();
    // With no saved locations, tapping opens SafeLocationActivity directly and the list stays
    // GONE.
    settings.findViewById(R.id.tv_safe_locations).performClick();
    assertEquals(SafeLocationActivity.class.getName(), nextScreen());
    assertEquals(View.GONE, settings.findViewById(R.id.ll_safe_locations).getVisibility());

    storage().addSafeLocation(new SafeLocation("Home", 58.38, 26.72), "places@example.com");
    settings = openSettings();
    settings.findViewById(R.id.tv_safe_locations).performClick();
    ViewGroup list = settings.findViewById(R.id.ll_safe_locations);
    assertEquals(View.VISIBLE, list.getVisibility());
    assertEquals(1, list.getChildCount());
    assertEquals("Home", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    // With one location, the tap expands the list and starts nothing; the queue is also empty
    // because the earlier start was already consumed.
    assertNull(nextStarted());
  }

  @Test public void logoutDeactivatesClearsSessionAndLeavesOnlyWelcome() throws Exception {
    logIn("logout@example.com", "password1");
    storage().setKishaStatus(KishaStatus.CONNECTED);
    SettingsActivity settings = openSettings();
    settings.findViewById(R.id.tv_logout).performClick();

    Intent welcome = nextStarted();
    assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
    // assertEquals on the whole flag set fails if any other flag is added; NEW_TASK with
    // CLEAR_TASK leaves the welcome screen alone in a new task.
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, welcome.getFlags());
    assertNull(Core.getInstance().getSessionManager().getLoginData());
    // The services started by logout must run before KishaService reports CONNECTED turned into
    // DISCONNECTED.
    runStartedServices();
    assertEquals(KishaStatus.DISCONNECTED, KishaService.getStatus());
  }

  @Test public void welcomeButtonsOpenLoginAndConnectAfterLogout() throws Exception {
    // No logIn here, so the welcome screen is seen as after a logout.
    WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    int[] buttons = {R.id.btn_welcome_register, R.id.btn_welcome_skip, R.id.btn_welcome_login};
    // The two arrays pair by index: register and skip both open LoginActivity, while login opens
    // ConnectActivity.
    String[] opened = {LoginActivity.class.getName(), LoginActivity.class.getName(), ConnectActivity.class.getName()};
    for (int i = 0; i < buttons.length; i++) {
      welcome.findViewById(buttons[i]).performClick();
      waitFor(() -> true);
      assertEquals(opened[i], nextScreen());
    }
  }
}
