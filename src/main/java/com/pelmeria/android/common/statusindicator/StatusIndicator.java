/*
 * Maps resource state changes to one of six display states and drives a StatusIndicatorView from
 * them. onStateChanged and the setLoaded, setLoading and setLoadFailed shortcuts all go through
 * update, which picks the next state from the current one plus three flags. setState then chooses
 * a view action: a delayed centered spinner for first loads, a delayed top spinner for refreshes
 * of loaded content, centered text on load failure, top text for two seconds on update failure, or
 * hiding everything once loaded. Message texts start from string resources and can be replaced at
 * any time; the new text takes effect on the next state change.
 */
package com.pelmeria.android.common.statusindicator;

import android.content.Context;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.ifxcore.model.ResourceModelStateChangeListener;
import com.pelmeria.ifxshop.R;

public class StatusIndicator implements ResourceModelStateChangeListener {

	//
	// Constants
	//

	private static final int DELAY_MS = 100;

	/**
	 * Values held in _state; only update decides which transition happens.
	 */
	public static final int STATE_INIT				= 0;
	public static final int STATE_LOADING			= 1;
	public static final int STATE_LOADED			= 2;
	public static final int STATE_UPDATING			= 3;
	public static final int STATE_UPDATE_FAILED		= 4;
	public static final int STATE_LOAD_FAILED		= 5;

	private static final boolean LOG_DEBUG = App.LOG_DEBUG;

	/**
	 * Shared by all instances and used only to label debug log lines.
	 */
	private static int _instanceCount = 0;

	//
	// Members
	//

	private Context _context;

	private int _instanceId = _instanceCount++;
	private int _state;
	private String _loadFailedMessage;
	private String _loadingMessage;
	private String _updateFailedMessage;
	private String _updatingMessage;
	private StatusIndicatorView _statusIndicatorView;

	//
	// Life-cycle
	//

	public StatusIndicator(Context context, StatusIndicatorView statusIndicatorView) {
		_context = context;
		_statusIndicatorView = statusIndicatorView;
		_state = STATE_INIT;

		_loadingMessage = context.getString(R.string.is_loading);
		// Both failure states start with the same text until one is replaced.
		_loadFailedMessage = context.getString(R.string.no_network_connection);
		_updatingMessage = context.getString(R.string.is_updating);
		_updateFailedMessage = context.getString(R.string.no_network_connection);
	}

	@Override
	public void onStateChanged(ResourceModel<?> resourceModel, ResourceModelState state) {
		update(state.isAvailable(), state.isLoading(), state.hasError());
	}

	//
	// Getter/Setters
	//

	public String getLoadFailedMessage() {
		return _loadFailedMessage;
	}

	public String getLoadingMessage() {
		return _loadingMessage;
	}

	public String getUpdateFailedMessage() {
		return _updateFailedMessage;
	}

	public String getUpdatingMessage() {
		return _updatingMessage;
	}

	//
	// Public methods
	//

	public void setLoadFailed() {
		update(false, false, true);
	}

	public void setLoadFailedMessage(int messageId) {
		_loadFailedMessage = _context.getString(messageId);
	}

	public void setLoadFailedMessage(String message) {
		_loadFailedMessage = message;
	}

	public void setLoaded() {
		update(true, false, false);
	}

	public void setLoading() {
		// Rebuilds the flags from the current state. From LOADED it gives (true, true, false),
		// which becomes UPDATING. From LOAD_FAILED it gives (false, true, true), which becomes
		// LOADING. From INIT it becomes LOADING.
		update(_state==STATE_LOADED, true, _state==STATE_LOAD_FAILED || _state==STATE_UPDATE_FAILED);
	}

	public void setLoadingMessage(int messageId) {
		_loadingMessage = _context.getString(messageId);
	}

	public void setLoadingMessage(String message) {
		_loadingMessage = message;
	}

	public void setUpdateFailedMessage(int messageId) {
		_updateFailedMessage = _context.getString(messageId);
	}

	public void setUpdateFailedMessage(String message) {
		_updateFailedMessage = message;
	}

	public void setUpdatingMessage(int messageId) {
		_updatingMessage = _context.getString(messageId);
	}

	public void setUpdatingMessage(String message) {
		_updatingMessage = message;
	}

	public void update(boolean isAvailable, boolean isLoading, boolean isError) {
		if (LOG_DEBUG) Log.d("IFXShop", "StatusIndicator #" + _instanceId
											+ ": available=" + isAvailable
											+ ", hasError=" + isError
											+ ", loading=" + isLoading
											);

		int state = _state;

		switch (state) {
		case STATE_INIT:
			// Errors are ignored here. Loading while data is available goes straight to UPDATING,
			// and a call with no flags set stays in INIT.
			state = isLoading ? (isAvailable ? STATE_UPDATING : STATE_LOADING) : (isAvailable ? STATE_LOADED : STATE_INIT);
			break;

		case STATE_LOADING:
			// Any error wins and gives LOAD_FAILED. Loading with data available becomes UPDATING,
			// and data available alone becomes LOADED.
			state = !isError ? (isLoading && isAvailable ? STATE_UPDATING : isAvailable ? STATE_LOADED : state) : STATE_LOAD_FAILED;
			break;

		case STATE_LOADED:
			// An error while loaded gives LOAD_FAILED, not UPDATE_FAILED. Losing availability
			// without loading or error leaves the state LOADED.
			state = !isError ? (isLoading ? STATE_UPDATING : state) : STATE_LOAD_FAILED;
			break;

		case STATE_UPDATING:
			// Error is checked before loading, so (true, true, true) gives UPDATE_FAILED.
			state = isError ? STATE_UPDATE_FAILED : isLoading ? STATE_UPDATING : isAvailable ? STATE_LOADED : state;
			break;

		case STATE_LOAD_FAILED:
			// The error flag is ignored once failed; only a new load or available data leaves this
			// state.
			state = isLoading ? STATE_LOADING : isAvailable ? STATE_LOADED : state;
			break;

		case STATE_UPDATE_FAILED:
			state = isLoading ? STATE_UPDATING : isAvailable ? STATE_LOADED : state;
			break;

		default:
			break;
		}

		// Runs even when the state is unchanged, so a repeated LOADING posts another delayed
		// spinner message.
		setState(state);
	}

	//
	// Private methods
	//

	private void setState(int state) {
		if (LOG_DEBUG) Log.d("IFXShop", "StatusIndicator #" + _instanceId + ": setState(): " + _state + "->" + state);

		_state = state;

		String messageText;
		// STATE_INIT falls to default and changes nothing on the view.
		switch (_state) {
		case STATE_LOADED:
			// The hide calls also cancel pending delayed spinners. If a load finishes within
			// DELAY_MS, no spinner ever appears.
			_statusIndicatorView.hideLoadingIndicators();
			break;

		case STATE_LOADING:
			messageText = getLoadingMessage();
			_statusIndicatorView.showLoadingIndicatorCenter(messageText, DELAY_MS);
			break;

		case STATE_LOAD_FAILED:
			messageText = getLoadFailedMessage();
			_statusIndicatorView.showTextCenter(messageText);
			break;

		case STATE_UPDATING:
			messageText = getUpdatingMessage();
			// Clears any centered spinner, including a pending delayed one, so only the top
			// spinner marks the refresh.
			_statusIndicatorView.hideLoadingIndicatorCenter(false);
			_statusIndicatorView.showLoadingIndicatorTop(messageText, DELAY_MS);
			break;

		case STATE_UPDATE_FAILED:
			messageText = getUpdateFailedMessage();
			// The text is hidden again, with a fade, after 2000 ms.
			_statusIndicatorView.showTextTop(messageText, 2000);
			break;

		default:
			break;
		}
	}

}
