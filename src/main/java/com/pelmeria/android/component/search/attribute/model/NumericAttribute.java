/*
 * Adapts a numeric search attribute to the UI in one of two modes: a range mode that keeps the
 * selection as a NumericRange, and a list mode that shows each distinct value as a selectable
 * Value held by an inner ValuesAttribute. Raw int values are turned into longs by fromRawValue and
 * back by toRawValue, using the meta's number type and zero offset. setRawValues rebuilds the
 * NumericAttributeValues under _lock and carries the selection across the change. Switching modes
 * converts the selection: setListMode(true) marks the values inside the range, setListMode(false)
 * turns the selected values into a min..max range, but only when _needsSelectionUpdate was set by
 * a selection change.
 */
package com.pelmeria.android.component.search.attribute.model;

import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeScaleEntry;
import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeType;
import com.pelmeria.android.ifxcore.search.attribute.meta.NumericAttributeMeta;
import com.pelmeria.android.ifxcore.search.values.AttributeValues;
import com.pelmeria.android.ifxcore.search.values.OccurrenceCountedSetAttributeValues;
import com.pelmeria.android.ifxcore.search.values.RangeAttributeValues;
import com.pelmeria.android.ifxcore.util.FloatingIntUtil;
import com.pelmeria.android.model.selection.SelectionModel;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class NumericAttribute extends Attribute implements AttributeObserver, AttributeSelectionChangedListener {

    /**
     * Largest count of non-zero values for which a plain attribute prefers list mode.
     */
    private static final int LIST_VALUES_LIMIT = 5;
    /**
     * Largest count of non-zero values for which a range attribute prefers list mode.
     */
    private static final int LIST_VALUES_RANGE_LIMIT = 2;

    private AttributeValues _attributeValues;
    private boolean _isListMode;
    private NumericAttributeMeta _meta;
    /**
     * Selects the raw conversion: 0 reads the int as unsigned, 1 uses FloatingIntUtil; any other
     * value makes both conversions throw.
     */
    private byte _numberType;
    private NumericAttributeValues _numericAttributeValues;
    /**
     * Null means no explicit range, which includes the case where the whole index range was
     * selected.
     */
    private NumericRange _selectedRange;
    /**
     * Added after raw decoding and subtracted before raw encoding.
     */
    private int _zeroOffset;

    /**
     * Guards _numericAttributeValues and _attributeValues while they are replaced or read.
     */
    private final Object _lock = new Object();
    /**
     * Set whenever the selection changes on one side (range or list) and not yet copied to the
     * other; cleared once the copy is made.
     */
    private boolean _needsSelectionUpdate;
    private ValuesAttribute _valuesAttribute;

    public NumericAttribute(short id, String title, AttributeValues values, NumericAttributeMeta meta) {
        super(id, title);

        if (values == null) {
            throw new IllegalArgumentException("must provide at least one value");
        }

        _needsSelectionUpdate = false;
        // Starts empty and non-exclusive; it is filled only when list mode is turned on.
        _valuesAttribute = new ValuesAttribute(id, title, new ArrayList<>(), false);
        startObservingValuesAttribute();

        update(meta, values);
    }

    @Override
    public String getSelectionDescription() {
        String selectionDescription;
        if (_isListMode) {
            selectionDescription = _valuesAttribute.getSelectionDescription();
        } else {
            // Range mode: prints both ends with units, joined by a thin-space en dash, or one
            // value when both ends format the same; e.g. 5 to 5 gives "5".
            selectionDescription = valueWithUnit(_selectedRange.getFrom());
            String to = valueWithUnit(_selectedRange.getTo());
            if (!selectionDescription.equals(to)) {
                selectionDescription = selectionDescription + "\u2009\u2013\u2009" + to;
            }
        }
        return selectionDescription;
    }

    @Override
    public boolean hasSelectedValues() {
        return _isListMode ? _valuesAttribute.hasSelectedValues() : hasSelection();
    }


    @Override
    public void onAttributeUpdated(Attribute attribute) {
        // Changes to the inner attribute are relayed only while it is the visible representation.
        if (_isListMode) {
            postNotifyObservers();
        }
    }

    @Override
    public void onSelectionChanged(SelectionModel<Value> model, boolean notify) {
        // A change made in the list view makes the stored range stale; clearing it makes
        // getSelectedRange derive the range from the selected values.
        _selectedRange = null;
        _needsSelectionUpdate = true;
    }

    @Override
    public void onSelectionChanged(Attribute attribute) {
        notifySelectionChanged(true);
    }

    @Override
    public void resetSelection(boolean notify) {
        _selectedRange = null;
        _valuesAttribute.resetSelection(notify);
        // In list mode the inner attribute's reset already covers the selection, so the base reset
        // runs only in range mode.
        if (!_isListMode) {
            super.resetSelection(notify);
        }
    }

    @Override
    public void setUseExtendedTitle() {
        String unitName = _meta != null ? _meta.getUnitName() : null;
        if (unitName != null) {
            setTitle(getTitle() + " (" + unitName + ")");
        }
    }

    public boolean doesPreferListMode() {
        synchronized (_lock) {
            // Ranges use a lower threshold for switching to list mode than plain values.
            int preferredSize = isRange() ? LIST_VALUES_RANGE_LIMIT : LIST_VALUES_LIMIT;
            // Example: a range attribute with 2 non-zero values prefers the list, with 3 it does
            // not; a plain one prefers the list up to 5.
            return _numericAttributeValues.getNonZeroValues().size() <= preferredSize;
        }
    }

    public AttributeValues getAttributeValues() {
        return _attributeValues;
    }

    public int[] getOccurrenceCounts() {
        synchronized (_lock) {
            return _numericAttributeValues.getOccurrenceCounts();
        }
    }

    public NumericRange getRange() {
        synchronized (_lock) {
            return _numericAttributeValues.getIndexRange();
        }
    }

    public NumericRange getSelectedRange() {
        // Falls back to the min..max of the values selected in list mode, or null when none are.
        return (_selectedRange == null ? getSelectedValuesAsRange() : _selectedRange);
    }

    public void setSelectedRange(NumericRange range) {
        if (Objects.equals(range, _selectedRange)) {
            return;
        }

        if (App.LOG_DEBUG) {
            Log.d("IFXShopAttributeSearch", "Selecting range  " + range + " from attribute '" + getTitle() + "'");
        }
        _needsSelectionUpdate = true;

        synchronized (_lock) {
            // Choosing the full index range is stored as null, so it counts as no selection.
            if (!Objects.equals(range, _numericAttributeValues.getIndexRange())) {
                _selectedRange = range;
            } else {
                _selectedRange = null;
            }
        }

        // Fires even when the stored result stays null, for example when the full range is chosen
        // while nothing was selected.
        notifySelectionChanged(true);
    }

    public List<Value> getSelectedValues() {
        return _valuesAttribute.getSelectedValues();
    }

    public long[] getValues() {
        synchronized (_lock) {
            return _numericAttributeValues.getLongValues();
        }
    }

    public ValuesAttribute getValuesAttribute() {
        return _valuesAttribute;
    }

    public boolean isListMode() {
        return _isListMode;
    }

    public void setListMode(boolean isListMode) {
        if (isListMode == _isListMode) {
            return;
        }

        _isListMode = isListMode;
        if (_isListMode) {
            // Detached while the values are rebuilt and marked selected, so those changes are not
            // relayed back to this attribute's listeners.
            stopObservingValuesAttribute();
            _valuesAttribute.setValues(getSingleValues());
            updateSelectedValues();
            startObservingValuesAttribute();
        } else {
            updateSelectedRange();
        }
    }

    public boolean isRange() {
        return (AttributeType.getType(getAttributeId()) == 2);
    }

    public void selectAll() {
        synchronized (_lock) {
            // Runs setSelectedRange while holding _lock; the lock is re-entrant, so the nested
            // synchronized block does not block.
            setSelectedRange(_numericAttributeValues.getIndexRange());
        }
    }

    public void update(NumericAttributeMeta meta, AttributeValues values) {
        setMeta(meta);
        setRawValues(values);
    }

    public long fromRawValue(int value) {
        long fVal;
        switch (_numberType) {
            case 0:
                // Example: raw -1 becomes 4294967295; with _zeroOffset 10, raw 5 becomes 15.
                fVal = uintToLong(value);
                break;
            case 1:
                fVal = FloatingIntUtil.fromFloatingInt(value);
                break;
            default:
                throw new RuntimeException("Unsupported number type: " + _numberType);
        }
        return fVal + _zeroOffset;
    }

    public int toRawValue(long value) {
        int iVal;
        switch (_numberType) {
            case 0:
                // Reverses fromRawValue: with _zeroOffset 10, 15 becomes raw 5.
                iVal = longToUint(value - _zeroOffset);
                break;
            case 1:
                iVal = FloatingIntUtil.toFloatingInt(value - _zeroOffset);
                break;
            default:
                throw new RuntimeException("Unsupported number type: " + _numberType);
        }
        return iVal;
    }

    public String valueWithUnit(long value) {
        AttributeScaleEntry bestUnit = bestUnitForValue(value);
        if (bestUnit != null) {
            // Uses the default locale's number format, so grouping and decimal marks depend on the
            // device. Example: 1500 with a scale of 1000 gives "1.5" followed by that entry's
            // display unit.
            NumberFormat format = NumberFormat.getInstance();
            format.setMaximumFractionDigits(2);
            format.setMinimumFractionDigits(0);
            return format.format((double) value / bestUnit.getScale()) + " " + bestUnit.getDisplayUnit();
        }
        return String.valueOf(value);
    }

    protected NumericAttributeValues createNumericAttributeValues(AttributeValues values) {
        // Builds the values from the current selected range and the two converters, so setMeta
        // must run before this.
        return new NumericAttributeValues(values, _selectedRange, this::toRawValue, this::fromRawValue);
    }

    private void setMeta(NumericAttributeMeta meta) {
        _meta = meta;
        // A null meta keeps the previous offset and number type.
        if (meta != null) {
            _zeroOffset = meta.getZeroOffset();
            _numberType = meta.getNumberType();
        }
    }

    private void setRawValues(AttributeValues values) {
        synchronized (_lock) {
            _attributeValues = values;

            boolean hadListMode = _isListMode;
            // Leaves list mode first so that a pending list selection is folded into
            // _selectedRange before the values are replaced.
            if (_isListMode) {
                setListMode(false);
            }

            _numericAttributeValues = createNumericAttributeValues(_attributeValues);

            // An existing selection is replaced by the span from the new values' getFrom to getTo.
            if (hasSelection()) {
                updateSelectedRange(_numericAttributeValues.getFrom(), _numericAttributeValues.getTo());
            }
            postNotifyObservers();

            // List mode is restored only if the new values still favour it; otherwise the list
            // selection is turned into a range.
            if (hadListMode) {
                if (doesPreferListMode()) {
                    setListMode(true);
                } else {
                    _needsSelectionUpdate = true;
                    updateSelectedRange();
                }
            }
        }
    }

    private void startObservingValuesAttribute() {
        // Passes false to addObserver, so this attribute registers without an immediate update.
        _valuesAttribute.addObserver(this, false);
        _valuesAttribute.setSelectionChangedListener(this);
    }

    private void stopObservingValuesAttribute() {
        _valuesAttribute.removeObserver(this);
        _valuesAttribute.setSelectionChangedListener(null);
    }

    private boolean hasSelection() {
        return _selectedRange != null;
    }

    private AttributeScaleEntry bestUnitForValue(long value) {
        if (_meta == null || _meta.getUnitScaleEntries().isEmpty()) {
            return null;
        } else {
            List<AttributeScaleEntry> entries = _meta.getUnitScaleEntries();
            Collections.sort(entries, new NumericAttributeUnitComparator(value));
            return entries.get(0);
        }
    }

    private NumericRange getSelectedValuesAsRange() {
        NumericRange range;
        List<Value> selectedValues = getSelectedValues();
        if (!selectedValues.isEmpty()) {
            // Works on raw ids: for ids 3, 7 and 5 the range is fromRawValue(3)..fromRawValue(7).
            int min = Integer.MAX_VALUE;
            int max = 0;
            for (Value value : selectedValues) {
                int cur = value.getValueId();
                if (cur < min) {
                    min = cur;
                }
                if (cur > max) {
                    max = cur;
                }
            }
            range = new NumericRange(fromRawValue(min), fromRawValue(max));
        } else {
            range = null;
        }
        return range;
    }

    private List<Value> getSingleValues() {
        int[] rawValues;
        synchronized (_lock) {
            // Only the array read happens under the lock; formatting and the occurrence lookup run
            // outside it.
            rawValues = _numericAttributeValues.getRawValues();
        }

        List<Value> res = new ArrayList<>(rawValues.length);
        for (int val : rawValues) {
            String name = valueWithUnit(fromRawValue(val));
            res.add(new Value(val, name, 0));
        }

        updateSingleValueOccurrenceCounts(res);

        return res;
    }

    private boolean isValueInSelectedRange(Value value) {
        int id = value.getValueId();
        // Always false when no range is stored.
        return (hasSelection() && _selectedRange.contains(fromRawValue(id)));
    }

    private void updateSelectedRange(int minValue, int maxValue) {
        setSelectedRange(new NumericRange(fromRawValue(minValue), fromRawValue(maxValue)));
    }

    private void updateSelectedRange() {
        // Runs only after a selection change; it clears the flag, so a second call does nothing.
        if (!_needsSelectionUpdate) {
            return;
        }

        if (_valuesAttribute.hasSelectedValues()) {
            int min = Integer.MAX_VALUE;
            int max = 0;
            for (Value value : _valuesAttribute.getSelectedValues()) {
                int valueId = value.getValueId();
                if (valueId < min) {
                    min = valueId;
                }
                if (valueId > max) {
                    max = valueId;
                }
            }
            updateSelectedRange(min, max);
        } else {
            _selectedRange = null;
        }
        _needsSelectionUpdate = false;

        postNotifyObservers();
    }

    private void updateSelectedValues() {
        // Marks each inner value as selected or not with notify set, then clears the flag.
        if (_needsSelectionUpdate) {
            for (Value value : _valuesAttribute.getValues()) {
                value.setSelected(isValueInSelectedRange(value), true);
            }
            _needsSelectionUpdate = false;
        }
    }

    private void updateSingleValueOccurrenceCounts(List<Value> values) {
        // Expects _attributeValues to be an OccurrenceCountedSetAttributeValues for plain
        // attributes and a RangeAttributeValues for range attributes; the casts throw otherwise.
        if (!isRange()) {
            for (Value value : values) {
                OccurrenceCountedSetAttributeValues occurrenceCountedSetAttributeValues = (OccurrenceCountedSetAttributeValues) _attributeValues;
                value.setOccurrences(occurrenceCountedSetAttributeValues.getOccurrenceCountForValue(value.getValueId()));
            }
        } else {
            // The ids are collected in list order so that the overlap counts returned for them can
            // be assigned by index.
            int[] valueIds = new int[values.size()];
            for (int i = 0; i < values.size(); i++) {
                int id = values.get(i).getValueId();
                valueIds[i] = id;
            }
            RangeAttributeValues rangeAttributeValues = (RangeAttributeValues) _attributeValues;
            int[] occurrences = rangeAttributeValues.getRanges().getOverlapCountsMatching(valueIds);
            for (int i = 0; i < values.size(); i++) {
                values.get(i).setOccurrences(occurrences[i]);
            }
        }
    }

    public static int longToUint(long lval) {
        // Keeps the low 32 bits: 4294967295 becomes -1.
        return (int) lval;
    }

    public static long uintToLong(int ival) {
        // Masks away sign extension: -1 becomes 4294967295.
        return (((long) ival) & 0x00000000FFFFFFFFL);
    }

}
