/*
 * Builds the article-detail availability cell: an outer container holding a left column and an
 * image beside it, where the column stacks a key/value header, a description text and an
 * availability entry. Setters route the name and stock to the entry and the description to the
 * text. A widget resource id goes to both the header and the side image. Visibility and the root
 * view come from the outer container. assemble must run before any other method, because every
 * method uses the child components it creates.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.cell;

import android.view.View;

import com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.entry.AvailabilityEntryUI;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.item.keyvalue.KeyValueItemUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = ArticleAvailabilityUI.class)

public class DefaultArticleAvailabilityUI implements ArticleAvailabilityUI, ComponentAssembly {
    private LinearLayoutUI _container;
    private LinearLayoutUI _leftColumn;
    private AvailabilityEntryUI _availabilityEntry;
    private TextUI _description;
    private KeyValueItemUI _header;
    private ImageUI _centerWidget;

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext context) {
        _container = componentFactory.create(LinearLayoutUI.class);
        _leftColumn = componentFactory.create(LinearLayoutUI.class);
        _container.addElement(_leftColumn);

        _header = componentFactory.create(KeyValueItemUI.class);
        _description = componentFactory.create(TextUI.class);
        _availabilityEntry = componentFactory.create(AvailabilityEntryUI.class);

        _leftColumn.addElement(_header);
        _leftColumn.addElement(_description);
        _leftColumn.addElement(_availabilityEntry);

        _centerWidget = componentFactory.create(ImageUI.class);
        _container.addElement(_centerWidget);

        // The header key is fixed to the availability string, and the disclosure drawable is set
        // through setWidget so the header and the side image start with the same icon.
        _header.setKey(R.string.availability);
        setWidget(R.drawable.disclosure);

        // The style is created and applied last because applyStyle reaches every child field, so
        // calling it before the children exist would hit null fields.
        final ArticleAvailabilityStyle style = componentFactory.create(ArticleAvailabilityStyle.class);
        applyStyle(style);
    }

    @Override
    public void applyStyle(ArticleAvailabilityStyle style) {
        _container.applyStyle(style.getContainerStyle());
        _leftColumn.applyStyle(style.getLeftColumnStyle());
        _header.applyStyle(style.getHeaderStyle());
        _description.applyStyle(style.getDescriptionStyle());
        _availabilityEntry.applyStyle(style.getAvailabilityEntryStyle());
        _centerWidget.applyStyle(style.getCenterWidgetStyle());
    }

    @Override
    public void setDescription(CharSequence description) {
        _description.setText(description);
    }

    @Override
    public View getRoot() {
        return _container.getRoot();
    }

    @Override
    public void setVisibility(int visibility) {
        _container.setVisibility(visibility);
    }

    @Override
    public int getVisibility() {
        return _container.getVisibility();
    }

    @Override
    public void setName(CharSequence name) {
        _availabilityEntry.setName(name);
    }

    @Override
    public void setStock(CharSequence stock) {
        _availabilityEntry.setStock(stock);
    }

    /**
     * The same id feeds both views, so after each call the header widget and the side image show
     * the same drawable.
     */
    @Override
    public void setWidget(int resourceId) {
        _header.setWidget(resourceId);
        _centerWidget.setImageResourceId(resourceId);
    }

    /**
     * With hide set to true, the header widget and the entry's stock value are hidden and the side
     * image is shown. With false it is the reverse, and the image is removed from the layout with
     * GONE rather than just made invisible.
     */
    @Override
    public void hideStockValue(boolean hide) {
        _header.hideWidget(hide);
        _availabilityEntry.hideStockValue(hide);
        _centerWidget.setVisibility(hide ? View.VISIBLE : View.GONE);
    }
}
