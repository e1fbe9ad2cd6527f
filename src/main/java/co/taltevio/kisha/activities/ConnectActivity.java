/*
 * Entry screen for connecting a device. It forwards clicks to ConnectPresenter and carries out the
 * navigation the presenter asks for. A connect click calls checkBluetooth. The presenter may then
 * ask to enable Bluetooth (request 200) or to open the connecting screen (request 300), and
 * onActivityResult sends each result back to the presenter by its request code. The login link
 * opens LoginActivity without waiting for a result.
 */
package co.taltevio.kisha.activities;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.taltevio.kisha.R;
import co.taltevio.kisha.dagger.components.DaggerConnectComponent;
import co.taltevio.kisha.dagger.modules.ConnectModule;
import co.taltevio.kisha.mvp.presenters.ConnectPresenter;
import co.taltevio.kisha.mvp.views.ConnectView;

import javax.inject.Inject;

public class ConnectActivity extends KishaActivity implements ConnectView {

  Button connectButton;

  TextView logInTextView;

  @Inject
  ConnectPresenter presenter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_connect);

    injectDependencies();

    // Joins the two strings with the second wrapped in a b tag, so they show as one line with the
    // second part bold. Text from the string resources is also parsed as HTML.
    logInTextView.setText(Html.fromHtml(
            String.format("%s <b>%s</b>", getString(R.string.already_connected),
                getString(R.string.log_in_here)
            )
        )
    );
  }

  private void injectDependencies() {
    ButterKnife.inject(this);
    DaggerConnectComponent.builder().connectModule(new ConnectModule(this)).build()
        .inject(this);
  }

  public void startConnection() {
    presenter.checkBluetooth();
  }

  public void startLogin() {
    presenter.onLoginClicked();
  }

  @Override public void requestEnableBluetooth() {
    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
    // Request code 200 is matched in onActivityResult, which reports back to the presenter.
    startActivityForResult(enableBtIntent, 200);
  }

  @Override public void openLogin() {
    startActivity(new Intent(this, LoginActivity.class));
  }

  @Override public void openConnecting() {
    // Request code 300 sends the result code back to onConnectResult.
    startActivityForResult(new Intent(this, ConnectingActivity.class),
        300);
  }

  /**
   * Overrides KishaActivity's version: this dialog shows the launcher icon and skips the resumed
   * and finishing check.
   */
  @Override public void showDialog(CharSequence title, CharSequence message) {
    new AlertDialog.Builder(this).setTitle(title)
        .setIcon(R.mipmap.ic_launcher)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, null)
        .show();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      // bluetooth enable request
      case 200:
        // resultCode is ignored here, so the presenter is called whether or not the user agreed to
        // turn Bluetooth on.
        presenter.onBluetoothEnabled();
        break;

      // connecting screen
      case 300:
        presenter.onConnectResult(resultCode);
        break;

      default:
        // Any other request code hides progress first and then falls through to the default
        // handling.
        hideProgress();
        super.onActivityResult(requestCode, resultCode, data);
    }
  }
}
