/*
 * Declares a component backed by ResetPasswordModule, with one method that injects dependencies
 * into a ResetPasswordActivity.
 */
package co.taltevio.kisha.dagger.components;

import co.taltevio.kisha.activities.ResetPasswordActivity;
import co.taltevio.kisha.dagger.modules.ResetPasswordModule;

import dagger.Component;

@Component(modules = ResetPasswordModule.class)
public interface ResetPasswordComponent {
    void inject(ResetPasswordActivity activity);
}
