/*
 * Looks up each view of the inflated main layout by id, casts it to the type of the matching
 * MainActivity field and stores it there, then attaches click listeners that call the activity's
 * handler methods. inject has to run after the layout is set, because every lookup is required and
 * fails when the id is absent; reset later drops the field references. The description strings
 * only appear in the errors ButterKnife raises when a view is missing or of the wrong type.
 */
package co.taltevio.kisha.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import co.taltevio.kisha.R;

/**
 * Binds MainActivity's weather and status views and wires the status button, subtitle, weather
 * headline and settings button to the activity methods that forward them.
 */
public class MainActivity$$ViewInjector<T extends MainActivity> implements ButterKnife.Injector<T> {
  /**
   * source is the activity or view passed to ButterKnife.inject, and finder searches it. Views
   * that also get a listener are kept in the local view so the listener can be attached after the
   * cast; the others are looked up and cast in one expression.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_subtitle, "field 'subtitleTextView' and method 'onSubtitle'");
    target.subtitleTextView = finder.castView(view, R.id.tv_subtitle, "field 'subtitleTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onSubtitle();
      }
    });
    target.weatherImageView = finder.castView(finder.findRequiredView(source, R.id.iv_weather, "field 'weatherImageView'"), R.id.iv_weather, "field 'weatherImageView'");
    view = finder.findRequiredView(source, R.id.tv_weather, "field 'weatherTextView' and method 'onWeather'");
    target.weatherTextView = finder.castView(view, R.id.tv_weather, "field 'weatherTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onWeather();
      }
    });
    // Precipitation, location and last-update views are display only, so they get no listener.
    target.precipitationTextView = finder.castView(finder.findRequiredView(source, R.id.tv_precipitation, "field 'precipitationTextView'"), R.id.tv_precipitation, "field 'precipitationTextView'");
    target.locationTextView = finder.castView(finder.findRequiredView(source, R.id.tv_location_temperature, "field 'locationTextView'"), R.id.tv_location_temperature, "field 'locationTextView'");
    target.lastUpdateTextView = finder.castView(finder.findRequiredView(source, R.id.tv_last_update, "field 'lastUpdateTextView'"), R.id.tv_last_update, "field 'lastUpdateTextView'");
    view = finder.findRequiredView(source, R.id.btn_status, "field 'statusButton' and method 'onStatus'");
    target.statusButton = finder.castView(view, R.id.btn_status, "field 'statusButton'");
    // Debounced so a double tap does not activate and deactivate at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onStatus();
      }
    });
    target.statusHintTextView = finder.castView(finder.findRequiredView(source, R.id.tv_status_hint, "field 'statusHintTextView'"), R.id.tv_status_hint, "field 'statusHintTextView'");
    // The settings button has no field; only its click is bound, so reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.btn_settings, "method 'onSettings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onSettings();
      }
    });
  }

  /**
   * Only the fields are cleared. The listeners set in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.subtitleTextView = null;
    target.weatherImageView = null;
    target.weatherTextView = null;
    target.precipitationTextView = null;
    target.locationTextView = null;
    target.lastUpdateTextView = null;
    target.statusButton = null;
    target.statusHintTextView = null;
  }
}
