package co.taltevio.kisha.mvp.presenters;

import co.taltevio.kisha.models.SafeLocation;

/**
 * Interface for SafeLocationPresenter.
 */
public interface SafeLocationPresenter {

    /**
     * Loads the safe locations shown in the list.
     */
    void loadLocations();

    void onLocationSelected(SafeLocation location);

    void onLocationEdited(SafeLocation location);

    void onLocationDeleted(SafeLocation location);

    void onAddLocationClicked();

    void onEditClicked();

    void onBackPressed();

    /**
     * Enables or disables a single safe location.
     */
    void onLocationToggled(SafeLocation location, boolean enabled);

}
