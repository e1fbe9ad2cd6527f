/*
 * Settings response where only a pushNotifications value of exactly 1 means enabled.
 */
package co.taltevio.kisha.models;

import com.google.gson.annotations.SerializedName;

public class UserSettings {

    @SerializedName("pushNotifications")
    int pushNotifications;

    public boolean isPushNotificationsEnabled() {
        return pushNotifications == 1;
    }

}
