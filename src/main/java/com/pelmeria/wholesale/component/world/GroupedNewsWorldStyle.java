/*
 * Lists the style values a grouped-news world view reads: a container layout style, a title text
 * style and an action color.
 */
package com.pelmeria.wholesale.component.world;

import android.content.res.ColorStateList;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface GroupedNewsWorldStyle {
    LinearLayoutStyle getLayoutStyle();
    TextStyle getTitleStyle();
    ColorStateList getActionColor();
}
