package com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.section;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Style of the container of one availability section.
 */
@ProductId
public interface AvailabilitySectionStyle extends LinearLayoutStyle
{
}
