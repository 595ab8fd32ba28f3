/*
 * Renders one shortcut tile. assemble creates an image tile with a transparent placeholder and the
 * fast-access item style, and setModel shows the model's drawable and title on it. getView hands
 * out the tile's root view.
 */
package com.pelmeria.wholesale.component.world.fastaccess;

import android.content.Context;
import android.view.View;

import com.pelmeria.android.common.list.item.image.DrawableResourceImageProvider;
import com.pelmeria.android.ui.tiles.ImageTile.ImageTileUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.wholesale.R;

@Product(path = "commerce/wholesale", productId = FastAccessItem.class)
public class DefaultFastAccessItem implements FastAccessItem, ComponentAssembly {
    private ImageTileUI _tileUI;

    @Inject
    private Context _context;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext assemblyContext) {
        _tileUI = factory.create(ImageTileUI.class);
        _tileUI.setImageTransitionDuration(0);
        _tileUI.setPlaceholderId(R.drawable.transparent);
        _tileUI.setImageTransitionDuration(300);
        // The style comes from the factory, so rebinding FastAccessItemStyle, as the multiline
        // helper does, changes tiles built here.
        FastAccessItemStyle style = factory.create(FastAccessItemStyle.class);
        _tileUI.applyStyle(style);
    }

    @Override
    public View getView() {
        return _tileUI.getRoot();
    }

    @Override
    public void setModel(FastAccessItemModel model) {
        int image = model.getIcon();
        // The icon is a drawable resource id, loaded through the injected Context, and a new
        // provider is built on every bind.
        _tileUI.setImageProvider(new DrawableResourceImageProvider(_context, image));
        _tileUI.setTitle(model.getTitle());
    }
}
