/*
 * Shows the quantity button for one approval order position, and when tapped hands the current
 * article and position to the click strategy. It observes the article, the position, the basket,
 * the account roles and a position availability provider. Article, list, position and availability
 * callbacks all lead to updateButton, which works out the enabled state, the quantity text and its
 * color from the stored fields. The role callback only toggles the root view, and the list- and
 * position-unavailable callbacks do nothing. Callers set the article before the position, as the
 * cell does.
 */
package com.pelmeria.sonepar.ca.approvalorder.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleButtonBase;
import com.pelmeria.android.component.common.availability.Availability;
import com.pelmeria.android.component.common.availability.AvailabilityProvider;
import com.pelmeria.android.component.common.availability.AvailabilityVisualizationStrategy;
import com.pelmeria.android.component.common.availability.OnAvailabilityChangedListener;
import com.pelmeria.android.component.common.availability.PositionAvailabilityProvider;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.stock.StockLoaderContext;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;
import com.pelmeria.sonepar.ca.R;
import com.pelmeria.sonepar.ca.model.authorization.SOCAPermission;
import com.pelmeria.utils.componentfactory.Factory;

public class ApprovalOrderPositionButton extends ArticleButtonBase implements ArticleButton, View.OnClickListener, ArticleObserver,
        PositionObserver, ListObserver, RoleObserver, OnAvailabilityChangedListener {

    protected Article.Observable _articleObservable;
    protected Article _article;
    protected Position _position;
    protected View _view;
    protected TextView _quantityView;
    protected final PositionAvailabilityProvider _availabilityProvider;

    public ApprovalOrderPositionButton(Context context, ViewGroup parent) {
        super(context, parent);

        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, LayoutInflater returns the parent, so _view and its click
        // listener are the passed button frame, not the inflated layout's own root.
        _view = inflater.inflate(R.layout.approval_order_article_button, parent, true);
        _view.setOnClickListener(this);

        _quantityView = (TextView) _view.findViewById(R.id.quantity);

        // The provider reports back through onAvailabilityChanged because this button is passed as
        // its listener; setPosition gives it the position.
        _availabilityProvider = Factory.instance.create(PositionAvailabilityProvider.class, context);
        _availabilityProvider.init(StockLoaderContext.DEFAULT, this);

        App application = getApp();
        application.getBasket().addObserver(this, true);
        application.getAccount().addRoleObserver(this, true);
    }

    @Override
    public View getView() {
        return _view;
    }

    @Override
    public void onArticleUnavailable(Ident32 id, int errorType, int errorCode) {
        updateButton();
    }

    @Override
    public void onArticleUpdated(Article article) {
        _article = article;
        updateButton();
    }

    @Override
    public void onClick(View v) {
        getClickStrategy().onClick(getContext(), _article, _position);
    }

    @Override
    public void onListUnavailable(byte[] listId, int errorType, int errorCode) {
    }

    @Override
    public void onListUpdated(PositionList list) {
        updateButton();
    }

    @Override
    public void onPositionUnavailable(Ident positionId, int errorType, int errorCode) {
    }

    @Override
    public void onPositionUpdated(Position position) {
        updateButton();
    }

    @Override
    public void onRoleUpdated(Role role) {
        // Enables the root view only for roles that hold the approve-order permission; this is
        // separate from the setEnabled call in updateButton.
        _view.setEnabled(role.hasPermission(SOCAPermission.APPROVE_ORDER_PERMISSION));
    }

    @Override
    public void setArticle(Article.Observable article) {
        // Detaches from the previous article so its later updates cannot overwrite _article after
        // the switch.
        if(_articleObservable != null) {
            _articleObservable.removeObserver(this);
        }
        // Clears _article and the shown quantity, so the button stays disabled until the new
        // article reports through onArticleUpdated.
        reset();

        _articleObservable = article;
        article.addObserver(this, true);
    }

    @Override
    public void setPosition(Position position) {
        if(_position != null) {
            _position.removeObserver(this);
        }

        _position = position;
        // The argument must be non-null, since addObserver is called on it without a check.
        position.addObserver(this, true);

        // Keeps the availability provider on the same position that the button shows.
        _availabilityProvider.setPosition(_position);
    }

    @Override
    public void onAvailabilityChanged(AvailabilityProvider availabilityprovider) {
        updateButton();
    }

    public void reset() {
        _article = null;
        _quantityView.setText(null);
    }

    /**
     * The button is enabled only when an article is known and a position exists that is neither
     * locked nor read-only. For example, with an unlocked, writable position of quantity 5 and a
     * loaded article, the text is "5", colored by the availability for 5. If the position is
     * locked, the text is null and the color is 0, which Android treats as fully transparent.
     */
    @Override
    protected void updateButton() {
        boolean locked = false;
        int quantity = 0;
        if (_position != null) {
            locked = _position.isLocked();
            quantity = _position.getQuantity();
        }

        // A missing position counts as read-only.
        boolean readOnly = _position == null || _position.isReadOnly();
        setEnabled(_article != null && !locked && !readOnly);

        String numberString = null;
        int color = 0;
        if (_position != null && _article != null && !locked && !readOnly) {
            Availability availability = _availabilityProvider.getAvailability(quantity);
            AvailabilityVisualizationStrategy availabilityVisualizationStrategy = getVisualizationStrategy();
            numberString = String.valueOf(_position.getQuantity());
            color = availabilityVisualizationStrategy.getTextColor(availability);
        }

        _quantityView.setText(numberString);
        _quantityView.setTextColor(color);
    }
}
