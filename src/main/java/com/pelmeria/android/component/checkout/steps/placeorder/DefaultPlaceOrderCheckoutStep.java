/*
 * Runs the final checkout step: a ping request first, then the place-order request, then an
 * acknowledgement screen. assemble wires each request to an inner delegate, and start triggers the
 * ping; a successful ping passes the checkout model on and runs the place-order request. On a
 * successful order, the delegate removes the ordered basket positions and shows the
 * acknowledgement, which becomes the only screen on the navigation stack. It then syncs the user
 * domain in the background. Events from the acknowledgement and store screens come back through
 * handleEvent, which opens detail screens itself or hands the event on to a list of handlers.
 */
package com.pelmeria.android.component.checkout.steps.placeorder;

import android.content.Context;
import android.content.Intent;

import com.pelmeria.android.App;
import com.pelmeria.android.common.order.delivery.OpenDeliveryDetailEvent;
import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestDelegate;
import com.pelmeria.android.component.checkout.steps.CheckoutStepBase;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerListener;
import com.pelmeria.android.component.checkout.steps.placeorder.model.OrderResponse;
import com.pelmeria.android.component.checkout.steps.placeorder.viewcontroller.AcknowledgeViewController;
import com.pelmeria.android.component.order.delivery.DeliveryDetailViewController;
import com.pelmeria.android.component.storelocator.StoreDetailViewController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.OpenStoreEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.handler.email.EmailEventHandler;
import com.pelmeria.android.event.handler.map.MapEventHandler;
import com.pelmeria.android.event.handler.telephone.TelephoneEventHandler;
import com.pelmeria.android.event.handler.url.UrlEventHandler;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.android.service.sync.controller.InvisibleSyncController;
import com.pelmeria.android.service.sync.controller.InvisibleSyncErrorController;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.ValidationUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@Product(
        path = "commerce",
        productId = PlaceOrderCheckoutStep.class
)
public class DefaultPlaceOrderCheckoutStep extends CheckoutStepBase implements PlaceOrderCheckoutStep, ComponentAssembly, CheckoutViewControllerListener {

    /**
     * Built in assemble; once its ping succeeds, its delegate starts the place-order request.
     */
    private PingRequest _pingRequest;
    private PlaceOrderRequest _placeOrderRequest;
    /**
     * Shown only after an order succeeds, with a Done button and no cancel button.
     */
    private AcknowledgeViewController _acknowledgeViewController;
    /**
     * Handlers tried in list order by handleEvent after the step's own event types.
     */
    private List<EventHandler> _eventHandlers;

    @Inject
    private ComponentFactory _factory;

    @Inject
    private Context _context;


    /**
     * Needs the injected _factory to be set before it runs, because the acknowledgement controller
     * comes from _factory while the requests and handlers come from fact.
     */
    @Override
    public void assemble(ComponentFactory fact, AssemblyContext ctx) {
        _pingRequest = fact.create(PingRequest.class);
        _pingRequest.setDelegate(new PingRequestDelegate());

        _placeOrderRequest = fact.create(PlaceOrderRequest.class);
        _placeOrderRequest.setDelegate(new PlaceOrderRequestDelegate());

        _acknowledgeViewController = _factory.create(AcknowledgeViewController.class);
        _acknowledgeViewController.setListener(this);
        _acknowledgeViewController.setNextButtonTitle(R.string.Done);
        _acknowledgeViewController.setBackButtonModeWhenShown(2);
        _acknowledgeViewController.hideCancelButton();

        _eventHandlers = assembleEventHandlers(fact);
    }

    @Override
    public void start(final CheckoutModel checkoutModel) {
        super.start(checkoutModel);

        // The spinner cannot be cancelled. It stays up through both requests until a success or a
        // non-fatal error stops it.
        startLoadingAnimationNotCancellable();
        _pingRequest.execute();
    }

    @Override
    public boolean handleEvent(Event event) {
        if (event instanceof OpenDeliveryDetailEvent) {
            handleOpenDeliveryDetailEvent((OpenDeliveryDetailEvent) event);
            return true;
        } else if (event instanceof OpenStoreEvent) {
            handleOpenStoreEvent((OpenStoreEvent) event);
            return true;
        } else {
            for (EventHandler handler : _eventHandlers) {
                if (handler.handleEvent(event)) {
                    return true;
                }
            }

            return super.handleEvent(event);
        }
    }

    /**
     * Protected so a subclass can change which handlers exist or their order, since that order
     * decides which handler wins in handleEvent.
     */
    protected List<EventHandler> assembleEventHandlers(ComponentFactory fact) {
        List<EventHandler> eventHandlers = new ArrayList<>();

        eventHandlers.add(fact.create(EmailEventHandler.class));
        eventHandlers.add(fact.create(MapEventHandler.class));
        eventHandlers.add(fact.create(TelephoneEventHandler.class));
        eventHandlers.add(fact.create(UrlEventHandler.class));

        return eventHandlers;
    }

    protected void handleOpenDeliveryDetailEvent(OpenDeliveryDetailEvent event) {
        Intent i = new Intent(_context, DeliveryDetailViewController.class);
        i.putExtra("delivery", event.delivery);
        getNavigationController().addViewController(i);
    }

    protected void handleOpenStoreEvent(OpenStoreEvent event) {
        Intent i = new Intent(_context, StoreDetailViewController.class);
        i.putExtra("storeId", event.getStore().getStoreId());
        StoreDetailViewController storeDetailViewController = _factory.create(StoreDetailViewController.class);
        storeDetailViewController.setIntent(i);
        // The store screen sends its events back to this step, so links it shows (email, map,
        // phone, url) go through the same handler chain.
        getNavigationController().addViewController(storeDetailViewController);
        storeDetailViewController.setEventHandler(this);
    }


    private class PingRequestDelegate implements CheckoutRequestDelegate<Unit> {

        @Override
        public void onRequestSuccess(CheckoutRequest<Unit> request, Unit response) {
            // The place-order request sends the checkout id, so an absent id is caught here before
            // the second request starts.
            ValidationUtil.validateNotNull(getCheckoutModel().checkoutId, "checkoutId");

            _placeOrderRequest.setCheckoutModel(getCheckoutModel());
            _placeOrderRequest.execute();
        }

        @Override
        public void onRequestError(CheckoutRequest<Unit> kResultCheckoutStep) {
            cancelCheckoutStep();
            stopLoadingAnimation();
        }

        @Override
        public void onRequestFatalError(CheckoutRequest<Unit> kResultCheckoutStep) {
            cancelCheckout();
        }
    }

    private class PlaceOrderRequestDelegate implements CheckoutRequestDelegate<OrderResponse> {

        @Override
        public void onRequestSuccess(CheckoutRequest<OrderResponse> request, OrderResponse response) {
            _acknowledgeViewController.setOrderResponse(response);

            App app = App.getInstance();

            // These are the positions sent with the checkout. When there are none, the basket is
            // left untouched.
            List<Position> orderedPositions = DefaultPlaceOrderCheckoutStep.this.getCheckoutModel().checkoutData.positions;

            if (orderedPositions != null) {
                removeOrderedPositionsFromBasket(orderedPositions, response.notOrderedPositions);
            }

            DomainKey orderDomainKey = CoreService.getUserDomainKey();

            // Present the acknowledgement first and then clear the rest of the stack, so it stays
            // as the only screen and back cannot return to earlier checkout steps.
            present(_acknowledgeViewController);
            getNavigationController().clearExceptCurrentController();
            stopLoadingAnimation();

            // Refreshes the user domain in the background with no visible progress or error UI, so
            // the new order shows up in local data.
            app.getSyncService().syncDomains(
                    new DomainKey[]{orderDomainKey},
                    new InvisibleSyncController(),
                    new InvisibleSyncErrorController(),
                    null);
        }

        @Override
        public void onRequestError(CheckoutRequest<OrderResponse> kResultCheckoutStep) {
            cancelCheckoutStep();
            stopLoadingAnimation();
        }

        @Override
        public void onRequestFatalError(CheckoutRequest<OrderResponse> kResultCheckoutStep) {
            cancelCheckout();
        }

        /**
         * The basket is saved only when at least one position was removed.
         */
        private void removeOrderedPositionsFromBasket(List<Position> orderedPositions, List<Position> notOrderedPositions) {
            List<Position> positionsToDelete = collectPositionsToDelete(orderedPositions, notOrderedPositions);
            Basket basket = App.getInstance().getBasket();
            if (!positionsToDelete.isEmpty()) {
                basket.deletePositions(positionsToDelete);
                basket.save();
            }
        }

        /**
         * Keeps each ordered position whose id is not among the not-ordered ids. Example: ordered
         * A, B, C with B not ordered gives A and C to delete, so B stays in the basket.
         */
        private List<Position> collectPositionsToDelete(List<Position> orderedPositions, List<Position> notOrderedPositions) {
            List<Ident> notOrderedIds = collectNotOrderedPositionsIds(notOrderedPositions);
            List<Position> positionsToDelete = new ArrayList<>();
            for (Position position : orderedPositions) {
                if (!notOrderedIds.contains(position.getId())) {
                    positionsToDelete.add(position);
                }
            }
            return positionsToDelete;
        }

        /**
         * Ids are compared with contains, so matching depends on Ident equality.
         */
        private List<Ident> collectNotOrderedPositionsIds(List<Position> notOrderedPositions) {
            List<Ident> idsOfNotOrderedPositions = new ArrayList<>();
            for (Position position : notOrderedPositions) {
                idsOfNotOrderedPositions.add(position.getId());
            }
            return idsOfNotOrderedPositions;
        }
    }
}
