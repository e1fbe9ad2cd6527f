/*
 * Declares email and password login whose callback receives LoginData or the login-specific errors
 * of KishaCallbackWithLogin.CallbackWithLoginError.
 */
package co.taltevio.kisha.mvp.interactors;

import co.taltevio.kisha.models.LoginData;
import co.taltevio.kisha.networking.KishaCallbackWithLogin;

public interface LoginInteractor {
    void login(String email, String password, LoginCallback callback);
    interface LoginCallback extends KishaCallbackWithLogin.CallbackWithLoginError<LoginData> {}
}
