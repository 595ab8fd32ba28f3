/*
 * Contract for a login-then-account-selection flow: start presents through the given strategy and
 * reports either the chosen account or a cancellation.
 */
package com.pelmeria.sonepar.ca.service.login;

import com.pelmeria.android.component.strategy.presentation.PresentationStrategy;
import com.pelmeria.sonepar.ca.model.CAAccount;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface LoginAndAccountComponent {
    interface Callback {
        void onSuccess(CAAccount account);
        void onCancelled();
    }

    void start(PresentationStrategy presentationStrategy, Callback callback);
}
