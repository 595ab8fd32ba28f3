/*
 * Extends the shared article detail item for tablets by optionally adding an export button next to
 * the regular article button. When the configuration flag is on, createButton adds the export
 * button to the box and then passes the export button's own layout to super.createButton as the
 * box. The event handler is stored here so it reaches the export button whichever of
 * setEventHandler and createButton runs first.
 */
package com.pelmeria.wholesale.component.catalog.articledetail.item.article;

import com.pelmeria.android.App;
import com.pelmeria.android.component.catalog.articledetail.item.article.ArticleDetailItem;
import com.pelmeria.android.component.catalog.articledetail.item.article.DefaultArticleDetailItem;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleDetailButton;
import com.pelmeria.android.event.EventSource;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.FormFactor;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.R;

@Product(formFactor = FormFactor.TABLET, path = "commerce/wholesale", productId = ArticleDetailItem.class)
public class DefaultTabletArticleDetailItem extends DefaultArticleDetailItem implements
		EventSource {

	private TabletArticleDetailExportButton _exportButton;

	private EventHandler _eventHandler;

	/**
	 * _exportButton is only created when the config flag is set, so the handler is kept and
	 * passed on once createButton has created the export button.
	 */
	@Override
	public void setEventHandler(EventHandler eventHandler) {

		_eventHandler = eventHandler;
		if (_exportButton != null) {
			_exportButton.setEventHandler(eventHandler);
		}
	}

	@Override
	protected ArticleDetailButton createButton(ComponentFactory factory,
											   LinearLayoutUI boxUI) {
		// The flag is read each time createButton runs; when it is off, the base class gets the
		// original box unchanged.
		if (needsExportButton()) {
			_exportButton = factory.create(TabletArticleDetailExportButton.class);
			if (_eventHandler != null) {
				_exportButton.setEventHandler(_eventHandler);
			}
			boxUI.addElement(_exportButton);
			// Reassigning the local boxUI makes the base class build its button into the export
			// button's layout instead of the outer box.
			boxUI = _exportButton.getLinearLayoutUI();
		}

		return super.createButton(factory, boxUI);
	}

	/**
	 * Reads the hasExportArticleButton boolean resource through the App singleton's configuration.
	 */
	private boolean needsExportButton() {
		App app = App.getInstance();
		return app.getConfigBool(R.bool.hasExportArticleButton);
	}
}
