/*
 * Shows the lost-Kisha screen, turning the display on, and forwards every button and lifecycle
 * event to an injected LostKishaPresenter. The presenter calls back through the LostKishaView
 * methods to toggle progress and boost-radius visibility, open the safe-location screen or start
 * navigation. onCreate must bind views and inject the presenter before initView runs. A safe
 * location is added by starting SafeLocationActivity with request code 100, and an OK result is
 * reported back to the presenter. Navigation reads both the stored and the current location from
 * the Core singleton's managers.
 */
package co.taltevio.kisha.activities;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import co.taltevio.kisha.R;
import co.taltevio.kisha.core.Core;
import co.taltevio.kisha.dagger.components.DaggerLostKishaComponent;
import co.taltevio.kisha.dagger.modules.LostKishaModule;
import co.taltevio.kisha.mvp.presenters.LostKishaPresenter;
import co.taltevio.kisha.mvp.views.LostKishaView;
import co.taltevio.kisha.utils.IntentUtils;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * LostKisha activity.
 */
public class LostKishaActivity extends KishaActivity implements LostKishaView {

  ImageView kishaImageView;

  ProgressBar progressBar;

  Button boostRadiusButton;

  Button safeLocationButton;

  Button findUmbrellaButton;

  Button deactivateKishaButton;

  @Inject
  LostKishaPresenter presenter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_lost_kisha);
    Timber.d("LostKishaActivity.onCreate()");

    // Turn the screen on when this activity is shown.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

    // Views are bound before the presenter is injected, so every view field is set by the time
    // initView can call back into this view.
    injectDependencies();
    // initView() runs after injection, because the presenter is unset before it.
    presenter.initView();
  }

  private void injectDependencies() {
    ButterKnife.inject(this);

    DaggerLostKishaComponent.builder()
        .lostKishaModule(new LostKishaModule(this)).build()
        .inject(this);
  }

  /**
   * Swaps the image for the progress bar and disables all four buttons, so no action can be
   * started while progress shows.
   */
  @Override
  public void showProgress() {
    kishaImageView.setVisibility(View.INVISIBLE);
    progressBar.setVisibility(View.VISIBLE);

    boostRadiusButton.setEnabled(false);
    safeLocationButton.setEnabled(false);
    findUmbrellaButton.setEnabled(false);
    deactivateKishaButton.setEnabled(false);
  }

  @Override
  public void hideProgress() {
    // Exact reverse of showProgress; the two calls must stay paired, or the buttons remain
    // disabled.
    progressBar.setVisibility(View.INVISIBLE);
    kishaImageView.setVisibility(View.VISIBLE);

    boostRadiusButton.setEnabled(true);
    safeLocationButton.setEnabled(true);
    findUmbrellaButton.setEnabled(true);
    deactivateKishaButton.setEnabled(true);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Presenter lifecycle follows the activity's: onResume and onPause are forwarded after the
    // superclass call.
    presenter.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
    presenter.onPause();
  }

  public void onBoostRadius() {
    presenter.onBoostRadiusClicked();
  }

  public void onCreateSafeLocation() {
    presenter.onCreateSafeLocationClicked();
  }

  public void onFindUmbrella() {
    presenter.onFindUmbrellaClicked();
  }

  public void onDeactivateKisha() {
    presenter.onDisconnectClicked();
  }

  /**
   * Shows the boost radius button when true, hides it otherwise.
   */
  @Override
  public void setBoostRadiusVisible(boolean visible) {
    if (visible) {
      boostRadiusButton.setVisibility(View.VISIBLE);
    } else {
      // INVISIBLE rather than GONE keeps the button's space in the layout, so surrounding views do
      // not shift when it toggles.
      boostRadiusButton.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Opens the SafeLocationActivity and waits for its result.
   */
  @Override
  public void openAddSafeLocation() {
    // 100 is the request code that onActivityResult checks, so both places must change together.
    startActivityForResult(new Intent(this, SafeLocationActivity.class), 100);
  }

  /**
   * Starts walking navigation to the last known location, if both it and the current location are known.
   */
  @Override
  public void navigateToLastKishaLocation() {
    Location location = Core.getInstance().getStorageManager().getLastKishaLocation();

    // Both locations are checked, but only the stored one's coordinates go into the navigation
    // intent; the current location only has to exist.
    if (location == null) {
      showAlert(getString(R.string.app_name), getString(R.string.find_umbrella_no_last_known_location_error));
    } else if (Core.getInstance().getLocationManager().getLastLocation() == null) {
      showAlert(getString(R.string.app_name), getString(R.string.find_umbrella_no_current_location_error));
    } else {
      final Intent navigationIntent = IntentUtils.createNavigationIntent(location.getLatitude(), location.getLongitude(),
          IntentUtils.NavigationMode.WALKING);
      startActivity(navigationIntent);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only RESULT_OK for request 100 reaches the presenter. A cancelled safe-location screen or
    // any other request falls through to super without notifying it.
    if (requestCode == 100 && resultCode == RESULT_OK) {
      presenter.onSafeLocationCreated();
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }
}
