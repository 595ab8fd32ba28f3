/*
 * Icon-and-text component contract: it shows an IconTextModel and accepts a replacement style.
 */
package com.pelmeria.android.ui.icontext;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface IconTextUI extends ComponentUI {
    void setModel(IconTextModel model);

    void applyStyle(IconTextStyle style);
}
