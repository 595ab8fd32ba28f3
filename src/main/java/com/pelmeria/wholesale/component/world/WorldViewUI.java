/*
 * Contract for a world screen container: it takes sections with a text label, a string resource id
 * or no label, applies a linear layout style, and clears all sections at once.
 */
package com.pelmeria.wholesale.component.world;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface WorldViewUI extends ComponentUI {
    void addSection(String label, ComponentUI component);
    void addSection(int textResID, ComponentUI component);
    void addSection(ComponentUI component);
    void applyStyle(LinearLayoutStyle params);
    void removeAllSections();
}
