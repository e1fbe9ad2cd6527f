/*
 * Base contract that every screen interface here extends except WelcomeView: dialogs, alerts, a
 * Play Services error by code, progress toggling and finish.
 */
package co.taltevio.kisha.mvp.views;

public interface KishaView {

    void showPlayServicesError(int errorCode);

    void showDialog(final CharSequence title, final CharSequence message);

    void showDialogWithAction(final CharSequence title, final CharSequence message, final Runnable action);

    void showAlert(final CharSequence title, final CharSequence message);

    void finish();

    void hideProgress();

    void showProgress();
}
