/*
 * Builds a two-thumb range slider with min and max labels for a numeric attribute. Slider
 * positions are not values: they are indices into the array of values whose occurrence count is
 * nonzero. The constructor inflates the layout first. setAttribute then computes the occurring
 * arrays, creates the slider, maps any existing selected range to indices and adds the slider to
 * its container. On each drag the indices are mapped back to values, the labels are refreshed and
 * the attribute's selected range is set.
 */
package com.pelmeria.android.component.search.attribute;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.common.widget.RangeSeekBar;
import com.pelmeria.android.component.search.attribute.model.NumericAttribute;
import com.pelmeria.android.component.search.attribute.model.NumericRange;
import com.pelmeria.android.util.ThemeUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.DisplayUtil;

import java.util.Arrays;

public class NumericAttributeSeekBarView implements RangeSeekBar.OnRangeSeekBarChangeListener<Integer>
{
    private Context _context;
    private NumericAttribute _attribute;
    /**
     * Stays null when no value occurs, since setAttribute returns before creating it.
     */
    private RangeSeekBar<Integer> _seekBar;
    private View _view;
    private TextView _minView;
    private TextView _maxView;
    // sorted, indices of values with occurrenceCount > 0
    private int[] _occurringIndices;
    // sorted, values with occurrenceCount > 0
    private long[] _occurringValues;

    public NumericAttributeSeekBarView(Context context, NumericAttribute attribute)
    {
        _context = context;
        _view = createView();
        // Must follow createView, because setAttribute writes to the label views and the slider
        // container it finds.
        setAttribute(attribute);
    }

    @Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minIndex, Integer maxIndex)
    {
        // Clamps both thumbs to the last occurring value. For example, with 3 occurring values an
        // index of 5 becomes 2.
        if (minIndex > _occurringValues.length - 1) {
            minIndex = _occurringValues.length - 1;
        }
        if (maxIndex > _occurringValues.length - 1) {
            maxIndex = _occurringValues.length - 1;
        }
        long minValue = _occurringValues[minIndex];
        long maxValue = _occurringValues[maxIndex];
        // Built from real values, not indices. With occurring values {10, 20, 50}, indices 0 and 2
        // give the range 10..50.
        NumericRange range = new NumericRange(minValue, maxValue);
        updateMinMaxText(range);
        _attribute.setSelectedRange(range);
    }

    public View getView()
    {
        return _view;
    }

    private View createView()
    {
        View view = LayoutInflater.from(_context).inflate(R.layout.attribute_numeric_seekbar, null);
        _minView = (TextView) view.findViewById(R.id.min);
        _maxView = (TextView) view.findViewById(R.id.max);
        return view;
    }

    /**
     * Maps a value to a slider index. Arrays.binarySearch needs _occurringValues in ascending
     * order. An exact match returns its position. Otherwise the result encodes -(insertion point)
     * - 1, which is turned back into the insertion point: the first occurring value above the
     * given one. With {10, 20, 50}, 30 gives -3 and then index 2, 5 gives 0, and 60 gives 3, which
     * is clamped to 2.
     */
    private int getIndex(long value)
    {
        int index = Arrays.binarySearch(_occurringValues, value);
        if (index >= 0) {
            return index;
        }

        index = -index - 1;

        if (index == _occurringValues.length) {
            // value higher than max occurring value
            index = _occurringValues.length - 1;
        }
        return index;
    }

    /**
     * Fills both _occurringIndices and _occurringValues as a side effect and returns the former.
     * For example, counts {0, 3, 0, 1} give indices {1, 3} and values {values[1], values[3]}. Each
     * count position is used as an index into the values array.
     */
    private int[] getOccurringIndices(NumericAttribute attribute)
    {
        long[] values = attribute.getValues();
        int[] occurrenceCounts = attribute.getOccurrenceCounts();

        // Sized for the case where every count is nonzero, then trimmed to the number actually
        // found.
        int[] indices = new int[occurrenceCounts.length];
        int occurringIndex = 0;
        for (int index = 0; index < occurrenceCounts.length; index++) {
            if (occurrenceCounts[index] != 0) {
                indices[occurringIndex++] = index;
            }
        }
        // copy to fix length
        _occurringIndices = Arrays.copyOf(indices, occurringIndex);

        // copy occurring values
        _occurringValues = new long[_occurringIndices.length];
        for (int index = 0; index < _occurringIndices.length; index++) {
            _occurringValues[index] = values[_occurringIndices[index]];
        }

        return _occurringIndices;
    }

    private void setAttribute(NumericAttribute attribute)
    {
        _attribute = attribute;

        long[] values = attribute.getValues();
        int[] occurringIndices = getOccurringIndices(attribute);

        // With no occurring values there is nothing to show, so no slider is added.
        if (occurringIndices.length == 0) {
            Log.w("IFXShop", "no values with occurrence count > 0");
            return;
        }

        // These are positions in the full values array. The default label range spans the first to
        // the last occurring value.
        int min = occurringIndices[0];
        int max = occurringIndices[occurringIndices.length - 1];
        NumericRange range = new NumericRange(values[min], values[max]);

        int maxIndex = occurringIndices.length - 1;
        // The slider runs over positions 0..maxIndex of _occurringValues, so empty values take no
        // track space.
        _seekBar = new RangeSeekBar<Integer>(0, maxIndex, _context);
        int activeRangeColor = ThemeUtil.resolveAttributeColor(_context, R.attr.attributeAccentColor);
        _seekBar.setActiveRangeColor(activeRangeColor);
        _seekBar.setLineHeight(DisplayUtil.dipToPixel(_context, 4));
        // The listener fires during the drag, not just on release, so the attribute's range is
        // updated continuously.
        _seekBar.setNotifyWhileDragging(true);
        _seekBar.setOnRangeSeekBarChangeListener(this);

        // When a range is already selected, the thumbs snap to occurring values through getIndex.
        // The labels, however, show the stored range exactly, even if its ends fall between
        // occurring values.
        NumericRange selectedRange = attribute.getSelectedRange();
        if (selectedRange != null) {
            // look up corresponding initial values in seek bar
            int minValueIndex = getIndex(selectedRange.getFrom());
            int maxValueIndex = getIndex(selectedRange.getTo());
            _seekBar.setSelectedMinValue(minValueIndex);
            _seekBar.setSelectedMaxValue(maxValueIndex);
            range = selectedRange;
        }

        updateMinMaxText(range);
        ((ViewGroup) _view.findViewById(R.id.seekBarContainer)).addView(_seekBar);
    }

    /**
     * Both ends are formatted by the attribute, which adds the unit.
     */
    private void updateMinMaxText(NumericRange range)
    {
        String minText = _attribute.valueWithUnit(range.getFrom());
        String maxText = _attribute.valueWithUnit(range.getTo());
        _minView.setText(minText);
        _maxView.setText(maxText);
    }
}
