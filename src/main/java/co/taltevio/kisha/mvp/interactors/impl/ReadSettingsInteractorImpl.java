/*
 * Reads user settings by pointing the inherited auth-aware callback at the caller, then passing it
 * to the API service's getSettings.
 */
package co.taltevio.kisha.mvp.interactors.impl;

import co.taltevio.kisha.core.Core;
import co.taltevio.kisha.models.UserSettings;
import co.taltevio.kisha.mvp.interactors.ReadSettingsInteractor;

public class ReadSettingsInteractorImpl extends RestInteractorWithAuthTemplate<UserSettings> implements ReadSettingsInteractor {
    @Override
    public void readSettings(ReadSettingsCallback callback) {

        this.callback.setCallback(callback);
        Core.getInstance().getApiService().getSettings(this.callback);
    }
}
