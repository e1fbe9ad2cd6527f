/*
 * Checks an email against the selected device's UUID and, on success, opens the new-password
 * screen for that same email.
 */
package co.taltevio.kisha.mvp.presenters.impl;

import co.taltevio.kisha.models.KishaBeacon;
import co.taltevio.kisha.mvp.interactors.ResetPasswordInteractor;
import co.taltevio.kisha.mvp.presenters.ResetPasswordPresenter;
import co.taltevio.kisha.mvp.views.ResetPasswordView;

import javax.inject.Inject;

public class ResetPasswordPresenterImpl extends PresenterTemplate<ResetPasswordView, ResetPasswordInteractor> implements ResetPasswordPresenter {

    @Inject
    public ResetPasswordPresenterImpl(ResetPasswordView view, ResetPasswordInteractor interactor) {
        super(view, interactor);
    }

    @Override
    public void requestPasswordReset(final String email, KishaBeacon selectedKisha) {
        view.showProgress();
        // The anonymous callback captures the final email, so the checked address is the one
        // passed on; both outcomes hide progress first.
        interactor.checkEmail(email, selectedKisha.getUuid(), new ResetPasswordInteractor.CheckEmailCallback() {
            @Override
            public void onResult(Void result) {
                view.hideProgress();
                view.openNewPassword(email);
            }

            @Override
            public void showError(String title, String message) {
                view.hideProgress();
                view.showDialog(title, message);
            }
        });
    }
}
