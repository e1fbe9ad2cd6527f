/*
 * Payload of a push message carrying its optional "alertMessage" text.
 */
package co.taltevio.kisha.models;

import com.google.gson.annotations.SerializedName;

public class NotificationPushMessage {

    @SerializedName("alertMessage")
    private String alertMessage;

    public String getAlertMessage() {
        return alertMessage;
    }

}
