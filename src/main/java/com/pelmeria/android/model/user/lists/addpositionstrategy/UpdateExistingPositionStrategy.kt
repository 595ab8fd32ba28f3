/*
 * Adds a position by merging it into an equivalent existing position. It deletes that position
 * when the combined quantity reaches 0, and otherwise copies the new position in. It returns the
 * change in quantity.
 */
package com.pelmeria.android.model.user.lists.addpositionstrategy

import com.pelmeria.android.model.user.lists.ListUtil
import com.pelmeria.android.model.user.lists.PositionList
import com.pelmeria.android.model.user.position.Position

open class UpdateExistingPositionStrategy: AddPositionStrategy
{
    override fun addPosition(list: PositionList, position: Position): Int
    {
        var delta: Int
        val existingPosition = list.positions.firstOrNull {item -> item.isEquivalent(position)}
        if (existingPosition != null)
        {
            //
            // position already exists -> update quantity
            //
            val oldQuantity = existingPosition.quantity
            val newQuantity = position.quantity + oldQuantity
            // Existing quantity 3 plus an added -3 gives 0, so the position is deleted and the
            // result is -3.
            if (newQuantity == 0)
            {
                list.deletePosition(existingPosition)
                delta = -oldQuantity
            }
            else
            {
                existingPosition.quantity = newQuantity
                existingPosition.markAsModified()
                // Existing quantity 3 plus an added 2 gives 5, so the result is the added 2.
                delta = position.quantity
            }
        }
        else
        {
            delta = ListUtil.copyPositionToPositionList(position, list)
        }

        return delta
    }

    override fun hasMultiplePositionsPerReference(): Boolean {
        // Equivalent positions are merged, so a list using this strategy never gains a second
        // equivalent position through it.
        return false
    }
}
