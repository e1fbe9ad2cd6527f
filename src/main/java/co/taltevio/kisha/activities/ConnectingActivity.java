/*
 * Shows pairing progress while the presenter scans for a beacon, plays a sequence of drawable
 * animations and then offers a button that continues to login. onCreate binds the views, injects
 * the presenter and starts scanning right away. showConnectionProgress plays a reveal animation,
 * switches to the dots animation when it ends and counts down revealLatch. onBeaconFound waits on
 * that latch on a background thread for up to 2.1 seconds. Then, on the main thread, it plays the
 * hide animation and shows the success image and the finish button. That button gives the found
 * beacon to the presenter, which calls back openLogin.
 */
package co.taltevio.kisha.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.taltevio.kisha.KishaApplication;
import co.taltevio.kisha.R;
import co.taltevio.kisha.dagger.components.DaggerConnectingComponent;
import co.taltevio.kisha.dagger.modules.ConnectingModule;
import co.taltevio.kisha.models.KishaBeacon;
import co.taltevio.kisha.mvp.presenters.ConnectingPresenter;
import co.taltevio.kisha.mvp.views.ConnectingView;
import co.taltevio.kisha.utils.ActivityUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

public class ConnectingActivity extends KishaActivity implements ConnectingView {

  ImageView statusImageView;

  TextView statusTextView;

  Button finishSetupButton;

  @Inject
  ConnectingPresenter presenter;

  // for delayed animation
  private volatile CountDownLatch revealLatch;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_connecting);
    ButterKnife.inject(this);
    injectDependencies();
    // Scanning starts only after injection, because presenter is null before it.
    presenter.startScanning();
  }

  private void injectDependencies() {
    DaggerConnectingComponent.builder().connectingModule(new ConnectingModule(this)).build()
        .inject(this);
  }

  /**
   * Waits on a new thread, not the main one, until the reveal ends or 2100 ms pass, whichever
   * comes first. Interruption also ends the wait. The action is then posted to the main looper
   * because it changes views. Example: a beacon found 500 ms into a 1500 ms reveal runs about 1000
   * ms later, and if the reveal callback never fires, it runs after 2100 ms.
   */
  private void runAfterLatch(final Runnable action) {
    new Thread(new Runnable() {
      @Override public void run() {
        try {
          if (revealLatch != null) {
            Timber.d("Waiting countdown latch");
            revealLatch.await(2100, TimeUnit.MILLISECONDS);
          }
        } catch (InterruptedException e) {
          // nevermind
        }
        Timber.d("Latch wait passed");
        new Handler(Looper.getMainLooper()).post(action);
      }
    }).start();
  }

  @Override public void showConnectionProgress() {
    Timber.d("showConnectionProgress()");

    // Each call makes a new latch before the reveal starts, so a beacon found during this reveal
    // waits for it to finish.
    revealLatch = new CountDownLatch(1);
    ActivityUtils.setAnimatedImageResource(statusImageView, R.drawable.pairing_reveal_animation,
        new ActivityUtils.AnimationCallback() {
          @Override public void onAnimationFinished() {
            Timber.d("reveal animation complete");
            if (revealLatch != null) {
              // The dots start before countDown, so the hide animation, which runs only after the
              // latch opens, replaces them.
              ActivityUtils.setAnimatedImageResource(statusImageView, R.drawable.pairing_dots_animation);
              revealLatch.countDown();
            }
          }
        }
    );
    statusTextView.setText(R.string.connecting_kisha_be_patinent);
  }

  @Override public void onBeaconFound(final KishaBeacon beacon) {
    // run after pairing animation COUNTDOWN

    runAfterLatch(new Runnable() {
      @Override public void run() {
        Timber.d("execute after reveal");
        ActivityUtils.setAnimatedImageResource(statusImageView, R.drawable.pairing_hide_animation,
            new ActivityUtils.AnimationCallback() {
              @Override public void onAnimationFinished() {
                Timber.d("hide anim complete");
                Drawable drawable;
                // Below API 22 the drawable is loaded through Resources; from API 22 on, the
                // Context overload is used.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                  drawable = KishaApplication.getInstance().getResources().getDrawable(
                      R.drawable.success);
                } else {
                  drawable = KishaApplication.getInstance().getDrawable(R.drawable.success);
                }
                // Moves to the success drawable with a duration of 200; the next line then sets
                // the same image by resource id.
                ActivityUtils.transitionImageDrawable(statusImageView, drawable, 200);

                statusImageView.setImageResource(R.drawable.success);
                statusTextView.setText(R.string.connected_kisha);

                // The finish button appears only after the hide animation ends, and its listener
                // holds on to the beacon that was found.
                finishSetupButton.setVisibility(View.VISIBLE);
                finishSetupButton.setOnClickListener(new View.OnClickListener() {
                  @Override public void onClick(View v) {
                    presenter.onFinishSetupClicked(beacon);
                  }
                });
              }
            }
        );
      }
    });
  }

  @Override public void openLogin(KishaBeacon beacon) {
    Intent intent = new Intent(this, LoginActivity.class);
    // The beacon is passed under the key beacon_info, so KishaBeacon must be Parcelable or
    // Serializable for putExtra to accept it.
    intent.putExtra("beacon_info", beacon);
    startActivityForResult(intent, 0);
  }
}
