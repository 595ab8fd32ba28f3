/*
 * Drives the wholesale world screen. Once both a loaded WHHome and the user's role are known,
 * updateView rebuilds the world UI in this order: top view, fast access list, assortment and, if
 * permitted, a titled promotions news section. createWorldUI creates the UI and every
 * sub-controller and wires them to this controller. The role is observed from onCreate until
 * onDestroy, and each role change triggers a rebuild. Layout listeners on the top, fast access and
 * promotions roots compute the height left over for the assortment and pass it on in dp.
 */
package com.pelmeria.wholesale.component.world;

import android.util.Log;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.component.world.WorldViewController;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.list.ListStyle;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;
import com.pelmeria.wholesale.R;
import com.pelmeria.wholesale.component.world.assortment.AssortmentController;
import com.pelmeria.wholesale.component.world.fastaccess.FastAccessController;
import com.pelmeria.wholesale.component.world.news.HorizontalNewsGroupController;
import com.pelmeria.wholesale.component.world.news.item.promotion.PromotionNewsEntryItem;
import com.pelmeria.wholesale.component.world.news.item.promotion.PromotionNewsListStyle;
import com.pelmeria.wholesale.model.authorization.WHPermission;
import com.pelmeria.wholesale.model.shop.home.WHHome;

@Product(path = "commerce/wholesale", productId = WorldViewController.class)
public class WHDefaultWorldViewController
        extends WHWorldViewControllerBase
        implements RoleObserver, View.OnLayoutChangeListener {

    /**
     * Null until the first role update arrives, and updateView does nothing while it is null.
     */
    private Role _role;

    private WorldViewUI _worldUI;
    private TopViewController _topViewController;
    private AssortmentController _assortmentController;
    private HorizontalNewsGroupController _promotionNewsController;
    private FastAccessController _fastAccessController;

    /**
     * Holds the last value passed to the assortment controller, so an unchanged value is not sent
     * again.
     */
    private float _currentAssortmentSpace = 0.0f;

    @Override
    public void onCreate() {
        super.onCreate();

        // _hasNavBarLogo comes from the base class; a text title is set only when there is no
        // logo.
        if (!_hasNavBarLogo) {
            setTitle(R.string.master_title);
        }

        // Matched by removeRoleObserver in onDestroy, so role updates stop when the controller is
        // destroyed.
        App.getInstance().getAccount().addRoleObserver(this, true);
    }

    @Override
    public void onDestroy() {
        App.getInstance().getAccount().removeRoleObserver(this);
        super.onDestroy();
    }

    @Override
    protected void loadHome() {
        if (LOG_DEBUG) {
            Log.d("IFXShop", "loadHome");
        }

        // The observable returned by the load call is kept in the base-class field
        // _homeObservable.
        _homeObservable = WHHome.load(this);
    }

    @Override
    protected void updateView() {
        // The rebuild waits until both inputs exist, and a home that is not a WHHome is ignored as
        // well.
        if (_home == null || !(_home instanceof WHHome) || _role == null) {
            // home or role is not available yet
            return;
        }

        WHHome home = (WHHome) _home;

        // The listeners are taken off before the sections are cleared and re-added, and put back
        // at the end, so no callbacks run while the list is being rebuilt.
        removeLayoutListeners();

        _worldUI.removeAllSections();

        // The ids are passed before the top component is added, so the top view has already chosen
        // between carousel and image.
        _topViewController.setTopViewIds(home.getTopNewsGroupId(), home.getTopImageId());
        _worldUI.addSection(getTopViewComponent());

        _worldUI.addSection(getFastAccessComponent());

        _assortmentController.setTopDepartmentIds(home.getTopDepartmentIds());
        _worldUI.addSection(getAssortmentComponent());

        // Promotions are added only when the home has a promotion news group id and the role has
        // PROMOTIONS; otherwise the section is left out.
        if (home.getPromotionNewsGroupId() != null && _role.hasPermission(WHPermission.PROMOTIONS)) {
            _promotionNewsController.setNewsGroupId(home.getPromotionNewsGroupId());
            _worldUI.addSection(R.string.promotions_news, getPromotionsComponent());
        }

        addLayoutListeners();
    }

    @Override
    public void onRoleUpdated(Role role) {
        _role = role;
        // A role change repeats the full rebuild with the current home.
        updateView();
    }

    @Override
    protected ComponentUI createWorldUI() {
        _worldUI = _factory.create(WorldViewUI.class);

        _topViewController = _factory.create(TopViewController.class);
        _topViewController.setParentViewController(this);

        _fastAccessController = _factory.create(FastAccessController.class);
        _fastAccessController.setParentViewController(this);

        _assortmentController = _factory.create(AssortmentController.class);
        _assortmentController.setEventHandler(this);

        _promotionNewsController = _factory.create(HorizontalNewsGroupController.class);
        _promotionNewsController.setParentViewController(this);
        _promotionNewsController.setItemClass(PromotionNewsEntryItem.class);

        ListStyle promotionListStyle = _factory.create(PromotionNewsListStyle.class);
        _promotionNewsController.applyStyle(promotionListStyle);

        // The top view root is listened to from creation onward; updateView later removes and
        // re-adds this registration with the others.
        _topViewController.getComponent().getRoot().addOnLayoutChangeListener(this);

        return _worldUI;
    }

    private void addLayoutListeners() {
        getTopViewRoot().addOnLayoutChangeListener(this);
        getFastAccessRoot().addOnLayoutChangeListener(this);
        getPromotionsRoot().addOnLayoutChangeListener(this);
    }

    private void removeLayoutListeners() {
        getTopViewRoot().removeOnLayoutChangeListener(this);
        getFastAccessRoot().removeOnLayoutChangeListener(this);
        getPromotionsRoot().removeOnLayoutChangeListener(this);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // space left for the assortment after the other sections, in dp
        float height = StyleUtil.pixelToDp(_worldUI.getRoot().getMeasuredHeight() - (getTopViewRoot().getMeasuredHeight() + getFastAccessRoot().getMeasuredHeight() + getPromotionsRoot().getMeasuredHeight()));
        // This is an exact float comparison, so layout passes that produce the same heights do not
        // call setAvailableSize again.
        if (height != _currentAssortmentSpace) {
            _currentAssortmentSpace = height;
            _assortmentController.setAvailableSize(_currentAssortmentSpace);
        }
    }

    private View getTopViewRoot() {
        return getTopViewComponent().getRoot();
    }

    private View getFastAccessRoot() {
        return getFastAccessComponent().getRoot();
    }

    private View getAssortmentRoot() {
        return getAssortmentComponent().getRoot();
    }

    private View getPromotionsRoot() {
        return getPromotionsComponent().getRoot();
    }

    private ComponentUI getTopViewComponent() {
        return _topViewController.getComponent();
    }

    private ComponentUI getFastAccessComponent() {
        // The fast access section's component is that controller's list UI.
        return _fastAccessController.getListUI();
    }

    private ComponentUI getAssortmentComponent() {
        return _assortmentController.getAssortment();
    }

    private ComponentUI getPromotionsComponent() {
        // The promotions section's component is the news controller's news UI.
        return _promotionNewsController.getNews();
    }
}
