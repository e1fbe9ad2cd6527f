package co.taltevio.kisha.mvp.presenters;

/**
 * Interface for ChangePasswordPresenter.
 */
public interface ChangePasswordPresenter {

    /**
     * Validate data and change password.
     */
    void changePassword(String oldPassword, String newPassword, String confirmPassword);

}
