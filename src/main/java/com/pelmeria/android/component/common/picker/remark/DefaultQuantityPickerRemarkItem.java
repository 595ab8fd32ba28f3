/*
 * Shows the position's remark text as a key-value row and reports taps on it. assemble builds the
 * row and applies the style, so it must run before setPositionTextModel, which copies the model's
 * value into the row and listens for changes. onEditTextChanged keeps the row in step with the
 * text, and onClick sends an EditPositionTextEvent carrying the current model to the event
 * handler.
 */
package com.pelmeria.android.component.common.picker.remark;

import android.content.Context;
import android.view.View;

import com.pelmeria.android.common.lists.items.edittext.EditTextChangedListener;
import com.pelmeria.android.common.lists.items.edittext.EditTextModel;
import com.pelmeria.android.common.lists.items.edittext.StringEditTextModel;
import com.pelmeria.android.component.common.positionedit.event.EditPositionTextEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ui.item.keyvalue.KeyValueItemUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

@Product(path="commerce", productId=QuantityPickerRemarkItem.class)
public class DefaultQuantityPickerRemarkItem implements QuantityPickerRemarkItem, ComponentAssembly, View.OnClickListener, EditTextChangedListener {

    private StringEditTextModel _editTextModel;

    @Inject
    private Context _context;

    private EventHandler _eventHandler;
    private KeyValueItemUI _keyValueUI;

    @Override
    public void setEventHandler(EventHandler _eventHandler) {
        this._eventHandler = _eventHandler;
    }

    @Override
    public void setPositionTextModel(StringEditTextModel _editTextModel) {
        // Detaching the old model stops it from updating this row once it has been replaced.
        if (this._editTextModel != null)
            this._editTextModel.setListener(null);

        this._editTextModel = _editTextModel;

        // With a null model the row keeps its last shown value.
        if (_editTextModel == null)
            return;

        String value = this._editTextModel.getValue();

        this._keyValueUI.setValue(value);
        this._editTextModel.setListener(this);
    }

    @Override
    public ComponentUI getComponent() {
        return this._keyValueUI;
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        this._keyValueUI = factory.create(KeyValueItemUI.class);
        this._keyValueUI.setKey(R.string.position_text);
        // Tapping anywhere on the row, not just on the value, triggers onClick.
        this._keyValueUI.getRoot().setOnClickListener(this);

        QuantityPickerRemarkItemStyle style = factory.create(QuantityPickerRemarkItemStyle.class);
        this.applyStyle(style);
    }

    @Override
    public void applyStyle(QuantityPickerRemarkItemStyle _style) {
        this._keyValueUI.applyStyle(_style.getKeyValueItemStyle());
    }

    @Override
    public void onClick(View _v) {
        // Without a handler the tap is dropped; the event may carry a null model if none was set.
        if (this._eventHandler != null)
            this._eventHandler.handleEvent(new EditPositionTextEvent(this._editTextModel));
    }

    @Override
    public void onEditTextChanged(EditTextModel _model, String _s) {
        this._keyValueUI.setValue(_s);
    }
}
