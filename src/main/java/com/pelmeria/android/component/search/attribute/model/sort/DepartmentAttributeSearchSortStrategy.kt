package com.pelmeria.android.component.search.attribute.model.sort

import com.pelmeria.utils.componentfactory.ProductId

/**
 * Sort rule for the department searches, a product of the component factory.
 */
@ProductId
interface DepartmentAttributeSearchSortStrategy : AttributeSearchSortStrategy
