package com.pelmeria.android.ui.viewpager;

import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.Product;

/**
 * The pager style holds no state of its own beyond StyleBase.
 */
@Product(path = "commerce", productId = ViewPagerStyle.class)
public class DefaultViewPagerStyle extends StyleBase implements ViewPagerStyle {

}
