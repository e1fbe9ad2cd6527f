/*
 * Base for presenters that keeps a view and an optional interactor, which is null when none is
 * given. The default showError hides progress and shows a dialog.
 */
package co.taltevio.kisha.mvp.presenters.impl;

import co.taltevio.kisha.mvp.views.KishaView;

public abstract class PresenterTemplate<V extends KishaView, I> {

    protected V view;
    protected I interactor;

    public PresenterTemplate(V view, I interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    public void showError(String title, String message) {
        view.hideProgress();
        view.showDialog(title, message);
    }
}
