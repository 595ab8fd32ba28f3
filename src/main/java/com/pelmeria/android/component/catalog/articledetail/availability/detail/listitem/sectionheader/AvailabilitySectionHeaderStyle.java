package com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.sectionheader;

import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Text style of a header in the availability list.
 */
@ProductId
public interface AvailabilitySectionHeaderStyle extends TextStyle {
}
