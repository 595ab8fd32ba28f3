/*
 * Shows a remote image in an image component and loads it at the size the view can display.
 * assemble must run first, because it creates the internal controller that every other method
 * uses. setImageId passes a new id to that controller, which measures the view on a pool thread
 * and calls loadResource with a size. The observable returned there reports back through
 * onImageUpdated, and the image is handed on to be drawn.
 */
package com.pelmeria.android.ui.image.remote;

import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.image.Image;
import com.pelmeria.android.model.shop.image.ImageObserver;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

@Product(productId = ImageController.class, path= "commerce")
public class DefaultImageController implements
        ImageController, ComponentAssembly,
        ImageControllerInternal.BitmapLoader,
        ImageObserver {

    private ImageControllerInternal _controller;
    /**
     * Observable for the image being loaded; null until the first loadResource, and compared
     * against to spot new ids.
     */
    private Image.Observable _imageObservable;

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
        _controller = new ImageControllerInternal(componentFactory, this);
    }

    @Override
    public ComponentUI getImage() {
        return _controller.getComponent();
    }

    @Override
    public void setPlaceholderId(int placeholderId) {
        _controller.setPlaceholderId(placeholderId);
    }

    @Override
    public void setImageId(Ident32 resourceId) {
        // Shares its lock with loadResource, so an id check cannot interleave with the swap of the
        // observable.
        synchronized (_controller) {
            if (isDifferentId(resourceId)) {
                removeObserverIfExists();
                _controller.setResourceId(resourceId);
            }
        }
    }
    @Override
    public void loadResource(Ident32 resourceId, ImageSize imageSize) {
        // Runs on a pool thread from the size task, and again after each size change; the old
        // observable is detached so only the latest request updates the view.
        synchronized (_controller) {
            removeObserverIfExists();
            _imageObservable = Image.load(resourceId, imageSize, this);
        }
    }

    @Override
    public void onImageUnavailable(Ident imageId, int imageWidth, int imageHeight) {
    }

    @Override
    public void onImageUpdated(Image image) {
        _controller.showImage(image);
    }

    @Override
    public void applyStyle(ImageStyle style) {
        _controller.applyStyle(style);
    }

    private boolean isDifferentId(Ident32 id) {
        // Having no observable yet, or an observable whose id is not an Ident32, both count as a
        // different id, so the request goes through.
        return _imageObservable == null ||
                !(_imageObservable.getId() instanceof Ident32) ||
                 !((Ident32)_imageObservable.getId()).equals(id);
    }



    private void removeObserverIfExists() {
        if(_imageObservable != null) {
            _imageObservable.removeObserver(this);
        }
    }
}
