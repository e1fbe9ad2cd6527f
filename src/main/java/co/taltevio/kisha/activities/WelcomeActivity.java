/*
 * Hosts the welcome screen. onCreate sets the layout, binds the button listeners and then builds a
 * Dagger component that fills presenter. The click handlers hold no logic of their own, and the
 * WelcomeView callbacks start LoginActivity or ConnectActivity with plain intents.
 */
package co.taltevio.kisha.activities;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import co.taltevio.kisha.R;
import co.taltevio.kisha.dagger.components.DaggerWelcomeComponent;
import co.taltevio.kisha.dagger.modules.WelcomeModule;
import co.taltevio.kisha.mvp.presenters.WelcomePresenter;
import co.taltevio.kisha.mvp.views.WelcomeView;

import javax.inject.Inject;

/**
 * Screen shown after logout. Its three buttons are forwarded to WelcomePresenter, which picks the
 * screen to open.
 */
public class WelcomeActivity extends KishaActivity implements WelcomeView {

  @Inject
  WelcomePresenter presenter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_welcome);
    // This must follow setContentView, because ButterKnife looks up the buttons in the inflated
    // layout and would not find them otherwise.
    injectDependencies();
  }

  private void injectDependencies() {
    ButterKnife.inject(this);
    // Builds a new component on every onCreate and hands this activity to WelcomeModule; inject
    // then sets presenter.
    DaggerWelcomeComponent.builder().welcomeModule(new WelcomeModule(this)).build()
        .inject(this);
  }

  public void onRegister() {
    presenter.onRegisterClicked();
  }

  public void onLogin() {
    presenter.onLoginClicked();
  }

  public void onSkip() {
    presenter.onSkipClicked();
  }

  /**
   * finish is not called, so this activity stays on the back stack under the new screen.
   */
  @Override public void openLogin() {
    startActivity(new Intent(this, LoginActivity.class));
  }

  /**
   * Sign-up and log-in share LoginActivity.
   */
  @Override public void openRegister() {
    startActivity(new Intent(this, LoginActivity.class));
  }

  @Override public void openConnect() {
    startActivity(new Intent(this, ConnectActivity.class));
  }
}
