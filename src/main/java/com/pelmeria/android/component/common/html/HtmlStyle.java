package com.pelmeria.android.component.common.html;

import com.pelmeria.android.style.Padding;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Style to be applied to the whole Html
 * NOTE: Contains only basic text styles for normal, H1 and H2 text
 */
@ProductId
public interface HtmlStyle {

    /**
     * Colors are packed Android ARGB ints, which CssBuilder converts to rgba().
     */
    int getBackgroundColor();
    void setBackgroundColor(int backgroundColor);

    int getLinkColor();
    void setLinkColor(int linkColor);

    HtmlTextStyle getDefaultTextStyle();
    void setDefaultTextStyle(HtmlTextStyle defaultTextStyle);

    HtmlTextStyle getH1TextStyle();
    void setH1TextStyle(HtmlTextStyle h1TextStyle);

    HtmlTextStyle getH2TextStyle();
    void setH2TextStyle(HtmlTextStyle h2TextStyle);

    /**
     * Padding values are written to CSS as whole pixels.
     */
    Padding getPadding();
    void setPadding(Padding padding);
}
