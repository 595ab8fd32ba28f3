/*
 * Opens modal dialogs to add an article to the basket, or to copy, add-or-replace and edit a
 * position. Each dialog hosts a view controller pushed onto a new navigation controller. The three
 * position variants pass position.copyForEditing() to their view controller instead of the
 * caller's position. All four public methods end in showAsDialog. That method keeps the open
 * dialog and its activity in companion-object state shared by every instance, so a second request
 * is dropped while the tracked dialog's activity is still alive. The injected factory must be set
 * before any show call.
 */
package com.pelmeria.android.component.common.positionedit

import android.app.Dialog
import android.content.Context

import com.pelmeria.android.common.ActivityBase
import com.pelmeria.android.common.dialog.ViewControllerDialog
import com.pelmeria.android.common.navigation.NavigationController
import com.pelmeria.android.common.viewcontroller.ViewController
import com.pelmeria.android.model.shop.article.Article
import com.pelmeria.android.model.user.position.Position
import com.pelmeria.android.service.analytics.TrackCategory
import com.pelmeria.android.service.analytics.TrackContext
import com.pelmeria.android.util.ContextUtil
import com.pelmeria.android.util.ThemeUtil
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject

@Product(path = "commerce", productId = PositionDialogFactory::class)
open class DefaultPositionDialogFactory : PositionDialogFactory {

    /**
     * Shared by all instances; these static references hold the dialog and activity until the
     * dismiss listener clears them.
     */
    companion object {
        private var currentDialog: Dialog? = null
        private var currentActivity: ActivityBase? = null
    }

    /**
     * Used only by showAsDialog to create the navigation controller.
     */
    @Inject
    protected lateinit var factory: ComponentFactory

    override fun showAddToBasketDialog(context: Context, article: Article, initialQuantity: Int, trackCategory: TrackCategory?, trackContext: TrackContext?, listener: QuantityPickerListener?) {
        val viewController = ArticleAddViewController(article, initialQuantity)
        viewController.setTrackInfo(trackCategory, trackContext)
        viewController.setQuantityPickerListener(listener)
        showAsDialog(context, viewController)
    }

    override fun showCopyToBasketDialog(context: Context, position: Position, trackCategory: TrackCategory?, trackContext: TrackContext?, listener: QuantityPickerListener?) {
        // The view controller works on the copy, not on the position the caller passed in.
        val copy = position.copyForEditing()
        val viewController = PositionAddViewController(copy)
        viewController.setTrackInfo(trackCategory, trackContext)
        viewController.setQuantityPickerListener(listener)
        showAsDialog(context, viewController)
    }

    override fun showPositionAddOrReplaceDialog(context: Context, position: Position, trackCategory: TrackCategory?, trackContext: TrackContext?, listener: QuantityPickerListener?) {
        val copy = position.copyForEditing()
        val viewController = PositionAddOrReplaceViewController(copy)
        viewController.setTrackInfo(trackCategory, trackContext)
        viewController.setQuantityPickerListener(listener)
        showAsDialog(context, viewController)
    }

    override fun showPositionEditDialog(context: Context, position: Position, trackCategory: TrackCategory?, trackContext: TrackContext?, listener: QuantityPickerListener?) {
        val copy = position.copyForEditing()
        val viewController = PositionEditViewController(copy)
        viewController.setTrackInfo(trackCategory, trackContext)
        viewController.setQuantityPickerListener(listener)
        showAsDialog(context, viewController)
    }

    protected fun showAsDialog(context: Context, viewController: ViewController) {
        // Only one position dialog may be open at a time
        val owner = currentActivity
        // Example: a dialog is open in activity A, and any further call returns here. Once A is
        // finishing or destroyed, the call falls through and the stale references are overwritten.
        if (currentDialog != null && owner != null && !owner.isFinishing && !owner.isDestroyed) {
            return
        }

        // The context must lead to an ActivityBase, which owns the dialog and is checked on later
        // calls.
        val activity: ActivityBase = ContextUtil.getActivityBaseOrThrow(context)
        val navigationController = factory.create(PositionEditNavigationController::class.java) as NavigationController
        val theme = ThemeUtil.resolveAttributeResourceId(activity, R.attr.positionEditDialogTheme)
        val dialog = ViewControllerDialog(activity, null, navigationController, theme)
        // Recorded before show, so a call made while the dialog is opening already sees it as
        // open.
        currentDialog = dialog
        currentActivity = activity
        // Clearing on dismiss lets a new dialog open again; one whose activity is gone is replaced.
        dialog.setOnDismissListener {
            // Identity check: a replaced dialog that is dismissed later must not clear the state
            // of the newer one.
            if (currentDialog === dialog) {
                currentDialog = null
                currentActivity = null
            }
        }
        dialog.show()
        // The view controller is pushed only after the dialog is shown.
        navigationController.addViewController(viewController)
    }
}
