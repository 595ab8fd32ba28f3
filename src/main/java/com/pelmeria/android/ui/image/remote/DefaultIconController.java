/*
 * Shows a remote icon in an image component and loads it at the size the view can display.
 * assemble must run first, because it builds the internal controller that every other method uses.
 * setIconId hands a new id to that controller, which measures the view on a pool thread and then
 * calls back into loadResource with a size. The icon observable loaded there notifies
 * onIconUpdated, and that icon is passed on to be drawn as a bitmap provider.
 */
package com.pelmeria.android.ui.image.remote;

import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.icon.Icon;
import com.pelmeria.android.model.shop.icon.IconObserver;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

@Product(productId = IconController.class, path= "commerce")
public class DefaultIconController implements
        IconController, ComponentAssembly,
        ImageControllerInternal.BitmapLoader,
        IconObserver {

    private ImageControllerInternal _controller;
    /**
     * Observable for the icon being loaded; null until the first loadResource. It is used both to
     * detach the old observer and to tell whether a requested id is new.
     */
    private Icon.Observable _iconObservable;

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
        _controller = new ImageControllerInternal(componentFactory, this);
    }

    @Override
    public ComponentUI getIcon() {
        return _controller.getComponent();
    }

    @Override
    public void setPlaceholderId(int placeholderId) {
        _controller.setPlaceholderId(placeholderId);
    }

    @Override
    public void setIconId(Ident32 resourceId) {
        // Locks the internal controller so the id check and the switch to the new id happen as one
        // step.
        synchronized (_controller) {
            if (isDifferentId(resourceId)) {
                // Detaches from the old icon first so its late updates cannot replace the new one.
                removeObserverIfExists();
                _controller.setResourceId(resourceId);
            }
        }
    }
    @Override
    public void loadResource(Ident32 resourceId, ImageSize imageSize) {
        // Called from the background size task, and again after every size change; dropping the
        // previous observable keeps only the latest request feeding the view.
        removeObserverIfExists();
        _iconObservable = Icon.load(resourceId, imageSize);
        _iconObservable.addObserver(this, true);
    }

    @Override
    public void onIconUnavailable(Ident32 iconId, int imageWidth, int imageHeight) {

    }

    @Override
    public void onIconUpdated(Icon icon) {
        _controller.showImage(icon);
    }

    @Override
    public void applyStyle(ImageStyle style) {
        _controller.applyStyle(style);
    }

    private boolean isDifferentId(Ident32 id) {
        // With no observable yet, every id counts as new. For example, setIconId(A) called twice
        // before the first load finishes reaches the controller both times.
        return _iconObservable == null ||
               !_iconObservable.getIconId().equals(id);
    }



    private void removeObserverIfExists() {
        if(_iconObservable != null) {
            _iconObservable.removeObserver(this);
        }
    }
}
