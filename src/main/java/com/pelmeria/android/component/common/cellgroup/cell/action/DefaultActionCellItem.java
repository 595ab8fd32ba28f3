/*
 * Builds and fills the view for one action cell row. assemble creates a horizontal container
 * holding a content area and a trailing caret; the content area holds a title row (icon and title)
 * and the text. setModel runs the adjust steps, which change visibility, enablement and several
 * style objects, then reapplies all styles so those changes reach the views. All styles come from
 * ActionCellItemStyle except the content and title row styles, which this class owns.
 */
package com.pelmeria.android.component.common.cellgroup.cell.action;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

@Product(path = "commerce", productId = ActionCellItem.class)
public class DefaultActionCellItem implements ActionCellItem, ComponentAssembly {

    private LinearLayoutUI _container;
    private ImageUI _icon;
    private TextUI _title;
    private TextUI _text;
    private ImageUI _caret;
    private LinearLayoutUI _contentContainer;
    private LinearLayoutStyle _contentContainerStyle;
    private LinearLayoutUI _titleContainer;
    private LinearLayoutStyle _titleContainerStyle;

    private ActionCellItemStyle _style;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _container = factory.create(LinearLayoutUI.class);

        _contentContainer = factory.create(LinearLayoutUI.class);
        _contentContainerStyle = factory.create(LinearLayoutStyle.class);
        // Width 0 with weight 1 lets the content area take whatever width the caret leaves.
        _contentContainerStyle.setWidth(0);
        _contentContainerStyle.setWeight(1);
        _contentContainerStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);
        _container.addElement(_contentContainer);

        _titleContainer = factory.create(LinearLayoutUI.class);
        _contentContainer.addElement(_titleContainer);
        _titleContainerStyle = factory.create(LinearLayoutStyle.class);
        _icon = factory.create(ImageUI.class);
        _titleContainer.addElement(_icon);
        _title = factory.create(TextUI.class);
        _titleContainer.addElement(_title);
        _text = factory.create(TextUI.class);
        _contentContainer.addElement(_text);

        _caret = factory.create(ImageUI.class);
        _caret.setImageResourceId(R.drawable.disclosure);
        _container.addElement(_caret);

        _style = factory.create(ActionCellItemStyle.class);

        // Applies the default styles once so the row is laid out before any model is set.
        applyStyle();
    }

    @Override
    public View getView() {
        return _container.getRoot();
    }

    @Override
    public void setModel(ActionCellItemModel model) {
        adjustIcon(model);
        adjustContent(model);
        adjustClickability(model);
        adjustSelectability(model);
        adjustContentOrientation(model);
        // Must come last: adjustSelectability and adjustContentOrientation only change style
        // objects, and without this the views keep the previous model's layout and selected color.
        applyStyle();
    }

    private void adjustIcon(ActionCellItemModel model) {
        // Without an icon the image view is GONE, so the title starts at the left edge; the image
        // is only changed when an icon exists.
        setVisibility(_icon, model.icon != null);
        if ( null != model.icon )
            _icon.setImageResourceId(model.icon.getIconResourceId());
    }

    private void adjustContent(ActionCellItemModel model) {
        // isEmpty is true for both null and empty titles, so either hides the title; the text view
        // is never hidden.
        setVisibility(_title, ! TextUtils.isEmpty(model.title));
        _title.setText(model.title);
        _text.setText(model.text);
    }

    private void adjustClickability(ActionCellItemModel model) {
        // The caret appears only on clickable rows, and non-clickable rows have their root view
        // disabled.
        if ( model.clickable ) {
            _caret.setVisibility(View.VISIBLE);
            _container.getRoot().setEnabled(true);
        } else {
            _caret.setVisibility(View.GONE);
            _container.getRoot().setEnabled(false);
        }
    }

    private void adjustSelectability(ActionCellItemModel model) {
        LinearLayoutStyle containerStyle = _style.getContainerStyle();
        if ( model.selectable ) {
            containerStyle.setSelectedColor(0x0a000000);
        } else {
            containerStyle.setSelectedColor(StyleBase.NO_COLOR);
        }
    }

    private void adjustContentOrientation(ActionCellItemModel model) {
        TextStyle textStyle = _style.getTextStyle();
        // A line break picks the stacked layout: "Hours\n9-18" puts the text under the title row,
        // while "Open" sits on the same line as the title.
        if ( model.text.contains("\n") ) {
            makeContentVertical(_titleContainerStyle, textStyle);
        } else {
            makeContentHorizontal(_titleContainerStyle, textStyle);
        }
    }

    private void applyStyle() {
        _container.applyStyle(_style.getContainerStyle());
        _icon.applyStyle(_style.getIconStyle());
        _title.applyStyle(_style.getTitleStyle());
        _text.applyStyle(_style.getTextStyle());
        _caret.applyStyle(_style.getCaretStyle());
        _contentContainer.applyStyle(_contentContainerStyle);
        _titleContainer.applyStyle(_titleContainerStyle);
    }

    /**
     * Stacked layout: the text is left aligned, full width with no line limit, and the title row
     * style passed in gets bottom padding of the default spacing to separate it from the text.
     */
    private void makeContentVertical(LinearLayoutStyle containerStyle, TextStyle textStyle) {
        _contentContainerStyle.setOrientation(LinearLayout.VERTICAL);
        textStyle.setGravity(Gravity.LEFT);
        textStyle.setMaxLines(Integer.MAX_VALUE);
        textStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        containerStyle.setPaddingBottom(AppTheme.getDefaultSpacing());
    }

    /**
     * Side-by-side layout: the text takes the width left after the title row (width 0, weight 1)
     * and is right aligned on one line, and the title row loses its bottom padding.
     */
    private void makeContentHorizontal(LinearLayoutStyle containerStyle, TextStyle textStyle) {
        _contentContainerStyle.setOrientation(LinearLayout.HORIZONTAL);
        textStyle.setGravity(Gravity.RIGHT);
        textStyle.setMaxLines(1);
        textStyle.setWidth(0);
        textStyle.setWeight(1);
        containerStyle.setPaddingBottom(0);
    }

    private void setVisibility(ComponentUI component, boolean visible) {
        // GONE rather than INVISIBLE, so hidden parts take no space.
        component.setVisibility(visible?View.VISIBLE:View.GONE);
    }
}
