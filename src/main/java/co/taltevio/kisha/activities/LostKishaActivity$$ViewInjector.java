/*
 * Binds the LostKishaActivity layout's image, progress bar and four buttons onto the activity's
 * fields by resource id. Each button's click goes through a debouncing listener to one target
 * method: boost radius, create safe location, find umbrella or deactivate. Any missing id makes
 * inject fail in findRequiredView, with the field description in the message. reset clears the six
 * bound fields.
 */
package co.taltevio.kisha.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import co.taltevio.kisha.R;

public class LostKishaActivity$$ViewInjector<T extends LostKishaActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.kishaImageView = finder.castView(finder.findRequiredView(source, R.id.iv_kisha, "field 'kishaImageView'"), R.id.iv_kisha, "field 'kishaImageView'");
    target.progressBar = finder.castView(finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'"), R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.btn_boost_radius, "field 'boostRadiusButton' and method 'onBoostRadius'");
    target.boostRadiusButton = finder.castView(view, R.id.btn_boost_radius, "field 'boostRadiusButton'");
    // The debouncing listener ignores further clicks on debounced views until the current click
    // has been handled, so rapid repeated taps do not call onBoostRadius several times at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onBoostRadius();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_safe_location, "field 'safeLocationButton' and method 'onCreateSafeLocation'");
    target.safeLocationButton = finder.castView(view, R.id.btn_safe_location, "field 'safeLocationButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onCreateSafeLocation();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_find_umbrella, "field 'findUmbrellaButton' and method 'onFindUmbrella'");
    target.findUmbrellaButton = finder.castView(view, R.id.btn_find_umbrella, "field 'findUmbrellaButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onFindUmbrella();
      }
    });
    // The deactivate button calls onDeactivateKisha, which the activity passes on to the
    // presenter's onDisconnectClicked.
    view = finder.findRequiredView(source, R.id.btn_deactivate_kisha, "field 'deactivateKishaButton' and method 'onDeactivateKisha'");
    target.deactivateKishaButton = finder.castView(view, R.id.btn_deactivate_kisha, "field 'deactivateKishaButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onDeactivateKisha();
      }
    });
  }

  /**
   * Nulls the six view fields only; listeners attached in inject stay on the views, and the
   * presenter field is left alone.
   */
  @Override public void reset(T target) {
    target.kishaImageView = null;
    target.progressBar = null;
    target.boostRadiusButton = null;
    target.safeLocationButton = null;
    target.findUmbrellaButton = null;
    target.deactivateKishaButton = null;
  }
}
