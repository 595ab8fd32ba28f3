package com.pelmeria.android.model.user.lists.addpositionstrategy

import com.pelmeria.android.model.user.lists.PositionList
import com.pelmeria.android.model.user.position.Position
import com.pelmeria.utils.componentfactory.ProductId

/**
 * How a position is added to a position list: as a new position, or merged into an equivalent one.
 */
@ProductId
interface AddPositionStrategy
{
    /**
     * Adds the position to the list and returns the change of the list's quantity.
     */
    fun addPosition(list: PositionList, position: Position): Int

    // True when the strategy may leave several positions with the same reference in one list.
    fun hasMultiplePositionsPerReference(): Boolean
}
