package co.taltevio.kisha.mvp.views;

/**
 * Adds an email error and its own loading methods alongside KishaView's showProgress and
 * hideProgress.
 */
public interface LoginView extends KishaView {

    void showEmailError(String errorText);

    void showLoading();

    void hideLoading();

    void navigateToMain();

}
