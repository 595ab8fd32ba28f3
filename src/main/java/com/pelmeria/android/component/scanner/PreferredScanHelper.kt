/*
 * Implements ScanHelper by forwarding every call to another ScanHelper that is picked once, in
 * assemble. The choice uses the scanner-selection configuration and a ScannerLoader, both taken
 * from the component factory. assemble must run before any other method, because each forwarding
 * method dereferences the chosen helper with !! and throws a NullPointerException while it is
 * null.
 */
package com.pelmeria.android.component.scanner

import android.content.Context

import com.pelmeria.android.common.navigation.NavigationController
import com.pelmeria.android.component.scanner.configuration.ScannerSelectionConfiguration
import com.pelmeria.android.service.analytics.TrackContext
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product

/**
 * Helper class that assembles at runtime.
 * It decides what implementation of the [ScanHelper] interface will be used.
 */
@Product(
        productId = ScanHelper::class,
        path = "commerce")
class PreferredScanHelper : ScanHelper, ComponentAssembly {

    /**
     * This stays null until assemble runs, and it is not changed afterwards by this class.
     */
    private var scanHelper : ScanHelper? = null

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        val selectionConfiguration = factory.create(ScannerSelectionConfiguration::class.java)
                as ScannerSelectionConfiguration

        val scannerLoader = factory.create(ScannerLoader::class.java)
                as ScannerLoader

        val selectedScanner = scannerLoader.selectedScannerType

        // The selected scanner is used only when selection is enabled and the loader reports it as
        // available. For example, if selection is enabled but the selected scanner is unavailable,
        // or selection is disabled, the configuration's defaultScanner is used.
        scanHelper = if (selectionConfiguration.selectionEnabled && scannerLoader.isScannerAvailable(selectedScanner)) {
            scannerLoader.getScanHelperForScannerType(selectedScanner)
        } else {
            scannerLoader.getScanHelperForScannerType(selectionConfiguration.defaultScanner)
        }
    }

    /**
     * This and the following overrides add no logic of their own; the results come from the helper
     * chosen in assemble.
     */
    override fun getScannerStatus(context: Context): ScannerStatus {
        return scanHelper!!.getScannerStatus(context)
    }

    override fun loadLibrary() {
        scanHelper!!.loadLibrary()
    }

    override fun startScanner(context: Context, navController: NavigationController, trackContext: TrackContext) {
        scanHelper!!.startScanner(context, navController, trackContext)
    }

    override fun stripsCodabar(): Boolean {
        return scanHelper!!.stripsCodabar()
    }
}
