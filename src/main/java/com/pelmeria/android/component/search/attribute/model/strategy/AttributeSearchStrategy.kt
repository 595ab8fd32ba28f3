/*
 * Exposes the attribute ids that a search strategy marks as ignored.
 */
package com.pelmeria.android.component.search.attribute.model.strategy

import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface AttributeSearchStrategy {

    val ignoredAttributes: ShortArray

}
