/*
 * Declares a Facebook login that delivers FacebookUserInfo or an error, plus a separate
 * onRecoverableError signal for recoverable login problems.
 */
package co.taltevio.kisha.mvp.interactors;

import co.taltevio.kisha.models.FacebookUserInfo;
import co.taltevio.kisha.networking.KishaCallback;

public interface FacebookLoginInteractor {
    void login(FacebookLoginCallback callback);
    interface FacebookLoginCallback extends KishaCallback.CallbackWithError<FacebookUserInfo> {
        void onRecoverableError();
    }
}
