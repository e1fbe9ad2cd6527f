package co.taltevio.kisha.mvp.presenters;

import co.taltevio.kisha.models.SafeLocation;

/**
 * Interface for SafeLocationPresenter.
 */
public interface SafeLocationPresenter {

    /**
     * Listens to KishaService while the screen is shown.
     */
    void onResume();

    void onLocationSelected(SafeLocation location);

    void onLocationEdited(SafeLocation location);

    void loadCoordinates(SafeLocation location);

    void onPause();

    void onEditClicked();

    void onBackPressed();

    /**
     * Stores a new safe location, or the edited one when isEditing is true.
     */
    void saveLocation(SafeLocation location, boolean isEditing);

}
