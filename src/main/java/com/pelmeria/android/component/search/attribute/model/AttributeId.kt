/*
 * Declares short search attribute ids in three groups starting at 0, 0x400 and 0x1000, with each
 * second id one above the first.
 */
package com.pelmeria.android.component.search.attribute.model

object AttributeId {
    const val DEPARTMENT_PARENTS_ATTRIBUTE_ID: Short = 0
    const val ARTICLE_PARENTS_ATTRIBUTE_ID: Short = 1

    const val TEXT_ATTRIBUTE_ID: Short = 0x400
    const val LINK_ATTRIBUTE_ID: Short = (TEXT_ATTRIBUTE_ID + 1).toShort()

    const val SORT_RANK_ATTRIBUTE_ID = 0x1000.toShort()
    const val LOCKED_ATTRIBUTE_ID = SORT_RANK_ATTRIBUTE_ID.plus(1).toShort()
}
