package co.taltevio.kisha;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.IntentService;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.Choreographer;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import co.taltevio.kisha.core.Core;
import co.taltevio.kisha.models.LoginData;
import co.taltevio.kisha.service.KishaService;
import co.taltevio.kisha.storage.impl.KishaDatabaseHelper;
import co.taltevio.kisha.storage.impl.StorageManagerImpl;
import co.taltevio.kisha.stubs.KishaServer;
import co.taltevio.kisha.utils.BluetoothUtils;
import co.taltevio.kisha.utils.GsonUtils;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.service.BeaconService;
import org.altbeacon.beacon.service.MonitoringStatus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Base of the app's Robolectric tests: starts the server stand-in and points CoreModule's two
 * endpoints at it before KishaApplication is created, and plays Android's part for started
 * services and for time.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

  protected static KishaServer server;

  @BeforeClass public static void startServer() throws Exception {
    endBeaconLibrary();
    server = KishaServer.start(0);
    System.setProperty("kisha.api.url", server.url());
    System.setProperty("kisha.geocoding.url", server.url());
  }

  @AfterClass public static void stopServer() {
    server.stop();
  }

  /**
   * Each test is a new app process: the app's static state starts empty.
   * Android's part in binding the beacon library's service is played: the app gets its binder.
   */
  @Before public void freshProcess() throws Exception {
    // A drawable scheduled 10 ms ahead waits for the clock, so endless animations let idle() return.
    Choreographer.setFrameDelay(1);
    setStatic(KishaService.class, "statusListener", null);
    setStatic(KishaService.class, "safeLocations", null);
    setStatic(KishaService.class, "boostRadiusEntered", false);
    setStatic(StorageManagerImpl.class, "statusListener", null);
    setStatic(StorageManagerImpl.class, "boostRadiusListener", null);
    setStatic(StorageManagerImpl.class, "databaseHelper", new KishaDatabaseHelper());
    setStatic(BluetoothUtils.class, "adapter", null);
    setStatic(BluetoothUtils.class, "notificationShown", false);
    setStatic(DebouncingOnClickListener.class, "enabled", true);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeaconService.class);
    IBinder binder = Robolectric.buildService(BeaconService.class, intent).create().get().onBind(intent);
    shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
        new ComponentName(RuntimeEnvironment.getApplication(), BeaconService.class), binder);
  }

  /** Server replies still on their way arrive before the process ends. */
  @After public void endProcess() throws Exception {
    long end = System.currentTimeMillis() + 10000;
    for (int quiet = 0; quiet < 2 && System.currentTimeMillis() < end; ) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
      boolean busy = Thread.getAllStackTraces().keySet().stream()
          .anyMatch(t -> t.getName().startsWith("Retrofit-") && !t.getName().equals("Retrofit-Idle"));
      quiet = busy ? 0 : quiet + 1;
    }
    endBeaconLibrary();
  }

  /** The beacon library keeps its manager for the app that was created first. */
  private static void endBeaconLibrary() throws Exception {
    setStatic(BeaconManager.class, "client", null);
    setStatic(MonitoringStatus.class, "sInstance", null);
  }

  private static void setStatic(Class<?> type, String name, Object value) throws Exception {
    Field field = type.getDeclaredField(name);
    field.setAccessible(true);
    field.set(null, value);
  }

  /** Idles the main looper until the condition holds; network replies arrive on other threads. */
  protected static void waitFor(Callable<Boolean> condition) throws Exception {
    long end = System.currentTimeMillis() + 10000;
    shadowOf(Looper.getMainLooper()).idle();
    while (!condition.call()) {
      assertTrue("timed out", System.currentTimeMillis() < end);
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  /** Sends a form to the server stand-in, as another device of the same account would. */
  protected static String post(String path, String... fields) throws Exception {
    StringBuilder form = new StringBuilder();
    for (int i = 0; i < fields.length; i += 2) {
      form.append(form.length() == 0 ? "" : "&").append(fields[i]).append('=')
          .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
    }
    HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
    connection.setDoOutput(true);
    try (OutputStream out = connection.getOutputStream()) {
      out.write(form.toString().getBytes(StandardCharsets.UTF_8));
    }
    boolean ok = connection.getResponseCode() == 200;
    try (Scanner in = new Scanner(ok ? connection.getInputStream() : connection.getErrorStream(), "UTF-8")) {
      return in.useDelimiter("\\A").hasNext() ? in.next() : "";
    }
  }

  protected static void register(String email, String password, String major, String minor) throws Exception {
    post("/api/user/registration", "email", email, "password", password,
        "beaconUUID", "0dab7432-397f-443d-976f-3f579dd31505", "beaconMinor", minor, "beaconMajor", major,
        "os", "android", "deviceId", "");
  }

  /** Registers the account on the server and stores its login as the app's session. */
  protected static LoginData logIn(String email, String password) throws Exception {
    register(email, password, "1", "2");
    String body = post("/api/user/login", "email", email, "password", password);
    LoginData data = GsonUtils.apiGson.fromJson(body, LoginData.class);
    Core.getInstance().getSessionManager().setLoginData(data);
    Core.getInstance().getStorageManager().setLoginEmail(email);
    return data;
  }

  /** Runs the KishaService intents started so far, in order, as Android's worker thread would. */
  protected static void runStartedServices() throws Exception {
    Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
    handle.setAccessible(true);
    Intent intent;
    while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
      Class<?> type = Class.forName(intent.getComponent().getClassName());
      if (IntentService.class.isAssignableFrom(type)) {
        IntentService service = (IntentService) Robolectric.buildService(type.asSubclass(IntentService.class), intent).create().get();
        handle.invoke(service, intent);
      }
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  protected static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  /** Taps the view; the click's debounce is lifted by the main looper, which runs before and after. */
  protected static void click(Activity activity, int id) {
    shadowOf(Looper.getMainLooper()).idle();
    activity.findViewById(id).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  protected static void clickOk() {
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The first activity of that type started since the last call; others started before it are dropped. */
  protected static Intent started(Class<?> screen) {
    Intent intent;
    while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
        && !screen.getName().equals(intent.getComponent() == null ? null : intent.getComponent().getClassName())) { }
    return intent;
  }

  /** The device's position, as its GPS reports it. */
  protected static void setPosition(double latitude, double longitude) {
    Location location = new Location(LocationManager.GPS_PROVIDER);
    location.setLatitude(latitude);
    location.setLongitude(longitude);
    location.setTime(System.currentTimeMillis());
    shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(location);
  }

  protected static String dialogMessage() {
    Dialog dialog = ShadowDialog.getLatestDialog();
    return dialog == null || !dialog.isShowing() ? null
        : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
  }
}
