/*
 * Response with the "validation" flag, which reads false when the key is missing.
 */
package co.taltevio.kisha.models;

import com.google.gson.annotations.SerializedName;

public class ForgotPasswordCheck {

    @SerializedName("validation")
    private boolean validation;

    public boolean isValidated() {
        return validation;
    }
}
