/*
 * Shows a list choice as a text row and does the actual picking through a spinner built in code. A
 * tap on the row opens the spinner. The spinner's selection callbacks copy the chosen option's
 * text into the edit text and then tell the listener. The adapter holds a prompt entry at index 0
 * ahead of the options, so form position p is spinner index p + 1, and the prompt maps to -1
 * (NO_SELECTION). _lastValue holds the last position requested or reported. It is used to reapply
 * a selection made before the options arrive and to stop repeat notifications.
 */
package com.pelmeria.android.component.form.ui.listselection;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.pelmeria.android.common.widget.CustomSpinner;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.input.edittext.EditTextUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;

@Product(
        path = "commerce",
        productId = ListSelectionFormUI.class)
public class DefaultListSelectionFormUI implements ListSelectionFormUI, ComponentAssembly, View.OnClickListener, AdapterView.OnItemSelectedListener {

    @Inject
    private ComponentFactory _factory;

    /**
     * This must be injected before assemble runs, because assemble builds the spinner with it.
     */
    @Inject
    private Context _context;

    private LinearLayoutUI _container;
    private EditTextUI _editText;
    private CustomSpinner _spinner;
    private ImageUI _disclosure;
    private ImageUI _readyOnlyIcon;

    private ListSelectionListener _listener;

    private final List<CharSequence> _options = new ArrayList<>();
    /**
     * Set both by setSelectedPosition and by notifyListener. A listener call happens only when the
     * new position differs from this value.
     */
    private int _lastValue = NO_SELECTION;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        // Built directly rather than through the factory and not added as one of the container's
        // elements; the row's click handler opens it.
        _spinner = new CustomSpinner(_context);
        _spinner.setOnItemSelectedListener(this);

        _container = factory.create(LinearLayoutUI.class);
        _container.getRoot().setOnClickListener(this);
        _container.getRoot().setClickable(true);

        _editText = factory.create(EditTextUI.class);
        // Made unclickable so the row itself handles the tap and opens the spinner.
        _editText.setClickable(false);

        _disclosure = factory.create(ImageUI.class);
        _disclosure.setImageResourceId(R.drawable.disclosure);

        _container.addElement(_editText);
        _container.addElement(_disclosure);

        // The read-only icon is styled here rather than by ListSelectionFormStyle, so applyStyle
        // never touches it.
        _readyOnlyIcon = factory.create(ImageUI.class);
        _readyOnlyIcon.setImageResourceId(R.drawable.ic_read_only);
        _container.addElement(_readyOnlyIcon);

        ImageStyle readOnlyStyle = factory.create(ImageStyle.class);
        readOnlyStyle.setPaddingLeft(AppTheme.getDefaultSpacing());
        readOnlyStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);
        _readyOnlyIcon.applyStyle(readOnlyStyle);

        // Styling runs only after every element exists, because applyStyle calls into _container,
        // _editText and _disclosure. setReadOnly(false) then sets the starting state: row enabled,
        // disclosure shown, read-only icon gone.
        applyStyle(factory.create(ListSelectionFormStyle.class));
        setReadOnly(false);
    }

    @Override
    public void applyStyle(ListSelectionFormStyle style) {
        _container.applyStyle(style.getContainerStyle());
        _editText.applyStyle(style.getEditTextStyle());
        _disclosure.applyStyle(style.getDisclosureStyle());
    }

    @Override
    public void setName(int resId) {
        String name = _context.getString(resId);
        _editText.setName(name);
    }

    @Override
    public void setName(CharSequence name) {
        _editText.setName(name);
    }

    @Override
    public void setHelperText(CharSequence helperText) {

    }

    @Override
    public void setListener(ListSelectionListener listener) {
        _listener = listener;
    }

    @Override
    public View getRoot() {
        return _container.getRoot();
    }

    @Override
    public void setVisibility(int visibility) {
        _container.setVisibility(visibility);
    }

    @Override
    public int getVisibility() {
        return _container.getVisibility();
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        // A disabled view does not run its click listener, so a read-only row cannot open the
        // spinner.
        _container.getRoot().setEnabled(!readOnly);
        _disclosure.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        _readyOnlyIcon.setVisibility(readOnly ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setOptions(List<CharSequence> options) {
        setOptions(options, null);
    }

    @Override
    public void setOptions(List<CharSequence> options, CharSequence prompt) {
        // _options holds only the real options, without the prompt, so _options.get(p) lines up
        // with form position p.
        _options.clear();
        _options.addAll(options);

        // Adapter entries are the prompt first (an empty string when prompt is null) and then each
        // option, for example prompt, A, B.
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(_context, R.layout.spinner_item, addPrompt(options, prompt));
        adapter.setDropDownViewResource(R.layout.select_dialog_singlechoice);
        _spinner.setSkipFirstEntry(true);
        _spinner.setAdapter(adapter);

        // Reapplies a position stored before any options existed: setSelectedPosition(2) on an
        // empty form only stores 2, and this call then selects spinner index 3.
        if(_lastValue != -1) { setSelectedPosition(_lastValue); }
    }

    @Override
    public void setSelectedPosition(int position) {
        // Stored before touching the spinner, so a spinner callback caused by this call finds no
        // change and does not notify the listener. For example, position 1 selects spinner index
        // 2.
        _lastValue = position;
        if(!_options.isEmpty()) {
            _spinner.setSelection(position + 1);
            displaySelectionText();
        }
    }

    @Override
    public int getSelectedPosition() {
        // Subtracts the prompt slot: index 0 gives -1 (NO_SELECTION), and index 3 gives option 2.
        return _spinner.getSelectedItemPosition() - 1;
    }

    @Override
    public void onClick(View v) {
        _spinner.performClick();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        displaySelectionText();
        notifyListener();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Falls back to the prompt entry, so the text is cleared and -1 is reported if the
        // previous value differed.
        _spinner.setSelection(0);
        displaySelectionText();
        notifyListener();
    }

    private void notifyListener() {
        int value = getSelectedPosition();

        // _lastValue is updated even when no listener is set, so a listener attached later hears
        // only about changes made after it was attached.
        if(_listener != null && _lastValue != value) {
            _listener.onInputChanged(this, value);
        }
        _lastValue = value;
    }

    private List<CharSequence> addPrompt(List<CharSequence> options, CharSequence prompt) {
        // Inserts the prompt at the front of the list passed in and returns that same list.
        options.add(0, prompt == null ? "" : prompt);
        return options;
    }

    private void displaySelectionText() {
        // -1 shows empty text. Any other position indexes _options, which has no prompt entry.
        CharSequence value = getSelectedPosition() == -1 ? "" : _options.get(getSelectedPosition());
        _editText.setText(value);
    }
}
