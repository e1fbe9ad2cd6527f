package co.taltevio.kisha.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.taltevio.kisha.R;
import co.taltevio.kisha.dagger.components.DaggerSettingsComponent;
import co.taltevio.kisha.dagger.modules.SettingsModule;
import co.taltevio.kisha.models.SafeLocation;
import co.taltevio.kisha.models.TemperatureUnit;
import co.taltevio.kisha.mvp.presenters.SettingsPresenter;
import co.taltevio.kisha.mvp.views.SettingsView;
import co.taltevio.kisha.utils.ActivityUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * Account, temperature unit, push and safe location settings. Taps are forwarded to
 * SettingsPresenter.
 */
public class SettingsActivity extends KishaActivity implements SettingsView {

  TextView emailTextView;

  TextView cityTextView;

  TextView unitTextView;

  Switch pushSwitch;

  LinearLayout safeLocationsLayout;

  TextView changePasswordTextView;

  @Inject
  SettingsPresenter presenter;

  // True while setPushEnabled changes the switch, so the change is not sent back to the server.
  private boolean settingPush;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_settings);
    injectDependencies();

    presenter.loadSettings();
  }

  private void injectDependencies() {
    ButterKnife.inject(this);
    DaggerSettingsComponent.builder().settingsModule(new SettingsModule(this)).build()
        .inject(this);
  }

  @Override protected void onResume() {
    super.onResume();
    presenter.onResume();
  }

  @Override protected void onPause() {
    super.onPause();
    presenter.onPause();
  }

  public void onUnit() {
    presenter.onUnitClicked();
  }

  public void onPushChanged(boolean checked) {
    if (!settingPush) {
      presenter.updateNotifications(checked);
    }
  }

  public void onSafeLocations() {
    presenter.updateLocationsVisibility();
  }

  public void onAddLocation() {
    presenter.onAddLocationClicked();
  }

  public void onChangePassword() {
    startActivity(new Intent(this, ChangePasswordActivity.class));
  }

  public void onLogout() {
    presenter.onLogout();
  }

  @Override public void logout() {
    ActivityUtils.openWelcomeActivity(this);
  }

  @Override public void showLocations(List<SafeLocation> safeLocations) {
    safeLocationsLayout.removeAllViews();
    for (SafeLocation safeLocation : safeLocations) {
      addLocation(safeLocation);
    }
  }

  /**
   * Adds a row that opens the location for editing.
   */
  @Override public void addLocation(final SafeLocation location) {
    View view = ActivityUtils.inflateSafeLocationView(safeLocationsLayout, location);
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = new Intent(SettingsActivity.this, SafeLocationActivity.class);
        intent.putExtra("safe_location", location);
        startActivityForResult(intent, 100);
      }
    });
    safeLocationsLayout.addView(view);
  }

  @Override public void showUserEmail(String email) {
    emailTextView.setText(email);
  }

  /**
   * Shows the city line.
   */
  @Override public void showCity(String city) {
    if (city != null) cityTextView.setText(city);
  }

  @Override public void setPushEnabled(boolean pushNotifications) {
    settingPush = true;
    pushSwitch.setChecked(pushNotifications);
    settingPush = false;
  }

  /**
   * Shows the temperature unit.
   */
  @Override public void showTemperatureUnit(String unit) {
    unitTextView.setText(unit);
  }

  /**
   * Facebook accounts have no password to change, so the entry is hidden.
   */
  @Override public void hideChangePassword() {
    changePasswordTextView.setVisibility(View.GONE);
  }

  /**
   * Opens the safe location screen to add a location.
   */
  @Override public void openAddSafeLocation() {
    // Request code 100 must match the check in onActivityResult.
    startActivityForResult(new Intent(this, SafeLocationActivity.class), 100);
  }

  @Override public void openLocationPicker() {
    openAddSafeLocation();
  }

  /**
   * Shows the safe location list.
   */
  @Override public void showSafeLocationList() {
    safeLocationsLayout.setVisibility(View.VISIBLE);
  }

  @Override public void clearCache() {

  }

  @Override public void showDeleteAccount() {

  }

  /**
   * Lets the user pick the temperature unit.
   */
  @Override public void showTemperatureUnitPicker() {
    new AlertDialog.Builder(this).setTitle(R.string.settings_temperature_unit)
        .setItems(TemperatureUnit.getLabels(), new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            // Labels are in declaration order, so which is the unit's ordinal.
            presenter.setTemperatureUnit(TemperatureUnit.values()[which]);
          }
        })
        .show();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The list is reloaded whatever the safe location screen did.
    if (requestCode == 100) {
      presenter.refreshSafeLocations();
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }
}
