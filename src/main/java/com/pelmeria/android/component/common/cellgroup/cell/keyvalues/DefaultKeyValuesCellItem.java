/*
 * Shows an optional title above a vertical list of key/value rows, reusing row views across
 * setModel calls. assemble must run first: it builds the container, the title and the horizontal
 * row style, then applies the default style. setModel adds or removes the title at container index
 * 0 and applies an optional per-model style. It then fills existing rows, creates missing ones and
 * trims extras from the end. Each value view keeps its raw value as its tag, and a posted pass
 * later prefixes it with line breaks so the value lines up with the last line of its key.
 */
package com.pelmeria.android.component.common.cellgroup.cell.keyvalues;

import android.text.Layout;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmeria.android.resources.page.KeyValuePair;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.LinkedList;
import java.util.List;

@Product(path="commerce", productId=KeyValuesCellItem.class)
public class DefaultKeyValuesCellItem implements KeyValuesCellItem, ComponentAssembly {

    @Inject private ComponentFactory _factory;

    private LinearLayoutUI          _container;
    private TextUI                  _title;
    private LinearLayoutStyle       _rowStyle;
    private KeyValuesCellItemStyle  _style;
    /**
     * Starts false, and assemble never adds the title, so the container begins without it until a
     * model has a non-empty title.
     */
    private boolean                 _isTitleVisible;
    /**
     * Row pairs in the same order as the container children that follow the optional title.
     */
    private final List<Pair<TextUI, TextUI>> _rows = new LinkedList<>();

    @Override
    public View getView() {
        return _container.getRoot();
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext assemblyContext) {
        _title      = factory.create(TextUI.class);
        _container  = factory.create(LinearLayoutUI.class);
        _rowStyle   = factory.create(LinearLayoutStyle.class);
        _rowStyle.setOrientation(LinearLayout.HORIZONTAL);
        _rowStyle.setWidth(LayoutParams.MATCH_PARENT);
        
        KeyValuesCellItemStyle style = factory.create(KeyValuesCellItemStyle.class);
        applyStyle(style);
    }
    
    @Override
    public void setModel(KeyValuesCellItemModel model) {
        boolean titleVisibility = !TextUtils.isEmpty(model.title);
        // Only a change of visibility touches the container, so the title is never added twice or
        // removed when it is absent.
        if (_isTitleVisible != titleVisibility) {
            _isTitleVisible = titleVisibility;
            updateTitleVisibility();
            if (_isTitleVisible) {
                addTitleToContainer();
            } else {
                // The title always sits at index 0 when visible, so removing index 0 removes it.
                _container.removeElementAtPosition(0);
            }
        }
        // Set even when empty, since the hidden title keeps whatever text it is given.
        _title.setText(model.title);
        if (model.itemStyle != null) {
            applyStyle(model.itemStyle);
        }
        // Runs after the style update so newly created rows pick up the style just applied.
        updateKeyValuePairs(model.keyValuePairs);
    }

    private void addTitleToContainer() {
        _container.addElementAtPosition(_title, 0);
    }

    private void applyStyle(KeyValuesCellItemStyle style) {
        _style = style;
        _container.applyStyle(style.getContainerStyle());
        _title.applyStyle(style.getTitleStyle());
        updateKeyValuesStyles();
    }

    private void updateTitleVisibility() {
        _title.setVisibility(_isTitleVisible ? View.VISIBLE : View.GONE);
    }

    private void updateKeyValuePairs(List<KeyValuePair> keyValuePairs) {
        int rowsCount = 0;
        if (keyValuePairs != null) {
            rowsCount = keyValuePairs.size();
            for (int i=0; i<rowsCount; i++) {
                KeyValuePair keyValue = keyValuePairs.get(i);
                Pair<TextUI, TextUI> row = getOrCreateRow(i);
                row.first.setText(keyValue.getKey());
                // The tag keeps the unpadded value; getUpdatedText rebuilds from it so repeated
                // passes never stack extra line breaks.
                row.second.getRoot().setTag(keyValue.getValue());
                row.second.setText(keyValue.getValue());
                // Posted because the key has no Layout, and so no line count, until it has been
                // laid out.
                postUpdateRowLayout(row);
            }
        }
        // Extra rows are always the last container children. Example: 3 rows and a model with 1
        // pair refill row 0, then drop rows 2 and 1 and the last two children.
        while (_rows.size() > rowsCount) {
            _rows.remove(_rows.size()-1);
            _container.removeElementAtPosition(_container.getChildCount() - 1);
        }
    }

    private void postUpdateRowLayout(final Pair<TextUI, TextUI> row) {
        row.second.getRoot().post(new Runnable() {
            @Override
            public void run() {
                updateRowLayout(row);
            }
        });
    }

    private Pair<TextUI, TextUI> getOrCreateRow(int position) {
        Pair<TextUI, TextUI> row;
        if (_rows.size() > position) {
            row = _rows.get(position);
        } else {
            row = createRow(position);
            _rows.add(row);
        }
        return row;
    }

    private Pair<TextUI, TextUI> createRow(int position) {
        TextUI key = createElement();
        TextUI value = createElement();

        LinearLayoutUI row = _factory.create(LinearLayoutUI.class);
        row.applyStyle(_rowStyle);
        row.addElement(key);
        row.addElement(value);

        key.applyStyle(_style.getKeyStyle());
        value.applyStyle(_style.getValueStyle());

        _container.addElement(row);
        final Pair<TextUI, TextUI> result = new Pair<>(key, value);

        // With weighted value columns, re-pad the value whenever the key changes size
        if (_style.getValueStyle().getWidth() == 0) {
            key.getRoot().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                // Start at 0, so the first layout with a non-zero size always schedules an update.
                int _width;
                int _height;
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    int newWidth = right - left;
                    int newHeight = bottom - top;
                    if (newWidth != _width || newHeight != _height) {
                        _width = newWidth;
                        _height = newHeight;
                        postUpdateRowLayout(result);
                    }
                }
            });
        }

        // Only the first row, and only if the title is visible when that row is built, gets the
        // spacing (in dp) as its top margin.
        if (position == 0 && _isTitleVisible) {
            ((LinearLayout.LayoutParams) row.getRoot().getLayoutParams()).topMargin = StyleUtil.dpToPixel(_style.getSpacing());
        }
        return result;
    }

    private TextUI createElement() {
        return _factory.create(TextUI.class);
    }

    private void updateKeyValuesStyles() {
        TextStyle keyStyle = _style.getKeyStyle();
        TextStyle valueStyle = _style.getValueStyle();
        for (Pair<TextUI, TextUI> row : _rows) {
            row.first.applyStyle(keyStyle);
            row.second.applyStyle(valueStyle);
        }
    }

    /**
     * Example: a key wrapping to 3 lines with a value tag of "42" gives "\n\n42"; an unlaid-out
     * key counts 0 lines, which leaves "42".
     */
    private void updateRowLayout(Pair<TextUI, TextUI> row) {
        TextView key = (TextView) row.first.getRoot();
        TextView value = (TextView) row.second.getRoot();
        int keyLines = getLineCount(key);
        String text = getUpdatedText(value, keyLines);
        // Skips setText when the padded text already matches, so repeated posts leave the view
        // alone.
        if (!TextUtils.equals(text, value.getText())) {
            row.second.setText(text);
        }
    }

    // Prefixes the stored value with line breaks so it ends on the key's last line
    private String getUpdatedText(TextView value, int keyLines) {
        Object tag = value.getTag();
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < keyLines - 1; i++) {
            result.append("\n");
        }
        if (tag != null) {
            result.append(tag);
        }
        return result.toString();
    }

    private int getLineCount(TextView key) {
        Layout layout = key.getLayout();
        return layout != null ? layout.getLineCount() : 0;
    }

}
