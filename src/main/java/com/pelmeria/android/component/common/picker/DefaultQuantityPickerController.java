/*
 * Builds the quantity picker from a header, an optional remark item and a number picker inside one
 * linear layout, and keeps them in step. The number picker reports to this controller as its event
 * handler. Its QuantityChangedEvent updates the header and the bound Quantity, and other events
 * are passed on to the outer handler. setModel registers this controller as a model listener and
 * gives the model to the header, and each model change is forwarded to the number picker. The
 * remark item appears in the header only while the account's role grants the position text
 * permission.
 */
package com.pelmeria.android.component.common.picker;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import com.pelmeria.android.App;
import com.pelmeria.android.common.lists.items.edittext.StringEditTextModel;
import com.pelmeria.android.component.common.picker.header.QuantityPickerHeaderController;
import com.pelmeria.android.component.common.picker.remark.QuantityPickerRemarkItem;
import com.pelmeria.android.configuration.GeneralConfiguration;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.technical.QuantityChangedEvent;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModelListener;
import com.pelmeria.android.model.shop.quantity.Quantity;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = QuantityPickerController.class)
public class DefaultQuantityPickerController implements QuantityPickerController, ComponentAssembly, QuantityPickerModelListener, EventHandler, RoleObserver {

    private LinearLayoutUI _layoutUI;
    private EventHandler _eventHandler;

    /**
     * Header of the controller. This field is protected so that subclasses can use it.
     */
    protected QuantityPickerHeaderController _headerController;

    /**
     * The number picker of the controller. This field is protected so that subclasses can use it.
     */
    protected NumberPickerController _numberPickerController;

    private QuantityPickerModel _quantityPickerModel;
    /**
     * Edited in place by quantity events. While it is null, events still update the header.
     */
    private Quantity _quantity;

    /**
     * Stays null when GeneralConfiguration disables position remarks, and every use checks for
     * that.
     */
    private QuantityPickerRemarkItem _remarkListItem;

    @Override
    public void setPositionTextModel(StringEditTextModel textModel) {

        if (_remarkListItem != null) {
            _remarkListItem.setPositionTextModel(textModel);
        }
    }


    @Override
    public void setQuantity(Quantity quantity) {
        // Needs a non-null quantity and a completed assemble. The value goes to both the header
        // and the picker so they show the same number.
        _quantity = quantity;
        _headerController.setQuantity(_quantity.getValue());
        _numberPickerController.setNumber(_quantity.getValue());
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _layoutUI = assembleContainer(factory);

        // Created through an overridable method so subclasses can supply a different header
        // controller.
        _headerController = createHeaderController(factory);
        _layoutUI.addElement(_headerController.getHeader());

        GeneralConfiguration generalConfiguration = factory.create(GeneralConfiguration.class);

        // The remark item is created before the role observer is registered because onRoleUpdated
        // reads it.
        if (generalConfiguration.hasPositionRemarks) {
            _remarkListItem = factory.create(QuantityPickerRemarkItem.class);
            _remarkListItem.setEventHandler(this);
        }

        _numberPickerController = assembleNumberPickerController(factory);
        _layoutUI.addElement(_numberPickerController.getPicker());

        // Comes last because onRoleUpdated dereferences both the header and the remark item field.
        App.getInstance().getAccount().addRoleObserver(this, true);
    }

    @Override
    public View getView() {
        return _layoutUI.getRoot();
    }
    
    @Override
    public boolean handleEvent(Event event) {

        boolean handled = false;

        // A quantity change is consumed here and never reaches the outer event handler.
        if (event instanceof QuantityChangedEvent) {
            QuantityChangedEvent quantityChangedEvent = (QuantityChangedEvent) event;

            int quantity = quantityChangedEvent.getQuantity();
            _headerController.setQuantity(quantity);

            if (_quantity != null) {
                _quantity.setValue(quantity);
            }

            handled = true;
        }

        // Any other event returns false when no outer handler is set.
        if (!handled && _eventHandler != null) {
            handled = _eventHandler.handleEvent(event);
        }

        return handled;
    }

    @Override
    public void onQuantityPickerModelChanged(QuantityPickerModel model) {
        _numberPickerController.setModel(model);
    }

    @Override
    public void onRoleUpdated(Role role) {
        // If the remark item is absent or the permission is missing, the header's remark slot is
        // cleared with null.
        if (_remarkListItem != null && role.hasPermission(Permission.POSITION_TEXT_PERMISSION)) {
            _headerController.setRemarkItem(_remarkListItem.getComponent());
        } else {
            _headerController.setRemarkItem(null);
        }
    }

    @Override
    public void setEventHandler(EventHandler eventHandler) {
        _eventHandler = eventHandler;
    }
    
    @Override
    public void setModel(QuantityPickerModel model) {

        // The same listener swap as in the row adapter applies: an unchanged model is ignored, the
        // old model is detached, and the new one must not be null.
        if (_quantityPickerModel != model) {

            if (_quantityPickerModel != null) {
                _quantityPickerModel.removeQuantityPickerModelListener(this);
            }

            _quantityPickerModel = model;
            _quantityPickerModel.addQuantityPickerModelListener(this);

            _headerController.setModel(model);
        }
    }

    protected QuantityPickerHeaderController createHeaderController(ComponentFactory factory) {
        return factory.create(QuantityPickerHeaderController.class);
    }

    private LinearLayoutUI assembleContainer(ComponentFactory factory) {
        LinearLayoutStyle style = factory.create(LinearLayoutStyle.class);

        style.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        style.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        style.setOrientation(getLayoutOrientation());

        LinearLayoutUI layoutUI = factory.create(LinearLayoutUI.class);
        layoutUI.applyStyle(style);

        return layoutUI;
    }

    private NumberPickerController assembleNumberPickerController(ComponentFactory factory) {
        NumberPickerController controller = factory.create(NumberPickerController.class);

        controller.setEventHandler(this);

        NumberPickerStyle style = factory.create(NumberPickerStyle.class);

        // In the horizontal layout the picker container fills the height and takes weight 1 of the
        // width. This replaces the style's fixed height of 240.
        if (!isPortrait()) {
            LinearLayoutStyle containerStyle = style.getContainerStyle();

            containerStyle.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);

            containerStyle.setWidth(0);
            containerStyle.setWeight(1);
        }

        controller.applyStyle(style);

        return controller;
    }

    private boolean isPortrait() {
        // Tablets count as portrait in any orientation, so they always get the vertical layout.
        // The orientation is read from the system Resources configuration.
        return App.getInstance().isTablet() || Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private int getLayoutOrientation() {
        return isPortrait() ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL;
    }
}
