/*
 * Shows a full-size web view for a URL and a title taken from the controller's intent extras.
 */
package com.pelmeria.android.common.viewcontroller;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.App;
import com.pelmeria.android.common.widget.CleanWebView;

public class SimpleWebViewController extends ViewControllerBase
{
    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL   = "url";

    private String _url;
    private String _title;

    private CleanWebView _webView;

    @Override
    public String getTitle()
    { return _title; }

    @Override
    public void onCreate()
    {
        // Read in onCreate, which create calls before onCreateView, so the URL is ready when the
        // web view loads; setIntent must have been called before create.
        Intent intent = getIntent();
        _url     = intent.getStringExtra(EXTRA_URL);
        _title   = intent.getStringExtra(EXTRA_TITLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater)
    {
        if(LOG_DEBUG) {
            Log.d("IFXShop", "URL lading: " + _url);
        }

        // The web view is built in code to fill the content frame and is kept so onDestroy can
        // tear it down.
        _webView = new CleanWebView(getContext());
        _webView.setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        _webView.getSettings().setJavaScriptEnabled(true);
        _webView.loadUrl(_url);



        return _webView;
    }

    @Override
    public void onDestroy()
    {
        // Null when the controller is destroyed before its view was ever created.
        if (_webView != null)
            _webView.removeAndDestroy();

        // The base onDestroy then notifies base listeners and clears frames.
        _webView = null;
        super.onDestroy();
    }
}
