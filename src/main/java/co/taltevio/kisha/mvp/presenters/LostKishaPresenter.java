package co.taltevio.kisha.mvp.presenters;

/**
 * Interface for LostKishaPresenter.
 */
public interface LostKishaPresenter {

    /**
     * Shows the boost radius button unless the status is LOST_NO_BOOST_RADIUS.
     */
    void initView();

    void onResume();

    void onPause();

    void onBoostRadiusClicked();

    void onCreateSafeLocationClicked();

    void onFindUmbrellaClicked();

    void onDisconnectClicked();

    void onSafeLocationCreated();

}
