package co.taltevio.kisha.models;

/**
 * The Facebook account read by the Graph "me" request. Its name is the account's email.
 */
public class FacebookUserInfo {

    private String id;
    private String email;

    public FacebookUserInfo(String id, String email) {
        this.id = id;
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return email;
    }
}
