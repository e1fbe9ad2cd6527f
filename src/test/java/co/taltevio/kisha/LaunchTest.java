/*
 * Boots the app under Robolectric with native graphics and finds the launcher activity as the
 * system would, by resolving a MAIN/LAUNCHER intent limited to the app's own package. It then
 * starts that activity through its full lifecycle and checks two things: the connect button is
 * visible, and the log-in text is shown as its two strings joined by one space. Finally it draws
 * the window's decor view into a PNG under target/screenshots.
 */
package co.taltevio.kisha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android does: KishaApplication first, then the manifest's launcher activity.
 * Writes a screenshot of it to target/screenshots/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

  @Test public void launcherShowsConnectButtonAndLogInText() throws Exception {
    // Robolectric builds the application class named in the manifest, so this checks that the
    // app's own Application subclass is in place rather than a plain Application.
    assertTrue(RuntimeEnvironment.getApplication() instanceof KishaApplication);
    Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    // get(0) takes the first match, so a manifest with no launcher activity ends in
    // IndexOutOfBoundsException rather than a failed assertion.
    ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
        .queryIntentActivities(launch, 0).get(0);
    // The resolved name is loaded by reflection, so the test follows whatever the manifest
    // declares instead of a fixed class.
    Class<? extends Activity> launcher =
        Class.forName(info.activityInfo.name).asSubclass(Activity.class);
    // setup() runs create, start, postCreate, resume and visible, so the views are laid out and
    // attached before they are checked.
    Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

    View button = activity.findViewById(R.id.btn_connect_kisha);
    TextView logIn = activity.findViewById(R.id.tv_log_in);
    assertEquals(View.VISIBLE, button.getVisibility());
    assertTrue(logIn.isShown());
    assertEquals(activity.getString(R.string.already_connected) + " "
        + activity.getString(R.string.log_in_here), logIn.getText().toString());

    View screen = activity.getWindow().getDecorView();
    // The size comes from the laid-out decor view; a zero width or height would make createBitmap
    // throw.
    Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(bitmap));
    File file = new File("target/screenshots/launcher.png");
    // The directory is relative to the working directory; mkdirs' result is ignored, and a
    // directory that already exists is fine.
    file.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(file)) {
      // PNG is lossless, so the quality argument of 100 has no effect on the output.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }
}
