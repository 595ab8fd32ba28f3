/*
 * Controls a screen that shows the acknowledgement view with a fixed form-success title, a
 * caller-supplied message, and a Done menu action. assemble must run before setAcceptanceMessage,
 * because the setter writes straight through to componentUI. onCreateView saves the navigation
 * controller's back-icon mode and sets it to 0. Pressing Done runs closeAction, removes this
 * controller from the navigation controller and restores the saved mode.
 */
package com.pelmeria.android.component.form.acknowledge

import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.pelmeria.android.common.viewcontroller.ViewControllerBase
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId

private const val MENU_DONE: Int = 1

@Product(path = "commerce", productId = FormAcknowledgeViewController::class)
@ProductId
class FormAcknowledgeViewController : ViewControllerBase(), ComponentAssembly {
	private lateinit var componentUI: FormAcknowledgeUI

	private var acceptanceMessage: String? = null
	var closeAction: () -> Unit = {}
	/**
	 * 2 is the fallback used when no navigation controller is present; onCreateView overwrites it.
	 */
	private var originalBackNavigationIconMode = 2

	fun getAcceptanceMessage(): String? {
		return this.acceptanceMessage
	}

	fun setAcceptanceMessage(value: String?) {
		this.acceptanceMessage = value
		this.componentUI.setMessage(this.acceptanceMessage)
	}

	override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
		this.componentUI = factory.create(FormAcknowledgeUI::class.java)
		this.componentUI.setTitle(R.string.form_success_title)
	}

	override fun onCreateView(layoutInflater: LayoutInflater): View {
		this.saveOriginalBackNavigationIconMode()
		// Hide the back icon while this screen is shown; it is restored when Done is pressed
		this.navigationController?.backNavigationIconMode = 0

		return this.componentUI.root
	}

	override fun onPrepareOptionsMenu(menu: Menu): Boolean {
		menu.add(Menu.NONE, MENU_DONE, Menu.NONE, R.string.Done)
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_WITH_TEXT)

		return true
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == MENU_DONE) {
			this.closeAction()
			this.navigationController?.removeViewController(this)
			// This is the only call that restores the saved icon mode.
			this.resetBackNavigationIconMode()
		}

		// Done also falls through to the base handler, whose result is returned for every item.
		return super.onOptionsItemSelected(item)
	}

	private fun saveOriginalBackNavigationIconMode() {
		this.originalBackNavigationIconMode = this.navigationController?.backNavigationIconMode ?: 2
	}

	private fun resetBackNavigationIconMode() {
		this.navigationController?.backNavigationIconMode = this.originalBackNavigationIconMode
	}

	// Back is consumed; the screen can only be left through the Done action
	override fun onBackPressed(): Boolean {
		return true
	}
}
