/*
 * Contract for a vertical world view that takes untitled components, sections titled by a string
 * resource id, and a grouped-news style.
 */
package com.pelmeria.wholesale.component.world;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface GroupedNewsWorldUI extends ComponentUI {
    void addComponent(ComponentUI component);
    void addSection(int titleRes, ComponentUI component);
    void applyStyle(GroupedNewsWorldStyle style);
}
