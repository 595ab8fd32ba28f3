/*
 * Turns one cell into item models by looking up the CellTransformer registered for the cell's
 * runtime class and calling it with the tracking category and context stored by setTrackingInfo.
 * assemble creates the registry and registers handlers for the seven built-in cell classes, so
 * registerTransformer and transform only work after assemble has run.
 */
package com.pelmeria.android.component.common.cellgroup;

import android.util.Log;

import com.pelmeria.android.component.common.cellgroup.cell.CellItemModelFactoryRegistry;
import com.pelmeria.android.component.common.cellgroup.cell.CellTransformer;
import com.pelmeria.android.component.common.cellgroup.cell.action.ActionCellTransformer;
import com.pelmeria.android.component.common.cellgroup.cell.articles.ArticlesCellTransformer;
import com.pelmeria.android.component.common.cellgroup.cell.banner.BannerCellTransformer;
import com.pelmeria.android.component.common.cellgroup.cell.html.HtmlCellTransformer;
import com.pelmeria.android.component.common.cellgroup.cell.images.ImagesCellTransformer;
import com.pelmeria.android.component.common.cellgroup.cell.keyvalues.KeyValuesCellTransformer;
import com.pelmeria.android.component.common.cellgroup.cell.text.TextCellTransformer;
import com.pelmeria.android.resources.page.ActionCell;
import com.pelmeria.android.resources.page.ArticlesCell;
import com.pelmeria.android.resources.page.BannerCell;
import com.pelmeria.android.resources.page.Cell;
import com.pelmeria.android.resources.page.HtmlCell;
import com.pelmeria.android.resources.page.ImagesCell;
import com.pelmeria.android.resources.page.KeyValuesCell;
import com.pelmeria.android.resources.page.TextCell;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

@Product(path = "commerce", productId = CellItemModelTransformer.class)
public class DefaultCellItemModelTransformer implements CellItemModelTransformer, ComponentAssembly {

    private CellItemModelFactoryRegistry _registry;
    /**
     * Both tracking fields stay null until setTrackingInfo is called, and are passed as they are,
     * null included, to every transformer.
     */
    private TrackCategory _trackCategory;
    private TrackContext _trackContext;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        // A new registry per instance, so handlers added with registerTransformer on one
        // transformer do not affect others, and running assemble again drops them.
        _registry = new CellItemModelFactoryRegistry();
        _registry.register(TextCell.class, factory.create(TextCellTransformer.class));
        _registry.register(KeyValuesCell.class, factory.create(KeyValuesCellTransformer.class));
        _registry.register(ArticlesCell.class, factory.create(ArticlesCellTransformer.class));
        _registry.register(ActionCell.class, factory.create(ActionCellTransformer.class));
        _registry.register(ImagesCell.class, factory.create(ImagesCellTransformer.class));
        _registry.register(HtmlCell.class, factory.create(HtmlCellTransformer.class));
        _registry.register(BannerCell.class, factory.create(BannerCellTransformer.class));
    }

    @Override
    public void setTrackingInfo(TrackCategory trackCategory, TrackContext trackContext) {
        _trackCategory = trackCategory;
        _trackContext = trackContext;
    }

    @Override
    public void registerTransformer(Class<?> cellClass, CellTransformer factory) {
        // Registering a class that already has a handler, including a built-in one, replaces that
        // handler for all later transform calls.
        _registry.register(cellClass, factory);
    }

    @Override
    public List<ItemModel> transform(Cell cell) {
        // Lookup uses the exact runtime class, so a subclass of a registered cell class finds no
        // handler unless it is registered itself.
        CellTransformer factory = _registry.getFactoryForType(cell.getClass());
        IfxAssert.debugAssertNotNull(factory, "DefaultCellGroupsItemModelsTransformer unknown cell class: " + cell.getClass());
        if ( null != factory)
            return factory.transform(cell, _trackCategory, _trackContext);

        // Reached only when no handler is registered for the class; the error is logged under the
        // IFXShop tag before returning null.
        Log.e("IFXShop", "DefaultCellGroupsItemModelsTransformer unknown cell class: " + cell.getClass());
        return null;
    }
}
