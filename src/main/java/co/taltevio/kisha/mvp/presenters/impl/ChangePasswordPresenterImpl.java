/*
 * Checks a password change on the device, sends it through the interactor, and on success stores
 * the token the server returns in the saved login data. changePassword runs first. Only when both
 * checks pass does it show progress and hand itself to the interactor as the callback. onResult is
 * the way back: it updates the session, hides progress and tells the view the password changed.
 */
package co.taltevio.kisha.mvp.presenters.impl;

import android.text.TextUtils;

import co.taltevio.kisha.KishaApplication;
import co.taltevio.kisha.R;
import co.taltevio.kisha.core.Core;
import co.taltevio.kisha.models.ChangePassword;
import co.taltevio.kisha.models.LoginData;
import co.taltevio.kisha.mvp.interactors.ChangePasswordInteractor;
import co.taltevio.kisha.mvp.presenters.ChangePasswordPresenter;
import co.taltevio.kisha.mvp.views.ChangePasswordView;

import javax.inject.Inject;

/**
 * Presenter implementation for change password screen.
 */
public class ChangePasswordPresenterImpl extends PresenterTemplate<ChangePasswordView, ChangePasswordInteractor>
        implements ChangePasswordInteractor.ChangePasswordCallback, ChangePasswordPresenter {

    @Inject
    public ChangePasswordPresenterImpl(ChangePasswordView view, ChangePasswordInteractor interactor) {
        super(view, interactor);
    }

    @Override
    public void changePassword(String oldPassword, String newPassword, String confirmPassword) {
        // A null or empty password, or one under 8 characters, is rejected before the match check,
        // so a 7-character password never reaches the interactor even when the confirmation
        // matches.
        if (TextUtils.isEmpty(newPassword) || newPassword.length() < 8) {
            view.showDialog(KishaApplication.getInstance().getString(R.string.reset_password),
                    KishaApplication.getInstance().getString(R.string.password_too_short));
        } else if (!newPassword.equals(confirmPassword)) {
            view.showDialog(KishaApplication.getInstance().getString(R.string.change_password),
                    KishaApplication.getInstance().getString(R.string.passwords_dont_match));
        } else {
            view.showProgress();
            // Passes this presenter as the callback, so the interactor's success arrives in
            // onResult below.
            interactor.changePassword(oldPassword, newPassword, this);
        }
    }

    @Override
    public void onResult(ChangePassword result) {
        // Reads the current login data, replaces only its token and writes it back, so the session
        // keeps its other fields and carries the new token.
        LoginData data = Core.getInstance().getSessionManager().getLoginData();
        data.setToken(result.getToken());
        Core.getInstance().getSessionManager().setLoginData(data);
        view.hideProgress();
        view.onPasswordChanged();
    }
}
