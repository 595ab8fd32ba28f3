/*
 * Contract for a component that shows a remote icon by id, with a placeholder until it arrives.
 */
package com.pelmeria.android.ui.image.remote;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface IconController {

    ComponentUI getIcon();
    void setPlaceholderId(int placeholderId);
    void setIconId(Ident32 url);
    void applyStyle(ImageStyle style);

}
