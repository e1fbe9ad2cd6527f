package co.taltevio.kisha.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.taltevio.kisha.R;
import co.taltevio.kisha.dagger.components.DaggerSafeLocationComponent;
import co.taltevio.kisha.dagger.modules.SafeLocationModule;
import co.taltevio.kisha.models.SafeLocation;
import co.taltevio.kisha.mvp.presenters.SafeLocationPresenter;
import co.taltevio.kisha.mvp.views.SafeLocationView;

import javax.inject.Inject;

/**
 * Adds a safe location at the current position, or edits the one passed in the "safe_location"
 * extra. A stored location ends the screen with RESULT_OK.
 */
public class SafeLocationActivity extends KishaActivity implements SafeLocationView {

  TextView titleTextView;

  EditText nameEditText;

  Switch enabledSwitch;

  TextView coordinatesTextView;

  ProgressBar progressBar;

  Button saveButton;

  @Inject
  SafeLocationPresenter presenter;

  /**
   * Null when adding a new location.
   */
  private SafeLocation location;

  private double latitude;

  private double longitude;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_safe_location);
    injectDependencies();

    location = (SafeLocation) getIntent().getSerializableExtra("safe_location");
    // Fills the form, then the coordinates: the edited location's own, or the current position.
    presenter.onLocationSelected(location);
    presenter.loadCoordinates(location);
  }

  private void injectDependencies() {
    ButterKnife.inject(this);
    DaggerSafeLocationComponent.builder().safeLocationModule(new SafeLocationModule(this)).build()
        .inject(this);
  }

  /**
   * The presenter listens to the service status only while the screen is shown.
   */
  @Override protected void onResume() {
    super.onResume();
    presenter.onResume();
  }

  @Override protected void onPause() {
    super.onPause();
    presenter.onPause();
  }

  /**
   * Saving waits for the current position.
   */
  @Override public void showProgress() {
    progressBar.setVisibility(View.VISIBLE);
    saveButton.setEnabled(false);
  }

  @Override public void hideProgress() {
    progressBar.setVisibility(View.GONE);
    saveButton.setEnabled(true);
  }

  @Override public void setCoordinates(double lat, double lng) {
    latitude = lat;
    longitude = lng;
    coordinatesTextView.setText(getString(R.string.safe_location_coordinates, lat, lng));
  }

  /**
   * The presenter passes the screen title here, and the location's name to showLocationName.
   */
  @Override public void showTitle(String title) {
    titleTextView.setText(title);
  }

  @Override public void showLocationName(String name) {
    nameEditText.setText(name);
  }

  /**
   * True only for an edited location. A new one is stored enabled, so the switch is shown only when
   * editing; switched off, the location leaves the stored list.
   */
  @Override public void setActive(boolean isChecked) {
    enabledSwitch.setChecked(isChecked);
    enabledSwitch.setVisibility(isChecked ? View.VISIBLE : View.GONE);
  }

  /**
   * Called when a new location was stored. Dismissing the message ends the screen.
   */
  @Override public void showLocationAdded(CharSequence title, CharSequence message) {
    showDialog(title, message, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        setResult(RESULT_OK);
        finish();
      }
    });
  }

  @Override public void hideCoordinates() {
    coordinatesTextView.setVisibility(View.GONE);
  }

  /**
   * Called when an edit was stored: the screen ends.
   */
  @Override public void finishWithSuccess() {
    coordinatesTextView.setVisibility(View.VISIBLE);
    setResult(RESULT_OK);
    finish();
  }

  /**
   * The save button. The presenter checks the name and stores the location.
   */
  @Override public void saveLocation() {
    String name = nameEditText.getText().toString();
    if (location == null) {
      presenter.saveLocation(new SafeLocation(name, latitude, longitude), false);
    } else {
      location.setName(name);
      location.setEnabled(enabledSwitch.isChecked());
      presenter.saveLocation(location, true);
    }
  }
}
