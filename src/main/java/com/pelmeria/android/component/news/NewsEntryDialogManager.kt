/*
 * Keeps at most one news entry dialog open. openNewsEntryDialog first closes any current dialog,
 * then builds an intent carrying the entry ids and the starting index for NewsEntryViewController.
 * It wraps a ModalNavigationController in a NewsViewControllerDialog, shows it, and records it in
 * currentDialog. Cancel and dismiss listeners clear that reference, so a later closeDialog does
 * not dismiss a dialog that is already gone.
 */
package com.pelmeria.android.component.news

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View

import com.pelmeria.android.App
import com.pelmeria.android.common.ActivityBase
import com.pelmeria.android.common.dialog.ModalNavigationController
import com.pelmeria.android.common.dialog.ViewControllerDialog
import com.pelmeria.android.common.viewcontroller.ViewController
import com.pelmeria.android.event.handler.EventHandler
import com.pelmeria.android.ifxcore.identifier.Ident32
import com.pelmeria.ifxshop.R

object NewsEntryDialogManager {
    /**
     * Because this is an object, this one reference is shared by every caller in the process.
     */
    private var currentDialog: Dialog? = null

    fun openNewsEntryDialog(
            context: Context, activity: ActivityBase,
            eventHandler: EventHandler, hasNavigationBar: Boolean, newEntryIds: Array<Ident32>,
            newsEntryPosition: Int
    ) {
        // Dismisses any dialog from an earlier call so two news dialogs never stack.
        closeDialog()
        val intent = Intent(context, NewsEntryViewController::class.java)
        intent.putExtra("newEntryIDs", newEntryIds)
        intent.putExtra("newEntryInitialIndex", newsEntryPosition)
        val viewController = ModalNavigationController()
        viewController.setHasNavigationBar(hasNavigationBar)
        viewController.backNavigationIconMode = 1
        val dialog = NewsViewControllerDialog(activity, eventHandler, viewController, R.style.NewsEntryTheme)
        dialog.show()
        dialog.setOnCancelListener {
            currentDialog = null
        }
        dialog.setOnDismissListener {
            currentDialog = null
        }
        viewController.addViewController(intent)
        // The reference is stored last, and either listener resets it to null once the user
        // cancels or the dialog is dismissed.
        currentDialog = dialog
    }

    fun closeDialog() {
        currentDialog?.dismiss()
        currentDialog = null
    }

    class NewsViewControllerDialog(
            activity: ActivityBase, eventHandler: EventHandler,
            viewController: ViewController, themeId: Int
    ) :
            ViewControllerDialog(activity, eventHandler, viewController, themeId) {
        override fun wrapContentView(view: View): View {
            val newView = super.wrapContentView(view)
            if (App.getInstance().isTablet) {
                // 0x00000000 is a fully transparent ARGB color, so on tablets the wrapper draws no
                // background of its own.
                newView.setBackgroundColor(0x00000000)
            }
            return newView
        }
    }
}
