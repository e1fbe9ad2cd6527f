/*
 * Binds the connect screen's button and login text to ConnectActivity fields and routes their
 * debounced clicks. The button calls startConnection and the text calls startLogin. reset clears
 * both fields.
 */
package co.taltevio.kisha.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import co.taltevio.kisha.R;

public class ConnectActivity$$ViewInjector<T extends ConnectActivity>
    implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_connect_kisha, "field 'connectButton' and method 'onConnectClick'");
    target.connectButton = finder.castView(view, R.id.btn_connect_kisha, "field 'connectButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.startConnection();
      }
    });
    // view is reassigned here, so the second listener goes on the login text and not on the
    // connect button.
    view = finder.findRequiredView(source, R.id.tv_log_in, "field 'logInTextView' and method 'onLoginClick'");
    target.logInTextView = finder.castView(view, R.id.tv_log_in, "field 'logInTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.startLogin();
      }
    });
  }

  @Override public void reset(T target) {
    target.connectButton = null;
    target.logInTextView = null;
  }
}
