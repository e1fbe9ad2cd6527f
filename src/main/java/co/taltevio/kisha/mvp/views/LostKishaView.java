package co.taltevio.kisha.mvp.views;

public interface LostKishaView extends KishaView {

    void setEmailSent(boolean email);

    /**
     * Redeclared from KishaView with the same signature, so the contract is unchanged.
     */
    @Override
    void finish();

    void showResetForm();

    void showConfirmation();
}
