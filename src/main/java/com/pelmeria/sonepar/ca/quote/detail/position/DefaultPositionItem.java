/*
 * Builds and fills one row of a quote's position list: an article icon on the left, then a group
 * holding the position name, its number, and a right-aligned column with quantity plus unit and
 * price. assemble has to run first, since it creates every view the other methods write to.
 * setModel then subscribes this row to the position's article and pushes the position's texts into
 * the views. After that, the article callbacks enable or disable the whole row and set the icon.
 * The current subscription is kept in _articleObservable so that a later model with another
 * article can drop it.
 */
package com.pelmeria.sonepar.ca.quote.detail.position;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.util.ObjectsCompat;

import com.pelmeria.android.component.catalog.tableviewcells.price.SimplePriceController;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.image.remote.IconController;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.layout.relative.RelativeLayoutStyle;
import com.pelmeria.android.ui.layout.relative.RelativeLayoutUI;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.sonepar.ca.quote.detail.position.price.QuotePrice;
import com.pelmeria.sonepar.ca.resources.quote.QuotePosition;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.text.DecimalFormat;

@Product(
        path = "commerce/wholesale/ca",
        productId = PositionItem.class
)
public class DefaultPositionItem implements PositionItem, ArticleObserver, ComponentAssembly {

    /**
     * Current model, compared by reference in setModel to skip redundant updates.
     */
    private PositionItemModel _model;
    private LinearLayoutUI _layoutUI;
    private TextUI _quantityUnit;
    private SimplePriceController _simplePriceController;
    /**
     * Article subscription for the current model; null before the first model is set or when the
     * position has no article id.
     */
    private Article.Observable _articleObservable;
    private TextUI _number;
    private QuotePositionNameController _quotePositionNameController;
    private IconController _icon;

    @Override
    public View getView() {
        return _layoutUI.getRoot();
    }

    @Override
    public void setModel(PositionItemModel model) {
        // Only a different model object triggers work; passing the same instance again leaves the
        // subscription and the texts as they are.
        if (_model != model) {
            _model = model;
            loadArticleIfNecessary(_model.getQuotePosition().getArticleId());
            updateView();
        }
    }

    /**
     * Greys out the row by disabling its root; whatever icon was shown before stays in place.
     */
    @Override
    public void onArticleUnavailable(Ident32 id, int errorType, int errorCode) {
        _layoutUI.getRoot().setEnabled(false);
    }

    /**
     * Re-enables the row, which loadArticleIfNecessary or onArticleUnavailable may have disabled,
     * and shows the article's icon.
     */
    @Override
    public void onArticleUpdated(Article article) {
        _layoutUI.getRoot().setEnabled(true);
        _icon.setIconId(article.getIconId());
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext assemblyContext){
         // Create main view
        _layoutUI = factory.create(LinearLayoutUI.class);

        // Create main view style
        LinearLayoutStyle mainViewStyle = factory.create(LinearLayoutStyle.class);
        // 75 is the fixed row height.
        mainViewStyle.setWidth(LayoutParams.MATCH_PARENT);
        mainViewStyle.setHeight(75.0F);
        // The ripple value is a packed ARGB color.
        mainViewStyle.setBackgroundColor(Color.WHITE);
        mainViewStyle.setRippleColor(-2302756);
        mainViewStyle.setGravity(Gravity.CENTER_VERTICAL);
        // The theme's default padding is applied on all four sides, so the content inside the
        // fixed-height row gets its height minus top and bottom padding.
        Padding padding = AppTheme.getDefaultPadding();
        mainViewStyle.setPaddingTop(padding.top);
        mainViewStyle.setPaddingBottom(padding.bottom);
        mainViewStyle.setPaddingLeft(padding.left);
        mainViewStyle.setPaddingRight(padding.right);
        mainViewStyle.setOrientation(LinearLayout.HORIZONTAL);
        _layoutUI.applyStyle(mainViewStyle);

        // Create icon
        _icon = factory.create(IconController.class);
        ImageStyle iconStyle = factory.create(ImageStyle.class);
        // Width, height and maximum are all 48, and CENTER_INSIDE only shrinks images that exceed
        // that box, so larger icons are scaled down while smaller ones stay centered at their own
        // size.
        iconStyle.setHeight(48.0F);
        iconStyle.setWidth(48.0F);
        iconStyle.setMaxHeight(48.0F);
        iconStyle.setMaxWidth(48.0F);
        iconStyle.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iconStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);
        _icon.applyStyle(iconStyle);
        _layoutUI.addElement(_icon.getIcon());

        // Create main position view group
        RelativeLayoutUI positionView = factory.create(RelativeLayoutUI.class);

        // Create main position view style
        RelativeLayoutStyle positionViewStyle = factory.create(RelativeLayoutStyle.class);
        positionViewStyle.setWidth(LayoutParams.MATCH_PARENT);
        // The group is only as tall as its children and is centered vertically in the row.
        positionViewStyle.setHeight(LayoutParams.WRAP_CONTENT);
        positionViewStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);
        // This spacing separates the text group from the icon.
        positionViewStyle.setPaddingLeft(AppTheme.getDefaultSpacing());
        positionView.applyStyle(positionViewStyle);
        _layoutUI.addElement(positionView);

        // Create name
        _quotePositionNameController = factory.create(QuotePositionNameController.class);
        // Children must be added in this order (name, number, then the quantity and price block)
        // because PositionItemLayout finds them by index 0, 1 and 2 and rejects any other child
        // count.
        positionView.addComponent(_quotePositionNameController.getRoot());

        // Create number
        _number = factory.create(TextUI.class);

        // Create number style
        TextStyle numberStyle = factory.create(SecondaryTextStyle.class);
        numberStyle.setTextSize(13);
        _number.applyStyle(numberStyle);
        // Child 1, placed below the name by PositionItemLayout.
        positionView.addComponent(_number);

        // Create quantity and price layout
        LinearLayoutUI quantityAndPriceView = factory.create(LinearLayoutUI.class);

        // Create quantityAndPriceView style
        LinearLayoutStyle quantityAndPriceStyle = factory.create(LinearLayoutStyle.class);
        quantityAndPriceStyle.setOrientation(LinearLayout.VERTICAL);
        // Right gravity keeps quantity and price flush with the row's right edge even when their
        // widths differ.
        quantityAndPriceStyle.setGravity(Gravity.RIGHT);
        quantityAndPriceView.applyStyle(quantityAndPriceStyle);
        // Child 2, pinned to the right edge and centered vertically; name and number are limited
        // to the space left of it.
        positionView.addComponent(quantityAndPriceView);

        // Create quantity unit
        _quantityUnit = factory.create(TextUI.class);

        // Create quantity unit style
        TextStyle quantityUnitStyle = factory.create(SecondaryTextStyle.class);
        quantityUnitStyle.setTextSize(13);
        quantityUnitStyle.setPaddingLeft(AppTheme.getDefaultSpacing());
        _quantityUnit.applyStyle(quantityUnitStyle);
        quantityAndPriceView.addElement(_quantityUnit);

        // Create price
        _simplePriceController = factory.create(SimplePriceController.class);
        // Same size 13 as the number and quantity, so all secondary lines match.
        _simplePriceController.setTextSize(13);
        quantityAndPriceView.addElement(_simplePriceController.getRoot());

        // Apply custom layout to position view
        positionView.applyLayout(new PositionItemLayout());
    }

    /**
     * Keeps at most one article subscription per row. When the id matches the current observable,
     * nothing happens. Otherwise the old registration is removed before a new one is made, so
     * callbacks for a previous position stop reaching this row.
     */
    private void loadArticleIfNecessary(Ident32 articleId) {
        // ObjectsCompat.equals treats two nulls as equal and a null against a non-null as
        // different, so switching to a position without an article still drops the old
        // subscription.
        if (_articleObservable == null || !ObjectsCompat.equals(_articleObservable.getArticleId(), articleId)) {
            if (_articleObservable != null) {
                _articleObservable.removeObserver(this);
                _articleObservable = null;
            }
            // With a null id no observable is kept, and the row
            // is disabled.
            if (articleId != null) {
                _articleObservable = Article.load(articleId);
                _articleObservable.addObserver(this, true);
            }
            // At this point the row is enabled exactly when there is an article id; the article
            // callbacks also set this state.
            _layoutUI.getRoot().setEnabled(articleId != null);
        }
    }

    /**
     * Rewrites every text of the row from the model's position; it is called only from setModel,
     * after the subscription is updated.
     */
    private void updateView() {
        QuotePosition quotePosition = _model.getQuotePosition();

        // Quantity
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        // The stored quantity is divided by 100 and printed with at most two decimals and no
        // trailing zeros, so 250 becomes "2.5" and 1234 becomes "12.34", followed by a space and
        // the unit.
        String quantityFormatted = decimalFormat.format(quotePosition.getQuantity().doubleValue() / 100);
        _quantityUnit.setText(quantityFormatted + " " + quotePosition.getUnit());

        // Name and description
        _quotePositionNameController.setQuotePosition(quotePosition);

        // Price
        _simplePriceController.setPrice(new QuotePrice(quotePosition.getPrice()).getObservable());

        // Number
        _number.setText(quotePosition.getNumber());
    }
}
