/*
 * Contract of an attribute filter component: a title and a text, each with its own look switch, a
 * cross that can be hidden and has its own click listener, and a style.
 */
package com.pelmeria.android.ui.attribute;

import android.view.View;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface AttributeFilterUI extends ComponentUI {

    void setEnabled(boolean enabled);

    void setTitle(String title);

    void setTitleBoldness(boolean bold);

    void setText(String text);

    void setTextTinted(boolean tint);

    void setCrossVisible(boolean visible);

    void setOnClickListener(View.OnClickListener listener);

    void setOnCrossClickListener(View.OnClickListener listener);

    void applyStyle(AttributeFilterStyle style);

}
