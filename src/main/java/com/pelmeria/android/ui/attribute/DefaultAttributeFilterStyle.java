/*
 * Default style for an attribute filter row. assemble seeds the row from a fresh LinearLayoutStyle
 * through copyFrom, then sets its height, width and themed background and builds three child
 * styles: a weighted medium-font title, a light-font text and a vertically centered cross image.
 * Getters return the child style objects themselves, and DefaultAttributeFilterUI changes colors
 * and fonts on those same objects. copyFrom takes layout fields from any LinearLayoutStyle, and it
 * takes the child styles too only when the source is itself an AttributeFilterStyle.
 */
package com.pelmeria.android.ui.attribute;

import android.content.Context;
import android.view.Gravity;

import com.pelmeria.android.style.Style;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.util.ThemeUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(productId = AttributeFilterStyle.class, path = "commerce")
public class DefaultAttributeFilterStyle extends StyleBase implements AttributeFilterStyle {

    @Inject
    private Context _context;

    private TextStyle _titleStyle;
    private TextStyle _textStyle;
    private ImageStyle _crossStyle;


    private int _orientation;
    private boolean _baselineAligned;
    private int _gravity;


    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        super.assemble(factory, context);

        LinearLayoutStyle linearLayoutStyle = factory.create(LinearLayoutStyle.class);
        // The source here is a plain LinearLayoutStyle, so only the base fields and gravity,
        // orientation and baseline alignment are copied, and the child styles are built below.
        copyFrom(linearLayoutStyle);
        // Height, width and background are set after the copy, so they override whatever the
        // linear style supplied.
        setHeight(56);
        setWidth(-1f);
        // The background is resolved from the current theme's attribute through the injected
        // context.
        setBackgroundResourceId(ThemeUtil.resolveAttributeResourceId(_context, R.attr.attributeListItemBackground));

        _titleStyle = factory.create(TextStyle.class);
        initCommonTextStyle(_titleStyle);
        // Width 0 with weight 1 lets the title stretch over the room that the text and cross
        // leave.
        _titleStyle.setWidth(0);
        _titleStyle.setWeight(1f);
        // DefaultAttributeFilterUI switches the title between this medium family and the text's
        // light family to show or drop boldness.
        _titleStyle.setFontFamily("sans-serif-medium");

        _textStyle = factory.create(TextStyle.class);
        initCommonTextStyle(_textStyle);
        _textStyle.setWidth(-2f);
        _textStyle.setFontFamily("sans-serif-light");

        _crossStyle = factory.create(ImageStyle.class);
        _crossStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);
        // Right padding keeps the cross image off the row's edge, since it gets no other padding
        // here.
        _crossStyle.setPaddingRight(12f);
    }


    @Override
    public void setTitleStyle(TextStyle titleStyle) {
        // The setters only replace references; a UI picks up the new style only on its next
        // applyStyle.
        _titleStyle = titleStyle;
    }


    @Override
    public void setTextStyle(TextStyle textStyle) {
        _textStyle = textStyle;
    }


    @Override
    public void setCrossStyle(ImageStyle crossStyle) {
        _crossStyle = crossStyle;
    }


    @Override
    public TextStyle getTitleStyle() {
        return _titleStyle;
    }


    @Override
    public TextStyle getTextStyle() {
        return _textStyle;
    }


    @Override
    public ImageStyle getCrossStyle() {
        return _crossStyle;
    }


    @Override
    public int getOrientation() {
        return _orientation;
    }


    @Override
    public void setBaselineAligned(boolean baselineAligned) {
        _baselineAligned = baselineAligned;
    }


    @Override
    public boolean getBaselineAligned() {
        return _baselineAligned;
    }


    @Override
    public void setGravity(int gravity) {
        _gravity = gravity;
    }


    @Override
    public void setOrientation(int orientation) {
        _orientation = orientation;
    }


    @Override
    public int getGravity() {
        return _gravity;
    }


    @Override
    public void copyFrom(Style style) {
        super.copyFrom(style);
        // A source that is not a LinearLayoutStyle copies only the base fields. Child styles taken
        // from an AttributeFilterStyle are shared by reference, so later changes to them affect
        // both styles.
        if (style instanceof LinearLayoutStyle) {
            LinearLayoutStyle linearLayoutStyle = (LinearLayoutStyle) style;
            _gravity = linearLayoutStyle.getGravity();
            _orientation = linearLayoutStyle.getOrientation();
            _baselineAligned = linearLayoutStyle.getBaselineAligned();

            if (style instanceof AttributeFilterStyle) {
                AttributeFilterStyle attributeFilterStyle = (AttributeFilterStyle) style;
                _titleStyle = attributeFilterStyle.getTitleStyle();
                _textStyle = attributeFilterStyle.getTextStyle();
                _crossStyle = attributeFilterStyle.getCrossStyle();
            }
        }
    }


    /**
     * Shared setup for title and text: the height value, 10 top and bottom and 20 left and right
     * padding, and vertical centering. Callers set width and font afterwards.
     */
    private void initCommonTextStyle(TextStyle textStyle) {
        textStyle.setHeight(-2f);
        textStyle.setPaddingTop(10);
        textStyle.setPaddingBottom(10);
        textStyle.setPaddingLeft(20);
        textStyle.setPaddingRight(20);
        textStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);
    }


}
