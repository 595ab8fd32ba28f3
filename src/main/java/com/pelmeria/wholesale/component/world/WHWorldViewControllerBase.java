/*
 * Base for world screens: it reads the nav bar logo flag during assembly, and onCreate calls the
 * subclass's loadHome, then createWorldUI, then styles the navigation bar. The built UI is kept
 * and returned from onCreateView. Each home update is stored in _home and passed on through
 * updateView, which subclasses must allow to run before their view exists.
 */
package com.pelmeria.wholesale.component.world;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.world.WorldNavigationBarStyle;
import com.pelmeria.android.component.world.WorldViewController;
import com.pelmeria.android.configuration.GeneralConfiguration;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.home.Home;
import com.pelmeria.android.model.shop.home.HomeObserver;
import com.pelmeria.android.ui.toolbar.ToolbarUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;
import com.pelmeria.wholesale.R;
import com.pelmeria.wholesale.service.analytics.WHTrackCategory;
import com.pelmeria.wholesale.service.analytics.WHTrackContext;

public abstract class WHWorldViewControllerBase extends ViewControllerBase implements
        ComponentAssembly, HomeObserver, WorldViewController {

    protected static final boolean LOG_DEBUG = App.LOG_DEBUG;

    @Inject protected ComponentFactory _factory;

    /**
     * Read from GeneralConfiguration in assemble; it affects the title, whether a navigation bar
     * is shown, and whether the logo is set.
     */
    protected boolean _hasNavBarLogo;

    private ComponentUI _worldUI;
    protected Home.Observable _homeObservable;
    protected Home _home;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext assemblyContext) {
        GeneralConfiguration conf = factory.create(GeneralConfiguration.class);
        _hasNavBarLogo = conf.hasNavBarLogo;
    }

    abstract protected void loadHome();
    abstract protected ComponentUI createWorldUI();
    abstract protected void updateView();

    @Override
    public boolean hasNavigationBar() {
        // Tablets always get a navigation bar; other devices only when the logo is configured.
        return App.getInstance().isTablet() || _hasNavBarLogo;
    }

    @Override
    public void onAppear() {
        super.onAppear();
        // Each appearance is tracked as a world app view, after the base class's own handling.
        App.getInstance().getTracker().trackAppView(WHTrackCategory.World, WHTrackContext.World);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // loadHome runs before the UI is built, so an update may reach updateView while no view
        // exists yet.
        loadHome();

        _worldUI = createWorldUI();

        // getNavigationBar can return null, in which case no style or logo is applied.
        ToolbarUI navBar = getNavigationBar();
        if (navBar != null) {
            navBar.applyStyle(_factory.create(WorldNavigationBarStyle.class));
            if (_hasNavBarLogo) {
                navBar.setLogo(R.drawable.actionbar_logo);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // Relies on onCreate having already built _worldUI.
        return _worldUI.getRoot();
    }

    @Override
    public void onHomeUnavailable(Ident32 homeId, int state, int error) {
        // Only the error code is logged; homeId and state are not used and the view is left as is.
        Log.w("IFXShop", "onHomeUnavailable: error=" + error);
    }

    @Override
    public void onHomeUpdated(Home home) {
        if (LOG_DEBUG) {
            Log.d("IFXShop", "onHomeUpdated: " + home);
        }
        _home = home;
        updateView();
    }
}
