/*
 * Logs in with email and password, stores the returned LoginData in the session manager, then
 * tries to register the device's push token with the server. The caller's onResult fires only
 * after the token step ends, whether the registration ID is obtained and uploaded or either step
 * fails, so push problems do not stop a successful login. The canceled flag is checked at every
 * asynchronous step, so a canceled caller gets no callback.
 */
package co.taltevio.kisha.mvp.interactors.impl;

import co.taltevio.kisha.KishaApplication;
import co.taltevio.kisha.core.Core;
import co.taltevio.kisha.messageing.NotificationService;
import co.taltevio.kisha.models.LoginData;
import co.taltevio.kisha.mvp.interactors.LoginInteractor;
import co.taltevio.kisha.networking.KishaCallbackWithLogin;
import co.taltevio.kisha.utils.KishaUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoginInteractorImpl implements LoginInteractor {

    /**
     * One shared callback serves all login responses; setCallback in login replaces its target, so
     * results go to the most recent caller.
     */
    private KishaCallbackWithLogin<LoginData, LoginCallback> loginCallback = new KishaCallbackWithLogin<LoginData, LoginCallback>() {

        @Override
        public void success(LoginData loginData, Response response) {
            handleSuccess(loginData, response);
        }

        public void handleSuccess(final LoginData loginData, Response response) {
            if (!canceled) {
                // Login data is stored before the token step, so the session is set even if push
                // registration later fails.
                Core.getInstance().getSessionManager().setLoginData(loginData);
                KishaUtils.requestRegistrationId(new NotificationService.RegistrationIdObtainedListener() {
                    @Override
                    public void onRegistrationIdObtained(String registrationId) {
                        if (!canceled) {
                            Core.getInstance().getApiService().registerDeviceToken(registrationId, new Callback<Void>() {
                                @Override
                                public void success(Void aVoid, Response response) {
                                    handleSuccess(aVoid,response);
                                }

                                public void handleSuccess(Void aVoid, Response response) {
                                    if (!canceled) {
                                        callback.onResult(loginData);
                                    }
                                }
                                @Override
                                public void failure(RetrofitError retrofitError) {
                                    // A token upload failure is logged but still completes the
                                    // login with the already stored data.
                                    KishaApplication.logException(retrofitError);
                                    if (!canceled) {
                                        callback.onResult(loginData);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onRegistrationFailed(Exception e) {
                        if (!canceled) {
                            callback.onResult(loginData);
                        }
                    }
                });

            }
        }
    };

    @Override
    public void login(String email, String password, LoginCallback callback) {
        loginCallback.setCallback(callback);
        Core.getInstance().getApiService().login(email, password, loginCallback);
    }
}
