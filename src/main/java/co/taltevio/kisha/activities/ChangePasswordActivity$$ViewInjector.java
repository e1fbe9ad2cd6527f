/*
 * Binds the change-password screen's views to ChangePasswordActivity's package-private fields and
 * wires up its save button, following ButterKnife's injector contract. inject looks up each
 * required view by id in the given source and casts it to the field's type. reset clears the same
 * five fields to null. A click on the save button is debounced and calls submitPasswordChange on
 * the target.
 */
package co.taltevio.kisha.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import co.taltevio.kisha.R;

public class ChangePasswordActivity$$ViewInjector<T extends ChangePasswordActivity>
    implements ButterKnife.Injector<T> {

  /**
   * The layout must contain all five ids, because findRequiredView fails when one is missing. The
   * quoted description strings only label that error.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.et_old_password, "field 'oldPasswordEditText'");
    target.oldPasswordEditText = finder.castView(view, R.id.et_old_password, "field 'oldPasswordEditText'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'newPasswordEditText'");
    target.newPasswordEditText = finder.castView(view, R.id.et_password, "field 'newPasswordEditText'");
    view = finder.findRequiredView(source, R.id.et_repeat_password, "field 'repeatPasswordEditText'");
    target.repeatPasswordEditText =
        finder.castView(view, R.id.et_repeat_password, "field 'repeatPasswordEditText'");
    view = finder.findRequiredView(source, R.id.btn_save_password, "field 'saveButton' and method 'onSavePassword'");
    target.saveButton = finder.castView(view, R.id.btn_save_password, "field 'saveButton'");
    // view still refers to the save button because it was the last lookup, so the click listener
    // lands on that button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.submitPasswordChange();
      }
    });
  }

  @Override public void reset(T target) {
    target.toolbar = null;
    target.oldPasswordEditText = null;
    target.newPasswordEditText = null;
    target.repeatPasswordEditText = null;
    target.saveButton = null;
  }
}
