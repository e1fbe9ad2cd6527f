/*
 * Stores the title, name, enabled switch, coordinates, progress bar and save button of the
 * inflated safe location layout in SafeLocationActivity's fields, and attaches a listener to the
 * save button alone. Each lookup is required, so a layout without one of these ids, or with a view
 * of another type, fails inside inject with the field named in the error.
 */
package co.taltevio.kisha.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import co.taltevio.kisha.R;

/**
 * Binds SafeLocationActivity's form views and wires the save button to saveLocation.
 */
public class SafeLocationActivity$$ViewInjector<T extends SafeLocationActivity>
    implements ButterKnife.Injector<T> {

  /**
   * The local view holds each looked-up view only until it is cast; only the last one, the save
   * button, is reused to attach the listener.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.tv_title, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.et_location_name, "field 'nameEditText'");
    target.nameEditText = finder.castView(view, R.id.et_location_name, "field 'nameEditText'");
    // The switch is bound without a listener; the activity reads its checked state only when
    // saving.
    view = finder.findRequiredView(source, R.id.sw_location_enabled, "field 'enabledSwitch'");
    target.enabledSwitch = finder.castView(view, R.id.sw_location_enabled, "field 'enabledSwitch'");
    view = finder.findRequiredView(source, R.id.tv_coordinates, "field 'coordinatesTextView'");
    target.coordinatesTextView = finder.castView(view, R.id.tv_coordinates, "field 'coordinatesTextView'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.btn_save_location, "field 'saveButton' and method 'saveLocation'");
    target.saveButton = finder.castView(view, R.id.btn_save_location, "field 'saveButton'");
    // Debounced so a double tap does not store the location twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.saveLocation();
      }
    });
  }

  /**
   * Only the fields are cleared. The listener stays on the button.
   */
  @Override public void reset(T target) {
    target.titleTextView = null;
    target.nameEditText = null;
    target.enabledSwitch = null;
    target.coordinatesTextView = null;
    target.progressBar = null;
    target.saveButton = null;
  }
}
