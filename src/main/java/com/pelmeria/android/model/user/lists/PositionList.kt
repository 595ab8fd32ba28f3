/*
 * Defines a named, observable list of positions that can be read, edited and saved. Basket
 * implements it with a null listId and isReadOnly false. Add strategies work only through this
 * interface.
 */
package com.pelmeria.android.model.user.lists

import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.ifxcore.identifier.Ident32
import com.pelmeria.android.model.user.position.Position
import com.pelmeria.android.model.user.position.PositionFactory

interface PositionList
{
    val listId : Ident?
    val name : String
    val positions : List<Position>
    val isEmpty : Boolean
    val positionFactory : PositionFactory
    val isReadOnly: Boolean
    fun addObserver(observer : ListObserver, notifyNow : Boolean)
    fun addPosition(position: Position) : Int
    fun adjustToQuantityStep() : Boolean
    fun clear()
    fun contains(id: Ident)  : Boolean
    fun count() : Int
    fun delete()
    fun deletePosition(position: Position)
    fun deletePositions(positions: List<Position>)
    // There are two lookups: one by article identifier (Ident32) and one by position identifier
    // (Ident).
    fun getPosition(articleId : Ident32) : Position?
    fun getPosition(id: Ident) : Position?
    fun getTotalQuantity(articleId : Ident32): Int
    // The total is taken across all positions equivalent to the given one.
    fun getTotalQuantity(position: Position) : Int
    fun markAsModified(position: Position)
    fun removeObserver(observer: ListObserver)
    fun save()
}
