/*
 * Base activity for the app's screens. It gives each one a gradient window background and the
 * shared dialog helpers of the KishaView interface. A static flag tracks whether an activity is
 * between onResume and onPause. The dialog helpers show nothing unless that flag is set and the
 * activity is neither finishing nor destroyed. Backgrounds that are Animatable are started on
 * resume and stopped on pause, and showProgress and hideProgress do nothing unless a subclass
 * overrides them.
 */
package co.taltevio.kisha.activities;

import android.content.DialogInterface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import co.taltevio.kisha.mvp.views.KishaView;
import co.taltevio.kisha.utils.ActivityUtils;
import co.taltevio.kisha.utils.KishaUtils;

import com.google.android.gms.common.GoogleApiAvailability;

public abstract class KishaActivity extends AppCompatActivity implements KishaView {

  /**
   * Static, so every KishaActivity shares it and it reflects the latest resume or pause of any of
   * them. When one screen opens another, the old screen's onPause clears it before the new
   * screen's onResume sets it.
   */
  private static boolean resumed;

  @Override public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Each time the window attaches, the decor background is replaced with a newly created
    // gradient.
    getWindow().getDecorView().setBackground(ActivityUtils.createGradientBackground());
  }

  @Override public void showProgress() {

  }

  @Override public void hideProgress() {

  }

  @Override protected void onResume() {
    super.onResume();
    resumed = true;
    Drawable background = getWindow().getDecorView().getBackground();
    // Only animated backgrounds are started here; a plain drawable is left as it is.
    if (background instanceof Animatable) {
      ((Animatable) background).start();
    }
  }

  @Override protected void onPause() {
    super.onPause();
    resumed = false;
    Drawable background = getWindow().getDecorView().getBackground();
    if (background instanceof Animatable) {
      ((Animatable) background).stop();
    }
  }

  public static boolean isActivityResumed() {
    return resumed;
  }

  @Override public void showDialog(CharSequence title, CharSequence message) {
    // Passes a null listener, so OK just dismisses the dialog.
    showDialog(title, message, null);
  }

  public void showDialog(CharSequence title, CharSequence message,
      DialogInterface.OnClickListener onClickListener) {
    // When this check fails, the dialog is silently dropped, for example when a result arrives
    // while the screen is paused. isDestroyed needs API 17 or later.
    if (resumed && !isFinishing() && !isDestroyed()) {
      new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, onClickListener)
          .show();
    }
  }

  @Override public void showAlert(CharSequence title, CharSequence message) {
    // Here OK also finishes this activity.
    showDialog(title, message, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        finish();
      }
    });
  }

  @Override public void showDialogWithAction(CharSequence title, CharSequence message,
      final Runnable action) {
    showDialog(title, message, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        // A null action leaves the button as a plain dismiss.
        if (action != null) {
          action.run();
        }
      }
    });
  }

  /**
   * Shows the Play Services error dialog for errorCode, with request code 500.
   */
  @Override public void showPlayServicesError(int errorCode) {
    GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
    googleApiAvailability.getErrorDialog(this, errorCode, 500).show();
  }

  public void showDialogWithLogout(CharSequence title, CharSequence message) {
    if (resumed && !isFinishing() && !isDestroyed()) {
      // Not cancelable, so Back can't dismiss it. OK disconnects the device through KishaUtils and
      // then opens the welcome screen.
      new AlertDialog.Builder(this).setTitle(title).setMessage(message).setCancelable(false)
          .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
                KishaUtils.disconnectKisha();
                ActivityUtils.openWelcomeActivity(KishaActivity.this);
              }
            }
          )
          .show();
    }
  }
}
