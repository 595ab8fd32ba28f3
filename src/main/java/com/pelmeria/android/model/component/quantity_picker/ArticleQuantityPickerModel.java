/*
 * Adapts an article to the quantity picker interface by copying its unit, step, price and title
 * into an inner DefaultQuantityPickerModel and forwarding most getters to it. The constructor
 * registers this object as a listener of the inner model and as an observer of the article. Each
 * article update refills the inner model inside a batch, and the single change notice from the
 * batch is passed on to this object's own listeners through notifyNow. Availability changes from a
 * factory-made provider also trigger a notice, and the maximum quantity is computed from the
 * basket on every call.
 */
package com.pelmeria.android.model.component.quantity_picker;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.availability.ArticleAvailabilityProvider;
import com.pelmeria.android.component.common.availability.AvailabilityProvider;
import com.pelmeria.android.component.common.availability.OnAvailabilityChangedListener;
import com.pelmeria.android.component.common.positionedit.QuantityStepUtil;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.stock.StockLoaderContext;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * Maps the data from {@link com.pelmeria.android.model.shop.article.Article} to
 * an implementation of {@link QuantityPickerModel}.
 */
public class ArticleQuantityPickerModel implements QuantityPickerModel,
        ArticleObserver, QuantityPickerModelListener,
        Observable.Notifier<QuantityPickerModelListener>, OnAvailabilityChangedListener {

    /**
     * Separate observable so listeners receive this adapter as the changed model, not the inner
     * one.
     */
    private Observable<QuantityPickerModelListener> _observable = new Observable<>(this);
    private DefaultQuantityPickerModel _model;
    private Article _article;
    private boolean _useArticleNameAsTitle;
    private ArticleAvailabilityProvider _availabilityProvider;

    public ArticleQuantityPickerModel(Article article) {
        this(article, false, false);
    }

    public ArticleQuantityPickerModel(Article article, boolean canDelete, boolean isEditing) {
        _article = article;
        // Until onArticleUpdated runs, the inner model keeps step 1 and minimum 0.
        _model = new DefaultQuantityPickerModel(1, canDelete, isEditing);
        _model.addQuantityPickerModelListener(this);
        article.addObserver(this, true);

        Context context = App.getInstance().getApplicationContext();
        _availabilityProvider = Factory.instance.create(ArticleAvailabilityProvider.class, context);
        _availabilityProvider.init(StockLoaderContext.QUANTITY_PICKER, this);
        _availabilityProvider.setArticleId(article.getArticleId());
    }

    @Override
    public void notifyObserver(QuantityPickerModelListener observer, int what, Object arg) {
        observer.onQuantityPickerModelChanged(this);
    }

    /**
     * Ignored: the inner model keeps the values from the last update.
     */
    @Override
    public void onArticleUnavailable(Ident32 id, int error, int resource) {
        // nothing to do here
    }

    @Override
    public void onQuantityPickerModelChanged(QuantityPickerModel pickerModel) {
        notifyNow();
    }

    @Override
    public void onArticleUpdated(Article article) {
        // The batch suppresses the notice each setter would send; finishBatchUpdate sends one
        // notice for all of them.
        _model.beginBatchUpdate();
        _model.setBaseUnit(article.getBaseUnit());
        _model.setQuantityStep(article.getQuantityStep());
        // Read after setQuantityStep, which clamps the step to at least 1, so the minimum is one
        // step: an article step of 6 gives minimum 6, a step of 0 gives minimum 1.
        _model.setMinimumQuantity(_model.getQuantityStep());
        _model.setPrice(article.loadPrice().getUnsafeModel());
        _model.setTitle(article.getName());

        // Only StandardArticle supplies packaging and price display units; for other articles
        // these keep their earlier values, null at first.
        if (article instanceof StandardArticle) {
            StandardArticle standardArticle = (StandardArticle) article;
            _model.setPackagingUnit(standardArticle.getPackagingUnit());
            _model.setPriceDisplayUnit(standardArticle.getPriceDisplayUnit());
        }
        _model.finishBatchUpdate();
    }

    @Override
    public boolean canDelete() {
        return _model.canDelete();
    }

    @Override
    public boolean isEditing() {
        return _model.isEditing();
    }

    @Override
    public int getMaximumQuantity() {
        // Units of this article already in the basket count against its maximum per order: a
        // maximum of 20 with 7 in the basket leaves 13, which is then floored with the step. The
        // result can be negative when the basket holds more than the maximum.
        int basketQuantity = App.getInstance().getBasket().getTotalQuantity(_article.getArticleId());
        int remaining = _article.getMaximumPerOrder() - basketQuantity;
        return QuantityStepUtil.floorToQuantityStep(remaining, getQuantityStep());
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
        return _model.getPrice();
    }

    @Override
    public AvailabilityProvider getAvailabilityProvider() {
        return _availabilityProvider;
    }

    @Override
    public String getTitle() {
        // The title is hidden unless setUseArticleNameAsTitle(true) was called; the flag starts as
        // false, so null is returned by default.
        return _useArticleNameAsTitle ? _model.getTitle() : null;
    }

    @Override
    public void addQuantityPickerModelListener(QuantityPickerModelListener listener) {
        _observable.addObserver(listener);
        // The new listener is called at once so it can start from the current state.
        listener.onQuantityPickerModelChanged(this);
    }

    @Override
    public void removeQuantityPickerModelListener(QuantityPickerModelListener listener) {
        _observable.removeObserver(listener);
    }

    @Override
    public void onAvailabilityChanged(AvailabilityProvider availabilityProvider) {
        notifyNow();
    }

    public void setUseArticleNameAsTitle(boolean useArticleNameAsTitle) {
        // Notifies only on a real change of the flag.
        if (_useArticleNameAsTitle != useArticleNameAsTitle) {
            _useArticleNameAsTitle = useArticleNameAsTitle;
            notifyNow();
        }
    }

    protected void notifyNow() {
        _observable.notifyObservers();
    }
}
