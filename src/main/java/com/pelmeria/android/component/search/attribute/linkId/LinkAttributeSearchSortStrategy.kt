/*
 * Supplies the sort for link searches: a comparator on attribute 1025 built from the typed text,
 * in ascending order, or no comparator when there is no text.
 */
package com.pelmeria.android.component.search.attribute.linkId

import android.text.TextUtils
import com.pelmeria.android.component.search.attribute.model.sort.AttributeSearchSortStrategy
import com.pelmeria.android.ifxcore.jni.search.comparator.JNIAttributeSortStringWithPrefix
import com.pelmeria.android.ifxcore.jni.search.comparator.JNIMultiAttributeComparator
import com.pelmeria.android.ifxcore.search.comparators.AttributeComparator

class LinkAttributeSearchSortStrategy : AttributeSearchSortStrategy {

    override val attributeId: Short = 1025

    override fun attributeSortForTextSearchValue(
        textSearchValue: String?
    ): AttributeComparator? {

        // TextUtils.isEmpty is true for null as well as for an empty string, so both leave the
        // results unsorted.
        if (TextUtils.isEmpty(textSearchValue)) {
            return null
        }

        // The multi-attribute comparator holds only this one entry.
        val multiAttributeComparator = JNIMultiAttributeComparator.create()
        multiAttributeComparator.addAttributeWithComparator(
            attributeId,
            JNIAttributeSortStringWithPrefix.createWithPrefix(textSearchValue)
        )

        return multiAttributeComparator
    }

    override fun sortAscending(): Boolean {
        return true
    }

}
