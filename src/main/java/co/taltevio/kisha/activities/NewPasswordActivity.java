/*
 * Collects a new password twice and hands both, with the email and beacon from the starting
 * intent, to NewPasswordPresenter. The NewPasswordView methods below let the presenter toggle the
 * inputs and report success.
 */
package co.taltevio.kisha.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import co.taltevio.kisha.R;
import co.taltevio.kisha.dagger.components.DaggerNewPasswordComponent;
import co.taltevio.kisha.dagger.modules.NewPasswordModule;
import co.taltevio.kisha.models.KishaBeacon;
import co.taltevio.kisha.mvp.presenters.NewPasswordPresenter;
import co.taltevio.kisha.mvp.views.NewPasswordView;

import javax.inject.Inject;

/**
 * Second step of a forgotten password. ResetPasswordActivity passes the checked email in "email"
 * and the beacon in "beacon_info".
 */
public class NewPasswordActivity extends KishaActivity implements NewPasswordView {

  /**
   * Package-private so the generated view injector can assign it; null before inject and again
   * after reset.
   */
  EditText passwordEditText;

  EditText repeatPasswordEditText;

  Button saveButton;

  /**
   * Set by NewPasswordActivity_MembersInjector when the Dagger component injects this activity.
   */
  @Inject
  NewPasswordPresenter presenter;

  /**
   * setContentView has to come before injectDependencies, because the view injector looks up
   * required views in the inflated layout and throws if they are missing.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_new_password);
    injectDependencies();
  }

  private void injectDependencies() {
    ButterKnife.inject(this);
    DaggerNewPasswordComponent.builder().newPasswordModule(new NewPasswordModule(this)).build()
        .inject(this);
  }

  /**
   * Missing extras come through as null. The email and beacon are read from the intent on every
   * tap rather than cached.
   */
  public void submitNewPassword() {
    presenter.submitNewPassword(getIntent().getStringExtra("email"),
        passwordEditText.getText().toString(), repeatPasswordEditText.getText().toString(),
        (KishaBeacon) getIntent().getSerializableExtra("beacon_info"));
  }

  /**
   * Disabling both fields and the button blocks edits and a second submission until hideProgress
   * runs.
   */
  @Override public void showProgress() {
    passwordEditText.setEnabled(false);
    repeatPasswordEditText.setEnabled(false);
    saveButton.setEnabled(false);
  }

  @Override public void hideProgress() {
    passwordEditText.setEnabled(true);
    repeatPasswordEditText.setEnabled(true);
    saveButton.setEnabled(true);
  }

  /**
   * Called when the password was set. Dismissing the dialog closes the screen, back to the log-in.
   */
  @Override public void showPasswordResetSuccess() {
    showDialog(getString(R.string.reset_password), getString(R.string.password_reset_success),
        new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            finish();
          }
        }
    );
  }
}
