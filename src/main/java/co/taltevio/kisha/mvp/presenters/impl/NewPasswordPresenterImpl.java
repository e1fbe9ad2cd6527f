/*
 * Validates a new password locally and, when it passes, sends it with the email and the selected
 * device's UUID through the interactor. Success arrives in onResult; failures use the inherited
 * showError, which hides progress and shows a dialog.
 */
package co.taltevio.kisha.mvp.presenters.impl;

import android.text.TextUtils;

import co.taltevio.kisha.KishaApplication;
import co.taltevio.kisha.R;
import co.taltevio.kisha.models.KishaBeacon;
import co.taltevio.kisha.mvp.interactors.NewPasswordInteractor;
import co.taltevio.kisha.mvp.presenters.NewPasswordPresenter;
import co.taltevio.kisha.mvp.views.NewPasswordView;

import javax.inject.Inject;

public class NewPasswordPresenterImpl extends PresenterTemplate<NewPasswordView, NewPasswordInteractor> implements NewPasswordInteractor.ResetPasswordCallback, NewPasswordPresenter {

    @Inject
    public NewPasswordPresenterImpl(NewPasswordView view, NewPasswordInteractor interactor) {
        super(view, interactor);
    }

    @Override
    public void submitNewPassword(String email, String password, String passwordConfirmation, KishaBeacon selectedKisha) {
        // Checks run in order: non-empty and at least 8 characters, then an exact match with the
        // confirmation. For example, "abc12345" entered twice passes, while "abc1234" fails the
        // length check before the match is compared.
        if(!TextUtils.isEmpty(password) && password.length() >= 8) {
            if(password.equals(passwordConfirmation)) {
                view.showProgress();
                interactor.setNewPassword(email, selectedKisha.getUuid(), password, this);
            }
            else {
                view.showDialog(KishaApplication.getInstance().getString(R.string.reset_password), KishaApplication.getInstance().getString(R.string.passwords_dont_match));
            }
        }
        else {
            view.showDialog(KishaApplication.getInstance().getString(R.string.reset_password), KishaApplication.getInstance().getString(R.string.password_too_short));
        }
    }

    @Override
    public void onResult(Void result) {
        view.hideProgress();
        // Progress is hidden before the success screen so the spinner never outlives the request.
        view.showPasswordResetSuccess();
    }
}
