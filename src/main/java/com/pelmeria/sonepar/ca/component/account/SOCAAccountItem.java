/*
 * Renders one selectable account row: a horizontal white container holding a two-line text item
 * and a checkbox that mirrors the row's selection state. assemble builds the three widgets and
 * must run before getView or setModel, which use them. setModel fills the text from the
 * AccountItemModel wrapped by the selection item and moves this row's selection listener onto that
 * item. The checkbox changes only through onSelectionChanged.
 */
package com.pelmeria.sonepar.ca.component.account;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.pelmeria.android.model.selection.SelectionChangedListener;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.input.checkbox.CheckboxStyle;
import com.pelmeria.android.ui.input.checkbox.CheckboxUI;
import com.pelmeria.android.ui.item.twolines.TwoLinesItemStyle;
import com.pelmeria.android.ui.item.twolines.TwoLinesItemUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.android.ui.recycler.adapter.selection.SelectionItemModel;
import com.pelmeria.utils.common.StringUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce/wholesale/ca", productId = AccountItem.class)
public class SOCAAccountItem implements AccountItem, ComponentAssembly, SelectionChangedListener<ItemModel>
{
    /**
     * The assemble helpers create every widget and style through this injected factory, not
     * through the factory argument of assemble.
     */
    @Inject
    private ComponentFactory _factory;

    private LinearLayoutUI _container;
    private TwoLinesItemUI _content;
    private CheckboxUI     _checkboxUI;

    /**
     * The selection item this row is bound to, kept so its listener can be removed when the row is
     * bound to another item.
     */
    private SelectionItemModel _selectionItemModel;


    @Override
    public View getView()
    {
        return _container.getRoot();
    }

    @Override
    public void setModel(SelectionItemModel anItem)
    {
        // The wrapped object must be an AccountItemModel; any other type fails here with a
        // ClassCastException before any text changes.
        final AccountItemModel model = (AccountItemModel)anItem.getObject();

        final String primaryText = model.getCustomerNo();
        _content.setPrimaryText(primaryText);

        // Ship-to and account name share the secondary text, one per line; for example, ship-to
        // "7" and name "ACME" fill the two lines with "7" and "ACME".
        final String secondaryText = StringUtil.joinNonEmpty("\n", model.getShipTo(), model.getAccountName());
        _content.setSecondaryText(secondaryText);

        setSelectionModel(anItem);
    }

    // ComponentAssembly interface

    @Override
    public void assemble(ComponentFactory anFactory, AssemblyContext anContext)
    {
        // Order matters: the container must exist before the content and checkbox are added to it.
        // The content is added first, so the checkbox sits at the end of the horizontal row.
        assembleContainer();
        assembleContent();
        assembleCheckbox();
    }

    // SelectionChangedListener interface

    @Override
    public void onSelectionChanged(SelectionModel aModel, boolean anIsSelected)
    {
        _checkboxUI.setChecked(anIsSelected);
    }

    // Private interface

    private void setSelectionModel(SelectionItemModel anModel)
    {
        // Detaching from the previous item keeps an item this row no longer shows from toggling
        // the checkbox when that item's selection changes.
        if (_selectionItemModel != null) {
            _selectionItemModel.removeSelectionChangedListener(this);
        }

        _selectionItemModel = anModel;

        if (_selectionItemModel != null) {
            _selectionItemModel.addSelectionChangedListener(this, true);
        }
    }

    private void assembleContainer()
    {
        _container = _factory.create(LinearLayoutUI.class);
        final LinearLayoutStyle layoutStyle = assembleContainerStyle();
        _container.applyStyle(layoutStyle);
    }

    private void assembleContent()
    {
        _content = _factory.create(TwoLinesItemUI.class);
        _content.hideWidget(true);
        _container.addElement(_content);

        final TwoLinesItemStyle style = assembleTwoLinesItemStyle();
        _content.applyStyle(style);
        _content.getRoot().setEnabled(false);
    }

    private void assembleCheckbox()
    {
        _checkboxUI = _factory.create(CheckboxUI.class);
        _container.addElement(_checkboxUI);
        CheckboxStyle style = _factory.create(CheckboxStyle.class);
        _checkboxUI.applyStyle(style);

        // The checkbox neither takes focus nor handles clicks itself; its checked state is set
        // only from onSelectionChanged.
        _checkboxUI.getRoot().setFocusable(false);
        _checkboxUI.getRoot().setClickable(false);
    }

    private LinearLayoutStyle assembleContainerStyle()
    {
        LinearLayoutStyle style = _factory.create(LinearLayoutStyle.class);
        style.setWidth(LayoutParams.MATCH_PARENT);
        style.setOrientation(LinearLayout.HORIZONTAL);
        style.setBackgroundColor(Color.WHITE);
        style.setPadding(AppTheme.getDefaultPadding());
        style.setGravity(Gravity.CENTER_VERTICAL);
        style.setRippleColor(0xffdcdcdc);
        style.setHeight(LayoutParams.WRAP_CONTENT);
        return style;
    }

    private TwoLinesItemStyle assembleTwoLinesItemStyle()
    {
        TwoLinesItemStyle style = _factory.create(TwoLinesItemStyle.class);
        // Zero width with weight 1 lets the text take all horizontal space the checkbox leaves,
        // with right padding separating the two.
        style.getContainerStyle().setWidth(0f);
        style.getContainerStyle().setWeight(1f);
        style.getContainerStyle().setPaddingRight(AppTheme.getDefaultSpacing());
        style.getContainerStyle().setPaddingLeft(0);
        style.getContainerStyle().setPaddingTop(0);
        style.getContainerStyle().setPaddingBottom(0);
        // Foreground and ripple are cleared on the text part, so only the container's ripple shows
        // on press.
        style.getContainerStyle().setForegroundDrawable(null);
        style.getContainerStyle().setRippleColor(Color.TRANSPARENT);
        // Fixing the secondary text at exactly two lines keeps rows the same height whether one or
        // both of ship-to and account name are present.
        style.getSecondaryTextStyle().setMinLines(2);
        style.getSecondaryTextStyle().setMaxLines(2);
        return style;
    }
}
