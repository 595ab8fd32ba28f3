/*
 * Style type adding nothing to Style; it serves as a factory product id.
 */
package com.pelmeria.android.ui.viewpager;

import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ViewPagerStyle extends Style {

}
