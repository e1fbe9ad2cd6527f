/*
 * Casts the password, repeat-password and save views of the inflated layout into
 * NewPasswordActivity's fields and attaches a debounced click listener that submits.
 * findRequiredView and castView throw if a view is absent or of another type, naming the field in
 * the message.
 */
package co.taltevio.kisha.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import co.taltevio.kisha.R;

/**
 * Binds NewPasswordActivity's two password fields and save button and wires the button to
 * submitNewPassword.
 */
public class NewPasswordActivity$$ViewInjector<T extends NewPasswordActivity>
    implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_password, "field 'passwordEditText'");
    target.passwordEditText = finder.castView(view, R.id.et_password, "field 'passwordEditText'");
    view = finder.findRequiredView(source, R.id.et_repeat_password, "field 'repeatPasswordEditText'");
    target.repeatPasswordEditText = finder.castView(view, R.id.et_repeat_password, "field 'repeatPasswordEditText'");
    // The save button is both stored, so the activity can disable it during progress, and wired,
    // so a tap calls submitNewPassword.
    view = finder.findRequiredView(source, R.id.btn_save_password, "field 'saveButton' and method 'submitNewPassword'");
    target.saveButton = finder.castView(view, R.id.btn_save_password, "field 'saveButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.submitNewPassword();
      }
    });
  }

  /**
   * Only the fields are cleared. The listener stays on the button.
   */
  @Override public void reset(T target) {
    target.passwordEditText = null;
    target.repeatPasswordEditText = null;
    target.saveButton = null;
  }
}
