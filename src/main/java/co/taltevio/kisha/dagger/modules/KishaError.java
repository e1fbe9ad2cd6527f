/*
 * Read-only holder that Gson fills from the JSON keys code, title and message; there are no
 * setters.
 */
package co.taltevio.kisha.dagger.modules;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped "errorReport" of an API error body.
 */
public class KishaError {

    /**
     * Stays 0 when the JSON has no code key, and title and message stay null in the same case.
     */
    @SerializedName("code")
    private int code;

    @SerializedName("title")
    private String title;

    @SerializedName("message")
    private String message;

    public int getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
