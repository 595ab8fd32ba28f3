/*
 * Recycler list item that shows the department named by its DepartmentIdModel as an image tile.
 * assemble builds and styles the tile and sizes its root view for the RecyclerView. setModel
 * subscribes this item to the department's observable, and each update refreshes the tile's icon
 * and title. getView returns the tile root, so assemble must have run before the adapter asks for
 * the view.
 */
package com.pelmeria.wholesale.component.world.assortment.item;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmeria.android.common.list.item.image.IconResourceModelProvider;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.tiles.ImageTile.ImageTileStyle;
import com.pelmeria.android.ui.tiles.ImageTile.ImageTileUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.wholesale.R;

@Product(
        path = "commerce/wholesale",
        productId = AssortmentItem.class
)
public class DefaultAssortmentItem implements AssortmentItem, ComponentAssembly, DepartmentObserver {

    @Inject
    private Context _context;

    private ImageTileUI _tile;
    private Department.Observable _observable;

    @Override
    public View getView() {
        return _tile.getRoot();
    }

    @Override
    public void setModel(DepartmentIdModel model) {
        // A recycled item first unsubscribes from its previous department, so late updates for
        // that department cannot overwrite a tile that now shows another one.
        if (_observable != null) {
            _observable.removeObserver(this);
        }

        _observable = Department.load(model.getDepartmentId());
        _observable.addObserver(this, true);
    }

    @Override
    public void onDepartmentUpdated(Department department) {
        Ident32 iconId = department.getIconId();

        // A missing icon id clears the provider, so no icon from an earlier model stays visible.
        if (iconId != null) {
            _tile.setImageProvider(new IconResourceModelProvider(_context, iconId));
        } else {
            _tile.setImageProvider(null);
        }

        _tile.setTitle(department.getName());
    }

    /**
     * A failed load leaves the tile's current content unchanged.
     */
    @Override
    public void onDepartmentUnavailable(Ident32 departmentId, int state, int error) {

    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _tile = factory.create(ImageTileUI.class);

        ImageTileStyle style = factory.create(ImageTileStyle.class);

        // The container style is part of the same style object the tile receives, so the size set
        // in prepareSize matches the styled tile.
        LinearLayoutStyle containerStyle = style.getContainerStyle();
        ImageStyle iconStyle =  style.getIconStyle();
        iconStyle.setBackgroundColor(Color.WHITE);
        iconStyle.setForegroundResourceId(R.drawable.department_grid_item_overlay_selector);


        _tile.applyStyle(style);

        prepareSize(containerStyle);
    }

    /**
     * Converts the container style's width and height to pixels through StyleUtil and sets them as
     * RecyclerView layout parameters on the tile root, so the list lays out each item at the
     * style's size.
     */
    private void prepareSize(LinearLayoutStyle containerStyle) {
        int width = StyleUtil.widthInPixel(containerStyle);
        int height = StyleUtil.heightInPixel(containerStyle);

        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(width, height);

        _tile.getRoot().setLayoutParams(layoutParams);
    }
}
