/*
 * Login response with the session token, beacon major and minor values, the email and a
 * login-method flag; token, email and flag can also be set locally.
 */
package co.taltevio.kisha.models;

import com.google.gson.annotations.SerializedName;

public class LoginData {

    @SerializedName("token")
    private String token;

    /**
     * Beacon values arrive and are kept as strings, not numbers.
     */
    @SerializedName("beaconMinor")
    private String beaconMinor;

    @SerializedName("beaconMajor")
    private String beaconMajor;

    @SerializedName("email")
    private String  email;

    /**
     * The only snake_case key here; the flag is false when the key is absent.
     */
    @SerializedName("logged_in_with_facebook")
    private boolean loggedInWithFacebook;

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public String getBeaconMinor() {
        return beaconMinor;
    }

    public String getBeaconMajor() {
        return beaconMajor;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setLoggedInWithFacebook(boolean loggedInWithFacebook) {
        this.loggedInWithFacebook = loggedInWithFacebook;
    }

    public boolean isLoggedInWithFacebook() {
        return loggedInWithFacebook;
    }
}
