/*
 * Keeps the user's basket as a PositionList backed by the resource model manager's BASKET_POSITION
 * models. The basket observes that model list: each update rebinds the positions to this basket,
 * replaces the contents of the Positions helper, posts a notification to list observers and
 * recomputes the basket value. Edits are delegated to Positions, which tracks modified positions.
 * save() then writes them back, deleting those at quantity 0 and storing the rest. Basket value
 * observers are handled by BasketValueCalculator, which is refreshed after each model update and
 * each save.
 */
package com.pelmeria.android.model.user.basket

import android.util.Log

import com.pelmeria.android.App
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.ifxcore.identifier.Ident32
import com.pelmeria.android.ifxcore.model.ResourceModel
import com.pelmeria.android.ifxcore.model.ResourceModelList
import com.pelmeria.android.model.user.lists.ListObserver
import com.pelmeria.android.model.user.lists.PositionList
import com.pelmeria.android.model.user.lists.PositionListObservable
import com.pelmeria.android.model.user.lists.Positions
import com.pelmeria.android.model.user.position.BasketPositionFactory
import com.pelmeria.android.model.user.position.Position
import com.pelmeria.android.model.user.position.PositionFactory
import com.pelmeria.android.resources.ResourceId
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.common.IfxAssert

open class Basket(app: App) : PositionList, ResourceModelList.Observer {
    protected var app: App = app
    /**
     * The calculator, observable and _positions are declared above init, so they are initialised
     * before the init block registers with the model list and onModelListUpdated can use them.
     */
    protected val basketValueCalculator = BasketValueCalculator(this)
    protected val models: ResourceModelList<Position>
    protected val observable = PositionListObservable(this)
    protected val _positions = Positions(this)
    override val isReadOnly = false
    override val listId: Ident? = null
    final override val name: String
    final override val positionFactory: PositionFactory
    /**
     * Gates the debug log output in onModelListUpdated and save.
     */
    val logDebug = IfxAssert.isDebug

    override val isEmpty: Boolean
        get() = positions.isEmpty()
    override val positions: List<Position>
        get() = _positions.getPositions()


    init {
        this.name = app.applicationContext.getString(R.string.basket)
        this.models = app.resourceModelManager.getAllModels(ResourceId.BASKET_POSITION)
        this.positionFactory = BasketPositionFactory()
        // Registration comes last, after name, models and positionFactory are assigned, so a
        // callback triggered by registering sees a fully set basket.
        this.models.addObserver(this, true)
    }

    override fun addObserver(observer: ListObserver, notifyNow: Boolean) {
        this.observable.addObserver(observer, notifyNow)
    }

    override fun addPosition(position: Position): Int {
        return this._positions.addPosition(position)
    }

    override fun adjustToQuantityStep(): Boolean {
        return this._positions.adjustToQuantityStep()
    }

    override fun clear() {
        this._positions.clear()
    }

    override fun contains(id: Ident): Boolean {
        return this._positions.contains(id)
    }

    override fun count(): Int {
        return this._positions.count()
    }

    override fun delete() {
        // The basket itself cannot be deleted; deleteAll empties it instead.
        throw RuntimeException("operation not supported")
    }

    override fun deletePosition(position: Position) {
        this._positions.deletePosition(position)
    }

    override fun deletePositions(positions: List<Position>) {
        this._positions.deletePositions(positions)
    }

    fun containsPosition(position: Position): Boolean {
        return this.findPosition(position) != null
    }

    override fun getPosition(id: Ident): Position? {
        return this._positions.getPosition(id)
    }

    override fun getPosition(articleId: Ident32): Position? {
        // Looks up by the raw id32 value of the article identifier rather than by a position
        // Ident.
        return this._positions.getPosition(articleId.id32)
    }

    /**
     * Returns 0 both when no position has this id and when the stored position with that id is not
     * equivalent to the given one.
     */
    fun getQuantity(position: Position): Int {
        val pos = this.findPosition(position)
        return pos?.quantity ?: 0
    }

    override fun getTotalQuantity(articleId: Ident32): Int {
        return this._positions.getTotalQuantity(articleId)
    }

    /**
     * Matches by isEquivalent rather than by id: equivalent positions with quantities 2 and 3 give
     * 5, and no match gives 0.
     */
    override fun getTotalQuantity(position: Position): Int {
        var quantity = 0
        for (basketPosition in this.positions) {
            if (position.isEquivalent(basketPosition)) {
                quantity += basketPosition.quantity
            }
        }
        return quantity
    }

    override fun markAsModified(position: Position) {
        this._positions.markAsModified(position)
    }

    /**
     * The cast assumes the list holds Position models, which holds for the BASKET_POSITION list
     * registered in init.
     */
    override fun onModelListUpdated(modelList: ResourceModelList<*>) {
        @Suppress("UNCHECKED_CAST")
        val basketModelList = modelList.models as List<Position>
        for (model in basketModelList) {
            // Each model gets its positionList set before it enters Positions, so the positions
            // refer back to this basket.
            model.positionList = this
        }
        this._positions.setPositions(basketModelList)
        if (this.logDebug) {
            Log.d("IFXShop", "Basket model updated: " + this.positions)
        }
        this.postNotifyObservers()
        this.updateValue()
    }

    override fun removeObserver(observer: ListObserver) {
        this.observable.removeObserver(observer)
    }

    /**
     * Synchronized so that two saves cannot process the same modified set at once.
     */
    @Synchronized
    override fun save() {
        val t1 = System.currentTimeMillis()

        val manager = this.app.resourceModelManager
        val updatePositions = ArrayList<ResourceModel<*>>()
        val deletePositions = ArrayList<ResourceModel<*>>()

        for (position in this._positions.getModifiedPositions()) {
            // A quantity of 0 means removal. For example, modified positions with quantities 0, 2
            // and 5 give one delete and two stores.
            if (position.quantity == 0) {
                deletePositions.add(position)
            } else {
                updatePositions.add(position)
            }
        }

        if (!deletePositions.isEmpty()) {
            manager.deleteModels(deletePositions)
        }
        if (!updatePositions.isEmpty()) {
            manager.storeModels(updatePositions)
        }

        // This is reached only if the manager calls return normally, so an exception leaves the
        // modified set in place.
        this._positions.clearModifiedPositions()

        // The logged time covers the deletes and stores but not updateValue.
        val t2 = System.currentTimeMillis()

        this.updateValue()
        if (this.logDebug) {
            Log.d(
                "IFXShop",
                "saved basket positions (" + updatePositions.size + " updates, " + deletePositions.size + " deletes) in " + (t2 - t1) + "ms"
            )
        }
    }

    override fun toString(): String {
        return "Basket: " + this.positions
    }

    open fun addBasketValueObserver(observer: BasketValueObserver, notifyNow: Boolean) {
        this.basketValueCalculator.addBasketValueObserver(observer, notifyNow)
    }

    open fun deleteAll() {
        // This goes to the model list directly, bypassing Positions and its modified-position
        // tracking.
        this.models.deleteAll()
    }

    open fun removeBasketValueObserver(observer: BasketValueObserver) {
        this.basketValueCalculator.removeBasketValueObserver(observer)
    }

    /**
     * Reconciles the basket with a target list. Each new position consumes at most one equivalent
     * old position and gives it the new quantity. Unmatched old positions are deleted and
     * unmatched new ones are added. Example: a basket of A(1), B(2) updated with A(3), C(1) sets A
     * to 3, deletes B and adds C.
     */
    open fun updateFromPositions(positions: List<Position>) {
        val deletePositions = ArrayList(this.positions)
        val addPositions = ArrayList<Position>()
        for (newPosition in positions) {
            val oldPosition =
                deletePositions.firstOrNull { position -> position.isEquivalent(newPosition) }
            if (oldPosition != null) {
                deletePositions.remove(oldPosition)
                oldPosition.quantity = newPosition.quantity
            } else {
                addPositions.add(newPosition)
            }
        }

        this.deletePositions(deletePositions)
        for (position in addPositions) {
            this.addPosition(position)
        }
    }

    open fun updateValue() {
        this.basketValueCalculator.updateValue()
    }

    protected open fun postNotifyObservers() {
        this.observable.postNotifyObservers(0)
    }

    /**
     * Requires both the same id and equivalence, so a stored position with a matching id but
     * different content yields null.
     */
    private fun findPosition(position: Position): Position? {
        val basketPosition = this._positions.getPosition(position.id)
        if (basketPosition != null && basketPosition.isEquivalent(position)) {
            return basketPosition
        }
        return null
    }
}
