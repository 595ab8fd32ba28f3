/*
 * Shows a view with a fade-in on pull-down and hides it with a fade-out on pull-up. A showing flag
 * makes repeated pulls in the same direction do nothing. An optional delegate set through
 * setListener can veto either change; if it returns false, the view and the flag stay as they are.
 */
package com.pelmeria.android.common.pulldown;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pelmeria.ifxshop.R;

public class SimplePullDownListener implements PullDownListener {

	private Animation _fadeInAnimation;
	private Animation _fadeOutAnimation;
	private PullDownListener _listener;
	private View _pullDownView;
	private boolean _showing;

	public SimplePullDownListener(Context context, View pullDownView) {
		_pullDownView = pullDownView;
		// Starts hidden, which matches _showing starting false.
		_pullDownView.setVisibility(View.GONE);
		_fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
		_fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
	}

	@Override
	public boolean onPullDown() {
		if (!_showing) {
			// With no delegate, every pull-down while hidden shows the view.
			boolean toshow = _listener!=null ? _listener.onPullDown() : true;
			if (toshow) {
				show();
				// The flag changes only after the view is actually shown, and the true return
				// tells the caller the pull was handled.
				_showing = true;
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onPullUp() {
		if (_showing) {
			boolean tohide = _listener!=null ? _listener.onPullUp() : true;
			if (tohide) {
				hide();
				_showing = false;
				return true;
			}
		}
		return false;
	}

	public PullDownListener getListener() {
		return _listener;
	}

	public void setListener(PullDownListener listener) {
		_listener = listener;
	}

	private void hide() {
		_pullDownView.startAnimation(_fadeOutAnimation);
		_pullDownView.setVisibility(View.GONE);
	}

	private void show() {
		_pullDownView.startAnimation(_fadeInAnimation);
		_pullDownView.setVisibility(View.VISIBLE);
	}

}
