/*
 * Screen where the user types the old password and the new one twice, then hands the texts to
 * ChangePasswordPresenter and reacts to its view callbacks. onCreate inflates the layout, binds
 * the views, injects the presenter and then sets the toolbar up as the action bar with a back
 * arrow. The save click from the view injector calls submitPasswordChange. The presenter then
 * drives showProgress, hideProgress and onPasswordChanged. On success a dialog appears, and its OK
 * button closes the screen with RESULT_OK.
 */
package co.taltevio.kisha.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import co.taltevio.kisha.R;
import co.taltevio.kisha.dagger.components.DaggerChangePasswordComponent;
import co.taltevio.kisha.dagger.modules.ChangePasswordModule;
import co.taltevio.kisha.mvp.presenters.ChangePasswordPresenter;
import co.taltevio.kisha.mvp.views.ChangePasswordView;
import co.taltevio.kisha.utils.ActivityUtils;

import javax.inject.Inject;

public class ChangePasswordActivity extends KishaActivity implements ChangePasswordView {

  Toolbar toolbar;

  EditText oldPasswordEditText;

  EditText newPasswordEditText;

  EditText repeatPasswordEditText;

  Button saveButton;

  @Inject
  ChangePasswordPresenter presenter;

  /**
   * Runs after the superclass has set the gradient decor background, so the theme background is
   * applied on top of it.
   */
  @Override public void onAttachedToWindow() {
    super.onAttachedToWindow();
    ActivityUtils.applyThemeBackground(this);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_change_password);
    // Must come after setContentView so ButterKnife can find the views, and before the toolbar
    // calls below, because toolbar is null until then.
    injectDependencies();

    toolbar.setNavigationIcon(R.drawable.ic_back);
    setSupportActionBar(toolbar);
    // getSupportActionBar is non-null here only because setSupportActionBar was called on the line
    // before.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    getSupportActionBar().setTitle(R.string.settings);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean handled;
    switch (item.getItemId()) {
      // The toolbar's back arrow arrives as android.R.id.home and just closes the screen without
      // setting a result.
      case android.R.id.home:
        finish();
        handled = true;
        break;
      default:
        handled = super.onOptionsItemSelected(item);
        break;
    }
    return handled;
  }

  /**
   * Locks all three fields and the button so the form can't be edited or submitted again while a
   * request runs; hideProgress unlocks them.
   */
  @Override public void showProgress() {
    oldPasswordEditText.setEnabled(false);
    newPasswordEditText.setEnabled(false);
    repeatPasswordEditText.setEnabled(false);
    saveButton.setEnabled(false);
  }

  @Override public void hideProgress() {
    oldPasswordEditText.setEnabled(true);
    newPasswordEditText.setEnabled(true);
    repeatPasswordEditText.setEnabled(true);
    saveButton.setEnabled(true);
  }

  private void injectDependencies() {
    ButterKnife.inject(this);
    DaggerChangePasswordComponent.builder().changePasswordModule(new ChangePasswordModule(this)).build()
        .inject(this);
  }

  /**
   * The three raw strings go to the presenter as typed, with no checks here, so empty or
   * mismatched values are left for the presenter to judge.
   */
  public void submitPasswordChange() {
    presenter.changePassword(oldPasswordEditText.getText().toString(), newPasswordEditText.getText().toString(),
        repeatPasswordEditText.getText().toString()
    );
  }

  /**
   * Uses KishaActivity's guarded showDialog. If the screen is paused when success arrives, no
   * dialog appears and the activity stays open.
   */
  @Override public void onPasswordChanged() {
    showDialog(getString(R.string.app_name), getString(R.string.password_reset_success),
        new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            setResult(RESULT_OK);
            finish();
          }
        }
    );
  }
}
