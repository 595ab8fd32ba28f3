/*
 * Runs a full-screen continuous barcode scanner for in-store checkout: onCreate inflates the
 * layout, puts a toolbar on top, registers the shared callback on the scanner view, and reads a
 * tracking context from the launching intent. onResume logs an app view and starts the scanner
 * view, and onPause stops it. Each decoded result beeps and becomes a Barcode. It is tracked as a
 * scan event and passed to the checkout handler with this activity as its delegate. The handler
 * can then stop or restart decoding through pauseScanning and resumeScanning.
 */
package com.pelmeria.sonepar.ca.component.scan_and_go

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout

import com.google.zxing.ResultPoint
import com.pelmeria.android.App
import com.pelmeria.android.common.ActivityBase
import com.pelmeria.android.component.scanner.Barcode
import com.pelmeria.android.component.scanner.BarcodeHandlerDelegate
import com.pelmeria.android.component.scanner.BeepManager
import com.pelmeria.android.component.scanner.zxing.ZXingBarcodeFactory
import com.pelmeria.android.service.analytics.DefaultTrackCategory
import com.pelmeria.android.service.analytics.DefaultTrackContext
import com.pelmeria.android.service.analytics.TrackContext
import com.pelmeria.android.ui.toolbar.ToolbarUI
import com.pelmeria.sonepar.ca.R
import com.pelmeria.sonepar.ca.component.scanner.BarcodeInStoreCheckoutHandler
import com.pelmeria.utils.common.IntentUtil
import com.pelmeria.utils.componentfactory.Factory
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CompoundBarcodeView

class ScanAndGoActivity : ActivityBase(), BarcodeHandlerDelegate {
    /**
     * Assigned in setupScannerView; used by the lifecycle methods and the delegate methods, so
     * onCreate must run first.
     */
    private lateinit var barcodeScannerView: CompoundBarcodeView
    private lateinit var barcodeHandler: BarcodeInStoreCheckoutHandler
    private lateinit var trackContext: TrackContext
    /**
     * Nullable so onDestroy can drop it; the callback beeps through a safe call and stays silent
     * once it is null.
     */
    private var beepManager: BeepManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.scan_and_go_activity)
        setupToolbar()
        setupScannerView()

        // Falls back to DefaultTrackContext.SoftwareScanner when the intent carries no
        // EXTRA_TRACK_CONTEXT extra.
        trackContext =
            IntentUtil.getSerializableExtra(
                intent, EXTRA_TRACK_CONTEXT,
                DefaultTrackContext.SoftwareScanner
            )

        beepManager = BeepManager(this)
        // The callback reads this lateinit field on every result, so it must be set before the
        // first result arrives.
        barcodeHandler = Factory.instance.create(BarcodeInStoreCheckoutHandler::class.java, this)
        // Stores this activity on the handler, separately from the delegate argument passed on
        // each handleBarcode call.
        barcodeHandler.activity = this
    }

    private fun setupToolbar() {
        val container = findViewById<LinearLayout>(R.id.container)!!
        val toolbar = Factory.instance.create(ToolbarUI::class.java, this)
        toolbar.setTitle(R.string.basket_instorecheckout)
        toolbar.setNavigationIcon(R.drawable.toolbar_clear)
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onBackPressed()
            }
        })
        // Index 0 puts the toolbar before every child already inflated into the container.
        container.addView(toolbar.root, 0)
    }

    private fun setupScannerView() {
        barcodeScannerView = findViewById<CompoundBarcodeView>(R.id.zxing_barcode_scanner)!!
        barcodeScannerView.initializeFromIntent(intent)
        // callback is a property initialised at construction, so it already exists when onCreate
        // reaches this line.
        barcodeScannerView.decodeContinuous(callback)
    }

    override fun onResume() {
        super.onResume()
        app.tracker.trackAppView(DefaultTrackCategory.SoftwareScanner, trackContext)
        barcodeScannerView.resume()
    }

    override fun onPause() {
        // Stopped before super.onPause, the reverse of onResume, which starts the view after
        // super.onResume.
        barcodeScannerView.pause()
        super.onPause()
    }

    override fun onDestroy() {
        beepManager = null
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun pauseScanning() {
        // Only decoding stops; resumeScanning registers the same callback again to restart it.
        barcodeScannerView.barcodeView.stopDecoding()
    }

    override fun resumeScanning() {
        barcodeScannerView.barcodeView.decodeContinuous(callback)
    }

    /**
     * The delegate contract requires this method, but this screen keeps no result to clear.
     */
    override fun clearResult() {}

    private val callback = object : BarcodeCallback {
        override fun barcodeResult(result: BarcodeResult) {
            beepManager?.beep()
            val barcode =
                ZXingBarcodeFactory.build(
                    value = result.text,
                    zxingType = result.barcodeFormat
                )
            app.tracker.trackScanEvent(barcode)
            // handleBarcode returns whether the handler took the barcode, and that value only
            // chooses the debug log message.
            logBarcode(barcodeHandler.handleBarcode(barcode = barcode, delegate = this@ScanAndGoActivity), barcode)
        }

        override fun possibleResultPoints(resultPoints: List<ResultPoint>) {}
        private fun logBarcode(isHandled: Boolean, barcode: Barcode) {
            // Logs only when App.LOG_DEBUG is set, recording the value and symbology of each scan.
            if (App.LOG_DEBUG) Log.d(
                "IFXShop",
                (if (isHandled) "Scanned and handled barcode" else "Scanned unknown barcode") + ": barcode=" + barcode.value + ", symbology=" + barcode.type
            )
        }
    }

    companion object {
        const val EXTRA_TRACK_CONTEXT = "trackContext"
    }
}
