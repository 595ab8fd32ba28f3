/*
 * Runs continuous camera barcode decoding and passes each decoded code, after a beep and a
 * tracking call, to a handler chain built from BarcodeConfiguration with this activity as its
 * delegate. Search results come back as SearchResultEvent and fill a list that starts hidden under
 * the camera view. Tapping a list entry either returns the article or department id as the
 * activity result on tablets or opens ZXingResultsActivity. Any other serializable event ends the
 * activity with that event as its result. Every field is set in onCreate, so the callbacks and
 * lifecycle methods depend on it having run to the end.
 */
package com.pelmeria.android.component.scanner.zxing;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.zxing.ResultPoint;
import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.component.scanner.Barcode;
import com.pelmeria.android.component.scanner.BarcodeConfiguration;
import com.pelmeria.android.component.scanner.BarcodeHandlerChain;
import com.pelmeria.android.component.scanner.BarcodeHandlerDelegate;
import com.pelmeria.android.component.scanner.BeepManager;
import com.pelmeria.android.component.scanner.SearchResultEvent;
import com.pelmeria.android.component.scanner.SearchResultHandler;
import com.pelmeria.android.component.search.CatalogSearchResultsAdapter;
import com.pelmeria.android.component.search.SearchEngine;
import com.pelmeria.android.component.search.attribute.text.TextSearch;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.toolbar.ToolbarUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.DisplayUtil;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.Factory;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.io.Serializable;
import java.util.List;

public class ZXingActivity extends ActivityBase implements
        DecoratedBarcodeView.TorchListener,
        AdapterView.OnItemClickListener,
        BarcodeHandlerDelegate,
        EventHandler {

    /**
     * Extra keys shared with ZXingScanHelper and ZXingResultsActivity; onItemClick writes the two
     * id extras with string literals equal to ARTICLE_ID and DEPARTMENT_ID, so those must change
     * together.
     */
    public static final String EXTRA_TRACK_CONTEXT = "trackContext";
    public static final String ARTICLE_ID = "articleId";
    public static final String DEPARTMENT_ID = "departmentId";

    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    /**
     * Milliseconds that decoding stays paused after a barcode is handled, before it restarts.
     */
    private static final int SCAN_DELAY = 1500;

    protected CatalogSearchResultsAdapter _adapter;
    private CompoundBarcodeView _barcodeScannerView;
    private boolean _isFlashEnabled;
    private BeepManager _beepManager;
    protected Handler _handler;
    private BarcodeHandlerChain _handlerChain;
    private View _resultView;
    private SearchResultHandler _searchResultHandler;
    private TrackContext _trackContext;
    protected SearchEngine _searchEngine;
    private ImageButton _switchFlashlightButton;
    protected ListView _listView;

    /**
     * Receives decoded results while decoding is active; the same instance is registered in
     * onCreate, by resumeScanning and by the delayed restart after a handled barcode.
     */
    private BarcodeCallback _callback = new BarcodeCallback() {

        @Override
        public void barcodeResult(BarcodeResult result) {

            Barcode barcode = ZXingBarcodeFactory.INSTANCE.build(result.getText(), result.getBarcodeFormat());
            if (LOG_DEBUG) {
                Log.d("IFXShop", "didScanBarcode: "
                        + "barcode=" + barcode.getValue() + ", "
                        + "symbology=" + barcode.getType());
            }

            _beepManager.beep();
            getApp().getTracker().trackScanEvent(barcode);

            // The chain gets this activity as its BarcodeHandlerDelegate, whose pauseScanning,
            // resumeScanning and clearResult are implemented below.
            boolean wasHandled = _handlerChain.handleBarcode(barcode, ZXingActivity.this);
            // When handled, decoding stops at once and restarts with _callback after SCAN_DELAY,
            // so no further code is reported for 1500 ms; an unhandled code leaves decoding
            // running and is only logged in debug builds.
            if (wasHandled) {
                // immediately stop scanner
                _barcodeScannerView.getBarcodeView().stopDecoding();
                // resume scanning after a delay
                _barcodeScannerView.postDelayed(() -> _barcodeScannerView.getBarcodeView().decodeContinuous(_callback), SCAN_DELAY);
            }
            else if (LOG_DEBUG) {
                Log.d("IFXShop", "Unknown barcode, couldn't be handled: "
                        + "barcode=" + barcode.getValue() + ", "
                        + "symbology=" + barcode.getType());
            }

        }

        // Candidate result points are not used.
        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {}

    };

    /**
     * Does nothing here; the result list is hidden only by a tap on the scanner view.
     */
    @Override
    public void clearResult() {}

    /**
     * A SearchResultEvent updates the result list. Any other Serializable event is put in the
     * result intent under "resultEvent", which ZXingScanHelper's result listener reads, and the
     * activity finishes with RESULT_OK. Null and non-serializable events return false.
     */
    @Override
    public boolean handleEvent(Event event) {
        if (null != event) {
            if (event instanceof SearchResultEvent) {
                SearchResultEvent searchResultEvent = (SearchResultEvent)event;
                handleSearchResultEvent(searchResultEvent);
                return true;
            }
            else if (event instanceof Serializable) {
                Intent intent = new Intent();
                intent.putExtra("resultEvent", (Serializable)event);
                setResult(android.app.Activity.RESULT_OK, intent);
                finish();
                return true;
            }
        }
        return false;
    }

    /**
     * Builds an intent to ZXingResultsActivity carrying the tapped item's id. On a tablet that
     * intent becomes the activity result and the activity finishes, so the caller's listener opens
     * the item; otherwise ZXingResultsActivity is started on top and the scanner stays open. An
     * item that is neither an article nor a department adds no extra and sets no result.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListView listView = (ListView)parent;
        Object item = listView.getAdapter().getItem(position);
        if (null != item) {
            Intent intent = new Intent(this, ZXingResultsActivity.class);
            if (item instanceof StandardArticle) {
                StandardArticle article = (StandardArticle) item;
                intent.putExtra("articleId", article.getArticleId());
                setResult(android.app.Activity.RESULT_OK, intent);
            }
            else if (item instanceof Department) {
                Department department = (Department)item;
                intent.putExtra("departmentId", department.getDepartmentId());
                setResult(android.app.Activity.RESULT_OK, intent);
            }

            if (getApp().isTablet()) {
                finish();
            }
            else {
                startActivity(intent);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets each key first; the base class sees it only when the view does not
        // consume it.
        return _barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hands the search result to SearchResultHandler together with the result view and list
     * adapter it fills.
     */
    public void handleSearchResultEvent(SearchResultEvent searchResultEvent) {
        _searchResultHandler.handle(searchResultEvent.getSearchResult(), searchResultEvent.getQuery(), this, _resultView, _adapter);
    }

    /**
     * The torch listener keeps the flashlight button image in step with the torch state, whatever
     * turned the torch on or off.
     */
    @Override
    public void onTorchOff() {
        _switchFlashlightButton.setImageResource(R.drawable.lights_on);
    }

    @Override
    public void onTorchOn() {
        _switchFlashlightButton.setImageResource(R.drawable.lights_off);
    }

    @Override
    public void pauseScanning() {
        _barcodeScannerView.getBarcodeView().stopDecoding();
    }

    /**
     * Re-registers the same _callback used since onCreate.
     */
    @Override
    public void resumeScanning() {
        _barcodeScannerView.getBarcodeView().decodeContinuous(_callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the base class interrupts start-up, the method returns before any field is set.
        if (isStartInterrupted()) { return; }

        setContentView(R.layout.zxing_activity);

        // Pins the screen to its current orientation for the activity's lifetime; onDestroy sets
        // it back to unspecified.
        lockScreenOrientation();

        LinearLayout layout = (LinearLayout)findViewById(R.id.container);

        ToolbarUI toolbarUI = Factory.instance.create(ToolbarUI.class, this);
        toolbarUI.setTitle(R.string.search_choice_barcode_scanner);
        toolbarUI.setNavigationIcon(R.drawable.toolbar_clear);
        toolbarUI.setNavigationOnClickListener(view -> onBackPressed());
        // Index 0 puts the toolbar above the container's existing children.
        layout.addView(toolbarUI.getRoot(), 0);

        // Falls back to the SoftwareScanner context when the launching intent has none; this value
        // is used for view tracking in onResume, while the list adapter gets trackContext().
        _trackContext = IntentUtil.getSerializableExtra(getIntent(), EXTRA_TRACK_CONTEXT, DefaultTrackContext.SoftwareScanner);

        _barcodeScannerView = (CompoundBarcodeView)findViewById(R.id.zxing_barcode_scanner);
        // Reads scan options from the launching intent, including the comma-separated SCAN_FORMATS
        // list that ZXingScanHelper puts there.
        _barcodeScannerView.initializeFromIntent(getIntent());
        _barcodeScannerView.setTorchListener(this);

        _resultView = findViewById(R.id.resultsView);
        _resultView.setVisibility(View.GONE);
        _listView = (ListView)_resultView.findViewById(R.id.list);
        // The result list starts hidden and any tap on the camera view hides it again.
        _barcodeScannerView.setOnClickListener(view -> _resultView.setVisibility(View.GONE));

        _switchFlashlightButton = (ImageButton) findViewById(R.id.switch_flashlight);
        // Devices without a camera flash never see the flashlight button.
        if (!hasFlash()) {
            _switchFlashlightButton.setVisibility(View.GONE);
        }

        _handler = new Handler();
        _searchEngine = new TextSearch(this);

        _barcodeScannerView.decodeContinuous(_callback);

        // Backs the result list; taps on its rows arrive in onItemClick.
        _adapter = new CatalogSearchResultsAdapter(getApp(), this, null, 64, trackCategory(), trackContext());
        _listView.setAdapter(_adapter);
        _listView.setOnItemClickListener(this);

        _searchResultHandler = new SearchResultHandler();

        _beepManager = new BeepManager(this);

        BarcodeConfiguration barcodeConfiguration = Factory.instance.create(BarcodeConfiguration.class);
        // Built from the configured BarcodeConfiguration with the text search engine created above
        // and this activity.
        _handlerChain = barcodeConfiguration.createBarcodeHandlerChain(_searchEngine, this, this);

    }

    @Override
    protected void onDestroy() {
        // Releases the orientation lock set in onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        _beepManager = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (LOG_DEBUG) {
            Log.d("IFXShop", "Stopping search thread");
        }
        // Any running search is stopped and the camera paused before the base class pauses.
        _searchEngine.stopSearch();
        _barcodeScannerView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (LOG_DEBUG) {
            Log.d("IFXShop", "SearchActivity.onResume()");
        }
        super.onResume();
        // Each resume logs an app view with the intent's track context and restarts the camera.
        getApp().getTracker().trackAppView(trackCategory(), _trackContext);
        _barcodeScannerView.resume();
    }

    /**
     * Toggles the torch; _isFlashEnabled starts false and only tracks changes made here, while the
     * button image follows the torch listener callbacks.
     */
    public void switchFlashlight(View view) {
        if (_isFlashEnabled) {
            _barcodeScannerView.setTorchOff();
        }
        else {
            _barcodeScannerView.setTorchOn();
        }
        _isFlashEnabled = !_isFlashEnabled;
    }

    /**
     * Overridable tracking values; trackCategory feeds both the adapter and view tracking, while
     * trackContext only feeds the adapter.
     */
    protected TrackCategory trackCategory() {
        return DefaultTrackCategory.SoftwareScanner;
    }

    protected TrackContext trackContext() {
        return DefaultTrackContext.SoftwareScanner;
    }

    private boolean hasFlash() {
        return getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    private void lockScreenOrientation() {
        // Reads the current display orientation and requests it, fixing the screen as it was at
        // start.
        int currentOrientation = DisplayUtil.getDisplayOrientation(this);
        setRequestedOrientation(currentOrientation);
    }

}
