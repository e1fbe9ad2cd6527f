package co.taltevio.kisha.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import co.taltevio.kisha.R;
import co.taltevio.kisha.dagger.components.DaggerResetPasswordComponent;
import co.taltevio.kisha.dagger.modules.ResetPasswordModule;
import co.taltevio.kisha.models.KishaBeacon;
import co.taltevio.kisha.mvp.presenters.ResetPasswordPresenter;
import co.taltevio.kisha.mvp.views.ResetPasswordView;

import javax.inject.Inject;

/**
 * First step of a forgotten password: the email is checked against the beacon passed in the
 * "beacon_info" extra.
 */
public class ResetPasswordActivity extends KishaActivity implements ResetPasswordView {

  EditText mailEditText;

  Button resetButton;

  @Inject
  ResetPasswordPresenter presenter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_reset_password);
    injectDependencies();
  }

  private void injectDependencies() {
    ButterKnife.inject(this);
    DaggerResetPasswordComponent.builder().resetPasswordModule(new ResetPasswordModule(this)).build()
        .inject(this);
  }

  public void requestReset() {
    presenter.requestPasswordReset(mailEditText.getText().toString(),
        (KishaBeacon) getIntent().getSerializableExtra("beacon_info"));
  }

  /**
   * The inputs are disabled while the check runs; hideProgress enables them again.
   */
  @Override public void showProgress() {
    mailEditText.setEnabled(false);
    resetButton.setEnabled(false);
  }

  @Override public void hideProgress() {
    mailEditText.setEnabled(true);
    resetButton.setEnabled(true);
  }

  /**
   * Called when the email was accepted. The new password screen takes over with the email and
   * the beacon, and this screen closes so that screen returns to the log-in.
   */
  @Override public void openNewPassword(String email) {
    Intent intent = new Intent(this, NewPasswordActivity.class);
    intent.putExtra("email", email);
    intent.putExtra("beacon_info", getIntent().getSerializableExtra("beacon_info"));
    startActivity(intent);
    finish();
  }
}
