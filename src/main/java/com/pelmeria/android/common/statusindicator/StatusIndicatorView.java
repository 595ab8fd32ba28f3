/*
 * A frame layout with two indicator areas, a top bar and a centered block, each holding a spinner
 * and a text view. Every show call hides the other area. Delayed shows and timed hides are posted
 * to a Handler built in onFinishInflate. Each hide, and each text show, first removes the pending
 * delayed spinner for its area, so a delayed spinner never appears if one of these calls comes
 * before the delay ends. All public methods depend on onFinishInflate having run, since it creates
 * the handler and looks up the child views.
 */
package com.pelmeria.android.common.statusindicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IfxAssert;

public class StatusIndicatorView extends FrameLayout {

	//
	// Constants
	//

	private static final int ARG1_ANIMATED					= 1;
	private static final int MESSAGE_SHOW_LOADING_TOP		= 1;
	private static final int MESSAGE_SHOW_LOADING_CENTER	= 2;
	private static final int MESSAGE_HIDE_TOP				= 3;
	private static final int MESSAGE_HIDE_CENTER			= 4;

	//
	// Members
	//

	private ViewGroup _indicatorCenter;
	private ViewGroup _indicatorTop;
	private View _spinnerCenter;
	private View _spinnerTop;
	private TextView _textCenter;
	private TextView _textTop;
	private Handler _handler;

	//
	// Life-cycle
	//

	public StatusIndicatorView(Context context) {
		super(context);
	}

	public StatusIndicatorView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public StatusIndicatorView(Context context, AttributeSet attributeSet, int styleId) {
		super(context, attributeSet, styleId);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Each child is looked up once by id and kept, so the inflated layout must contain all six
		// ids.
		IfxAssert.assertNotNull(_indicatorTop = (ViewGroup)findViewById(R.id.indicator_top),		"No child found with id: R.id.indicator_top");
		IfxAssert.assertNotNull(_indicatorCenter = (ViewGroup)findViewById(R.id.indicator_center),	"No child found with id: R.id.indicator_center");
		IfxAssert.assertNotNull(_spinnerTop = findViewById(R.id.progress_top),						"No child found with id: R.id.progress_top");
		IfxAssert.assertNotNull(_spinnerCenter = findViewById(R.id.progress_center),				"No child found with id: R.id.progress_center");
		IfxAssert.assertNotNull(_textTop = (TextView)findViewById(R.id.text_top),					"No child found with id: R.id.text_top");
		IfxAssert.assertNotNull(_textCenter = (TextView)findViewById(R.id.text_center),				"No child found with id: R.id.text_center");

		// Both areas start hidden until a show call.
		_indicatorTop.setVisibility(GONE);
		_indicatorCenter.setVisibility(GONE);

		// Built with the no-argument constructor, so messages run on the looper of the thread that
		// inflated the view. Overriding dispatchMessage handles every message directly.
		_handler = new Handler() {
			@Override
			public void dispatchMessage(Message msg) {
				switch(msg.what) {
				case MESSAGE_SHOW_LOADING_TOP:
					doShowLoadingIndicatorTop((String)msg.obj);
					break;

				case MESSAGE_SHOW_LOADING_CENTER:
					doShowLoadingIndicatorCenter((String)msg.obj);
					break;

				case MESSAGE_HIDE_TOP:
					// Timed hides go through the public hide, so they also cancel that area's
					// pending delayed spinner.
					hideLoadingIndicatorTop(msg.arg1==ARG1_ANIMATED);
					break;

				case MESSAGE_HIDE_CENTER:
					hideLoadingIndicatorCenter(msg.arg1==ARG1_ANIMATED);
					break;

				default:
					// Only the four message codes above are ever posted. Any other code throws.
					throw new RuntimeException("unsupported message: " + msg.what);
				}
			};
		};
	}

	//
	// Public methods
	//

	public void hideLoadingIndicatorCenter(boolean animated) {
		// For example, showLoadingIndicatorCenter(text, 100) followed by this call at 50 ms means
		// the spinner never appears.
		_handler.removeMessages(MESSAGE_SHOW_LOADING_CENTER);
		doHideLoadingIndicatorCenter(animated);
	}

	public void hideLoadingIndicatorTop(boolean animated) {
		_handler.removeMessages(MESSAGE_SHOW_LOADING_TOP);
		doHideLoadingIndicatorTop(animated);
	}

	public void hideLoadingIndicators() {
		hideLoadingIndicatorTop(false);
		hideLoadingIndicatorCenter(false);
	}

	/**
	 * Shows at once and leaves any pending delayed show in the queue.
	 */
	public void showLoadingIndicatorCenter(String message) {
		doShowLoadingIndicatorCenter(message);
	}

	public void showLoadingIndicatorCenter(String message, int delayMillis) {
		Message msg = new Message();
		msg.what = MESSAGE_SHOW_LOADING_CENTER;
		msg.obj = message;
		// Each call posts a new message. Earlier pending ones are not removed, so each one still
		// fires unless a hide cancels them.
		_handler.sendMessageDelayed(msg, delayMillis);
	}

	public void showLoadingIndicatorTop(String message) {
		doShowLoadingIndicatorTop(message);
	}

	public void showLoadingIndicatorTop(String message, int delayMillis) {
		Message msg = new Message();
		msg.what = MESSAGE_SHOW_LOADING_TOP;
		msg.obj = message;
		_handler.sendMessageDelayed(msg, delayMillis);
	}

	public void showTextCenter(String text) {
		// Removing the pending spinner stops it from later replacing this text.
		_handler.removeMessages(MESSAGE_SHOW_LOADING_CENTER);
		_textCenter.setText(text);
		_spinnerCenter.setVisibility(GONE);
		_indicatorTop.setVisibility(GONE);
		_indicatorCenter.setVisibility(VISIBLE);
		_indicatorCenter.bringToFront();
		requestLayout();
	}

	public void showTextCenter(String text, int delayMillis) {
		showTextCenter(text);
		Message msg = new Message();
		msg.what = MESSAGE_HIDE_CENTER;
		msg.obj = text;
		msg.arg1 = ARG1_ANIMATED;
		// The hide runs after delayMillis with a fade, through hideLoadingIndicatorCenter.
		_handler.sendMessageDelayed(msg, delayMillis);
	}

	public void showTextTop(String text) {
		// Removing the pending top spinner stops it from replacing this text. showView below also
		// resets alpha after an earlier fade.
		_handler.removeMessages(MESSAGE_SHOW_LOADING_TOP);
		_textTop.setText(text);
		_spinnerTop.setVisibility(GONE);
		showView(_indicatorTop);
		_indicatorCenter.setVisibility(GONE);
		requestLayout();
	}

	public void showTextTop(String text, int delayMillis) {
		showTextTop(text);
		Message msg = new Message();
		msg.what = MESSAGE_HIDE_TOP;
		msg.obj = text;
		msg.arg1 = ARG1_ANIMATED;
		_handler.sendMessageDelayed(msg, delayMillis);
	}

	//
	// Private methods
	//

	private void doHideLoadingIndicatorCenter(boolean animated) {
		hideView(_indicatorCenter, animated);
	}

	private void doHideLoadingIndicatorTop(boolean animated) {
		hideView(_indicatorTop, animated);
	}

	/**
	 * Showing one area hides the other, so only one indicator is visible at a time.
	 */
	private void doShowLoadingIndicatorCenter(String message) {
		showView(_indicatorCenter);
		_indicatorTop.setVisibility(GONE);
		_spinnerCenter.setVisibility(VISIBLE);
		_textCenter.setText(message);
		requestLayout();
	}

	private void doShowLoadingIndicatorTop(String message) {
		showView(_indicatorTop);
		_indicatorCenter.setVisibility(GONE);
		_spinnerTop.setVisibility(VISIBLE);
		_textTop.setText(message);
		requestLayout();
	}

	private void hideView(final View view, boolean animated) {
		if (animated) {
			// Fades alpha to 0 over 300 ms and sets GONE only when the fade ends. The view keeps
			// alpha 0, so it needs showView to be seen again.
			view.animate()
					.alpha(0.0f)
					.setDuration(300)
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							view.setVisibility(GONE);
						};
					});
		} else {
			view.setVisibility(GONE);
		}
	}

	private void showView(View view) {
		view.setVisibility(VISIBLE);
		// Restores full opacity, which a faded hide left at 0.
		view.setAlpha(1.0f);
		// Moves the area above its siblings in the frame so it draws on top.
		view.bringToFront();
	}

}
