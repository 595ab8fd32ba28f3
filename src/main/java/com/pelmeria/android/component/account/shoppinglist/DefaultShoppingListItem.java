/*
 * Draws one shopping list as a two-line cell. The component factory calls assemble first, which
 * creates the cell UI and a style with adjusted paddings, and getView and setModel rely on that
 * cell existing. setModel shows the list name and picks a locked icon for read-only lists.
 */
package com.pelmeria.android.component.account.shoppinglist;

import android.view.View;

import com.pelmeria.android.model.user.shoppinglist.ShoppingList;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.item.twolines.TwoLinesItemStyle;
import com.pelmeria.android.ui.item.twolines.TwoLinesItemUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * ShoppingListItemModel sets ShoppingListItem as its product id, the same id this class is
 * registered under.
 */
@Product(productId = ShoppingListItem.class, path = "commerce")
class DefaultShoppingListItem implements ShoppingListItem
{
    private TwoLinesItemUI _cellUI;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context)
    {
        _cellUI = factory.create(TwoLinesItemUI.class);

        TwoLinesItemStyle style = factory.create(TwoLinesItemStyle.class);

        Padding padding = AppTheme.getDefaultPadding();

        // Outer container: no vertical padding, theme right padding and a fixed left padding of 5.
        LinearLayoutStyle containerStyle = style.getContainerStyle();
        containerStyle.setPaddingTop(   0.0f);
        containerStyle.setPaddingRight( padding.right);
        containerStyle.setPaddingBottom(0.0f);
        containerStyle.setPaddingLeft(  5.0f);

        // Text container: theme top and bottom padding with 6 on each side.
        LinearLayoutStyle textContainerStyle = style.getTextContainerStyle();
        textContainerStyle.setPaddingTop(   padding.top);
        textContainerStyle.setPaddingRight( 6.0f);
        textContainerStyle.setPaddingBottom(padding.bottom);
        textContainerStyle.setPaddingLeft(  6.0f);

        _cellUI.hideWidget(false);

        // Applied after all padding setters so the edited style is what the cell receives.
        _cellUI.applyStyle(style);
    }

    @Override
    public View getView()
    {
        return _cellUI.getRoot();
    }

    @Override
    public void setModel(ShoppingListItemModel model)
    {
        ShoppingList shoppingList = model.getShoppingList();
        _cellUI.setPrimaryText(shoppingList.getName());

        // A read-only list gets the locked icon; any other list gets the plain one.
        if (model.getShoppingList().isReadOnly())
        {
            _cellUI.setPlaceholder(R.drawable.act_list_locked);
        }
        else
        {
            _cellUI.setPlaceholder(R.drawable.act_list);
        }
    }
}
