/*
 * Feeds JSON payloads to PushNotificationListenerService as the "message" extra of a Bundle and
 * checks what reaches the notification manager. The aps.alertMessage text becomes the text of
 * notification 2, titled with the app name. An empty alert falls back to the chance-of-rain
 * string. Nothing is posted while no account is logged in.
 */
package co.taltevio.kisha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import co.taltevio.kisha.messageing.impl.PushNotificationListenerService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * Push messages reaching PushNotificationListenerService.
 */
public class PushMessageTest extends AppTestCase {

  private static void receive(String message) {
    Bundle data = new Bundle();
    data.putString("message", message);
    // A new service is built and created for each message, so no instance state carries over
    // between receive calls; these tests never check the sender argument.
    Robolectric.buildService(PushNotificationListenerService.class).create().get()
        .onMessageReceived("sender", data);
  }

  private static ShadowNotificationManager notifications() {
    return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.NOTIFICATION_SERVICE));
  }

  private static String text(Notification notification) {
    // Throws NullPointerException when the notification is absent or has no text extra, so a
    // missing notification fails loudly.
    return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
  }

  @Test public void messageShowsItsAlertText() throws Exception {
    logIn("push@example.com", "password1");
    receive("{\"aps\": {\"alertMessage\": \"Rain at 15:00, take Kisha\"}}");

    Notification notification = notifications().getNotification(2);
    assertEquals("Rain at 15:00, take Kisha", text(notification));
    assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name),
        notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
  }

  @Test public void emptyAlertShowsChanceOfRainAndLoggedOutShowsNothing() throws Exception {
    receive("{\"aps\": {\"alertMessage\": \"Logged out\"}}");
    // The message arrives before any logIn, so nothing is posted at all.
    assertEquals(0, notifications().size());

    logIn("push2@example.com", "password1");
    receive("{\"aps\": {\"alertMessage\": \"\"}}");
    assertEquals(RuntimeEnvironment.getApplication().getString(R.string.weather_chance_of_rain),
        text(notifications().getNotification(2)));
    // Id 1, which the location tests read as the lost-contact notification, stays empty after a
    // weather push.
    assertNull(notifications().getNotification(1));
  }
}
