package com.pelmeria.android.model.user.lists.addpositionstrategy

import com.pelmeria.android.model.user.lists.ListUtil
import com.pelmeria.android.model.user.lists.PositionList
import com.pelmeria.android.model.user.position.Position

/**
 * Adds each position as a new position, so a list may hold several positions per reference.
 */
open class AddNewPositionStrategy: AddPositionStrategy
{
    override fun addPosition(list: PositionList, position: Position): Int
    {
        // Always copies the position into the list and never merges it into an equal one; returns
        // the change in quantity.
        return ListUtil.copyPositionToPositionList(position, list)
    }

    // True because copying can leave several positions with the same reference in one list.
    override fun hasMultiplePositionsPerReference(): Boolean {
        return true
    }
}
