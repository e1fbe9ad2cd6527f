package co.taltevio.kisha.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import co.taltevio.kisha.R;

/**
 * Binds ResetPasswordActivity's email field and reset button and wires the button to
 * requestReset.
 */
public class ResetPasswordActivity$$ViewInjector<T extends ResetPasswordActivity>
    implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_mail, "field 'mailEditText'");
    target.mailEditText = finder.castView(view, R.id.et_mail, "field 'mailEditText'");
    view = finder.findRequiredView(source, R.id.btn_reset_password, "field 'resetButton' and method 'requestReset'");
    target.resetButton = finder.castView(view, R.id.btn_reset_password, "field 'resetButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.requestReset();
      }
    });
  }

  /**
   * Only the fields are cleared. The listener stays on the button.
   */
  @Override public void reset(T target) {
    target.mailEditText = null;
    target.resetButton = null;
  }
}
