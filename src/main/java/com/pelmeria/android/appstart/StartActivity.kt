/*
 * Entry activity that routes incoming notification or external-call data and then decides whether
 * the app start runs. Both onCreate and onNewIntent check the intent for a notification extra or
 * an external-call URI. A notification opens the factory-chosen MainActivity with a fade, while a
 * URI goes to a UrlCommandHandler. After that, onCreate either starts the App's app start or
 * finishes this activity when other activities already exist.
 */
package com.pelmeria.android.appstart

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.pelmeria.android.App
import com.pelmeria.android.common.ActivityBase
import com.pelmeria.android.component.MainActivity
import com.pelmeria.android.component.externalcall.UrlCommandHandler
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.Factory
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce", productId = StartActivity::class)
class StartActivity : ActivityBase() {
    /**
     * Built on first use from baseContext, then pointed at this activity, so the handler is
     * created only once a URI needs checking.
     */
    private val urlCommandHandler: UrlCommandHandler by lazy {
        val urlCommandHandler =
            Factory.instance.create(UrlCommandHandler::class.java, baseContext)
        urlCommandHandler.context = this
        urlCommandHandler
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Unlike onCreate, a new intent carrying either extra always finishes this activity, and
        // one carrying neither leaves it running.
        if (intent != null && hasNotificationOrExternalCallData(intent)) {
            handleNotificationOrExternalCallData(intent)
            finishAfterTransition()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (hasNotificationOrExternalCallData(intent)) {
            handleNotificationOrExternalCallData(intent)
        }
        // Intent data is handled before this choice. When no app start is due and
        // createdActivities exceeds 1, this activity closes; otherwise it stays.
        if (App.getInstance().shouldStartAppStart) {
            App.getInstance().startAppStart()
        } else if (App.getInstance().createdActivities > 1) {
            finishAfterTransition()
        }
    }

    /**
     * Safe calls make a null intent return false.
     */
    private fun hasNotificationOrExternalCallData(intent: Intent?): Boolean {
        val hasNotificationData =
            intent?.getSerializableExtra("notificationExtra") != null
        val hasExternalCallData: Boolean =
            intent?.getParcelableExtra<Uri>("extra_external_call") != null
        return hasNotificationData || hasExternalCallData
    }

    private fun handleNotificationOrExternalCallData(intent: Intent) {
        // A notification extra takes priority, so when both extras are present the external-call
        // URI is ignored.
        if (intent.getSerializableExtra("notificationExtra") != null) {
            startMainActivity(intent)
        } else {
            val externalCallUri: Uri? =
                intent.getParcelableExtra("extra_external_call")
            externalCallUri?.let {
                // A URI the handler cannot handle is dropped without any other action.
                if (urlCommandHandler.canHandle(it)) {
                    urlCommandHandler.handle(it)
                }
            }
        }
    }

    private fun startMainActivity(intent: Intent) {
        startActivity(
            createMainActivityIntent(intent)
        )
        // Replaces the default transition of the activity just started, so MainActivity fades in.
        overridePendingTransition(
            R.anim.app_start_fade_in,
            R.anim.app_start_modal_remain
        )
    }

    private fun createMainActivityIntent(intent: Intent): Intent {
        // Uses the class the factory registers for MainActivity, which may be a subclass.
        val intentClass = Factory.instance.getClass(MainActivity::class.java)
        val startIntent = Intent(this, intentClass).apply {
            putExtra(
                "notificationExtra",
                intent.getSerializableExtra("notificationExtra")
            )
            // With SINGLE_TOP, a MainActivity already on top receives this intent through
            // onNewIntent instead of being created again.
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        return startIntent
    }
}
