package com.facebook;

/**
 * Stand-in for the Facebook SDK's FacebookException: a sign-in or request failure.
 */
public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
