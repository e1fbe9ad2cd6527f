package co.taltevio.kisha.mvp.views;

/**
 * Three connect screen states on top of KishaView: intro, connecting and success.
 */
public interface ConnectView extends KishaView {

    void showIntro();

    void showConnecting();

    void showConnectSuccess();

}
