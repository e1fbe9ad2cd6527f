/*
 * Binds SettingsActivity's required views by id, keeping the ones the activity updates in fields
 * and attaching handlers to the tappable entries. Text entries use debounced click listeners,
 * while the push switch reports every checked change with its new state. Entries bound only to a
 * method, such as the safe locations header, add location and logout, are looked up but not
 * stored, so reset leaves nothing for them.
 */
package co.taltevio.kisha.activities;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import co.taltevio.kisha.R;

/**
 * Binds SettingsActivity's views and wires the unit, push switch, safe location, change password
 * and logout entries to the activity methods that handle them.
 */
public class SettingsActivity$$ViewInjector<T extends SettingsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Email and city are display only, so they get no listener.
    target.emailTextView = finder.castView(finder.findRequiredView(source, R.id.tv_email, "field 'emailTextView'"), R.id.tv_email, "field 'emailTextView'");
    target.cityTextView = finder.castView(finder.findRequiredView(source, R.id.tv_city, "field 'cityTextView'"), R.id.tv_city, "field 'cityTextView'");
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'unitTextView' and method 'onUnit'");
    target.unitTextView = finder.castView(view, R.id.tv_unit, "field 'unitTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onUnit();
      }
    });
    // The switch gets a checked-change listener rather than a click listener, so it also fires
    // when code calls setChecked with a new value; SettingsActivity guards that case with its
    // settingPush flag.
    view = finder.findRequiredView(source, R.id.sw_push, "field 'pushSwitch' and method 'onPushChanged'");
    target.pushSwitch = finder.castView(view, R.id.sw_push, "field 'pushSwitch'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onPushChanged(isChecked);
      }
    });
    // Tapping the safe locations header calls onSafeLocations, while the rows themselves go into
    // safeLocationsLayout, which is bound just below.
    view = finder.findRequiredView(source, R.id.tv_safe_locations, "method 'onSafeLocations'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onSafeLocations();
      }
    });
    target.safeLocationsLayout = finder.castView(finder.findRequiredView(source, R.id.ll_safe_locations, "field 'safeLocationsLayout'"), R.id.ll_safe_locations, "field 'safeLocationsLayout'");
    view = finder.findRequiredView(source, R.id.tv_add_location, "method 'onAddLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAddLocation();
      }
    });
    // Also kept as a field so the activity can hide it for accounts without a password.
    view = finder.findRequiredView(source, R.id.tv_change_password, "field 'changePasswordTextView' and method 'onChangePassword'");
    target.changePasswordTextView = finder.castView(view, R.id.tv_change_password, "field 'changePasswordTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onChangePassword();
      }
    });
    // Logout has no field, since nothing about it changes after binding.
    view = finder.findRequiredView(source, R.id.tv_logout, "method 'onLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onLogout();
      }
    });
  }

  /**
   * Only the fields are cleared. The listeners set in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.emailTextView = null;
    target.cityTextView = null;
    target.unitTextView = null;
    target.pushSwitch = null;
    target.safeLocationsLayout = null;
    target.changePasswordTextView = null;
  }
}
