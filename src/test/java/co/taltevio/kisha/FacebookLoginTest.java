/*
 * Tests LoginActivity's Facebook button against a sign-in whose account is named by the
 * facebook.user.id and facebook.user.email system properties and made to fail by
 * facebook.user.error; tapFacebook sets the first two and signOut clears all three and the current
 * access token after each test. A Facebook account's Kisha password is KishaUtils.createUserHash
 * of its id and email, so tests register with hash beforehand or log in with it afterwards.
 * Replies come from network threads, so each outcome is awaited with waitFor until an activity
 * start or a dialog appears.
 */
package co.taltevio.kisha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import co.taltevio.kisha.activities.LoginActivity;
import co.taltevio.kisha.activities.MainActivity;
import co.taltevio.kisha.core.Core;
import co.taltevio.kisha.models.FacebookUserInfo;
import co.taltevio.kisha.models.KishaBeacon;
import co.taltevio.kisha.models.LoginData;
import co.taltevio.kisha.utils.KishaUtils;

import com.facebook.AccessToken;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Facebook login from LoginActivity's Facebook button, through the sign-in stand-in.
 */
public class FacebookLoginTest extends AppTestCase {

  /** ButterKnife drops a click until the previous click's re-enable runs; an earlier test may have ended first. */
  @After public void signOut() {
    System.clearProperty("facebook.user.id");
    System.clearProperty("facebook.user.email");
    System.clearProperty("facebook.user.error");
    // Clearing the token as well keeps a signed-in state from carrying over into the next test.
    AccessToken.setCurrentAccessToken(null);
  }

  /** Names the Facebook account, starts LoginActivity with the beacon and taps the Facebook button. */
  private static LoginActivity tapFacebook(String id, String email, KishaBeacon beacon) {
    System.setProperty("facebook.user.id", id);
    System.setProperty("facebook.user.email", email);
    // The beacon may be null; with one, a failed login is followed by registration, as the second
    // test shows.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
        .putExtra("beacon_info", beacon);
    LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    activity.findViewById(R.id.btn_register_with_facebook).performClick();
    return activity;
  }

  private static String hash(String id, String email) throws Exception {
    // The password the app uses for a Facebook account, so the same value registers the account
    // and logs in with it.
    return KishaUtils.createUserHash(new FacebookUserInfo(id, email));
  }

  @Test public void facebookButtonSignsInAndLogsIn() throws Exception {
    // Registering first makes the app's login with the hashed password succeed.
    register("fb@example.com", hash("1001", "fb@example.com"), "1", "2");
    LoginActivity activity = tapFacebook("1001", "fb@example.com", null);

    // peek leaves the start queued, so getNextStartedActivity below still returns it.
    waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
    Intent main = shadowOf(activity).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    assertTrue(main.getBooleanExtra("auto_activate_kisha", false));
    LoginData session = Core.getInstance().getSessionManager().getLoginData();
    assertEquals("fb@example.com", session.getEmail());
    assertTrue(session.isLoggedInWithFacebook());
  }

  @Test public void facebookAccountWithBeaconRegistersWhenLoginFails() throws Exception {
    // The account is not registered, so login fails and the app registers it with this beacon.
    KishaBeacon beacon = new KishaBeacon("0dab7432-397f-443d-976f-3f579dd31505", "7", "8");
    LoginActivity activity = tapFacebook("1002", "newfb@example.com", beacon);

    waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
    assertEquals(MainActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    assertTrue(Core.getInstance().getSessionManager().isLoggedIn());
    assertTrue(Core.getInstance().getSessionManager().getLoginData().isLoggedInWithFacebook());
    // The server now accepts the hash as password and replies with a token.
    assertTrue(post("/api/user/login", "email", "newfb@example.com",
        "password", hash("1002", "newfb@example.com")).contains("token"));
  }

  @Test public void cancelChangesNothingWhileErrorsShowTheFacebookDialog() throws Exception {
    // The user backs out of the sign-in: the activity hands the canceled result to Facebook.
    LoginActivity activity = tapFacebook("1003", "nokisha@example.com", null);
    shadowOf(activity).callOnActivityResult(64206, Activity.RESULT_CANCELED, null);
    // A condition that is already true only idles the main looper once, letting any work from the
    // result run.
    waitFor(() -> true);
    assertNull(shadowOf(activity).getNextStartedActivity());
    assertNull(ShadowDialog.getLatestDialog());
    assertFalse(Core.getInstance().getSessionManager().isLoggedIn());
    // After a cancel the button is enabled again for another try.
    assertTrue(activity.findViewById(R.id.btn_register_with_facebook).isEnabled());

    // A sign-in error shows the Facebook dialog with its message.
    System.setProperty("facebook.user.error", "Sign-in refused");
    // Each step uses a new LoginActivity; with the error property set the sign-in fails and its
    // message is shown under the facebook_login title.
    activity = tapFacebook("1003", "nokisha@example.com", null);
    waitFor(() -> dialogMessage() != null);
    assertEquals("Sign-in refused", dialogMessage());
    assertEquals(activity.getString(R.string.facebook_login), ((TextView) ShadowDialog.getLatestDialog()
        .findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
    ShadowDialog.getLatestDialog().dismiss();

    // Signed in, but no Kisha account and no beacon to register with: the login error is shown.
    System.clearProperty("facebook.user.error");
    // Sign-in now succeeds, but with no account and a null beacon there is no registration to fall
    // back on, so the server's login error is shown and no session is stored.
    activity = tapFacebook("1003", "nokisha@example.com", null);
    waitFor(() -> dialogMessage() != null);
    assertEquals("Wrong email or password.", dialogMessage());
    assertNull(shadowOf(activity).getNextStartedActivity());
    assertFalse(Core.getInstance().getSessionManager().isLoggedIn());
  }
}
