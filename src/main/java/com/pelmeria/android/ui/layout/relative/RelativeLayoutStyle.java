/*
 * Style of a relative layout that adds only a gravity value.
 */
package com.pelmeria.android.ui.layout.relative;

import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface RelativeLayoutStyle extends Style {

    int getGravity();

    void setGravity(int gravity);

}
