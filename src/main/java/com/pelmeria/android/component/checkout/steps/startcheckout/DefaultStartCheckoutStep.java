/*
 * Starts the checkout. On start it shows a cancellable loading animation, optionally waits for a
 * blocking user sync, then fires the start request. The request answers through the delegate
 * callbacks. On success the returned id is stored in the checkout model and the step finishes. An
 * ordinary error cancels only this step, and a fatal error cancels the whole checkout. Whether to
 * sync first is read once from the checkout configuration at assembly.
 */
package com.pelmeria.android.component.checkout.steps.startcheckout;

import android.content.Context;

import com.pelmeria.android.common.LoadingIndicator;
import com.pelmeria.android.component.checkout.CheckoutConfiguration;
import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestDelegate;
import com.pelmeria.android.component.checkout.steps.CheckoutStepBase;
import com.pelmeria.android.service.sync.controller.BlockingUserSyncController;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

/**
 * Checkout step that starts the checkout and stores the returned checkout id.
 */
@Product(path = "commerce", productId = StartCheckoutStep.class)
public class DefaultStartCheckoutStep extends CheckoutStepBase implements
    StartCheckoutStep,
    ComponentAssembly,
    CheckoutRequestDelegate<String>,
    LoadingIndicator
{
  private StartCheckoutRequest _startCheckoutRequest;

  @Inject
  private Context _context;

  private boolean _userSyncBeforeStart;

  @Override
  public void assemble(ComponentFactory f, AssemblyContext context)
  {
    _startCheckoutRequest = f.create(StartCheckoutRequest.class);
    _startCheckoutRequest.setDelegate(this);
    _userSyncBeforeStart = f.create(CheckoutConfiguration.class).userSyncBeforeStart;
  }

  @Override
  public void start(final CheckoutModel checkoutData)
  {
    super.start(checkoutData);
    startLoadingAnimationCancellable();
    if (_userSyncBeforeStart) {
      // A failed sync ends the step through abortCheckout without sending the request.
      new BlockingUserSyncController(isReady -> {
        if (isReady) { _startCheckoutRequest.execute();}
        else { abortCheckout(); }
        // The callback must return a value, and null is all it gives.
        return null;
      }).sync();
    } else {
      _startCheckoutRequest.execute();
    }
  }

  @Override
  public void onRequestSuccess(final CheckoutRequest<String> request, final String checkoutId)
  {
    getCheckoutModel().checkoutId = checkoutId;
    // The animation is stopped before finishStep hands control onward.
    stopLoadingAnimation();
    finishStep();
  }

  @Override
  public void onRequestError(final CheckoutRequest<String> request)
  {
    abortCheckout();
  }

  @Override
  public void onRequestFatalError(final CheckoutRequest<String> request)
  {
    // Unlike onRequestError, this does not stop the loading animation itself.
    cancelCheckout();
  }

  // LoadingIndicator methods

  @Override
  public void hideLoadingIndicator()
  {
    stopLoadingAnimation();
  }

  @Override
  public void showLoadingIndicator()
  {
    startLoadingAnimationCancellable();
  }

  /**
   * Cancels only this step, then clears the loading animation begun in start.
   */
  private void abortCheckout()
  {
    cancelCheckoutStep();
    stopLoadingAnimation();
  }
}
