/*
 * Declares the four styles an article detail row reads: outer container, title, the secondary text
 * shared by both lower lines, and the frame around the texts. The factory resolves an
 * implementation by this interface.
 */
package com.pelmeria.android.component.catalog.articledetail.item.article;

import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ArticleDetailItemStyle {

  LinearLayoutStyle getContainerStyle();

  TextStyle getTitleStyle();

  TextStyle getSecondaryTextStyle();

  FrameLayoutStyle getTextContainerStyle();

}
