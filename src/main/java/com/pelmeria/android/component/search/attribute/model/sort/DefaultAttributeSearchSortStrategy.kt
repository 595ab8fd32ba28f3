/*
 * Sorts ascending on attribute 1024 and, when search text is present, builds a native
 * multi-attribute comparator that holds one prefix-based string comparator for that attribute. The
 * same singleton instance serves both the article and the department sort strategy ids.
 */
package com.pelmeria.android.component.search.attribute.model.sort

import android.text.TextUtils
import com.pelmeria.android.ifxcore.jni.search.comparator.JNIAttributeSortStringWithPrefix
import com.pelmeria.android.ifxcore.jni.search.comparator.JNIMultiAttributeComparator
import com.pelmeria.android.ifxcore.search.comparators.AttributeComparator
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Products

@Products(
    Product(path = "commerce", productId = ArticleAttributeSearchSortStrategy::class, isSingleton = true),
    Product(path = "commerce", productId = DepartmentAttributeSearchSortStrategy::class, isSingleton = true))
class DefaultAttributeSearchSortStrategy : ArticleAttributeSearchSortStrategy, DepartmentAttributeSearchSortStrategy {

    override val attributeId: Short = 1024

    override fun sortAscending() = true

    override fun attributeSortForTextSearchValue(textSearchValue: String?): AttributeComparator? {
        // Null or empty text yields no comparator, so the caller gets no text-based ordering.
        if (TextUtils.isEmpty(textSearchValue)) {
            return null
        }

        val multiComparator = JNIMultiAttributeComparator.create()
        val singleComparator = JNIAttributeSortStringWithPrefix.createWithPrefix(textSearchValue)

        // The prefix comparator is registered under attributeId, which ties it to attribute 1024
        // inside the multi comparator.
        multiComparator.addAttributeWithComparator(attributeId, singleComparator)

        return multiComparator
    }

}
