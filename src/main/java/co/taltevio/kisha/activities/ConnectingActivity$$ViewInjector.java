/*
 * Binds the connecting screen's status image, status text and finish button to ConnectingActivity
 * fields. No click handler is set here, because the activity attaches the finish listener itself
 * once a beacon is found. reset clears all three fields.
 */
package co.taltevio.kisha.activities;

import android.view.View;

import butterknife.ButterKnife;

import co.taltevio.kisha.R;

public class ConnectingActivity$$ViewInjector<T extends ConnectingActivity>
    implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted descriptions use field names that differ from the targets; they only label the
    // error thrown when an id is missing.
    view = finder.findRequiredView(source, R.id.iv_connecting_status, "field 'connectingStatusImageView'");
    target.statusImageView = finder.castView(view, R.id.iv_connecting_status, "field 'connectingStatusImageView'");
    view = finder.findRequiredView(source, R.id.tv_connecting_status, "field 'connectingStatusTextView'");
    target.statusTextView = finder.castView(view, R.id.tv_connecting_status, "field 'connectingStatusTextView'");
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'finishSetupButton'");
    target.finishSetupButton = finder.castView(view, R.id.btn_finish, "field 'finishSetupButton'");
  }

  @Override public void reset(T target) {
    target.statusImageView = null;
    target.statusTextView = null;
    target.finishSetupButton = null;
  }
}
