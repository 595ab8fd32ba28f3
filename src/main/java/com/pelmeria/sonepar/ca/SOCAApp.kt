/*
 * Extends the base App's App Center setup by configuring App Center with the installation id as a
 * hex string and the given log file paths.
 */
package com.pelmeria.sonepar.ca

import com.pelmeria.android.App
import com.pelmeria.android.util.IdUtil
import com.pelmeria.appcenter.AppCenterConfiguration

class SOCAApp : App() {

    override fun setupAppCenter(logFilePaths: List<String>) {
        super.setupAppCenter(logFilePaths)
        AppCenterConfiguration.configure(this, IdUtil.uuidToHexString(installationId), logFilePaths)
    }
}
