/*
 * Contract for handing attribute search result content and article indexes to a receiver.
 */
package com.pelmeria.android.component.search

interface AttributeSearchResultConfiguration {

    fun setAttributeSearchResultContent(attributeSearchResultContent: AttributeSearchResultContent)

    fun setArticleIndexes(articleIndexes: IntArray)

}
