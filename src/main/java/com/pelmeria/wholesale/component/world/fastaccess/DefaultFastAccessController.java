/*
 * Drives a horizontal strip of shortcut tiles whose contents depend on the account's current role.
 * assemble builds the list UI, the item-model factory and both styles, then seeds the
 * scroll-indication inputs from the tile width and the list padding. setParentViewController must
 * follow: it stores the parent as the event handler, registers for appearance callbacks and
 * subscribes to role changes. Each role update or configuration change rebuilds the models,
 * recomputes spacing and padding through ScrollIndicationUtil and reapplies the changed list
 * style. Tile clicks become the model's own trackable event, which is passed up to the parent.
 */
package com.pelmeria.wholesale.component.world.fastaccess;

import android.content.res.Configuration;

import androidx.recyclerview.widget.DiffUtil;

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
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.list.HorizontalListUI;
import com.pelmeria.android.ui.list.ListStyle;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.android.util.ScrollIndicationUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;
import com.pelmeria.wholesale.service.analytics.WHTrackContext;

import java.util.List;
import java.util.Objects;

@Product(path = "commerce/wholesale", productId = FastAccessController.class)
public class DefaultFastAccessController
        implements FastAccessController, ComponentAssembly, LifecycleListener, RoleObserver, EventHandler {

    private HorizontalListUI _listUI;
    private EventHandler _eventHandler;
    /**
     * Null until the first role callback, and updateView does nothing while it is null, so the
     * list stays empty until a role arrives.
     */
    private Role _role;
    private FastAccessItemModelFactory _itemModelFactory;
    /**
     * Inputs to ScrollIndicationUtil: availableSpace is refreshed on configuration change and
     * itemCount on every update, while the other fields are fixed at assembly.
     */
    private ScrollIndicationUtil.ScrollIndicationArguments _scrollIndicationArguments;
    /**
     * Shared with the list UI and changed in place: each update overwrites its divider size and
     * side paddings, so a style passed to applyStyle is changed too.
     */
    private ListStyle _listStyle;
    private FastAccessItemStyle _tileStyle;

    /**
     * This injected factory creates the two styles, while the factory passed to assemble creates
     * the other parts.
     */
    @Inject
    private ComponentFactory _factory;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext assemblyContext) {
        _itemModelFactory = factory.create(FastAccessItemModelFactory.class);
        _listUI = factory.create(HorizontalListUI.class);
        _listUI.setEventHandler(this);
        _listUI.setDiffCallback(new FastAccessDiffUtilCallback());
        _listStyle = _factory.create(FastAccessListStyle.class);
        _tileStyle = _factory.create(FastAccessItemStyle.class);
        // Reads both styles, so it must run after they are created.
        initializeScrollIndicatorArguments();
    }

    @Override
    public ComponentUI getListUI() {
        return _listUI;
    }

    @Override
    public void applyStyle(ListStyle listStyle) {
        // The new style is applied at once, but its spacing and padding are only recalculated on
        // the next role or configuration change.
        _listStyle = listStyle;
        applyListStyle();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        // The screen width can change on rotation, so available space is refreshed before the
        // recalculation.
        _scrollIndicationArguments.availableSpace = StyleUtil.getScreenWidth();
        updateView();
    }

    @Override
    public void onRoleUpdated(Role role) {
        _role = role;
        updateView();
    }

    @Override
    public void setParentViewController(ViewController viewController) {
        viewController.addOnAppearanceListener(this);
        _eventHandler = viewController;
        // Paired with the removal in onDestroy.
        App.getInstance().getAccount().addRoleObserver(this, true);
    }

    @Override
    public void onAppear() {

    }

    @Override
    public void onDisappear() {

    }

    @Override
    public void onDestroy() {
        App.getInstance().getAccount().removeRoleObserver(this);
    }

    @Override
    public boolean handleEvent(Event event) {
        // A click is replaced by the tile's own event, tagged with the World track context and
        // sent to the parent. If the parent does not consume it, or the event is not a click, the
        // original event is forwarded instead. The cast assumes every clicked model is a
        // FastAccessItemModel.
        boolean fired = false;
        if (event instanceof ItemClickEvent) {
            TrackableEvent newEvent = ((FastAccessItemModel) ((ItemClickEvent) event).getModel()).getEvent();
            newEvent.setTrackContext(getTrackContext());
            fired = _eventHandler.handleEvent(newEvent);
        }
        if (!fired && _eventHandler != null) {
            fired = _eventHandler.handleEvent(event);
        }
        return fired;
    }


    private void initializeScrollIndicatorArguments() {
        _scrollIndicationArguments = new ScrollIndicationUtil.ScrollIndicationArguments();
        _scrollIndicationArguments.availableSpace = StyleUtil.getScreenWidth();
        // The item size is the tile container width, which the item style sets to its icon width,
        // or to a fixed width in the multiline variant.
        _scrollIndicationArguments.itemSize = _tileStyle.getContainerStyle().getWidth();

        _scrollIndicationArguments.currentSpacing = _listStyle.getDividerSize();
        _scrollIndicationArguments.currentPaddingStart = _listStyle.getPaddingLeft();
        _scrollIndicationArguments.currentPaddingEnd = _listStyle.getPaddingRight();
    }

    /**
     * Order matters here: the models are set first, their count then drives the spacing
     * recalculation, and only then is the adjusted style pushed to the list. Example: with
     * quick-add off, no usable scanner and neither read permission, the strip gets only the search
     * tile.
     */
    private void updateView() {
        if (_role != null) {
            List<FastAccessItemModel> models = _itemModelFactory.getFastAccessItemModels(_role);

            _listUI.setModels(models);
            adjustListStyleForScrollIndication(models.size());
            applyListStyle();
        }
    }

    private void applyListStyle() {
        _listUI.applyStyle(_listStyle);
    }

    private void adjustListStyleForScrollIndication(int count) {
        _scrollIndicationArguments.itemCount = count;
        // The inputs come from values captured at assembly, not from the already adjusted style,
        // so repeated updates do not compound.
        ScrollIndicationUtil.ScrollIndicationResult recalculatedValues = ScrollIndicationUtil.calculateScrollIndication(_scrollIndicationArguments);
        _listStyle.setDividerSize(recalculatedValues.spacing);
        _listStyle.setPaddingLeft(recalculatedValues.paddingStart);
        _listStyle.setPaddingRight(recalculatedValues.paddingEnd);
    }

    private TrackContext getTrackContext() {
        return WHTrackContext.World;
    }


    /**
     * Two items match only when both are fast-access models with the same icon id and equal titles
     * (two null titles count as equal). Contents always compare as unchanged, and the model's
     * event plays no part in either check.
     */
    private static class FastAccessDiffUtilCallback extends DiffUtil.ItemCallback<ItemModel> {

        @Override
        public boolean areItemsTheSame(ItemModel oldItem, ItemModel newItem) {
            boolean areSame = oldItem instanceof FastAccessItemModel && newItem instanceof FastAccessItemModel;

            if (areSame) {
                FastAccessItemModel oldFastAccessModel = (FastAccessItemModel) oldItem;
                FastAccessItemModel newFastAccessModel = (FastAccessItemModel) newItem;
                areSame = oldFastAccessModel.getIcon() == newFastAccessModel.getIcon() &&
                        Objects.equals(oldFastAccessModel.getTitle(), newFastAccessModel.getTitle());
            }
            return areSame;
        }

        @Override
        public boolean areContentsTheSame(ItemModel oldItem, ItemModel newItem) {
            return true;
        }
    }
}
