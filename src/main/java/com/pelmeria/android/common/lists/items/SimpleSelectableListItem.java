package com.pelmeria.android.common.lists.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.ifxshop.R;

/**
 * A simple implementation of the {@link SelectableListItem}. Uses a {@link RadioButtonController}.<br>
 * Multiple Instances of this class, when all linked to the same Selection Model object, behave like
 * radio buttons of a dialog. One item can only be selected at a time.
 * <br><br>
 * Layout XML: R.layout.list_item_checkable_text_multiline
 */
public class SimpleSelectableListItem<T extends SelectionModel> extends ListItem implements SelectableListItem<T> {

    protected T _selectionModel;
    protected RadioButtonController _radioButtonController;
    protected CharSequence _text;
    protected TextView _textView;

    /**
     * @param context
     * @param text           the description what this item represents
     * @param selectionModel the selection model that this item is linked to
     */
    public SimpleSelectableListItem(Context context, CharSequence text, T selectionModel) {
        super(context, null);

        _text = text;
        _selectionModel = selectionModel;
        // The view is built eagerly, so _text and _selectionModel must be set before this call.
        setView(createView());
    }

    @Override
    public T getSelectionModel() {
        return _selectionModel;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onClick() {
        // A click only toggles the model; the radio button changes through the model's listener
        // callback.
        _selectionModel.toggleSelection();
    }

    // ========== HELPER METHODS =================================================

    public View createView() {
        View view = LayoutInflater.from(_context).inflate(R.layout.list_item_checkable_text_multiline, null);

        _textView = (TextView) view.findViewById(R.id.text);
        _textView.setText(_text);

        // Add radio button
        ViewGroup frame = (ViewGroup) view.findViewById(R.id.widget_frame);
        _radioButtonController = new RadioButtonController(_context, frame);
        // The item and its radio button stay registered with the model as a listener for as long
        // as the model keeps them.
        _radioButtonController.setSelectionModel(_selectionModel);

        return view;
    }

    public void setText(CharSequence text) {
        // The stored text changes and the already built _textView is updated.
        this._text = text;
        if (_textView != null) {
            _textView.setText(text);
        }
    }
}
