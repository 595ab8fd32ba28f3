/*
 * Entry point for the app start screen flow. Every call forwards to the AppStartPresentationHelper
 * singleton, which the activity also uses, so view controllers passed here reach whichever
 * activity is currently registered with that helper.
 */
package com.pelmeria.android.appstart.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.pelmeria.android.common.viewcontroller.ViewController
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId

@Product(path="commerce", productId = AppStartPresentation::class)
@ProductId
class AppStartPresentation {

    private val helper = AppStartPresentationHelper.instance

    /**
     * The helper is started before the activity launches. FLAG_ACTIVITY_NEW_TASK lets the launch
     * work from a context that is not an Activity.
     */
    fun start(context: Context) {
        helper.start()
        val intent = Intent(context, AppStartPresentationActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun stop() {
        helper.finish()
    }

    fun dismiss(viewController: ViewController) {
        helper.dismiss(viewController)
    }

    fun present(viewController: ViewController, animated: Boolean) {
        helper.present(viewController, animated)
    }

    fun presentModal(viewController: ViewController) {
        helper.presentModal(viewController)
    }

    fun dialog(factory: (Activity) -> Unit) {
        helper.dialog(factory)
    }

    fun replaceCurrentController(viewController: ViewController) {
        helper.replaceCurrentController(viewController)
    }

}
