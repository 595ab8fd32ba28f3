/*
 * Postpones autocomplete filtering until typing pauses: each request replaces the one still
 * waiting, and the real filter runs on the main thread once the text has stayed unchanged for the
 * delay.
 */
package com.pelmeria.android.component.storelocator.clustermap.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * An autocomplete field that filters only once typing pauses, so each keystroke does not start an
 * address lookup; a loading indicator, if set, shows while the filter runs.
 */
public class DelayAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    private static final int MESSAGE_TEXT_CHANGED = 100;
    private static final int DEFAULT_AUTOCOMPLETE_DELAY = 750;

    private int _autoCompleteDelay = DEFAULT_AUTOCOMPLETE_DELAY;
    private ProgressBar _loadingIndicator;

    /**
     * Bound to the main looper, so the deferred filter runs on the UI thread; calling super skips
     * the override below, which would otherwise queue the message again.
     */
    private final Handler _handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            DelayAutoCompleteTextView.super.performFiltering((CharSequence) msg.obj, msg.arg1);
        }
    };

    public DelayAutoCompleteTextView(Context context) {
        super(context);
    }

    public DelayAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DelayAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoadingIndicator(ProgressBar progressBar) {
        _loadingIndicator = progressBar;
    }

    /**
     * Delay in milliseconds; a message already queued keeps the delay it was sent with.
     */
    public void setAutoCompleteDelay(int autoCompleteDelay) {
        _autoCompleteDelay = autoCompleteDelay;
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        if (_loadingIndicator != null) {
            _loadingIndicator.setVisibility(View.VISIBLE);
        }
        // Dropping the waiting message keeps only the latest text: with the 750 ms default,
        // keystrokes at 0, 300 and 600 ms filter once, at 1350 ms.
        _handler.removeMessages(MESSAGE_TEXT_CHANGED);
        _handler.sendMessageDelayed(_handler.obtainMessage(MESSAGE_TEXT_CHANGED, keyCode, 0, text), _autoCompleteDelay);
    }

    @Override
    public void onFilterComplete(int count) {
        // Hides the indicator before the list updates.
        if (_loadingIndicator != null) {
            _loadingIndicator.setVisibility(View.GONE);
        }
        super.onFilterComplete(count);
    }
}
