/*
 * Turns an attribute's raw int values into index-aligned raw and converted arrays, first adding
 * the selected range's endpoints when a range is given. It then keeps the values that occur at
 * least once, plus those endpoints, and spans them as a range. All the work happens in init in a
 * fixed order: rawValues must be filled before createZeroValuesWithFrom reads the counts, and
 * nonZeroValues must be set before createIndexRange uses it.
 */
package com.pelmeria.android.component.search.attribute.model

import com.pelmeria.android.ifxcore.search.values.AttributeValues
import com.pelmeria.android.ifxcore.search.values.OccurrenceCountedSetAttributeValues
import com.pelmeria.android.ifxcore.search.values.RangeAttributeValues

/**
 * Wrapper for [AttributeValues] that fetches all values stored in IfxSearchAttributeValues. If the
 * values are range-based, the ranges are merged before counting the occurrences of the values.
 *
 * The exposed [NumericRange] represents the real range that values are found in regardless of the
 * attribute.
 */
class NumericAttributeValues(private val attributeValues: AttributeValues, selectedRange: NumericRange?, toRawValue: (value: Long) -> Int, fromRawValue: (value: Int) -> Long) {

    val rawValues: IntArray
    val longValues: LongArray
    val nonZeroValues: List<Int>
    val indexRange: NumericRange
    val from: Int
    val to: Int

    init {
        val hasSelectedRange = selectedRange != null
        val array = attributeValues.toArray()
        val valuesList = array.toMutableList()
        // Without a selected range, both bounds stay 0 and are ignored later because
        // hasSelectedRange is false.
        var rawFrom = if (selectedRange != null) toRawValue(selectedRange.from) else 0
        var rawTo = if (selectedRange != null) toRawValue(selectedRange.to) else 0

        if (selectedRange != null) {
            // Endpoints are added only when absent, so they never duplicate existing values.
            // Sorting happens only in this branch.
            if (! valuesList.contains(rawFrom)) {
                valuesList.add(rawFrom)
            }

            if (! valuesList.contains(rawTo)) {
                valuesList.add(rawTo)
            }

            valuesList.sort()
        }

        //  Create real arrays
        rawValues = IntArray(valuesList.size)
        longValues = LongArray(valuesList.size)

        // Both arrays share indices, so rawValues[i] and longValues[i] always describe the same
        // value.
        for (i in valuesList.indices) {
            val value = valuesList[i]
            rawValues[i] = value
            longValues[i] = fromRawValue(value)
        }

        nonZeroValues = createZeroValuesWithFrom(rawFrom, rawTo, hasSelectedRange)

        indexRange = createIndexRange(fromRawValue)
        from = rawFrom
        to = rawTo
    }

    private fun createZeroValuesWithFrom(from: Int, to: Int, hasSelectedRange: Boolean): List<Int> {
        val values = mutableListOf<Int>()
        val counts = getOccurrenceCounts()
        // Index i is kept when its count is above zero, or when it is a selected endpoint. For
        // example, raw values [2,5,9] with counts [0,3,0] and range 2..9 give [2,5,9]; without a
        // range they give [5].
        rawValues.indices
            .filter { counts[it] > 0 || (hasSelectedRange && (rawValues[it] == from || rawValues[it] == to)) }
            .mapTo(values) { rawValues[it] }

        return values
    }

    private fun createIndexRange(fromRawValue: (value: Int) -> Long): NumericRange {
        val range: NumericRange

        //  Check if we have no values (all zero)
        if (nonZeroValues.isNotEmpty()) {
            // The bounds are the first and last kept values, which are the minimum and maximum
            // only when the list is ascending.
            val from = fromRawValue(nonZeroValues[0])
            val to = fromRawValue(nonZeroValues[nonZeroValues.size - 1])
            range = NumericRange(from, to)
        } else {
            // If no value occurs and no range is selected, the range collapses to (0, 0).
            range = NumericRange(0, 0)
        }

        return range
    }

    fun getOccurrenceCounts(): IntArray {
        val occurrenceCounts: IntArray
        if (attributeValues is RangeAttributeValues) {
            // Ranges are merged before every raw value is matched against them, giving one count
            // per rawValues index.
            val rangeValues = attributeValues.ranges.mergedRanges()
            occurrenceCounts = rangeValues.getOverlapCountsMatching(*rawValues)
        } else {
            occurrenceCounts = IntArray(rawValues.size)
            for (i in rawValues.indices) {
                // Any non-range values are cast to an occurrence-counted set, so any other
                // AttributeValues type throws ClassCastException here.
                occurrenceCounts[i] = (attributeValues as OccurrenceCountedSetAttributeValues).getOccurrenceCountForValue(rawValues[i]).toInt()
            }
        }
        return occurrenceCounts
    }


}
