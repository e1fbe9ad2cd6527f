/*
 * Opens each of the eleven listed activities in turn while logged in. Every one gets the same
 * beacon_info extra, so screens that read a beacon find one. Each screen must either end with a
 * shown window or have finished itself during setup. Each controller is paused, stopped and
 * destroyed before the next screen opens, so no two screens are alive at once.
 */
package co.taltevio.kisha;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import co.taltevio.kisha.activities.ChangePasswordActivity;
import co.taltevio.kisha.activities.ConnectActivity;
import co.taltevio.kisha.activities.ConnectingActivity;
import co.taltevio.kisha.activities.LoginActivity;
import co.taltevio.kisha.activities.LostKishaActivity;
import co.taltevio.kisha.activities.MainActivity;
import co.taltevio.kisha.activities.NewPasswordActivity;
import co.taltevio.kisha.activities.ResetPasswordActivity;
import co.taltevio.kisha.activities.SafeLocationActivity;
import co.taltevio.kisha.activities.SettingsActivity;
import co.taltevio.kisha.activities.WelcomeActivity;
import co.taltevio.kisha.models.KishaBeacon;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class ScreensTest extends AppTestCase {

  @Test public void everyScreenStartsAndResumesWhileLoggedIn() throws Exception {
    logIn("screens@example.com", "password1");
    Class<?>[] screens = {ConnectActivity.class, ConnectingActivity.class, LoginActivity.class,
        ChangePasswordActivity.class, LostKishaActivity.class, MainActivity.class,
        WelcomeActivity.class, SettingsActivity.class, SafeLocationActivity.class,
        ResetPasswordActivity.class, NewPasswordActivity.class};
    for (Class<?> screen : screens) {
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
          .putExtra("beacon_info", new KishaBeacon("0dab7432-397f-443d-976f-3f579dd31505", "1", "2"));
      ActivityController<? extends Activity> controller =
          Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup();
      waitFor(() -> true);
      // Finishing is accepted as well as being shown; the simple name labels a failure, so the
      // report names the screen that broke.
      assertTrue(screen.getSimpleName(), controller.get().getWindow().getDecorView().isShown()
          || controller.get().isFinishing());
      // The teardown runs the rest of the lifecycle for each screen before the next is built.
      controller.pause().stop().destroy();
    }
  }
}
