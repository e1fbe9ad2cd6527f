package com.facebook;

import java.net.HttpURLConnection;

/**
 * Stand-in for the Facebook SDK's GraphResponse: the connection a Graph request was answered on,
 * and its error, if any.
 */
public class GraphResponse {

    private final HttpURLConnection connection;
    private final FacebookRequestError error;

    GraphResponse(HttpURLConnection connection, FacebookRequestError error) {
        this.connection = connection;
        this.error = error;
    }

    public FacebookRequestError getError() {
        return error;
    }

    public HttpURLConnection getConnection() {
        return connection;
    }
}
