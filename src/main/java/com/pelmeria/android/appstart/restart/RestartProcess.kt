package com.pelmeria.android.appstart.restart

import android.content.Intent
import com.pelmeria.android.App
import com.pelmeria.android.appstart.AppStart
import com.pelmeria.android.appstart.StartActivity
import com.pelmeria.utils.componentfactory.Factory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId

/**
 * Restarts the app's start: the running app start is stopped (services down, the app's screens
 * closed), then the launcher activity is started in a new task, which runs the app start again.
 */
@Product(path = "commerce", productId = RestartProcess::class)
@ProductId
open class RestartProcess {

    open fun restartNow(appStart: AppStart) {
        val app = App.getInstance()
        // Stop first, so the running start's services end before the new task launches a fresh
        // start.
        appStart.stop()
        // The launcher runs AppStart again only while this flag is set.
        app.shouldStartAppStart = true
        // The class comes from the factory, so a replacement StartActivity is the one launched.
        val intent = Intent(app, Factory.instance.getClass(StartActivity::class.java))
        // NEW_TASK is required when starting from a non-activity context; CLEAR_TASK closes the
        // app's existing screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        app.startActivity(intent)
    }
}
