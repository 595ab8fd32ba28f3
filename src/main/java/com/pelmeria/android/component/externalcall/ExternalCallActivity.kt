package com.pelmeria.android.component.externalcall

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.pelmeria.android.appstart.StartActivity
import com.pelmeria.utils.componentfactory.Factory

/**
 * Entry of external calls into the app (a tapped push notification, a link): hands the
 * notification ("notificationExtra") or the called URI ("extra_external_call") to the launcher
 * activity, which opens it in the running app or after the app start, and finishes.
 */
class ExternalCallActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launcher class comes from the factory, so a product's own start activity receives
        // the call.
        val startIntent = Intent(this, Factory.instance.getClass(StartActivity::class.java))
        intent.getSerializableExtra("notificationExtra")?.let {
            startIntent.putExtra("notificationExtra", it)
        }
        intent.data?.let {
            startIntent.putExtra("extra_external_call", it)
        }
        // With SINGLE_TOP, a launcher already on top of its task gets the extras through
        // onNewIntent instead of a second instance.
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(startIntent)
        // Finishes at once, so this activity leaves nothing in the back stack.
        finish()
    }
}
