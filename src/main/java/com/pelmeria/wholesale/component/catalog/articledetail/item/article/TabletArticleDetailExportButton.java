/*
 * Declares the tablet export button as an event-emitting UI component that exposes its linear
 * layout so callers can add elements to it.
 */
package com.pelmeria.wholesale.component.catalog.articledetail.item.article;

import com.pelmeria.android.event.EventSource;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface TabletArticleDetailExportButton extends ComponentUI, EventSource {

    LinearLayoutUI getLinearLayoutUI();
}
