/*
 * Wraps an inflated, data-bound text field inside a layout, passes setters through to the inner
 * field, and keeps the layout's vertical offset in step with its content. While the field is empty
 * and unfocused, the layout is shifted up to centre the text; otherwise it sits at offset zero.
 * Text changes, focus changes, setText and applyStyle all call adjustVerticalPosition, which
 * animates the shift. The EditTextListener is called only when the text differs from _lastValue.
 * assemble must run before any other method, since each of them uses _binding.
 */
package com.pelmeria.android.ui.input.edittext;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.ifxshop.databinding.EditTextUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path="commerce", productId=EditTextUI.class)
public class DefaultEditTextUI
        extends ComponentUIBase
        implements EditTextUI,
                   ComponentAssembly,
                   TextWatcher,
                   View.OnFocusChangeListener
{
    /**
     * This spec uses mode UNSPECIFIED, so measureViewHeight can ask a view for its natural height
     * before it has been laid out.
     */
    private static final int UNSPECIFIED_MEASURE_SPEC = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

    @Inject
    private Context _context;

    private View.OnFocusChangeListener _onFocusChangeListener;

    private EditTextUiBinding _binding;

    private EditTextListener _listener;
    /**
     * Holds the last text that was reported or set; it starts empty, so the first character typed
     * into a fresh field is reported.
     */
    private String _lastValue = "";

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context)
    {
        _binding = EditTextUiBinding.inflate(LayoutInflater.from(_context));
        setBinding(_binding);
        _binding.editText.addTextChangedListener(this);
        _binding.editText.setOnFocusChangeListener(this);
        
        // Styling comes after the binding and watchers are in place, because applyStyle measures
        // the views and moves the layout.
        applyStyle(factory.create(EditTextStyle.class));
    }

    @Override
    public void applyStyle(EditTextStyle style)
    {
        // The input type is read before the style is bound and restored afterwards, so a type set
        // earlier is kept through a style refresh.
        int inputType = _binding.editText.getInputType();

        _binding.setStyle(style);
        // Pending bindings run at once, so the new style is in place before the layout is
        // requested and the offset is measured.
        _binding.executePendingBindings();
        _binding.editLayout.requestLayout();

        adjustVerticalPosition();

        setInputType(inputType);
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener)
    {
        _onFocusChangeListener = onFocusChangeListener;    
    }

    @Override
    public void setListener(EditTextListener editTextListener)
    {
        _listener = editTextListener;
    }

    @Override
    public void setOnKeyListener(View.OnKeyListener onKeyListener)
    {
        _binding.editText.setOnKeyListener(onKeyListener);
    }

    @Override
    public void setReadOnly(boolean readOnly)
    {
        _binding.editLayout.setEnabled(!readOnly);
        _binding.editText.setEnabled(!readOnly);
        _binding.editText.setFocusable(!readOnly);
    }

    @Override
    public void setClickable(boolean clickable)
    {
        _binding.editLayout.setClickable(clickable);
        _binding.editLayout.setLongClickable(clickable);
        _binding.editText.setClickable(clickable);
        _binding.editText.setLongClickable(clickable);
        // Turning clicks off also disables the inner field, while the outer layout stays enabled.
        _binding.editText.setEnabled(clickable);
    }

    @Override
    public void setInputType(int type)
    {
        // Changing the input type can replace the field's typeface, so the current typeface is
        // saved and put back.
        Typeface typeface = _binding.editText.getTypeface();
        _binding.editText.setInputType(type);
        _binding.editText.setTypeface(typeface);
    }

    @Override
    public CharSequence getText()
    {
        return _binding.editText.getText();
    }

    @Override
    public void setName(CharSequence name)
    {
        _binding.editLayout.setHint(name);
    }

    @Override
    public void setText(CharSequence name)
    {
        if (name == null)
        {
            name = "";
        }

        // The value is stored before the field changes, so the onTextChanged that follows finds no
        // difference and the listener is not told about text set from code. A null value becomes
        // an empty string.
        _lastValue = name.toString();

        _binding.editText.setText(name);
        adjustVerticalPosition();
    }

    @Override
    public void setMaxLength(int length)
    {
        // Replaces any existing input filters with this single length filter.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(length);
        _binding.editText.setFilters(FilterArray);
    }

    @Override
    public boolean hasFocus()
    {
        return _binding.editText.hasFocus();
    }

    @Override
    public void requestFocus()
    {
        _binding.editText.requestFocus();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Gaining or losing focus can switch the layout between centred and bottom-aligned.
        adjustVerticalPosition();

        if (_onFocusChangeListener != null)
        {
            _onFocusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    /***
     * TextWatcher interface implementation
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        // Nothing to do here
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        notifyListener();
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        adjustVerticalPosition();
    }

    @Override
    public void setAutofillHints(String... hints)
    {
        _binding.editText.setAutofillHints(hints);
    }

    @Override
    public void setImportantForAutofill(int autofillImportance)
    {
        _binding.editText.setImportantForAutofill(autofillImportance);
    }

    private void notifyListener()
    {
        // Null text counts as an empty string.
        String currentValue = (getText() != null ? getText().toString() : "");

        if (_listener != null && ! _lastValue.equals(currentValue))
        {
            _listener.onInputChanged(this, currentValue);
        }

        // The value is updated even when no listener is set, so a listener attached later hears
        // only changes made after that.
        _lastValue = currentValue;
    }

    private void adjustVerticalPosition()
    {
        // The layout is centred only when the text is empty and the field is unfocused; any text
        // or focus puts it back at offset zero.
        if (TextUtils.isEmpty(getText()) && ! hasFocus())
        {
            centerText();
        }
        else
        {
            alignTextAtBottom();
        }
    }

    private void centerText()
    {
        int textHeight = measureViewHeight(_binding.editText);
        int layoutHeight = measureViewHeight(_binding.editLayout);
        // Shifts the layout up by half the spare height; for example, a layout height of 60 and a
        // text height of 40 give a shift of -10.
        float translationY = -(layoutHeight - textHeight) / 2.0f;

        moveTextVertically(translationY);
    }

    private void alignTextAtBottom()
    {
        moveTextVertically(0.0f);
    }

    private void moveTextVertically(float translationY)
    {
        // Each call starts a new 100 ms animation of translationY from the layout's current value
        // to the target.
        ObjectAnimator animation = ObjectAnimator.ofFloat(_binding.editLayout, "translationY", translationY);
        animation.setDuration(100);
        animation.start();
    }

    private int measureViewHeight(View view)
    {
        int height = view.getMeasuredHeight();

        // A measured height of zero means the view has not been measured yet, so it is measured
        // with no constraints and the new height is read.
        if (height == 0)
        {
            view.measure(UNSPECIFIED_MEASURE_SPEC, UNSPECIFIED_MEASURE_SPEC);
            height = view.getMeasuredHeight();
        }

        return height;
    }
}
