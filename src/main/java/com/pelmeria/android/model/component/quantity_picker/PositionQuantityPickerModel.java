/*
 * Adapts a position to the quantity picker interface. An ObservableSwapper holds the current
 * position with this object as its observer. Each update or unavailability of the position builds
 * a new inner model, an ArticleQuantityPickerModel for article positions and a
 * DefaultQuantityPickerModel otherwise, and moves this object's listener onto it so its changes
 * reach this object's listeners. Most getters delegate to the inner model. The maximum quantity,
 * deletability and the price of configured article positions are worked out here from the
 * position, and a factory-made availability provider follows the position and also triggers
 * notices.
 */
package com.pelmeria.android.model.component.quantity_picker;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.availability.AvailabilityProvider;
import com.pelmeria.android.component.common.availability.OnAvailabilityChangedListener;
import com.pelmeria.android.component.common.availability.PositionAvailabilityProvider;
import com.pelmeria.android.component.common.positionedit.QuantityStepUtil;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.MaximumPerOrderUtil;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.stock.StockLoaderContext;
import com.pelmeria.android.model.user.position.ArticlePosition;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * A special implementation of the {@link QuantityPickerModel} that abstracts
 * the {@link QuantityPickerModel} of an {@link Article} from a {@link Position}.
 * This model works with every kind of position, whether with an {@link Article}
 * or without one.
 */

public class PositionQuantityPickerModel implements QuantityPickerModel,
        PositionObserver, QuantityPickerModelListener,
        Observable.Notifier<QuantityPickerModelListener>, OnAvailabilityChangedListener {

    /* Observables and wrapper for the listener */

    private Observable<QuantityPickerModelListener> _observable = new Observable<>(this);
    /**
     * get() returns the position currently observed, or null.
     */
    private ObservableSwapper<Position, PositionObserver> _positionSwapper;
    private PositionAvailabilityProvider _availabilityProvider;

    /* Adapted quantity picker model from the article */

    private QuantityPickerModel _model;

    /* Should we include the basket quantity */

    private boolean _includeBasketQuantity;

    /**
     * Set only for a ConfigArticlePosition; when non-null it overrides the inner model's price.
     */
    private Price _price;

    /**
     * Boxed so null can mean no override, leaving the position to decide.
     */
    private Boolean _canDelete;

    /* construct */

    public PositionQuantityPickerModel(Position position) {
        this(position, false);
    }

    public PositionQuantityPickerModel(Position position, boolean deepSync) {
        _positionSwapper = new ObservableSwapper<>(this);
        // Placeholder with step 1 until the first position update replaces it.
        _model = createDefaultModel();
        _includeBasketQuantity = true;

        Context context = App.getInstance().getApplicationContext();
        _availabilityProvider = Factory.instance.create(PositionAvailabilityProvider.class, context);
        // Initialised before setPosition, which hands the position to the provider.
        _availabilityProvider.init(StockLoaderContext.QUANTITY_PICKER, this);
        setPosition(position, deepSync);
    }

    /* PositionObserver */

    @Override
    public void onPositionUnavailable(Ident id, int error, int resource) {
        // Passing null always yields a default model, because null is no ArticlePosition.
        updatePrice();
        setQuantityPickerModel(createModelWithPosition(null));
    }

    @Override
    public void onPositionUpdated(Position observable) {
        // The price is updated before the model swap, because attaching to the new model fires a
        // notice at once and listeners should then read the new price.
        updatePrice();
        // Each call builds a new model object, so the swap always happens and the old model is
        // detached.
        setQuantityPickerModel(createModelWithPosition(observable));
    }

    /* Observable.Notifier<QuantityPickerModelListener> */

    @Override
    public void notifyObserver(QuantityPickerModelListener observer, int what, Object arg) {
        observer.onQuantityPickerModelChanged(this);
    }

    /* QuantityPickerModelListener */

    @Override
    public void onQuantityPickerModelChanged(QuantityPickerModel pickerModel) {
        notifyNow();
    }

    /* QuantityPickerModel */

    @Override
    public boolean canDelete() {
        // An explicit setCanDelete value takes precedence over the position's own flag.
        if (_canDelete != null) {
            return _canDelete;
        }
        Position position = _positionSwapper.get();
        return position != null && position.isDeletable();
    }

    @Override
    public boolean isEditing() {
        return true;
    }

    /**
     * Unavailable positions allow no quantity. When the basket quantity is
     * included, the remaining maximum of the position is used, floored to the
     * quantity step; otherwise the article's maximum per order applies.
     *
     * @return the corrected maximum quantity
     */
    @Override
    public int getMaximumQuantity() {
        Position position = _positionSwapper.get();
        if (position != null && !position.isAvailable()) {
            return 0;
        }
        // With the basket included, the position's remaining maximum is floored with the step.
        // Otherwise an article position gets its article's maximum, or 0 if the article is null or
        // unavailable, and any other position, including none, gets the absolute maximum.
        if (_includeBasketQuantity && position != null) {
            int remaining = position.maximumPerOrderRemaining();
            return QuantityStepUtil.floorToQuantityStep(remaining, getQuantityStep());
        } else if (position instanceof ArticlePosition) {
            Article article = ((ArticlePosition) position).getArticle();
            return (article != null && article.isAvailable()) ? article.getMaximumPerOrder() : 0;
        } else {
            return MaximumPerOrderUtil.getAbsoluteMaximum();
        }
    }

    @Override
    public int getMinimumQuantity() {
        return _model.getMinimumQuantity();
    }

    @Override
    public int getQuantityStep() {
        return _model.getQuantityStep();
    }

    @Override
    public String getBaseUnit() {
        return _model.getBaseUnit();
    }

    @Override
    public Unit getPackagingUnit() {
        return _model.getPackagingUnit();
    }

    @Override
    public Unit getPriceDisplayUnit() {
        return _model.getPriceDisplayUnit();
    }

    @Override
    public Price getPrice() {
        // Only configured article positions set _price; all others use the inner model's price.
        return _price == null ? _model.getPrice() : _price;
    }

    @Override
    public AvailabilityProvider getAvailabilityProvider() {
        return _availabilityProvider;
    }

    @Override
    public String getTitle() {
        return _model.getTitle();
    }

    @Override
    public void onAvailabilityChanged(AvailabilityProvider availabilityProvider) {
        notifyNow();
    }

    @Override
    public void addQuantityPickerModelListener(QuantityPickerModelListener listener) {
        _observable.addObserver(listener);
        // Called at once with the current state.
        listener.onQuantityPickerModelChanged(this);
    }

    @Override
    public void removeQuantityPickerModelListener(QuantityPickerModelListener listener) {
        _observable.removeObserver(listener);
    }

    /* setters */

    public void setIncludeBasketQuantity(boolean includeBasketQuantity) {
        // Sends no notice; the new rule applies the next time getMaximumQuantity is read.
        _includeBasketQuantity = includeBasketQuantity;
    }

    public void setCanDelete(Boolean canDelete) {
        // Null clears the override, so canDelete asks the position again.
        if (_canDelete != canDelete) {
            _canDelete = canDelete;
            notifyNow();
        }
    }

    public void setPosition(Position position, boolean deepSync) {
        // The provider receives the position on every call, while the swap and its notice happen
        // only when the swapper reports a different position.
        _availabilityProvider.setPosition(position);
        if (_positionSwapper.needsSwapping(position)) {
            _positionSwapper.swapAndNotify(position);
        }
    }

    /* protected */

    protected int getMaxPerOrder(StandardArticlePosition position) {
        // Unlike getMaximumQuantity, an unavailable or missing article yields the absolute maximum
        // here, not 0.
        StandardArticle article = position.getArticle();
        boolean articleAvailable = article != null && article.isAvailable();
        return (articleAvailable) ? article.getMaximumPerOrder() :
                MaximumPerOrderUtil.getAbsoluteMaximum();
    }

    protected void notifyNow() {
        _observable.notifyObservers();
    }

    protected QuantityPickerModel createModelWithPosition(Position position) {
        if (position instanceof ArticlePosition) {
            ArticlePosition ap = (ArticlePosition) position;
            // Wraps the article taken from the position's article observable; every other
            // position, and null, gets a default model.
            return new ArticleQuantityPickerModel(ap.getArticleObservable().getUnsafeModel());
        }
        return createDefaultModel();
    }

    /* private */

    private void setQuantityPickerModel(QuantityPickerModel model) {
        // The old model is detached before the new one is attached, so only the current model
        // forwards changes.
        if (_model != model) {
            if (_model != null) {
                _model.removeQuantityPickerModelListener(this);
            }
            _model = model;
            if (_model != null) {
                // Attaching calls onQuantityPickerModelChanged at once, which notifies this
                // object's listeners of the swap.
                _model.addQuantityPickerModelListener(this);
            }
        }
    }

    private DefaultQuantityPickerModel createDefaultModel() {
        // Step 1, not deletable, not editing.
        return new DefaultQuantityPickerModel(1, false, false);
    }

    private void updatePrice() {
        Position position = _positionSwapper.get();
        if (position instanceof ConfigArticlePosition) {
            // Configured positions show the base price from the position's loaded price, not the
            // article's price.
            _price = position.loadPrice().getBasePrice().getUnsafeModel();
        } else {
            _price = null;
        }
    }
}
