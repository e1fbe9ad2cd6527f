/*
 * Binds the login layout's views onto a LoginActivity's package-visible fields and wires click
 * handlers for password reset, email login and Facebook login. inject looks each view up by
 * resource id through the Finder and casts it to the field's type. For the three clickable views
 * it reuses the same looked-up view to attach a debouncing listener that calls the matching target
 * method. reset nulls every bound field so the target no longer holds the views.
 */
package co.taltevio.kisha.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import co.taltevio.kisha.R;

public class LoginActivity$$ViewInjector<T extends LoginActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with its description string when the id is absent from the source, so
   * every listed view must exist in the layout. The description names the field, and also the
   * method when a click handler is attached.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.rootLayout = finder.castView(finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'"), R.id.root_layout, "field 'rootLayout'");
    target.scrollView = finder.castView(finder.findRequiredView(source, R.id.ll_connect, "field 'scrollView'"), R.id.ll_connect, "field 'scrollView'");
    target.kishaImageView = finder.castView(finder.findRequiredView(source, R.id.iv_kisha, "field 'kishaImageView'"), R.id.iv_kisha, "field 'kishaImageView'");
    target.progressBar = finder.castView(finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'"), R.id.progress_bar, "field 'progressBar'");
    // The view is kept in a local so the same instance is both stored in the field and given the
    // listener.
    view = finder.findRequiredView(source, R.id.tv_reset_password, "field 'resetPasswordTextView' and method 'onResetPassword'");
    target.resetPasswordTextView = finder.castView(view, R.id.tv_reset_password, "field 'resetPasswordTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onResetPassword();
      }
    });
    target.mailEditText = finder.castView(finder.findRequiredView(source, R.id.et_mail, "field 'mailEditText'"), R.id.et_mail, "field 'mailEditText'");
    target.passwordEditText = finder.castView(finder.findRequiredView(source, R.id.et_password, "field 'passwordEditText'"), R.id.et_password, "field 'passwordEditText'");
    // The login button's id is btn_register and its clicks go to onRegister, which LoginActivity
    // passes to the presenter's email login.
    view = finder.findRequiredView(source, R.id.btn_register, "field 'loginButton' and method 'onRegister'");
    target.loginButton = finder.castView(view, R.id.btn_register, "field 'loginButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onRegister();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register_with_facebook, "field 'loginWithFacebookButton' and method 'onRegisterWithFacebook'");
    target.loginWithFacebookButton = finder.castView(view, R.id.btn_register_with_facebook, "field 'loginWithFacebookButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onRegisterWithFacebook();
      }
    });
  }

  /**
   * Clears only the bound fields; the click listeners set in inject are not removed here.
   */
  @Override public void reset(T target) {
    target.rootLayout = null;
    target.scrollView = null;
    target.kishaImageView = null;
    target.progressBar = null;
    target.resetPasswordTextView = null;
    target.mailEditText = null;
    target.passwordEditText = null;
    target.loginButton = null;
    target.loginWithFacebookButton = null;
  }
}
