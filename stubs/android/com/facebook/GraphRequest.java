package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Stand-in for the Facebook SDK's GraphRequest, answering the "me" request itself: the account
 * the token was signed in for, as {"id", "email"} (no email when the sign-in named none), with a
 * 200 response. Members keep the names the app calls.
 */
public class GraphRequest {

    private static final String GRAPH_URL = "https://graph.facebook.com/me?format=json&access_token=";

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    /** Runs the request; the callback hears the answer on the main looper. */
    public void executeAsync() {
        final JSONObject object = new JSONObject();
        final GraphResponse response;
        try {
            object.put("id", accessToken.userId);
            object.put("email", accessToken.email);
            response = new GraphResponse(new GraphConnection(new URL(GRAPH_URL + accessToken.token), object.toString()), null);
        } catch (JSONException | MalformedURLException e) {
            throw new FacebookException(e.getMessage());
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(object, response);
            }
        });
    }

    public interface GraphJSONObjectCallback {

        void onCompleted(JSONObject object, GraphResponse response);
    }
}
