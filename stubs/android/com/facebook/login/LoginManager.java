package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;
import java.util.UUID;

/**
 * Stand-in for the Facebook SDK's LoginManager, signing in against settings instead of Facebook.
 * The account is named by the system properties facebook.user.id and facebook.user.email; with
 * facebook.user.error set the sign-in fails with that message, and with no id set it is canceled.
 * <p>
 * Delivery: logInWithReadPermissions(...) records the outcome and, like Facebook's sign-in screen returning, a result
 * for request code 64206 reaches the CallbackManager given to registerCallback, which hands it to
 * the FacebookCallback. That result comes from whichever is first: the activity forwarding
 * onActivityResult(64206, resultCode, data) to the CallbackManager (RESULT_CANCELED cancels), or
 * a RESULT_OK that logInWithReadPermissions(...) posts to the main looper. The outcome is delivered once, so the later
 * one does nothing. On success the token becomes AccessToken.getCurrentAccessToken().
 */
public class LoginManager {

    private static final int REQUEST_CODE = 64206;

    private static LoginManager instance;

    private CallbackManager callbackManager;
    private boolean signingIn;
    private AccessToken signedIn;
    private FacebookException signInError;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** Signs in with the given read permissions. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        String userId = System.getProperty("facebook.user.id");
        String error = System.getProperty("facebook.user.error");
        signingIn = true;
        signInError = error == null ? null : new FacebookException(error);
        signedIn = userId == null ? null
                : new AccessToken(UUID.randomUUID().toString(), userId, System.getProperty("facebook.user.email"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callbackManager != null) {
                    callbackManager.onActivityResult(REQUEST_CODE, Activity.RESULT_OK, null);
                }
            }
        });
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        this.callbackManager = callbackManager;
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                return deliver(resultCode, callback);
            }
        });
    }

    private boolean deliver(int resultCode, FacebookCallback<LoginResult> callback) {
        if (!signingIn) {
            return false;
        }
        signingIn = false;
        if (resultCode != Activity.RESULT_CANCELED && signInError != null) {
            callback.onError(signInError);
        } else if (resultCode != Activity.RESULT_CANCELED && signedIn != null) {
            AccessToken.setCurrentAccessToken(signedIn);
            callback.onSuccess(new LoginResult(signedIn));
        } else {
            callback.onCancel();
        }
        return true;
    }
}
