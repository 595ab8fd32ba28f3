/*
 * Inflates a data-bound switch control, styles it from the factory, and reports each change of its
 * checked state to one SwitchListener. The reported value is read back from the control. assemble
 * must run first, since each method uses _binding.
 */
package com.pelmeria.android.ui.input.switch_control;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CompoundButton;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.ifxshop.databinding.SwitchUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path="commerce", productId=SwitchUI.class)
public class DefaultSwitchUI
        extends ComponentUIBase
        implements SwitchUI, ComponentAssembly, CompoundButton.OnCheckedChangeListener
{
    private SwitchUiBinding _binding;
    private SwitchListener _listener;

    @Inject
    private Context _context;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context)
    {
        _binding = SwitchUiBinding.inflate(LayoutInflater.from(_context));
        setBinding(_binding);

        // During assemble no SwitchListener is set yet, so a checked-state change caused by the
        // style binding below is not reported.
        _binding.control.setOnCheckedChangeListener(this);
        applyStyle(factory.create(SwitchStyle.class));
    }

    @Override
    public void setReadOnly(boolean readOnly)
    {
        _binding.control.setEnabled(! readOnly);
    }

    @Override
    public void applyStyle(SwitchStyle style)
    {
        _binding.setStyle(style);
        // invalidateAll marks every binding expression dirty, so the new style is applied at the
        // next rebind rather than at once.
        _binding.invalidateAll();
    }

    @Override
    public void setListener(SwitchListener listener)
    {
        _listener = listener;
    }

    @Override
    public boolean isChecked()
    {
        return _binding.control.isChecked();
    }

    @Override
    public void setChecked(boolean checked)
    {
        // Changes made from code also reach onCheckedChanged, so the listener hears them just like
        // user toggles.
        _binding.control.setChecked(checked);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b)
    {
        // The state passed in is ignored; notifyListener reads isChecked instead.
        notifyListener();
    }

    private void notifyListener()
    {
        if (_listener != null)
        {
            _listener.onInputChanged(this, isChecked());
        }
    }
}
