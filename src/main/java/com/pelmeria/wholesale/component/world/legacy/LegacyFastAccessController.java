/*
 * Drives a horizontal list of quick-access cells whose content depends on the account's role.
 * assemble builds the list UI and styles it; setParentViewController then hooks into the parent's
 * appearance events, makes the parent the fallback event handler and starts observing roles. Each
 * role update or configuration change rebuilds the cell models for the current role. Cell clicks
 * become the cell's own trackable event, tagged with the world tracking context and passed up to
 * the parent.
 */
package com.pelmeria.wholesale.component.world.legacy;

import android.content.res.Configuration;

import com.pelmeria.android.App;
import com.pelmeria.android.common.LifecycleListener;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.technical.ItemClickEvent;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.list.HorizontalListUI;
import com.pelmeria.android.ui.list.ListStyle;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;
import com.pelmeria.wholesale.component.world.fastaccess.FastAccessController;
import com.pelmeria.wholesale.component.world.fastaccess.FastAccessItemModel;
import com.pelmeria.wholesale.component.world.fastaccess.FastAccessItemModelFactory;
import com.pelmeria.wholesale.component.world.fastaccess.FastAccessListStyle;
import com.pelmeria.wholesale.service.analytics.WHTrackContext;

import java.util.ArrayList;
import java.util.List;

public class LegacyFastAccessController
    implements FastAccessController, ComponentAssembly, LifecycleListener, RoleObserver, EventHandler {
    private ListStyle _listStyle;

    private EventHandler _eventHandler;
    private HorizontalListUI _listUI;

    private FastAccessItemModelFactory _itemModelFactory;
    /**
     * Reused across updates: it is cleared and refilled in place, so the list UI always receives
     * this same list instance.
     */
    private List<ItemModel> _fastAccessCells = new ArrayList<>();

    /**
     * Stays null until the first role update, and until then updateView does nothing.
     */
    private Role _role;

    @Inject
    private ComponentFactory _factory;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _itemModelFactory = factory.create(FastAccessItemModelFactory.class);

        _listUI = factory.create(HorizontalListUI.class);
        // The controller sees the list's events first; see handleEvent.
        _listUI.setEventHandler(this);

        _listStyle = factory.create(FastAccessListStyle.class);
        applyListStyle();
    }

    @Override
    public ComponentUI getListUI() {
        return _listUI;
    }

    @Override
    public void applyStyle(ListStyle style) {
        // Replaces the assembled style. assemble must have run first, since the list UI must
        // already exist.
        _listStyle = style;
        applyListStyle();
    }

    @Override
    public void onAppear() {

    }

    @Override
    public void onDisappear() {

    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in setParentViewController, so the account stops calling
        // back into a destroyed controller.
        App.getInstance().getAccount().removeRoleObserver(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        updateView();
    }

    @Override
    public void onRoleUpdated(Role role) {
        _role = role;
        updateView();
    }

    @Override
    public void setParentViewController(ViewController parentViewController) {
        parentViewController.addOnAppearanceListener(this);
        _eventHandler = parentViewController;

        App.getInstance().getAccount().addRoleObserver(this, true);
    }

    @Override
    public boolean handleEvent(Event event) {
        boolean handled = false;

        if (event instanceof ItemClickEvent) {
            // A click is translated into the event stored on the clicked cell, and that event, not
            // the raw click, is offered to the parent first.
            FastAccessItemModel model = (FastAccessItemModel) ((ItemClickEvent) event).getModel();

            TrackableEvent trackableEvent = model.getEvent();
            trackableEvent.setTrackContext(getTrackContext());

            handled = _eventHandler.handleEvent(trackableEvent);
        }

        // If the parent did not handle the translated event, or the event was not a click, the
        // original event is offered to the parent as a fallback.
        if (!handled && _eventHandler != null) {
            handled = _eventHandler.handleEvent(event);
        }

        return handled;
    }

    private void updateView() {
        // Skips rebuilding until a role is known, which also covers configuration changes that
        // arrive before the first role update.
        if (_role != null) {
            _fastAccessCells.clear();
            _fastAccessCells.addAll(_itemModelFactory.getFastAccessItemModels(_role));

            _listUI.setModels(_fastAccessCells);
        }
    }

    private void applyListStyle() {
        _listUI.applyStyle(_listStyle);
    }

    private TrackContext getTrackContext() {
        return WHTrackContext.World;
    }
}
