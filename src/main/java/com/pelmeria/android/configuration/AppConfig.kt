/*
 * Builds the push, sync and resource endpoint URLs once, when constructed, by filling the host
 * name into string resource formats.
 */
package com.pelmeria.android.configuration

import android.content.res.Resources
import com.pelmeria.ifxshop.R

class AppConfig(resources: Resources) {

    val pushMessageUrl: String
    val pushRegisterUrl: String
    val syncUrl: String
    val resourceUrl: String

    /**
     * Initializers and init blocks run in declaration order, so this must stay above init, which
     * reads it through url().
     */
    private val hostName: String = resources.getString(R.string.host_name)

    init {
        pushMessageUrl = url(resources, R.string.url_push) + "/message"
        pushRegisterUrl = url(resources, R.string.url_push) + "/register"
        syncUrl = url(resources, R.string.url_sync) + "?"
        resourceUrl = url(resources, R.string.url_resource) + "?"
    }

    private fun url(resources: Resources, format: Int): String {
        return resources.getString(format, hostName)
    }
}
