/*
 * Connects click handlers on the welcome layout to the target activity through ButterKnife's
 * Finder. It looks up each button in source and attaches a listener that calls back into target.
 * Each lookup is required, so a layout that lacks one of the ids makes inject throw before the
 * later listeners are set.
 */
package co.taltevio.kisha.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import co.taltevio.kisha.R;

/**
 * Wires WelcomeActivity's three buttons to onRegister, onLogin and onSkip. No field is bound.
 */
public class WelcomeActivity$$ViewInjector<T extends WelcomeActivity>
    implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for the three lookups, and each listener captures target rather than the
    // view.
    View view;
    view = finder.findRequiredView(source, R.id.btn_welcome_register, "method 'onRegister'");
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap calls onRegister
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onRegister();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_welcome_login, "method 'onLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_welcome_skip, "method 'onSkip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onSkip();
      }
    });
  }

  /**
   * Nothing to clear: only listeners were set.
   */
  @Override public void reset(T target) {
  }
}
