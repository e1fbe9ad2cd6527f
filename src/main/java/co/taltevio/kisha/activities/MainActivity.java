/*
 * Hosts the main screen as a passive MainView. onCreate inflates the layout, binds the views and
 * builds the Dagger graph, where MainModule wraps this activity in a new MainPresenterImpl, and
 * then starts that presenter. Taps and lifecycle events go to the presenter, which calls back
 * through the MainView methods to fill in texts, the icon, the background and the status, or to
 * open other screens. Turning Bluetooth on goes through startActivityForResult with request code
 * 200, and the answer is routed back to the presenter.
 */
package co.taltevio.kisha.activities;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.taltevio.kisha.R;
import co.taltevio.kisha.dagger.components.DaggerMainComponent;
import co.taltevio.kisha.dagger.modules.MainModule;
import co.taltevio.kisha.models.SafeLocation;
import co.taltevio.kisha.mvp.presenters.MainPresenter;
import co.taltevio.kisha.mvp.views.MainView;
import co.taltevio.kisha.utils.ActivityUtils;

import javax.inject.Inject;

/**
 * Weather screen with the Kisha activation status. Taps are forwarded to MainPresenter.
 */
public class MainActivity extends KishaActivity implements MainView {

  /**
   * ButterKnife.inject in injectDependencies sets the view fields, so they stay null until
   * onCreate has run it, and no MainView method may be called before then.
   */
  TextView subtitleTextView;

  ImageView weatherImageView;

  TextView weatherTextView;

  TextView precipitationTextView;

  TextView locationTextView;

  TextView lastUpdateTextView;

  Button statusButton;

  TextView statusHintTextView;

  /**
   * Filled by the Dagger component built in injectDependencies; each activity instance gets its
   * own presenter, since MainModule creates a new one each time it provides it.
   */
  @Inject
  MainPresenter presenter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_main);
    // Must come after setContentView, because ButterKnife looks the views up in the inflated
    // layout. It must also come before presenter.start, which needs the injected presenter and
    // shows the cached weather through the views.
    injectDependencies();

    // LoginActivity sets the extra, so a fresh login also runs the activation check.
    presenter.start(getIntent().getBooleanExtra("auto_activate_kisha", false));
  }

  private void injectDependencies() {
    ButterKnife.inject(this);
    // The module hands this activity to the presenter as its MainView.
    DaggerMainComponent.builder().mainModule(new MainModule(this)).build().inject(this);
  }

  /**
   * The base class puts its gradient on the window when attached, which comes after the presenter
   * has set the weather background, so that background is put back.
   */
  @Override public void onAttachedToWindow() {
    Drawable background = getWindow().getDecorView().getBackground();
    super.onAttachedToWindow();
    getWindow().getDecorView().setBackground(background);
  }

  /**
   * Each lifecycle step reaches the presenter after the base class has handled it.
   */
  @Override protected void onResume() {
    super.onResume();
    presenter.onResume();
  }

  @Override protected void onPause() {
    super.onPause();
    presenter.onPause();
  }

  @Override protected void onStop() {
    super.onStop();
    presenter.onStop();
  }

  public void onStatus() {
    presenter.checkBluetooth();
  }

  public void onSubtitle() {
    presenter.onSubtitleClicked();
  }

  public void onWeather() {
    presenter.onLocationRetry();
  }

  public void onSettings() {
    startActivity(new Intent(this, SettingsActivity.class));
  }

  @Override public void setBackground(Drawable background) {
    ActivityUtils.transitionWindowBackground(this, background, 1000);
  }

  /**
   * Opens the safe location for editing.
   */
  @Override public void openEditSafeLocation(SafeLocation location) {
    Intent intent = new Intent(this, SafeLocationActivity.class);
    // The key must match the one SafeLocationActivity reads; without this extra, that screen adds
    // a new location instead of editing one.
    intent.putExtra("safe_location", location);
    startActivity(intent);
  }

  @Override public void showStatus(String status, String hint) {
    statusButton.setText(status);
    statusHintTextView.setText(hint);
  }

  @Override public void showWeatherText(String text) {
    weatherTextView.setText(text);
  }

  @Override public void showWeatherIcon(int iconId) {
    weatherImageView.setImageResource(iconId);
  }

  @Override public void showTemperature(CharSequence temp, CharSequence sidetemp) {

  }

  @Override public void showPrecipitation(String precipitation) {
    precipitationTextView.setText(precipitation);
  }

  @Override public void showLocationAndTemperature(String text) {
    locationTextView.setText(text);
  }

  @Override public void showLastUpdate(String lastUpdate) {
    lastUpdateTextView.setText(lastUpdate);
  }

  @Override public void showSubtitle(String subtitle) {
    subtitleTextView.setText(subtitle);
  }

  /**
   * Clears the subtitle line.
   */
  @Override public void clearSubtitle() {
    subtitleTextView.setText("");
  }

  @Override public void openAddSafeLocation() {
    startActivity(new Intent(this, SafeLocationActivity.class));
  }

  /**
   * Opens the lost Kisha screen.
   */
  @Override public void openLostKisha() {
    startActivity(new Intent(this, LostKishaActivity.class));
  }

  @Override public void openMap() {

  }

  /**
   * Asks the user to turn Bluetooth on.
   */
  @Override public void requestEnableBluetooth() {
    // onActivityResult matches request code 200 to route the answer back to the presenter.
    startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 200);
  }

  /**
   * Offers to turn boost radius off.
   */
  @Override public void showStopBoostRadiusDialog() {
    showDialogWithAction(getString(R.string.boost_radius_enabled), getString(R.string.main_stop_boost_radius),
        new Runnable() {
          @Override public void run() {
            presenter.deactivateBoostRadius();
          }
        }
    );
  }

  /**
   * The result code is not checked, so a refused request still reaches onBluetoothEnabled; other
   * request codes go to the base class.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The presenter checks itself whether Bluetooth is on now.
    if (requestCode == 200) {
      presenter.onBluetoothEnabled();
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }
}
