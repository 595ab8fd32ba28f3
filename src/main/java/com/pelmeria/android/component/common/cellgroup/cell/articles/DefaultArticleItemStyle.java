/*
 * Styles the article row container. It starts from the FrameLayoutStyle product's values and then
 * sets a white background, selection and ripple colours, and a fixed row height.
 */
package com.pelmeria.android.component.common.cellgroup.cell.articles;

import android.content.Context;
import android.graphics.Color;

import com.pelmeria.android.style.StyleBase;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(
    path = "commerce",
    productId = ArticleItemStyle.class)
public class DefaultArticleItemStyle extends StyleBase implements ArticleItemStyle {
  @Inject
  private Context _context;

  @Override public void assemble(ComponentFactory factory, AssemblyContext context) {
    super.assemble(factory, context);

    FrameLayoutStyle style = factory.create(FrameLayoutStyle.class);
    // The base style's values are copied first; the setters below are then applied on top of them.
    copyFrom(style);

    setBackgroundColor(Color.WHITE);
    // ARGB colour: black with alpha 0x0A, a faint overlay; the ripple below is opaque light grey.
    setSelectedColor(0x0A000000);
    setRippleColor(0xFFDCDCDC);
    // getDimension returns pixels, so the value is converted to dp before being used as the
    // height.
    setHeight(StyleUtil.pixelToDp(_context.getResources().getDimension(R.dimen.articleCellHeight)));
  }
}
