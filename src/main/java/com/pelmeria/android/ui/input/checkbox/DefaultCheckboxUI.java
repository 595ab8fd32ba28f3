/*
 * Backs the checkbox interface with an inflated data-bound layout. assemble needs the injected
 * Context before it runs; it inflates the binding, registers itself for check changes, and applies
 * a freshly created default style. Every change of the underlying widget, whether from the user or
 * from setChecked, goes through onCheckedChanged to the current listener.
 */
package com.pelmeria.android.ui.input.checkbox;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CompoundButton;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.ifxshop.databinding.CheckboxUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(productId = CheckboxUI.class, path="commerce")
public class DefaultCheckboxUI extends ComponentUIBase implements CheckboxUI, ComponentAssembly, CompoundButton.OnCheckedChangeListener {

    @Inject private Context _context;
    private CheckboxListener _listener;
    private CheckboxUiBinding _binding;

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {

        // Inflated without a parent, so the root is attached by whoever shows this component.
        _binding = CheckboxUiBinding.inflate(LayoutInflater.from(_context));
        setBinding(_binding);
        _binding.checkbox.setOnCheckedChangeListener(this);
        CheckboxStyle style = componentFactory.create(CheckboxStyle.class);
        applyStyle(style);
    }

    @Override
    public void applyStyle(CheckboxStyle style) {

        // invalidateAll makes the binding rebind every expression with the new style on its next
        // pass.
        _binding.setStyle(style);
        _binding.invalidateAll();
    }

    @Override
    public void setListener(CheckboxListener listener) {

        _listener = listener;
    }

    @Override
    public void setReadOnly(boolean isReadOnly) {

        _binding.checkbox.setEnabled(!isReadOnly);
    }

    @Override
    public boolean isChecked() {

        return _binding.checkbox.isChecked();
    }

    @Override
    public void setChecked(boolean isChecked) {

        // Fires onCheckedChanged, and so the listener, only when the value actually changes.
        _binding.checkbox.setChecked(isChecked);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        notifyListener();
    }

    private void notifyListener() {

        // Read once into a local so the field cannot change between the null check and the call.
        CheckboxListener listener = _listener;
        if(listener != null) {
            listener.onInputChanged(this, isChecked());
        }
    }


}
