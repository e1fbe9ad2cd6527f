/*
 * Declares a component backed by NewPasswordModule, with one method that injects dependencies into
 * a NewPasswordActivity.
 */
package co.taltevio.kisha.dagger.components;

import co.taltevio.kisha.activities.NewPasswordActivity;
import co.taltevio.kisha.dagger.modules.NewPasswordModule;

import dagger.Component;

@Component(modules = NewPasswordModule.class)
public interface NewPasswordComponent {
    void inject(NewPasswordActivity activity);
}
