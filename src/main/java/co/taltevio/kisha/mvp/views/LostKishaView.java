/*
 * Lost-Kisha screen contract: toggles boost radius, opens safe-location adding, navigates to last
 * location.
 */
package co.taltevio.kisha.mvp.views;

public interface LostKishaView extends KishaView {

    void setBoostRadiusVisible(boolean visible);

    @Override
    void finish();

    void openAddSafeLocation();

    void navigateToLastKishaLocation();
}
