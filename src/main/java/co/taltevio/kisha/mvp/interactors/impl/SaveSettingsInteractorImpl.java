/*
 * Saves the push-notification preference by sending it to the API service as an integer flag, 1
 * for true and 0 for false, with the inherited auth-aware callback.
 */
package co.taltevio.kisha.mvp.interactors.impl;

import co.taltevio.kisha.core.Core;
import co.taltevio.kisha.mvp.interactors.SaveSettingsInteractor;

public class SaveSettingsInteractorImpl extends RestInteractorWithAuthTemplate<Void> implements SaveSettingsInteractor{
    @Override
    public void saveSettings(boolean pushNotifications, SaveSettingsCallback callback) {

        this.callback.setCallback(callback);
        Core.getInstance().getApiService().saveSettings(pushNotifications ? 1 : 0, this.callback);
    }
}
