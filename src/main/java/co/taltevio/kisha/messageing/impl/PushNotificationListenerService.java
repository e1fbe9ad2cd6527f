/*
 * Turns an incoming push into a user notification while logged in: the "message" entry of the data
 * bundle is parsed as JSON into NotificationPushMessage and its alert text is shown, or a default
 * rain text when the alert is blank.
 */
package co.taltevio.kisha.messageing.impl;

import android.os.Bundle;
import android.text.TextUtils;

import co.taltevio.kisha.R;
import co.taltevio.kisha.core.Core;
import co.taltevio.kisha.models.NotificationPushMessage;
import co.taltevio.kisha.utils.GsonUtils;
import co.taltevio.kisha.utils.NotificationUtils;

import com.google.android.gms.gcm.GcmListenerService;

public class PushNotificationListenerService extends GcmListenerService {

    @Override
    public void onMessageReceived(String from, Bundle data) {
        // Pushes arriving while logged out are dropped.
        if (Core.getInstance().getSessionManager().isLoggedIn()) {
            String jsonMessage = data.getString("message");
            NotificationPushMessage notificationPushMessage = GsonUtils.weatherNotificationGson.fromJson(jsonMessage, NotificationPushMessage.class);
            if(!TextUtils.isEmpty(notificationPushMessage.getAlertMessage())) {
                NotificationUtils.showMessageNotification(notificationPushMessage.getAlertMessage());
            } else {
                // A null or empty alertMessage falls back to the weather_chance_of_rain string.
                NotificationUtils.showMessageNotification(getString(R.string.weather_chance_of_rain));
            }
        }
    }
}
