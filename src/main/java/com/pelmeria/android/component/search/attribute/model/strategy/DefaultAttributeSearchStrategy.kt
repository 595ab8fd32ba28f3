/*
 * Singleton search strategy whose ignored attributes are the fixed ids 4097, 4096, 1 and 0. Id
 * 4096 is also the attribute used by the sort-rank strategy.
 */
package com.pelmeria.android.component.search.attribute.model.strategy

import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce", productId = AttributeSearchStrategy::class, isSingleton = true)
class DefaultAttributeSearchStrategy : AttributeSearchStrategy {

    override val ignoredAttributes =
            shortArrayOf(
                    4097,
                    4096,
                    1,
                    0)

}
