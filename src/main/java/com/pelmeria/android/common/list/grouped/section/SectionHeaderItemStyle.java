/*
 * Declares the two style parts a section header uses, one for its frame container and one for its
 * title text.
 */
package com.pelmeria.android.common.list.grouped.section;

import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface SectionHeaderItemStyle {

    FrameLayoutStyle getContainerStyle();

    TextStyle getTitleStyle();
}
