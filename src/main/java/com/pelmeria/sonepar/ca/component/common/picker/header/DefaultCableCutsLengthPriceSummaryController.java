/*
 * Builds and updates the price summary shown above a length-based quantity picker, as a vertical
 * column of a cable image, a quantity row, a divider and a price row. assemble must run first,
 * because every setter and callback writes to the views it creates. setQuantity and
 * setQuantityPickerModel store the quantity, unit and price in fields. updatePrice and
 * updateQuantityLabel redraw from those fields, so price callbacks and quantity changes render the
 * same total. Changes to the user's price visibility toggle the price row and the divider
 * together.
 */
package com.pelmeria.sonepar.ca.component.common.picker.header;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnLayoutChangeListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.ObjectsCompat;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.model.shop.price.OnRequestPrice;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.user.PriceVisibility;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.android.model.user.PriceVisibilityValue;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.divider.ViewStyle;
import com.pelmeria.android.ui.divider.ViewUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * 长度下零售数量选择的价格概览组件的默认实现类
 * 纵向依次为：长度图片、数量行、分隔线、价格行
 */
@Product(path = "commerce/wholesale/ca",
        productId = CableCutsLengthPriceSummaryController.class)
public class DefaultCableCutsLengthPriceSummaryController implements
        CableCutsLengthPriceSummaryController, ComponentAssembly, PriceVisibilityListener,
        PriceObserver {
    /**
     * 零售长度数值标签，eg. 3
     */
    private TextUI _quantityLabel;
    /**
     * 零售长度单位的数值
     */
    private int _quantity;
    /**
     * 零售长度单位标签
     */
    private TextUI _unitLabel;
    /**
     * 零售长度单位 eg.meters
     */
    private String _baseUnit;
    /**
     * 零售长度单位下的价格订阅者，监听价格变化
     */
    private final ObservableSwapper<Price, PriceObserver> _priceSwapper =
            new ObservableSwapper<Price, PriceObserver>(this);
    /**
     * 总行的视图，包含单价标签和价格
     */
    private LinearLayoutUI _totalRow;
    /**
     * 总行对应的价格
     */
    private TextUI _priceUi;
    /**
     * 上容器， Length Image Frame -> TotalRowView -> Price
     */
    private LinearLayoutUI _container;
    /**
     * 数量行与价格行之间的分隔线，初始可见度为VISIBLE
     */
    private ViewUI _divider;

    /**
     * Read in assembleCableCutsImage to reach the app resources for the background bitmap.
     */
    @Inject
    private Context _context;

    @Override
    public ComponentUI getPriceSummary() {
        // Null until assemble has built the container.
        return _container;
    }

    /**
     * The order matters because each later step adds its view to _container, and the order of
     * those addElement calls fixes the top-to-bottom order of image, quantity row, divider and
     * price row. The listener is registered last, after _totalRow and _divider exist, so a
     * visibility callback has views to toggle.
     */
    @Override
    public void assemble(ComponentFactory factory, AssemblyContext assemblyContext) {
        /**
         * 装配上容器
         */
        assembleContainer(factory);
        /**
         * 给上容器添加视图 Length Image Frame
         */
        assembleCableCutsImage(factory);
        /**
         * 给上容器添加视图 NumberLabel UnitLabel CableCutsLabel
         */
        assembleQuantityRow(factory);
        /**
         * 给上容器添加视图 divider
         */
        assembleDivider(factory);
        /**
         * 给上容器添加视图 单价标签 和 价格
         */
        assemblePriceRow(factory);

        /**
         * 注册 PriceVisibilityListener
         * 监听器监听价格可见性数据中Visibility 变化，判断Gross和Net 是否可见来改变TotalRow 和 divider 是否可见
         */
        App.getInstance().getUser_2().getPriceVisibility().addPriceVisibilityListener(this);
    }

    @Override
    public void setQuantity(int quantity) {
        // Skips work when the value is unchanged. Because _quantity starts at 0, a first call with
        // 0 draws nothing; the labels appear once the quantity differs or the base unit changes.
        if (_quantity != quantity) {
            _quantity = quantity;
            updateQuantityLabel();
            // Both redraws read the fields, so _quantity must be stored before them. For example,
            // going from 1 to 3 shows "3" and asks the current price for the total of 3 units.
            updatePrice();
        }
    }

    @Override
    public void onPriceUnavailable(Ident32 productId, int errorCode, int status) {
        // The product id, error code and status are not used. The placeholder stays until a later
        // updatePrice call with an available price overwrites it.
        _priceUi.setText(R.string.resource_unavailable_placeholder);
    }

    @Override
    public void onPriceUpdated(Price price) {
        // Ignores the passed price and rereads the swapper's current one, so the total is computed
        // with the latest _quantity.
        updatePrice();
    }

    @Override
    public void onPriceVisibilityChanged(PriceVisibility visibility) {
        PriceVisibilityValue priceValue = visibility.getVisibility();
        /**
         *  价格可见性数据中Visibility 变化
         *  判断Gross和Net 是否可见
         *  若都是不可见，则 TotalRow 和 divider 不可见，只显示Length Image Frame 和 NumberLabel UnitLabel CableCutsLabel
         */
        if (!(priceValue.getGrossPricesVisible() || priceValue.getNetPricesVisible())) {
            _totalRow.setVisibility(View.GONE);
            _divider.setVisibility(View.GONE);
        } else {
            _totalRow.setVisibility(View.VISIBLE);
            _divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setQuantityPickerModel(QuantityPickerModel model) {
        // The swapper was built with this object as its observer, and the model's price becomes
        // the one that updatePrice reads.
        _priceSwapper.swapAndNotify(model.getPrice());
        String baseUnit = model.getBaseUnit();

        // ObjectsCompat.equals treats two nulls as equal, so a null unit at the start causes no
        // redraw. A change such as null to "meters" redraws both labels with the current quantity.
        if (!ObjectsCompat.equals(_baseUnit, baseUnit)) {
            _baseUnit = baseUnit;
            updateQuantityLabel();
        }
    }

    /**
     * 装配上容器
     */
    private void assembleContainer(ComponentFactory factory) {
        _container = factory.create(LinearLayoutUI.class);
        LinearLayoutStyle style = factory.create(LinearLayoutStyle.class);
        style.setOrientation(LinearLayout.VERTICAL);
        style.setWidth(LayoutParams.MATCH_PARENT);
        Padding padding = AppTheme.getDefaultPadding();
        /**
         * 应用默认的Padding to style
         */
        style.setPaddingTop(padding.top);
        style.setPaddingBottom(padding.bottom);
        style.setPaddingLeft(padding.left);
        style.setPaddingRight(padding.right);
        // Zero height with weight 1 lets a parent LinearLayout size the container from the
        // leftover space, and bottom gravity pushes its content to the lower edge.
        style.setHeight(0);
        style.setWeight(1);
        style.setGravity(Gravity.BOTTOM);
        /**
         * 应用style 给 container
         */
        _container.applyStyle(style);
    }

    /**
     * 给上容器添加视图 Length Image Frame，高度不足时隐藏背景图
     */
    private void assembleCableCutsImage(ComponentFactory factory) {
        final ViewUI cableCutsPlug = factory.create(ViewUI.class);
        _container.addElement(cableCutsPlug);
        final ViewStyle cableCutsStyle = factory.create(ViewStyle.class);
        // Zero height with weight 1 lets this view take the height left in the column after the
        // other rows are measured, so the image area grows and shrinks with the available space.
        cableCutsStyle.setHeight(0);
        cableCutsStyle.setWeight(1);
        cableCutsStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Uses the zero-minimum-size drawable so the bitmap's own size does not hold the view
        // open. The resource must be a bitmap, since the constructor casts it to BitmapDrawable.
        final Drawable cableCutsBackground = new BitmapDrawableNoMinimumSize(_context.getResources(),
                com.pelmeria.sonepar.ca.R.drawable.cable_cuts_length_bg);
        cableCutsStyle.setBackgroundDrawable(cableCutsBackground);
        cableCutsPlug.applyStyle(cableCutsStyle);

        cableCutsPlug.getRoot().addOnLayoutChangeListener(new OnLayoutChangeListener() {
            // 140 dp converted to pixels when the listener is created; at a density of 2, for
            // example, this is 280 px.
            private int _limitHeight = StyleUtil.dpToPixel(140);
            // Starts true because the background was set before the listener was added.
            private boolean _isBackgroundVisible = true;
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // With a 280 px limit, a view laid out from top 100 to bottom 400 is 300 px tall,
                // so the image stays. A view 200 px tall hides it, and a height exactly equal to
                // the limit also hides it.
                boolean shouldBeVisible = _limitHeight < (bottom - top);

                // Restyling only when the state flips avoids reapplying the style on every layout
                // pass.
                if (_isBackgroundVisible != shouldBeVisible) {
                    if (shouldBeVisible) {
                        cableCutsStyle.setBackgroundDrawable(cableCutsBackground);
                    } else {
                        cableCutsStyle.setBackgroundDrawable(null);
                    }
                    cableCutsPlug.applyStyle(cableCutsStyle);
                    _isBackgroundVisible = shouldBeVisible;
                }
            }
        });
    }

    /**
     * 给上容器添加价格行
     */
    private void assemblePriceRow(ComponentFactory factory) {
        _totalRow = factory.create(LinearLayoutUI.class);
        _container.addElement(_totalRow);
        LinearLayoutStyle totalRowStyle = factory.create(LinearLayoutStyle.class);
        totalRowStyle.setWidth(LayoutParams.MATCH_PARENT);
        // Baseline alignment keeps the label and the larger price text on one text line.
        totalRowStyle.setBaselineAligned(true);
        totalRowStyle.setPaddingTop(4);
        _totalRow.applyStyle(totalRowStyle);

        TextUI yourPriceLabel = factory.create(TextUI.class);
        yourPriceLabel.getRoot().setId(com.pelmeria.sonepar.ca.R.id.label);
        yourPriceLabel.setText(com.pelmeria.sonepar.ca.R.string.your_price_per_unit);
        _totalRow.addElement(yourPriceLabel);
        // The label style has zero width and weight 1, so the label takes all spare width and
        // pushes the price to the right end of the row.
        TextStyle yourPriceStyle = assembleLabelTextStyle(factory);
        yourPriceLabel.applyStyle(yourPriceStyle);

        _priceUi = factory.create(TextUI.class);
        _priceUi.getRoot().setId(com.pelmeria.sonepar.ca.R.id.price);
        _totalRow.addElement(_priceUi);
        TextStyle priceStyle = assemblePriceTextStyle(factory);
        _priceUi.applyStyle(priceStyle);

        // Asks for a new layout once the last row has been added to the container.
        _container.getRoot().requestLayout();
    }

    /**
     * 给上容器添加视图 divider
     */
    private void assembleDivider(ComponentFactory factory) {
        _divider = factory.create(ViewUI.class);
        _container.addElement(_divider);
        ViewStyle dividerStyle = factory.create(ViewStyle.class);
        dividerStyle.setBackgroundColor(Color.BLACK);
        _divider.applyStyle(dividerStyle);
    }

    /**
     * 给上容器添加视图 NumberLabel UnitLabel CableCutsLabel
     */
    private void assembleQuantityRow(final ComponentFactory factory) {
        LinearLayoutUI quantityRow = factory.create(LinearLayoutUI.class);
        _container.addElement(quantityRow);
        LinearLayoutStyle quantityRowStyle = factory.create(LinearLayoutStyle.class);
        quantityRowStyle.setWidth(LayoutParams.MATCH_PARENT);
        // Aligns the size-46 number with the smaller unit and cable cuts labels on a common text
        // baseline.
        quantityRowStyle.setBaselineAligned(true);
        quantityRow.applyStyle(quantityRowStyle);

        _quantityLabel = factory.create(TextUI.class);
        quantityRow.addElement(_quantityLabel);
        TextStyle quantityStyle = assembleQuantityStyle(factory);
        _quantityLabel.applyStyle(quantityStyle);

        _unitLabel = factory.create(TextUI.class);
        quantityRow.addElement(_unitLabel);
        // Uses the same zero-width weighted style as the price label, so the unit label takes the
        // spare width and the cable cuts label sits at the right end of the row.
        TextStyle unitStyle = assembleLabelTextStyle(factory);
        unitStyle.setPaddingLeft(6f);
        _unitLabel.applyStyle(unitStyle);

        TextUI cableCutsUI = factory.create(TextUI.class);
        cableCutsUI.setText(com.pelmeria.sonepar.ca.R.string.cable_cuts_label);
        TextView cableView = (TextView) cableCutsUI.getRoot();
        // Puts the cuts drawable to the left of the text, 4 dp away from it. This cast requires
        // the root to be a TextView.
        cableView.setCompoundDrawablesWithIntrinsicBounds(com.pelmeria.sonepar.ca.R.drawable.cuts, 0, 0, 0);
        cableView.setCompoundDrawablePadding(StyleUtil.dpToPixel(4));
        quantityRow.addElement(cableCutsUI);
        TextStyle placeholderLabelStyle = factory.create(SecondaryTextStyle.class);
        placeholderLabelStyle.setPaddingLeft(AppTheme.getDefaultSpacing());
        cableCutsUI.applyStyle(placeholderLabelStyle);
    }

    private TextStyle assembleQuantityStyle(ComponentFactory factory) {
        TextStyle style = factory.create(PrimaryTextStyle.class);
        style.setTextSize(46f);
        return style;
    }

    private TextStyle assembleLabelTextStyle(ComponentFactory factory) {
        TextStyle yourPriceStyle = factory.create(SecondaryTextStyle.class);
        yourPriceStyle.setTextSize(AppTheme.getDefaultFontSize());
        yourPriceStyle.setWidth(0);
        yourPriceStyle.setWeight(1);
        return yourPriceStyle;
    }

    private TextStyle assemblePriceTextStyle(ComponentFactory factory) {
        TextStyle priceStyle = factory.create(PrimaryTextStyle.class);
        priceStyle.setTextSize(23);
        return priceStyle;
    }

    /**
     * Does nothing when there is no price or it is not available, so the last text shown stays. An
     * on-request price shows a fixed string; any other price is asked for the total of _quantity
     * units, formatted with its currency.
     */
    private void updatePrice() {
        Price price = _priceSwapper.get();
        if (price != null && price.isAvailable()) {
            if (price instanceof OnRequestPrice) {
                _priceUi.setText(R.string.price_on_request);
            } else {
                _priceUi.setText(price.getTotalValue(_quantity).getFormattedValueWithCurrency());
            }
        }
    }

    /**
     * Redraws both labels together from the stored fields; a null _baseUnit is passed straight to
     * setText.
     */
    private void updateQuantityLabel() {
        String quantityString = String.valueOf(_quantity);
        _quantityLabel.setText(quantityString);
        _unitLabel.setText(_baseUnit);
    }


    /**
     * 自定义内部类，只设置没有最小 height 和 width 的限制，不被拉伸而填满剩下空间
     */
    private static class BitmapDrawableNoMinimumSize extends BitmapDrawable {
        /**
         * The resource must be a BitmapDrawable. Its bitmap is rewrapped so the overrides below
         * apply, and centered gravity draws it at its own size in the middle of the view instead
         * of stretching it.
         */
        public BitmapDrawableNoMinimumSize(Resources res, int drawable) {
            super(res, ((BitmapDrawable) res.getDrawable(drawable)).getBitmap());
            setGravity(Gravity.CENTER);
        }

        @Override
        public int getMinimumHeight() {
            // Zero minimum sizes let the weighted view shrink below the bitmap's size instead of
            // the background forcing it larger. The layout listener in assembleCableCutsImage then
            // removes the image when space is short.
            return 0;
        }

        @Override
        public int getMinimumWidth() {
            return 0;
        }
    }
}
