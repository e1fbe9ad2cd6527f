/*
 * Drives screens under Robolectric against the API server inherited from AppTestCase and a local
 * HTTP relay for geocoding. It then checks both the UI and the fields stored on the server's
 * accounts. Helpers type into fields and tap buttons, wait for asynchronous answers, read the next
 * started activity, and read KishaServer's private accounts map by reflection. The server and the
 * recorded geocoding headers live for the whole class, so one test's accounts can be seen by a
 * later one.
 */
package co.taltevio.kisha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import co.taltevio.kisha.activities.ChangePasswordActivity;
import co.taltevio.kisha.activities.LoginActivity;
import co.taltevio.kisha.activities.MainActivity;
import co.taltevio.kisha.activities.NewPasswordActivity;
import co.taltevio.kisha.activities.ResetPasswordActivity;
import co.taltevio.kisha.activities.SettingsActivity;
import co.taltevio.kisha.activities.WelcomeActivity;
import co.taltevio.kisha.core.Core;
import co.taltevio.kisha.drawable.CloudsDrawable;
import co.taltevio.kisha.drawable.SunDrawable;
import co.taltevio.kisha.messageing.impl.GcmInstanceIdListenerService;
import co.taltevio.kisha.models.KishaBeacon;
import co.taltevio.kisha.models.LoginData;
import co.taltevio.kisha.models.TemperatureUnit;
import co.taltevio.kisha.models.WeatherImage;
import co.taltevio.kisha.models.WeatherReport;
import co.taltevio.kisha.stubs.KishaServer;
import co.taltevio.kisha.utils.GsonUtils;
import co.taltevio.kisha.weather.WeatherForecast;

import com.google.android.gms.iid.InstanceID;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

/** The jobs that go through Kisha's API and the geocoding server, each from the screen that starts it. */
public class ApiJobsTest extends AppTestCase {

  /**
   * Beacon UUID that withBeacon puts in the intent and that the beacon registration is expected to
   * store on the server account.
   */
  private static final String UUID = "0dab7432-397f-443d-976f-3f579dd31505";

  /** The geocoding server is a third party's: it answers as the stand-in and keeps the tokens it is sent. */
  private static HttpServer geocoding;
  /**
   * One entry per relayed request: the first X-Authorization header value, or null when the
   * request had none.
   */
  private static final List<String> tokensSentToGeocoding = new ArrayList<>();

  @BeforeClass public static void startGeocodingServer() throws Exception {
    // Port 0 lets the system pick a free port; the chosen port is read back when the property is
    // set below.
    geocoding = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    geocoding.createContext("/", exchange -> {
      tokensSentToGeocoding.add(exchange.getRequestHeaders().getFirst("X-Authorization"));
      byte[] body;
      // Relays the request's path and query to the inherited test server and returns its body, so
      // geocoding answers come from that server.
      try (InputStream in = new URL(server.url() + exchange.getRequestURI()).openStream()) {
        body = in.readAllBytes();
      }
      // The status is always 200 with the exact body length; the upstream status is not copied.
      exchange.sendResponseHeaders(200, body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    });
    geocoding.start();
    // The weather test's assertions on tokensSentToGeocoding rely on the app sending its geocoding
    // requests to this address.
    System.setProperty("kisha.geocoding.url", "http://127.0.0.1:" + geocoding.getAddress().getPort());
  }

  @AfterClass public static void stopGeocodingServer() {
    // A delay of 0 closes the relay at once, without waiting for open exchanges.
    geocoding.stop(0);
  }

  /**
   * The empty-email and short-password errors are checked without waiting, so they appear before
   * any request is sent; the wrong-password answer comes from the server and needs waitFor.
   */
  @Test public void emailLoginChecksInputShowsServerErrorAndOpensMain() throws Exception {
    register("login@example.com", "password1", "1", "2");
    // Snapshot of the live threads, so the check at the end looks only at threads this screen
    // started.
    Set<Thread> threads = Thread.getAllStackTraces().keySet();
    ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
    LoginActivity activity = controller.get();
    submit(activity, R.id.btn_register, R.id.et_mail, "", R.id.et_password, "password1");
    assertEquals(string(R.string.email_empty), dialogMessage());
    submit(activity, R.id.btn_register, R.id.et_mail, "login@example.com", R.id.et_password, "short");
    assertEquals(string(R.string.password_too_short), dialogMessage());
    // Only the password changes; the email typed by the previous submit stays in its field.
    submit(activity, R.id.btn_register, R.id.et_password, "password2");
    waitFor(() -> "Wrong email or password.".equals(dialogMessage()));

    submit(activity, R.id.btn_register, R.id.et_password, "password1");
    Intent main = nextActivity(MainActivity.class);
    assertTrue(main.getBooleanExtra("auto_activate_kisha", false));
    assertEquals("login@example.com", Core.getInstance().getSessionManager().getLoginData().getEmail());
    assertTrue(Core.getInstance().getSessionManager().isLoggedIn());
    assertEquals("login@example.com", Core.getInstance().getStorageManager().getLoginEmail());
    // After login, the server account must hold this device's instance ID token.
    assertEquals(deviceToken(), account("login@example.com", "deviceToken"));
    // A reply may carry more fields after its "data".
    assertEquals("t", GsonUtils.apiGson.fromJson("{\"data\":{\"token\":\"t\"},\"status\":200}", LoginData.class).getToken());

    // The screen's keyboard watcher ends with it.
    controller.pause().stop().destroy();
    for (Thread thread : Thread.getAllStackTraces().keySet()) {
      // Only new threads whose class name ends in SoftKeyboardChangesThread are checked, and each
      // gets up to 2 seconds to end.
      if (!threads.contains(thread) && thread.getClass().getName().endsWith("SoftKeyboardChangesThread")) {
        thread.join(2000);
        assertFalse(thread.isAlive());
      }
    }
  }

  /**
   * No account exists for this email, so the failed login goes on to register with the beacon from
   * the intent; major 3 and minor 4 come from withBeacon.
   */
  @Test public void failedLoginWithBeaconRegistersTheAccountAndLogsIn() throws Exception {
    LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, withBeacon(LoginActivity.class)).setup().get();
    submit(activity, R.id.btn_register, R.id.et_mail, "new@example.com", R.id.et_password, "password1");
    nextActivity(MainActivity.class);
    LoginData data = Core.getInstance().getSessionManager().getLoginData();
    assertEquals("3", data.getBeaconMajor());
    assertEquals("4", data.getBeaconMinor());
    assertEquals(UUID, account("new@example.com", "beaconUUID"));
    assertEquals(deviceToken(), account("new@example.com", "deviceToken"));

    // The email is taken with another password: the registration's error is shown.
    submit(activity, R.id.btn_register, R.id.et_password, "password2");
    waitFor(() -> "An account with this email already exists.".equals(dialogMessage()));
  }

  /**
   * Walks from login to reset to new password: the server rejects an unknown email, while a known
   * one opens NewPasswordActivity with the email and finishes the reset screen.
   */
  @Test public void forgotPasswordChecksEmailWithBeaconAndSetsNewPassword() throws Exception {
    register("reset@example.com", "password1", "3", "4");
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class, withBeacon(LoginActivity.class)).setup().get();
    click(login, R.id.tv_reset_password);
    Intent resetIntent = nextActivity(ResetPasswordActivity.class);
    ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, resetIntent).setup().get();
    submit(reset, R.id.btn_reset_password, R.id.et_mail, "nobody@example.com");
    waitFor(() -> string(R.string.invalid_email).equals(dialogMessage()));
    submit(reset, R.id.btn_reset_password, R.id.et_mail, "reset@example.com");
    Intent newIntent = nextActivity(NewPasswordActivity.class);
    assertTrue(reset.isFinishing());
    assertEquals("reset@example.com", newIntent.getStringExtra("email"));

    NewPasswordActivity next = Robolectric.buildActivity(NewPasswordActivity.class, newIntent).setup().get();
    // "short" fails on length even though both fields agree.
    submit(next, R.id.btn_save_password, R.id.et_password, "short", R.id.et_repeat_password, "short");
    assertEquals(string(R.string.password_too_short), dialogMessage());
    submit(next, R.id.btn_save_password, R.id.et_password, "password2", R.id.et_repeat_password, "password3");
    assertEquals(string(R.string.passwords_dont_match), dialogMessage());
    // Only the repeat field changes, making both fields "password2", so the request goes to the
    // server.
    submit(next, R.id.btn_save_password, R.id.et_repeat_password, "password2");
    waitFor(() -> string(R.string.password_reset_success).equals(dialogMessage()));
    clickOk();
    assertTrue(next.isFinishing());
    // The new password works for a direct API login, which shows that the server stored it.
    assertTrue(post("/api/user/login", "email", "reset@example.com", "password", "password2").contains("token"));
  }

  @Test public void changePasswordChecksInputAndStoresTheNewToken() throws Exception {
    // logIn returns the session from before the change, so its token can be compared with the one
    // stored afterwards.
    LoginData old = logIn("change@example.com", "password1");
    ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
    submit(activity, R.id.btn_save_password, R.id.et_old_password, "password1", R.id.et_password, "short",
        R.id.et_repeat_password, "short");
    assertEquals(string(R.string.password_too_short), dialogMessage());
    submit(activity, R.id.btn_save_password, R.id.et_password, "password2", R.id.et_repeat_password, "password3");
    assertEquals(string(R.string.passwords_dont_match), dialogMessage());
    // The new passwords match but the old one is wrong, so the local checks pass and the server's
    // error is shown.
    submit(activity, R.id.btn_save_password, R.id.et_old_password, "password9", R.id.et_repeat_password, "password2");
    waitFor(() -> "The old password is wrong.".equals(dialogMessage()));

    ((TextView) activity.findViewById(R.id.et_old_password)).setText("password1");
    activity.findViewById(R.id.btn_save_password).performClick();
    // The answer waits on the main looper until waitFor lets it in; until then the form is disabled.
    assertFalse(activity.findViewById(R.id.btn_save_password).isEnabled());
    waitFor(() -> string(R.string.password_reset_success).equals(dialogMessage()));
    LoginData data = Core.getInstance().getSessionManager().getLoginData();
    // A successful change stores a new token in the session and keeps the email.
    assertNotEquals(old.getToken(), data.getToken());
    assertEquals("change@example.com", data.getEmail());
    clickOk();
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    assertTrue(activity.isFinishing());
    assertTrue(post("/api/user/login", "email", "change@example.com", "password", "password2").contains("token"));
  }

  /**
   * Follows the weather screen end to end: geocoding through the relay, the API's report, the
   * cached copy per account, unit conversion and the animated background.
   */
  @Test public void mainShowsWeatherOfThePositionAndKeepsItPerAccount() throws Exception {
    logIn("weather@example.com", "password1");
    LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
        .getSystemService(android.content.Context.LOCATION_SERVICE);
    shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    setPosition(47.6, -122.3);
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity main = controller.get();
    waitFor(() -> string(R.string.weather_raining).equals(text(main, R.id.tv_weather)));
    assertFalse(tokensSentToGeocoding.isEmpty());
    // The relay saw requests, but none of them carried an X-Authorization header.
    assertTrue("no session token goes to the geocoder", tokensSentToGeocoding.stream().allMatch(token -> token == null));
    assertEquals("Chance of precipitation: 80%", text(main, R.id.tv_precipitation));
    assertEquals("SEATTLE, 9°C", text(main, R.id.tv_location_temperature));
    assertTrue(text(main, R.id.tv_last_update).startsWith("Last update: "));
    assertEquals(WeatherImage.RAIN.getDrawable(), icon(main));
    controller.pause().stop().destroy();

    // Next start with location off: the cached report, in the stored unit.
    Core.getInstance().getStorageManager().setTemperatureUnit(TemperatureUnit.FAHRENHEIT);
    shadowOf(locationManager).setLocationEnabled(false);
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    // An always-true condition simply lets pending main-looper work run before the checks.
    waitFor(() -> true);
    assertEquals("SEATTLE, 48.2°F", text(controller.get(), R.id.tv_location_temperature));
    assertEquals("Chance of precipitation: 80%", text(controller.get(), R.id.tv_precipitation));
    controller.pause().stop().destroy();

    // Another account has no cached report.
    logIn("nocache@example.com", "password1");
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    waitFor(() -> true);
    // With no cached report for this account and location off, the screen shows the
    // location-disabled title and no temperature.
    assertEquals(string(R.string.location_disabled_title), text(controller.get(), R.id.tv_weather));
    assertEquals("", text(controller.get(), R.id.tv_location_temperature));
    controller.pause().stop().destroy();

    // Below 70 % rain the sky animates: 45 % is a chance of rain under clouds, 10 % is sunny.
    shadowOf(locationManager).setLocationEnabled(true);
    setPosition(40.71, -74.0);
    MainActivity cloudy = Robolectric.buildActivity(MainActivity.class).setup().get();
    waitFor(() -> string(R.string.weather_chance_of_rain).equals(text(cloudy, R.id.tv_weather)));
    assertEquals(WeatherImage.PARTLY_CLOUDY_DAY.getDrawable(), icon(cloudy));
    // Two seconds of main-looper time let the background animation be attached to the window.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    assertTrue(cloudy.getWindow().getDecorView().getBackground() instanceof CloudsDrawable);
    // At 60 frames a second the middle cloud drifts 5 % of the width a second.
    CloudsDrawable clouds = new CloudsDrawable();
    clouds.start();
    // The middle cloud is private, so it is read by reflection to track its bounds.
    Field middle = CloudsDrawable.class.getDeclaredField("cloudNine");
    middle.setAccessible(true);
    Drawable cloud = (Drawable) middle.get(clouds);
    // A 10×10 bitmap is enough, because the bounds set next give the 1080-pixel width the cloud
    // moves across.
    Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
    clouds.setBounds(0, 0, 1080, 1920);
    clouds.draw(canvas);
    int start = cloud.getBounds().left;
    for (int frame = 0; frame < 100; frame++) {
      // 16 ms per frame is roughly 60 frames a second, so 100 frames make 1.6 s.
      ShadowSystemClock.advanceBy(Duration.ofMillis(16));
      clouds.draw(canvas);
    }
    // 5 % of 1080 is 54 px a second, and 54 × 1.6 = 86.4, so the expected value is 86 ± 1.
    // floorMod keeps the distance positive if the cloud wraps past the width.
    assertEquals(86, Math.floorMod(cloud.getBounds().left - start, 1080), 1);
    setPosition(37.78, -122.41);
    MainActivity sunny = Robolectric.buildActivity(MainActivity.class).setup().get();
    waitFor(() -> string(R.string.weather_sunny).equals(text(sunny, R.id.tv_weather)));
    assertEquals(WeatherImage.CLEAR_DAY.getDrawable(), icon(sunny));
    // The Fahrenheit unit set earlier is still in force after switching accounts.
    assertEquals("SAN FRANCISCO, 62.6°F", text(sunny, R.id.tv_location_temperature));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    assertTrue(sunny.getWindow().getDecorView().getBackground() instanceof SunDrawable);
  }

  /**
   * Starts two forecasts back to back with different coordinates; each report must carry the city
   * geocoded for its own request.
   */
  @Test public void overlappingForecastsEachKeepTheirOwnPlace() throws Exception {
    logIn("overlap@example.com", "password1");
    Map<String, WeatherReport> reports = new HashMap<>();
    forecast("sydney", -33.87, 151.21, reports);
    forecast("paris", 48.80, 2.45, reports);
    // Both reverse geocodes answer before the main looper runs either, as when screens overlap.
    Thread.sleep(1000);
    // Reports are stored by key, so a city or temperature that went to the wrong request shows up
    // directly in the assertions below.
    waitFor(() -> reports.size() == 2);
    assertEquals("Sydney", reports.get("sydney").getLocation());
    assertEquals("22", reports.get("sydney").getTempCelsius());
    assertEquals("Paris", reports.get("paris").getLocation());
    assertEquals("14", reports.get("paris").getTempCelsius());
  }

  /**
   * Calls the app's forecast service directly, without a screen. Errors are ignored, so a failed
   * request only leaves its key missing, and the wait for two reports never succeeds.
   */
  private static void forecast(String key, double latitude, double longitude, Map<String, WeatherReport> reports) {
    Location location = new Location(LocationManager.GPS_PROVIDER);
    location.setLatitude(latitude);
    location.setLongitude(longitude);
    Core.getInstance().getWeatherForecast().requestForecast(location, new WeatherForecast.ForecastCallback() {
      @Override public void onForecastLoaded(WeatherReport report) { reports.put(key, report); }
      @Override public void showError(String title, String message) { }
      @Override public void onAuthError(String title, String message) { }
    });
  }

  /**
   * The switch follows the server's setting once it loads, a tap saves the new value both locally
   * and on the server, and a failed save turns it back.
   */
  @Test public void pushSwitchFollowsTheServerAndLogsOutOnBadToken() throws Exception {
    LoginData data = logIn("push@example.com", "password1");
    SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    Switch push = activity.findViewById(R.id.sw_push);
    waitFor(push::isChecked);
    assertTrue(Core.getInstance().getStorageManager().isNotificationsEnabled());
    push.performClick();
    waitFor(() -> !Core.getInstance().getStorageManager().isNotificationsEnabled());
    // Once push is turned off, the server account stores the setting as 0.
    assertEquals(0, account("push@example.com", "pushNotifications"));
    assertFalse(push.isChecked());

    // A failed save turns the switch back.
    int port = server.port();
    server.stop();
    try {
      push.performClick();
      waitFor(() -> string(R.string.internet_connection_error).equals(dialogMessage()));
      assertFalse(push.isChecked());
      assertFalse(Core.getInstance().getStorageManager().isNotificationsEnabled());
    } finally {
      // Restarted in finally, so later steps have a server even if the checks above fail.
      server = KishaServer.start(port);
    }

    // The server no longer knows the token: OK on the dialog logs out.
    SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    waitFor(() -> "Please log in again.".equals(dialogMessage()));
    clickOk();
    // Logging out lands on WelcomeActivity with the session cleared.
    nextActivity(WelcomeActivity.class);
    assertFalse(Core.getInstance().getSessionManager().isLoggedIn());
  }

  /**
   * After login, a token refresh must send the current device token to that account on the server.
   */
  @Test public void tokenRefreshSendsTheTokenOfTheLoggedInAccount() throws Exception {
    logIn("refresh@example.com", "password1");
    Robolectric.buildService(GcmInstanceIdListenerService.class).create().get().onTokenRefresh();
    String token = deviceToken();
    waitFor(() -> token.equals(account("refresh@example.com", "deviceToken")));
  }

  private static Intent withBeacon(Class<? extends Activity> screen) {
    // The intent carries a KishaBeacon under "beacon_info" with UUID, major "3" and minor "4".
    return new Intent(RuntimeEnvironment.getApplication(), screen)
        .putExtra("beacon_info", new KishaBeacon(UUID, "3", "4"));
  }

  /** Types each (id, text) pair into its field, then taps the button. */
  private static void submit(Activity activity, int button, Object... fields) {
    // fields alternates view ids and texts, so its length must be even; fields not listed keep
    // their earlier text.
    for (int i = 0; i < fields.length; i += 2) {
      ((TextView) activity.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
    }
    click(activity, button);
  }

  /** Waits for the next started activity, which must be the given screen. */
  private static Intent nextActivity(Class<? extends Activity> screen) throws Exception {
    // A one-element array, because the lambda cannot assign a local variable.
    Intent[] started = new Intent[1];
    // getNextStartedActivity removes the intent it returns, so each call sees the next activity
    // started.
    waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
    assertEquals(screen.getName(), started[0].getComponent().getClassName());
    return started[0];
  }

  private static int icon(Activity activity) {
    // The resource id the weather icon's drawable was created from, compared with WeatherImage
    // drawable ids.
    return shadowOf(((ImageView) activity.findViewById(R.id.iv_weather)).getDrawable()).getCreatedFromResId();
  }

  private static String string(int id) {
    return RuntimeEnvironment.getApplication().getString(id);
  }

  private static String deviceToken() throws Exception {
    // The token the instance ID API gives this app; the tests compare it with the deviceToken
    // stored on the server account.
    return InstanceID.getInstance(RuntimeEnvironment.getApplication()).getToken(null, null, null);
  }

  /** A field of the server's account for the email. */
  private static Object account(String email, String name) throws Exception {
    // KishaServer keeps its accounts in a private map keyed by email, read here by reflection.
    Field accounts = KishaServer.class.getDeclaredField("accounts");
    accounts.setAccessible(true);
    // An unregistered email gives null here, and the next line then throws NullPointerException.
    Object account = ((Map<?, ?>) accounts.get(server)).get(email);
    Field field = account.getClass().getDeclaredField(name);
    field.setAccessible(true);
    // Returns the field's raw value, boxed for primitives, for example 0 for pushNotifications.
    return field.get(account);
  }
}
