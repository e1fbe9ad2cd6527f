package co.taltevio.kisha.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.taltevio.kisha.Constants;
import co.taltevio.kisha.KishaApplication;
import co.taltevio.kisha.R;
import co.taltevio.kisha.dagger.components.DaggerLoginComponent;
import co.taltevio.kisha.dagger.modules.LoginModule;
import co.taltevio.kisha.models.KishaBeacon;
import co.taltevio.kisha.mvp.presenters.LoginPresenter;
import co.taltevio.kisha.mvp.views.LoginView;
import co.taltevio.kisha.utils.SoftKeyboard;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Login Activity
 */
public class LoginActivity extends KishaActivity implements LoginView {

  ViewGroup rootLayout;

  ScrollView scrollView;

  ImageView kishaImageView;

  ProgressBar progressBar;

  TextView resetPasswordTextView;

  EditText mailEditText;

  EditText passwordEditText;

  Button loginButton;

  Button loginWithFacebookButton;

  @Inject
  LoginPresenter presenter;

  private CallbackManager callbackManager;

  private SoftKeyboard softKeyboard;

  /**
   * Creates the component and injects it into target.
   *
   * @param savedInstanceState Activity state saved from recreation
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The layout must be set before injectDependencies(), because the view injector looks up every
    // bound view by id in this content view.
    setContentView(R.layout.activity_register);
    injectDependencies();

    // Only the second string is bolded after Html.fromHtml; any HTML characters inside either
    // resource string are parsed as markup too.
    final String htmlText = String.format("%s <b>%s</b>", getString(R.string.forgot_your_password), getString(R.string.reset_here));
    resetPasswordTextView.setText(Html.fromHtml(htmlText));

    // This must exist before startFacebookLogin() registers the Facebook callback and before
    // onActivityResult() forwards to it.
    callbackManager = CallbackManager.Factory.create();

    setupKeyboardListener();
    // This has to run after injection, because presenter is null until then.
    presenter.prefillSavedEmail();
  }

  /**
   * Injects the dependencies into the target.
   */
  private void injectDependencies() {
    // Views are bound before the Dagger component is built, so they are already set when the
    // presenter receives this activity through LoginModule.
    ButterKnife.inject(this);

    DaggerLoginComponent.builder()
        .loginModule(new LoginModule(this))
        .build()
        .inject(this);
  }

  /**
   * Sets up a keyboard change listener on the root_layout and scrolls the ScrollView when the keyboard opens.
   */
  private void setupKeyboardListener() {
    final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
    softKeyboard = new SoftKeyboard(rootLayout, inputMethodManager);
    softKeyboard.setKeyboardListener(new SoftKeyboard.SoftKeyboardChanged() {

      @Override
      public void onKeyboardClosed() { }

      @Override
      public void onKeyboardOpened() {
        // The 100 ms delay runs the scroll after the keyboard change has been handled. ScrollView
        // clamps scrollTo, so using getBottom() as y scrolls to the end of the content.
        scrollView.postDelayed(new Runnable() {

          @Override
          public void run() {
            scrollView.scrollTo(0, scrollView.getBottom());
          }
        }, 100);
      }
    });
  }

  /**
   * Shows the progress bar and disables the inputs.
   */
  @Override
  public void showProgress() {
    // The logo and progress bar swap with INVISIBLE, so the layout keeps its space and nothing
    // shifts. Disabling every input blocks a second login while one is running.
    kishaImageView.setVisibility(View.INVISIBLE);
    progressBar.setVisibility(View.VISIBLE);

    mailEditText.setEnabled(false);
    passwordEditText.setEnabled(false);
    loginButton.setEnabled(false);
    loginWithFacebookButton.setEnabled(false);
    resetPasswordTextView.setEnabled(false);
  }

  /**
   * Hides the progress bar and enables the inputs.
   */
  @Override
  public void hideProgress() {
    kishaImageView.setVisibility(View.VISIBLE);
    progressBar.setVisibility(View.INVISIBLE);

    mailEditText.setEnabled(true);
    passwordEditText.setEnabled(true);
    loginButton.setEnabled(true);
    loginWithFacebookButton.setEnabled(true);
    resetPasswordTextView.setEnabled(true);
  }

  /**
   * Calls the presenter when onRegister button was clicked.
   */
  public void onRegister() {
    // If the "beacon_info" extra is absent, getSerializableExtra returns null and the presenter
    // receives null.
    presenter.onEmailLogin(mailEditText.getText().toString(), passwordEditText.getText().toString(),
        (KishaBeacon) getIntent().getSerializableExtra("beacon_info"));
  }

  /**
   * Calls the presenter when onRegisterWithFacebook button was clicked.
   */
  public void onRegisterWithFacebook() {
    presenter.onFacebookLogin((KishaBeacon) getIntent().getSerializableExtra("beacon_info"));
  }

  /**
   * Calls the presenter when onResetPassword textView was clicked.
   */
  public void onResetPassword() {
    // Any navigation comes from the presenter calling back into this view, not from this click.
    presenter.onResetPasswordClicked();
  }

  /**
   * Sets the passed email to mailEditText.
   *
   * @param email The email to be displayed in the mailEditText field.
   */
  @Override
  public void showEmail(String email) {
    mailEditText.setText(email);
  }

  /**
   * Starts the Facebook login through the LoginManager.
   */
  @Override
  public void startFacebookLogin() {
    // The callback only fires after callbackManager receives the Facebook result through
    // onActivityResult(), so registering it after the login starts still catches the result.
    LoginManager.getInstance().logInWithReadPermissions(this, Constants.emailFields);
    LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
      @Override
      public void onSuccess(LoginResult loginResult) {
        Timber.d("Facebook login success.");
        // The LoginResult is not passed on. The presenter receives only the beacon info from the
        // launching intent.
        presenter.onFacebookSignUp((KishaBeacon) getIntent().getSerializableExtra("beacon_info"));
      }

      @Override
      public void onCancel() {
        Timber.d("Facebook login canceled.");
      }

      @Override
      public void onError(FacebookException e) {
        Timber.d(e, "Facebook login error");
        KishaApplication.logException(e);
        // The title comes from resources and the message from the exception, which may be null.
        presenter.showError(getString(R.string.facebook_login), e.getMessage());
      }
    });
  }

  /**
   * Navigates to the ResetPasswordActivity, passing on the beacon info.
   */
  @Override
  public void openResetPassword() {
    final Intent resetPasswordIntent = new Intent(this, ResetPasswordActivity.class);
    resetPasswordIntent.putExtra("beacon_info", getIntent().getSerializableExtra("beacon_info"));
    startActivity(resetPasswordIntent);
  }

  /**
   * Navigates to the MainActivity in a new task, where Kisha is automatically enabled.
   */
  @Override
  public void navigateToMain() {
    Intent main = new Intent(this, MainActivity.class);
    // Clearing the task removes this activity from the back stack, so Back from MainActivity does
    // not return to login.
    main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    main.putExtra("auto_activate_kisha", true);
    startActivity(main);
  }

  /**
   * Forwards the result to the Facebook callback manager.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Without this forwarding, none of the Facebook callbacks registered in startFacebookLogin() ever
    // run.
    callbackManager.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    softKeyboard.release();
  }

}
