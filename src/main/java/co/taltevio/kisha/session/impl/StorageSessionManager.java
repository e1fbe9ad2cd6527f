package co.taltevio.kisha.session.impl;

import android.content.Context;
import android.text.TextUtils;

import co.taltevio.kisha.KishaApplication;
import co.taltevio.kisha.models.LoginData;
import co.taltevio.kisha.session.SessionManager;
import co.taltevio.kisha.utils.GsonUtils;

/**
 * This implementation saves all the session data to the storage, thus a call to
 * {@link SessionManager#isLoggedIn()} reads the same data as a call to {@link SessionManager#getLoginData()}, since all the data is actually saved to the
 * storage and is not cached at any point.
 *
 * @see SessionManager
 */
public class StorageSessionManager implements SessionManager {

    /**
     * Same preferences file name as StorageManagerImpl, so login data sits beside the status keys
     * and its writes reach that class's change listener, which ignores this key.
     */
    private static final String SHARED_PREFERENCES_TAG = "lkjaflkasjfa";
    private static final String LOGIN_DATA_TAG = "login_data";

    @Override
    public void setLoginData(LoginData data) {
        // Written with a different Gson instance than getLoginData reads with, so both must stay
        // compatible for LoginData.
        KishaApplication.getInstance().getSharedPreferences(SHARED_PREFERENCES_TAG, Context.MODE_PRIVATE)
                .edit()
                .putString(LOGIN_DATA_TAG, GsonUtils.apiGson.toJson(data))
                .commit();
    }

    @Override
    public LoginData getLoginData() {
        // With nothing stored, Gson gets a null string and returns null, which isLoggedIn treats
        // as logged out.
        return GsonUtils.weatherNotificationGson.fromJson(KishaApplication.getInstance()
                .getSharedPreferences(SHARED_PREFERENCES_TAG, Context.MODE_PRIVATE).getString(LOGIN_DATA_TAG, null), LoginData.class);
    }

    @Override
    public boolean isLoggedIn() {
        final LoginData loginData = getLoginData();

        return (loginData != null) && !TextUtils.isEmpty(loginData.getToken());
    }

}
