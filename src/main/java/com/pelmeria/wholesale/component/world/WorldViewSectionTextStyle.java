/*
 * A TextStyle subtype for world view section text that adds no members.
 */
package com.pelmeria.wholesale.component.world;

import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface WorldViewSectionTextStyle extends TextStyle {}
