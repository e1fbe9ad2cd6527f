/*
 * Response holding the token returned under the JSON key "token".
 */
package co.taltevio.kisha.models;

import com.google.gson.annotations.SerializedName;

public class ChangePassword {

    @SerializedName("token")
    private String token;

    public String getToken() {
        return token;
    }
}
