/*
 * Response whose "passwordSet" flag says whether the password was set; false if absent.
 */
package co.taltevio.kisha.models;

import com.google.gson.annotations.SerializedName;

public class ForgotPasswordReset {

    @SerializedName("passwordSet")
    private boolean passwordSet;

    public boolean isPasswordSet() {
        return passwordSet;
    }
}
