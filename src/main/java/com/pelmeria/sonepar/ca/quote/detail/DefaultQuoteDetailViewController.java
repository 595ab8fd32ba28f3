/*
 * Shows one quote. onCreate reads the quote id from the intent and starts loading both the quote
 * and its detail, whose observers call back into this controller. Each callback either stores its
 * result or shows a loading or error message. Once both objects are present, updateView rebuilds
 * the list through the inner Builder, fades it in and refreshes the options menu. Observers are
 * removed in onDisappear and re-added in onAppear, while the price-visibility and role listeners
 * live until onDestroy.
 */
package com.pelmeria.sonepar.ca.quote.detail;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;

import com.pelmeria.android.App;
import com.pelmeria.android.common.list.grouped.section.SectionHeaderModel;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.checkout.CheckoutActivity;
import com.pelmeria.android.component.common.cellgroup.cell.text.TextCellItemModel;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.CheckoutSuccessEvent;
import com.pelmeria.android.event.handler.EventHandlingActivityStarter;
import com.pelmeria.android.event.technical.ItemClickEvent;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.shop.price.DefaultPriceValue;
import com.pelmeria.android.model.user.PriceVisibility;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.android.model.user.PriceVisibilityValue;
import com.pelmeria.android.service.login.LoginService;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.android.ui.list.ListUI;
import com.pelmeria.android.ui.list.VerticalListUI;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.android.util.DateUtil;
import com.pelmeria.sonepar.ca.R;
import com.pelmeria.sonepar.ca.model.authorization.SOCAPermissionHelper;
import com.pelmeria.sonepar.ca.model.quote.Quote;
import com.pelmeria.sonepar.ca.model.quote.QuoteDetail;
import com.pelmeria.sonepar.ca.model.quote.QuoteDetailObserver;
import com.pelmeria.sonepar.ca.model.quote.QuoteObserver;
import com.pelmeria.sonepar.ca.model.quote.QuoteState;
import com.pelmeria.sonepar.ca.quote.detail.position.PositionItemModel;
import com.pelmeria.sonepar.ca.quote.detail.ui.MessageUI;
import com.pelmeria.sonepar.ca.resources.quote.QuotePosition;
import com.pelmeria.sonepar.ca.service.analytics.SOCATrackCategory;
import com.pelmeria.sonepar.ca.service.analytics.SOCATrackContext;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Product(path = "commerce/wholesale/ca", productId = QuoteDetailViewController.class)
public class DefaultQuoteDetailViewController extends ViewControllerBase
        implements QuoteDetailViewController, QuoteDetailObserver, QuoteObserver, ComponentAssembly,
        PriceVisibilityListener, RoleObserver {

    private FrameLayoutUI _container;
    private ListUI _listUI;
    private MessageUI _messageUI;

    private IdentByteArray _quoteId;

    private Quote _quote;
    private QuoteDetail _quoteDetail;

    private Quote.Observable _quoteObservable;
    private QuoteDetail.Observable _quoteDetailObservable;

    /**
     * Starts false and changes only in onPriceVisibilityChanged; when it is true, updateView adds
     * the total row.
     */
    private boolean _shouldShowTotal;
    private PriceVisibility _priceVisibility;

    @Inject
    private Context _context;

    /**
     * Set once the login-and-reload in loginAndRetry has run, so any later error code 7 shows the
     * error instead of logging in again.
     */
    private boolean _didRetryAfterPossibleSessionExpiredError = false;
    private MenuItem _checkoutMenuItem;
    /**
     * Tri-state value: null until the first onAppear, true from then until onDisappear, and false
     * afterwards, because onAppear sets it only when it is null.
     */
    private Boolean _needsTracking = null;

    @Override
    public void onCreate() {
        super.onCreate();

        // The listeners registered here are removed in onDestroy, not in onDisappear.
        _priceVisibility = getApp().getUser_2().getPriceVisibility();
        _priceVisibility.addPriceVisibilityListener(this);
        getApp().getAccount().addRoleObserver(this, false);

        Intent intent = getIntent();
        // The quote id comes from the intent extra named EXTRA_QUOTATION_ID; both loads below use
        // it.
        _quoteId = (IdentByteArray) intent.getSerializableExtra(QuoteDetailViewController.EXTRA_QUOTATION_ID);
        _quoteObservable = Quote.load(_quoteId);
        _quoteObservable.addObserver(this, true);

        loadQuoteDetail();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The buy item is added only when the quote and its detail are both loaded and the quote
        // is available and ACTIVE. updateView calls invalidateOptionsMenu, so this check runs
        // again once the data arrives.
        if (_quote != null && _quoteDetail != null && _quote.isAvailable() && _quote.getQuoteState() == QuoteState.ACTIVE) {
            _checkoutMenuItem = menu.add(R.string.quote_buy);
            _checkoutMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        updateCheckoutMenuItem();
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu conditions are checked again, so a selection does nothing once the quote is no
        // longer active.
        if (_quote != null && _quoteDetail != null && _quote.isAvailable() && _quote.getQuoteState() == QuoteState.ACTIVE) {

            Intent buyFlipIntent = new Intent(getContext(), Factory.instance.getClass(CheckoutActivity.class));
            buyFlipIntent.putExtra("quote_id", _quoteId);

            // This controller is the starter's event handler; handleEvent answers a
            // CheckoutSuccessEvent by navigating back.
            EventHandlingActivityStarter starter = new EventHandlingActivityStarter(getActivity(), this);
            starter.startActivity(buyFlipIntent);
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater) {
        return _container.getRoot();
    }

    @Override
    public boolean handleEvent(Event event) {
        // Every item click is consumed, even when the model is not a position or the position has
        // no article id, so the click event itself never reaches the base class.
        if (event instanceof ItemClickEvent) {
            ItemClickEvent e = (ItemClickEvent) event;
            ItemModel model = e.getModel();
            if (model instanceof PositionItemModel) {
                Ident32 articleStandardId = ((PositionItemModel) model).getQuotePosition().getArticleId();
                if (articleStandardId != null) {
                    OpenArticleEvent openArticleEvent = new OpenArticleEvent(articleStandardId);
                    // The article event is tagged with the Quotes track context and passed to the
                    // base handler.
                    openArticleEvent.setTrackContext(SOCATrackContext.Quotes);
                    super.handleEvent(openArticleEvent);
                }
            }
            return true;
        } else if (event instanceof CheckoutSuccessEvent) {
            getNavigationController().back();
            return true;
        }
        return super.handleEvent(event);
    }

    @Override
    public void onQuoteDetailUnavailable(IdentByteArray quoteId, int flags, int errorCode) {
        // The first error code 7 logs in and reloads. Otherwise bit 2 of flags decides: flags 3
        // gives 3 & 2 = 2 and keeps the loading message, while flags 1 gives 0 and shows the
        // error.
        if (!_didRetryAfterPossibleSessionExpiredError && errorCode == 7) {
            loginAndRetry();
        } else if ((flags & 2) != 0) {
            showLoadingMessage();
        } else {
            showLoadingError();
        }
    }

    @Override
    public void onQuoteDetailUpdated(QuoteDetail quoteDetail) {
        _quoteDetail = quoteDetail;
        updateView();
    }

    @Override
    public void onQuoteUnavailable(IdentByteArray quoteId, int flags, int errorCode) {
        // Same rule as the detail callback but without the flag check: anything other than a first
        // error code 7 shows the error.
        if (!_didRetryAfterPossibleSessionExpiredError && errorCode == 7) {
            loginAndRetry();
        } else {
            showLoadingError();
        }
    }

    @Override
    public void onQuoteUpdated(Quote quote) {
        _quote = quote;
        trackViewIfNecessary();
        setTitle(_quote.getNumber());
        updateView();
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        // Container
        _container = factory.create(FrameLayoutUI.class);
        FrameLayoutStyle containerStyle = factory.create(FrameLayoutStyle.class);
        containerStyle.setWidth(LayoutParams.MATCH_PARENT);
        containerStyle.setHeight(LayoutParams.MATCH_PARENT);
        containerStyle.setBackgroundColor(0xfff5f5f5);
        _container.applyStyle(containerStyle);

        // Message UI
        _messageUI = factory.create(MessageUI.class);
        // The message starts in the loading state with progress, so the screen shows loading until
        // the first complete update.
        _messageUI.setIcon(R.drawable.quote_detail_loading);
        _messageUI.setMessage(R.string.quote_detail_loading);
        _messageUI.showProgress(true);
        _container.addChild(_messageUI);

        _listUI = factory.create(VerticalListUI.class);
        _listUI.setEventHandler(this);
        // The list starts transparent, and showListAnimated makes it visible once data is there.
        _listUI.getRoot().setAlpha(0);
        _container.addChild(_listUI);
    }

    @Override
    public void onAppear() {
        // Observers are added again on every appearance because onDisappear removes them.
        _quoteDetailObservable.addObserver(this, false);
        _quoteObservable.addObserver(this, false);
        if (_needsTracking == null) {
            _needsTracking = true;
        }
        trackViewIfNecessary();
        super.onAppear();
    }

    @Override
    public void onDisappear() {
        // This is set before the base class runs, so no tracking happens while hidden or on later
        // appearances.
        _needsTracking = false;
        super.onDisappear();
        _quoteDetailObservable.removeObserver(this);
        _quoteObservable.removeObserver(this);
    }

    @Override
    public void onDestroy() {
        _priceVisibility.removePriceVisibilityListener(this);
        getApp().getAccount().removeRoleObserver(this);
        super.onDestroy();
    }

    @Override
    public void onRoleUpdated(Role role) {
        updateCheckoutMenuItem();
    }

    @Override
    public void onPriceVisibilityChanged(PriceVisibility priceVisibility) {
        PriceVisibilityValue priceVisibilityValue = priceVisibility.getVisibility();
        // The total is shown when either gross or net prices are visible, and hidden only when
        // both are hidden.
        _shouldShowTotal = (priceVisibilityValue.getGrossPricesVisible()
                || priceVisibilityValue.getNetPricesVisible());
        updateView();
    }

    private void trackViewIfNecessary() {
        // Tracks only between the first onAppear and the next onDisappear, and only for an
        // available quote; both onAppear and onQuoteUpdated call this, so whichever sees both
        // conditions first sends the view.
        if (_needsTracking != null && _needsTracking && _quote != null && _quote.isAvailable()) {
            getApp().getTracker().trackAppView(SOCATrackCategory.QuoteDetail, SOCATrackContext.Quotes,
                                               _quote.getNumber());
        }
    }

    private void loadQuoteDetail() {
        // Detaches from the previous detail observable before replacing it, so a reload after
        // login leaves no observer on the old one.
        if (_quoteDetailObservable != null) {
            _quoteDetailObservable.removeObserver(this);
        }

        _quoteDetailObservable = QuoteDetail.load(_quoteId, 0);
        _quoteDetailObservable.addObserver(this, true);
    }

    private void showLoadingMessage() {
        _messageUI.setIcon(R.drawable.quote_detail_loading);
        _messageUI.setMessage(R.string.quote_detail_loading);
        _messageUI.showProgress(true);
        _messageUI.setError(false);
    }

    private void showLoadingError() {
        _messageUI.setIcon(R.drawable.quote_detail_loading_error);
        _messageUI.setMessage(R.string.quote_detail_loading_error);
        _messageUI.showProgress(false);
        _messageUI.setError(true);
    }

    private void updateCheckoutMenuItem() {
        if (_checkoutMenuItem != null) {
            _checkoutMenuItem.setEnabled(SOCAPermissionHelper.functionalityFlipQuotes());
        }
    }

    private void updateView() {
        // Nothing is built until both quote and detail are present, so whichever callback arrives
        // first leaves the loading message in place.
        if (_quote != null && _quoteDetail != null) {
            Builder b = new Builder();

            // When SOCAPermissionHelper.genericQuoteMessage() holds, an information row comes
            // first.
            if (SOCAPermissionHelper.genericQuoteMessage()) {
                b.informationText(R.string.no_checkout_permission);
            }

            // Builder.keyValue drops rows whose value is empty; for example, a quote without a PO
            // number gets no reference row.
            b.keyValue(R.string.quote_reference, _quote.getPoNumber())
                    .keyValue(R.string.quote_state, quoteStateToString(_quote.getQuoteState()))
                    .keyValue(R.string.quote_expiration_date, _quote.getExpirationDate());

            if (_shouldShowTotal) {
                b.keyValue(R.string.quote_total, _quoteDetail.getTotal());
            }

            b.section()
             .positions(_quoteDetail.getPositions())
             .section();

            _listUI.setModels(b.getModels());
            showListAnimated();
            // Rebuilding the menu lets onPrepareOptionsMenu add the buy item now that both objects
            // exist.
            invalidateOptionsMenu();
        }
    }

    private void showListAnimated() {
        // The fade lasts 330 ms and the progress indicator is hidden after 350 ms, just after the
        // fade ends.
        AlphaAnimation in = new AlphaAnimation(0.0f, 1.0f);
        in.setDuration(330);
        in.setFillEnabled(true);

        final View view = _listUI.getRoot();
        // The alpha set to 0 in assemble is restored first, because the animation's alpha is
        // combined with the view's own and nothing would show at 0.
        view.setAlpha(1);
        view.startAnimation(in);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                _messageUI.showProgress(false);
            }
        }, 350);
    }

    private String getFormattedPrice(Long terms) {
        // A null Long would throw NullPointerException on unboxing; the Builder passes a
        // primitive, which is boxed and so never null.
        return new DefaultPriceValue(terms.longValue()).getFormattedValueWithCurrency();
    }

    private String quoteStateToString(QuoteState quoteState) {
        switch (quoteState) {
            case ACTIVE:
                return _context.getString(R.string.quote_active);
            case EXPIRED:
                return _context.getString(R.string.quote_expired);
        }
        // Any other state yields an empty string, and Builder.keyValue then leaves out the state
        // row.
        return "";
    }

    private void loginAndRetry() {
        LoginService loginService = App.getInstance().getLoginService();
        // The reload runs in the login callback, whatever the login result is.
        loginService.login(getActivity(), loginResult -> {
            if (!_didRetryAfterPossibleSessionExpiredError) {
                // The flag is set before reloading, so a second error code 7 from the new loads
                // skips loginAndRetry and shows the error directly.
                _didRetryAfterPossibleSessionExpiredError = true;
                _quoteObservable.removeObserver(this);
                _quoteObservable = Quote.load(_quoteId);
                _quoteObservable.addObserver(this, true);
                loadQuoteDetail();
            } else {
                // a retry was already attempted, so the error is not caused by an expired session
                showLoadingError();
            }
        });
    }

    /**
     * Collects list item models in call order; each method returns the builder, so calls can be
     * chained.
     */
    private class Builder {
        private List<ItemModel> _models = new ArrayList<>();

        public Builder keyValue(int titleKey, String value) {
            // Null or empty values add nothing, so callers can pass fields that may be missing
            // without checking them first.
            if (!TextUtils.isEmpty(value)) {
                String title = _context.getString(titleKey);
                _models.add(new KeyValueItemModel(title, value));
            }
            return this;
        }

        public List<ItemModel> getModels() {
            return _models;
        }

        private Builder keyValue(int titleKey, long value) {
            // Prices are formatted with currency through DefaultPriceValue before the empty check.
            return keyValue(titleKey, getFormattedPrice(value));
        }

        private Builder keyValue(int titleKey, Date value) {
            return keyValue(titleKey, DateUtil.formatDate(_context, value));
        }

        private Builder section() {
            _models.add(new SectionHeaderModel());
            return this;
        }

        private Builder informationText(int textKey) {
            _models.add(new TextCellItemModel(null, _context.getString(textKey)));
            return this;
        }

        private Builder positions(List<QuotePosition> positionList) {
            // Adds one PositionItemModel per position, in list order, and handleEvent later reads
            // the article id from these models; a null list throws NullPointerException.
            for (QuotePosition position : positionList) {
                position(position);
            }

            return this;
        }

        private Builder position(QuotePosition quotePosition) {
            PositionItemModel positionItemModel = new PositionItemModel(quotePosition);
            _models.add(positionItemModel);

            return this;
        }
    }
}
