package co.taltevio.kisha.mvp.presenters;

/**
 * Interface for LostKishaPresenter.
 */
public interface LostKishaPresenter {

    /**
     * Shows whether the lost email was sent.
     */
    void initView();

    void onStart();

    void onStop();

    void onBoostRadiusClicked();

    void onCreateSafeLocationClicked();

    void onConfirmClicked();

    void onDisconnectClicked();

    void onRetryClicked();

}
