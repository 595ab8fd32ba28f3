/*
 * Product id for a single reel quantity row. setEntry fills it from one entry.
 */
package com.pelmeria.sonepar.ca.component.catalog.availability.item.entry;

import com.pelmeria.sonepar.ca.resources.ReelQuantityEntry;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface ReelQuantityEntryUI extends ComponentUI {

    void setEntry(ReelQuantityEntry entry);

}
