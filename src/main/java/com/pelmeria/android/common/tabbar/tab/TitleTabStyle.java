package com.pelmeria.android.common.tabbar.tab;

import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * # TitleTabStyle interface
 *
 * The text style of a tab title; the default product is {@link DefaultTitleTabStyle}.
 */
@ProductId
public interface TitleTabStyle extends TextStyle {
}
