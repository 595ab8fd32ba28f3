/*
 * Fills a fixed-height frame at the top of the world view with either a news carousel or a single
 * image, and shows one of them at a time. The choice depends on the news group id, the image id
 * and the current role. setTopViewIds and onRoleUpdated both store their input and call
 * updateView, so the two can arrive in either order. Until an id, the role and the TOP_NEWS
 * permission are all present, the image variant is shown. The frame's child is swapped only when
 * the chosen component changes.
 */
package com.pelmeria.wholesale.component.world;

import android.view.ViewGroup.LayoutParams;

import com.pelmeria.android.App;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.image.remote.ImageController;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;
import com.pelmeria.wholesale.component.world.bannerimage.TopImageStyle;
import com.pelmeria.wholesale.component.world.carousel.CarouselNewsController;
import com.pelmeria.wholesale.component.world.top.TopImageAndNewsSizeSpecs;
import com.pelmeria.wholesale.model.authorization.WHPermission;

@Product(path = "commerce/wholesale", productId = TopViewController.class)
public class DefaultTopViewController implements TopViewController, ComponentAssembly, RoleObserver {

    /**
     * The frame holds the active variant as its only child.
     */
    private FrameLayoutUI _frameLayoutUI;

    private TopImageStyle _topImageStyle;

    private CarouselNewsController _carouselNewsController;
    private ImageController _topImageController;

    private Ident32 _newsId;
    private Ident32 _imageId;

    private Role _role;

    /**
     * The component currently attached to the frame, or null before the first update.
     */
    private ComponentUI _activeComponent;

    /* implements ComponentAssembly begin */
    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext context) {
        //noinspection ConstantConditions
        _frameLayoutUI = componentFactory.create(FrameLayoutUI.class);

        //noinspection ConstantConditions
        FrameLayoutStyle frameLayoutStyle = componentFactory.create(FrameLayoutStyle.class);

        TopImageAndNewsSizeSpecs sizeSpecs = componentFactory.create(TopImageAndNewsSizeSpecs.class);

        // fill parent width
        frameLayoutStyle.setWidth(LayoutParams.MATCH_PARENT);
        // The frame keeps the height from the size specs whichever variant is shown, so swapping
        // the variant does not change the height of the top area.
        frameLayoutStyle.setHeight(sizeSpecs.getHeight());

        _frameLayoutUI.applyStyle(frameLayoutStyle);

        //noinspection ConstantConditions
        _carouselNewsController = componentFactory.create(CarouselNewsController.class);

        //noinspection ConstantConditions
        _topImageController = componentFactory.create(ImageController.class);

        _topImageStyle = componentFactory.create(TopImageStyle.class);
        // The image style is applied once here and again each time the image variant is attached.
        _topImageController.applyStyle(_topImageStyle);

        // Registers this controller for role changes during assembly, so onRoleUpdated can set
        // _role and rebuild the view.
        App.getInstance().getAccount().addRoleObserver(this, true);
    }
    /* implements ComponentAssembly end */

    /* implements TopViewController begin */
    @Override
    public ComponentUI getComponent() {
        return _frameLayoutUI;
    }

    @Override
    public void setParentViewController(ViewController viewController) {
        _carouselNewsController.setParentViewController(viewController);
    }

    @Override
    public void setTopViewIds(Ident32 newsgroupId, Ident32 imageId) {
        // Both ids are stored together and either may be null. The view is then recomputed with
        // the current role.
        _newsId = newsgroupId;
        _imageId = imageId;

        updateView();
    }
    /* implements TopViewController end */

    /* implements RoleObserver begin */
    @Override
    public void onRoleUpdated(Role role) {
        _role = role;
        updateView();
    }
    /* implements RoleObserver end */

    private void updateView() {
        switchComponentVariantIfNeeded(getComponentVariant());
    }

    private ComponentUI getComponentVariant() {
        // The carousel is chosen only if all three conditions hold. For example, with a news id
        // set but a role that lacks TOP_NEWS, the code falls through to the image variant.
        if (_newsId != null && _role != null && _role.hasPermission(WHPermission.TOP_NEWS)) {
            _carouselNewsController.setNewsGroupId(_newsId);
            return _carouselNewsController.getCarousel();
        }
        // With a null image id, setImageId is not called and the image controller keeps whatever
        // id it already had.
        if (_imageId != null) {
            _topImageController.setImageId(_imageId);
        }
        // The image component is returned even when no image id has been set.
        return _topImageController.getImage();
    }

    private void switchComponentVariantIfNeeded(ComponentUI newVariant) {
        // The comparison is by reference, so an update that yields the same component object
        // leaves the frame untouched.
        if (newVariant != _activeComponent) {
            _frameLayoutUI.removeChild(_activeComponent);
            _activeComponent = newVariant;
            if (_activeComponent != null) {
                _frameLayoutUI.addChild(_activeComponent);
                if (_activeComponent instanceof ImageUI) {
                    // The style is applied again each time the image is attached to the frame.
                    _topImageController.applyStyle(_topImageStyle);
                }
            }
        }    
    }
}
