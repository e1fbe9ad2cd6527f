package co.taltevio.kisha.session;

import co.taltevio.kisha.models.LoginData;

/**
 * A session manager class, responsible for managing the user's session.
 */
public interface SessionManager {

    /**
     * Fetches the logged in user's data if the user is currently logged in. Returns
     * {@code null} otherwise.
     *
     * @return All the user data if the user is currently logged in, {@code null} otherwise.
     */
    LoginData getLoginData();

    /**
     * Logs the user in by saving all the user's data to the storage.
     *
     * @param data All the user's data.
     */
    void setLoginData(LoginData data);

    /**
     * Checks if the user is currently logged in. A user is considered to be logged in if the data saved to the storage
     * contains a non-empty token.
     *
     * @return {@code true} if the user is currently logged in, {@code false} otherwise.
     */
    boolean isLoggedIn();

}
