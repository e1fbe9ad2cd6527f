/*
 * Handles email and Facebook sign-in, and registers the user when a login fails and a beacon is
 * supplied. Both paths end in loginWithEmail. The Facebook path turns the user info into a
 * password with KishaUtils.createUserHash and reuses the email flow with the facebook flag set.
 * After a login error with a beacon, registerWithEmail runs, and its success calls loginWithEmail
 * again. A successful login stores the email, the flag and the session data, then opens the main
 * screen. Interactor errors, except a recoverable Facebook sign-up error, go through showError,
 * which hides progress before the dialog.
 */
package co.taltevio.kisha.mvp.presenters.impl;

import android.text.TextUtils;

import co.taltevio.kisha.KishaApplication;
import co.taltevio.kisha.R;
import co.taltevio.kisha.core.Core;
import co.taltevio.kisha.models.FacebookUserInfo;
import co.taltevio.kisha.models.KishaBeacon;
import co.taltevio.kisha.models.LoginData;
import co.taltevio.kisha.models.RegisterData;
import co.taltevio.kisha.mvp.interactors.FacebookLoginInteractor;
import co.taltevio.kisha.mvp.interactors.LoginInteractor;
import co.taltevio.kisha.mvp.interactors.RegisterInteractor;
import co.taltevio.kisha.mvp.presenters.LoginPresenter;
import co.taltevio.kisha.mvp.views.LoginView;
import co.taltevio.kisha.utils.KishaUtils;

import java.security.NoSuchAlgorithmException;

import javax.inject.Inject;

/**
 * Implementation of LoginPresenter.
 */
public class LoginPresenterImpl extends PresenterTemplate<LoginView, Void> implements LoginPresenter {

    private RegisterInteractor registerInteractor;
    private FacebookLoginInteractor facebookLoginInteractor;
    private LoginInteractor loginInteractor;

    @Inject
    public LoginPresenterImpl(LoginView view, RegisterInteractor registerInteractor,
                              LoginInteractor loginInteractor,
                              FacebookLoginInteractor facebookLoginInteractor) {
        // The template's interactor slot is left null. The three interactors are kept in their own
        // fields and called directly.
        super(view, null);
        this.registerInteractor = registerInteractor;
        this.facebookLoginInteractor = facebookLoginInteractor;
        this.loginInteractor = loginInteractor;
    }

    private void loginWithEmail(final String email, final String password,
                                final KishaBeacon beacon, final boolean facebook) {
        // The callback captures all four arguments, so a failed login can go on to registration
        // with the same values.
        loginInteractor.login(email, password, new LoginInteractor.LoginCallback() {
            @Override
            public void onResult(LoginData data) {
                // Saves the email for prefillSavedEmail. The returned data gets the email and
                // facebook flag added before it becomes the session.
                Core.getInstance().getStorageManager().setLoginEmail(email);
                data.setEmail(email);
                data.setLoggedInWithFacebook(facebook);
                Core.getInstance().getSessionManager().setLoginData(data);
                view.hideProgress();
                view.navigateToMain();
            }

            @Override
            public void showError(String title, String message) {
                LoginPresenterImpl.this.showError(title, message);
            }

            @Override
            public void onLoginError(String title, String message) {
                // A failed login goes on to registration with the same credentials only when a
                // beacon is present. Otherwise the login error is shown.
                if (beacon != null) {
                    registerWithEmail(email, password, beacon, facebook);
                } else {
                    LoginPresenterImpl.this.showError(title, message);
                }
            }
        });
    }

    private void registerWithEmail(final String email, final String password,
                                   final KishaBeacon beacon, final boolean facebook) {
        registerInteractor.register(email, password, beacon, new RegisterInteractor.RegisterCallback() {
            @Override
            public void onResult(RegisterData data) {
                // The follow-up login keeps the facebook flag this call received.
                loginWithEmail(email, password, beacon, facebook);
            }

            @Override
            public void showError(String title, String message) {
                LoginPresenterImpl.this.showError(title, message);
            }
        });
    }

    @Override
    public void prefillSavedEmail() {
        view.showEmail(Core.getInstance().getStorageManager().getLoginEmail());
    }

    @Override
    public void onEmailLogin(String email, String password, KishaBeacon beacon) {
        // The email is checked first, so an empty email is reported even when the password is also
        // too short. A password under 8 characters is rejected before any request.
        if (TextUtils.isEmpty(email)) {
            view.showDialog(KishaApplication.getInstance().getString(R.string.your_email),
                    KishaApplication.getInstance().getString(R.string.email_empty));
        } else if (TextUtils.isEmpty(password) || password.length() < 8) {
            view.showDialog(KishaApplication.getInstance().getString(R.string.your_password),
                    KishaApplication.getInstance().getString(R.string.password_too_short));
        } else {
            view.showProgress();
            // Email login always passes false for the facebook flag.
            loginWithEmail(email, password, beacon, false);
        }
    }

    /**
     * login decides what a recoverable error does. When true, progress is hidden and the view
     * restarts its Facebook login. When false, an error dialog is shown. Progress is shown here
     * for both modes.
     */
    private void facebookAuth(final KishaBeacon beacon, final boolean login) {
        view.showProgress();
        facebookLoginInteractor.login(new FacebookLoginInteractor.FacebookLoginCallback() {

            @Override
            public void onRecoverableError() {
                if (login) {
                    view.hideProgress();
                    view.startFacebookLogin();
                } else {
                    view.showDialog(KishaApplication.getInstance().getString(R.string.facebook_login),
                            KishaApplication.getInstance().getString(R.string.facebook_login_error));
                }
            }

            @Override
            public void onResult(FacebookUserInfo info) {
                try {
                    // The hash of the Facebook user info is used as the password, so Facebook
                    // users go through the same login and registration path as email users, with
                    // facebook set to true. If the hash algorithm is missing, a Facebook login
                    // error is shown.
                    String password = KishaUtils.createUserHash(info);
                    loginWithEmail(info.getEmail(), password, beacon, true);
                } catch (NoSuchAlgorithmException e) {
                    LoginPresenterImpl.this.showError(KishaApplication.getInstance().getString(R.string.facebook_login),
                            KishaApplication.getInstance().getString(R.string.facebook_login_error));
                }
            }

            @Override
            public void showError(String title, String message) {
                LoginPresenterImpl.this.showError(title, message);
            }
        });
    }

    @Override
    public void onFacebookLogin(KishaBeacon beacon) {
        facebookAuth(beacon, true);
    }

    @Override
    public void onFacebookSignUp(KishaBeacon beacon) {
        facebookAuth(beacon, false);
    }

    @Override
    public void onResetPasswordClicked() {
        view.openResetPassword();
    }

    @Override
    public void showError(String title, String message) {
        // Progress is hidden before the dialog, so any failure routed here after showProgress
        // leaves the screen idle.
        view.hideProgress();
        view.showDialog(title, message);
    }
}
