/*
 * Fetches the current Facebook user's id and email with a Graph me-request and reports them
 * through the inherited callback. With no access token, or when Graph reports a LOGIN_RECOVERABLE
 * error, it calls onRecoverableError on the caller's callback directly instead. Other outcomes are
 * converted by NetworkUtils into Retrofit responses or errors, so the caller sees the same failure
 * types as for REST calls.
 */
package co.taltevio.kisha.mvp.interactors.impl;

import co.taltevio.kisha.models.FacebookUserInfo;
import co.taltevio.kisha.mvp.interactors.FacebookLoginInteractor;
import co.taltevio.kisha.utils.NetworkUtils;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;

import timber.log.Timber;

public class FacebookLoginInteractorImpl extends RestInteractorTemplate<FacebookUserInfo> implements FacebookLoginInteractor {

    @Override
    public void login(final FacebookLoginCallback callback) {
        this.callback.setCallback(callback);

        // A null token means there is no Facebook session; this is treated as recoverable rather
        // than as a failure, and no request is sent.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken == null) {
            callback.onRecoverableError();
        } else {
            Timber.d("FacebookLoginInteractor MeRequest");
            GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(JSONObject object, GraphResponse response) {
                    Timber.d("FacebookLoginInteractor MeRequest complete");
                    try {
                        if (response.getError() == null) {
                            try {
                            // A missing id or email key makes getString throw JSONException, which
                            // is reported as a conversion error.
                            FacebookUserInfo info = new FacebookUserInfo(object.getString("id"), object.getString("email"));
                            FacebookLoginInteractorImpl.this.callback.success(info, NetworkUtils.toRetrofitResponse(response));
                            } catch (JSONException e) {
                                FacebookLoginInteractorImpl.this.callback.failure(NetworkUtils.toConversionError(response, FacebookUserInfo.class, e));
                            }
                        } else {
                            switch (response.getError().getCategory()) {
                                case LOGIN_RECOVERABLE:
                                    callback.onRecoverableError();
                                    break;
                                default:
                                    FacebookLoginInteractorImpl.this.callback.failure(NetworkUtils.toHttpError(response, FacebookUserInfo.class));
                                    break;
                            }
                        }
                    } catch (IOException e) {
                        // An IOException raised inside the try block is reported as a network
                        // error carrying the Graph connection's URL.
                        FacebookLoginInteractorImpl.this.callback.failure(RetrofitError.networkError(response.getConnection().getURL().toString(), e));
                        Timber.d(e, "Facebook Graph response error");
                    }
                }
            });

            // The request runs asynchronously, so login returns before onCompleted delivers any
            // result.
            request.executeAsync();

        }
    }
}
