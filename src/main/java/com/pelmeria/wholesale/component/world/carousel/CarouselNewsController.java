/*
 * Contract for driving a news carousel: get its UI, reapply its style, pick the news group it
 * shows and attach a parent view controller.
 */
package com.pelmeria.wholesale.component.world.carousel;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface CarouselNewsController
{
    ComponentUI getCarousel();
    void reapplyStyle();
    void setNewsGroupId(Ident32 newsGroupId);
    void setParentViewController(ViewController controller);
}
