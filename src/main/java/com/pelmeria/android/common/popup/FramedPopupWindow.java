/*
 * Shows content in a popup framed by a themed background, with an optional arrow pointing at an
 * anchor view or a fixed screen point. setContentView wraps the caller's view in the inflated
 * popup layout, so it must run before setWidth, setHeight and either show method. The show methods
 * register a global-layout listener and place the window through updatePosition, which measures
 * the content against the display and then picks above/below or left/right placement, positioning
 * the arrow and padding the frame. On later layout passes the window either follows its anchor or
 * dismisses itself.
 */
package com.pelmeria.android.common.popup;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.pelmeria.android.common.widget.FittingFrameLayout;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.DisplayUtil;

public class FramedPopupWindow extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {
	
	private static final boolean LOG_DEBUG = false;
	private static final String LOG_TAG = FramedPopupWindow.class.getName();
	
	/**
	 * Values for setArrowDirection; the field's default of 0 selects above-or-below placement.
	 */
	public static final int ABOVE_OR_BELOW = 0;
	public static final int LEFT_OR_RIGHT  = 1;
	
	/**
	 * Minimum distance in dp kept between the arrow and either end of the popup edge it sits on.
	 */
	private static final int ARROW_MARGIN_DP = 20;
	/**
	 * Size in dp of the padding reserved on the frame's arrow side, so the arrow does not overlap
	 * the content.
	 */
	private static final int ARROW_SIZE_DP = 11;
	
	protected Context _context;
	protected PopupLayout _popupLayout;
	private Drawable _background;
	private Drawable _arrowUp;
	private Drawable _arrowDown;
	private Drawable _arrowLeft;
	private Drawable _arrowRight;
	protected FittingFrameLayout _containerView;
	protected View _anchor;
	private OnBackPressedListener _onBackPressedListener;
	private boolean _closeOnLayoutChange;
	private boolean _showArrow = true;
	private int _direction;
	/**
	 * Anchor rectangle in screen coordinates from the last placement; each layout pass compares
	 * the current rect against it to detect anchor movement.
	 */
	private Rect _anchorRect;
	
	public FramedPopupWindow(Context context) {
		super(context);
		_context = context;
		setTouchable(true);
		setFocusable(true);
		// super is called directly because the overrides below forward sizes to _containerView,
		// which does not exist until setContentView.
		super.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		super.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		
		// The background and the four arrow drawables come from the theme's popupStyle attribute;
		// any attribute that is not defined yields null.
		TypedArray a = context.obtainStyledAttributes(null, R.styleable.Popup, R.attr.popupStyle, 0); 
		_background = a.getDrawable(R.styleable.Popup_popupBackground);
		_arrowUp = a.getDrawable(R.styleable.Popup_popupArrowUp);
		_arrowDown = a.getDrawable(R.styleable.Popup_popupArrowDown);
		_arrowLeft = a.getDrawable(R.styleable.Popup_popupArrowLeft);
		_arrowRight = a.getDrawable(R.styleable.Popup_popupArrowRight);
		a.recycle();
		
		// No window background is set; the themed background is put on the container in
		// setContentView instead.
		setBackgroundDrawable(null);
	}
	
	@Override
	public void dismiss() {
		// Removes the listener the show methods registered, so a dismissed window stops
		// repositioning.
		getContentView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
		super.dismiss();
	}

	@Override
	public void onGlobalLayout() {
		// With close-on-layout-change enabled and an anchor rect that differs from the recorded
		// one, the popup closes. Otherwise, if the anchor view is still attached, the popup is
		// placed again, which also records the new rect. In point mode the rect never changes and
		// there is no anchor view, so nothing happens.
		if (!getAnchorPosition().equals(_anchorRect) && isCloseOnLayoutChange()) {
			dismiss();
		} else if (_anchor != null && _anchor.getParent() != null) {
			Point point = updatePosition();
		    // Passing -1 for width and height keeps the current size; false means the window is
		    // not forced to update.
		    update(point.x, point.y, -1, -1, false);
		}
	}
	
	@Override
	public void setContentView(View contentView) {
		// Each call inflates a fresh frame and puts the caller's view into its container,
		// replacing any earlier frame.
		_popupLayout = (PopupLayout)LayoutInflater.from(_context).inflate(R.layout.popup, null);
		_popupLayout.setPopupWindow(this);
		_containerView = (FittingFrameLayout)_popupLayout.findViewById(R.id.container);
		_containerView.setBackground(_background);
		_containerView.addView(contentView);
		super.setContentView(_popupLayout);
		// Sets arrow and padding right away; with no anchor set yet, the placement uses an empty
		// rect at the origin.
		updatePosition();
	}
	
	@Override
	public void setHeight(int height) {
		// Width and height go to the container, not the window, so setContentView must have run
		// first.
		_containerView.setHeight(height);
	}
	
	@Override
	public void setWidth(int width) {
		_containerView.setWidth(width);
	}
	
	@Override
	public void showAsDropDown(View anchor) {
		_anchor = anchor;
		// Cleared so the placement reads the anchor view's current location rather than an earlier
		// point.
		_anchorRect = null;
		getContentView().getViewTreeObserver().addOnGlobalLayoutListener(this);
		Point point = updatePosition();
		// Shown at computed screen coordinates instead of as a real drop-down, so the window can
		// appear above or beside the anchor as well as below it.
		super.showAtLocation(anchor, Gravity.DISPLAY_CLIP_VERTICAL | Gravity.TOP | Gravity.LEFT, point.x, point.y);
	}

	public OnBackPressedListener getOnBackPressedListener() {
		return _onBackPressedListener;
	}

	public boolean isCloseOnLayoutChange() {
		return _closeOnLayoutChange;
	}

	public boolean isShowArrow() {
		return _showArrow;
	}

	public void onBackPressed() {
		// The listener gets the first chance at a back press; with no listener, or when it returns
		// false, the popup dismisses.
		boolean backPressHandled = _onBackPressedListener != null ? _onBackPressedListener.onBackPressed() : false;
		if (!backPressHandled) {
			dismiss();
		}
	}
	
	public void setArrowDirection(int direction) {
		_direction = direction;
	}

	public void setCloseOnLayoutChange(boolean closeOnLayoutChange) {
		_closeOnLayoutChange = closeOnLayoutChange;
	}

	public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
		_onBackPressedListener = onBackPressedListener;
	}

	public void setShowArrow(boolean showArrow) {
		_showArrow = showArrow;
	}

	public void showAtLocation(View anchor, int x, int y) {
		// A zero-size rect at the point is set and serves as the anchor position.
		_anchor = null;
		_anchorRect = new Rect(x, y, x, y);
		getContentView().getViewTreeObserver().addOnGlobalLayoutListener(this);
		Point point = updatePosition();
		// Resolves to PopupWindow's four-argument showAtLocation, where the view only supplies the
		// window token.
		showAtLocation(anchor, Gravity.DISPLAY_CLIP_VERTICAL | Gravity.TOP | Gravity.LEFT, point.x, point.y);
	}

	protected Rect getAnchorPosition() {
		Rect anchorLayout;
		if (_anchor != null) {
			int[] anchorLocation = new int[2];
			_anchor.getLocationOnScreen(anchorLocation);
			anchorLayout = new Rect(anchorLocation[0], anchorLocation[1],
				anchorLocation[0] + _anchor.getWidth(), anchorLocation[1] + _anchor.getHeight()
			);
		} else {
			// Returns a copy so callers can compare or change it without touching the stored rect;
			// with no anchor at all it returns an empty rect.
			anchorLayout = _anchorRect != null ? new Rect(_anchorRect) : new Rect();
		}
		return anchorLayout;
	}

	private Point updateAboveOrBelow(View contentView, int popupWidth, int popupHeight, int screenWidth,
			int screenHeight, Rect anchorLayout) {
		// Centres the popup on the anchor, then clamps it to the screen. For example, anchor
		// centre 50, popup width 300 and screen width 1080 give min(-100, 780) = -100, which is
		// raised to 0.
		int x = Math.min(anchorLayout.centerX() - popupWidth / 2, screenWidth - popupWidth);
		if (x < 0) x = 0;
		// The popup goes above only when there is strictly more room above the anchor than below
		// it.
		boolean above = isAbove(screenHeight, anchorLayout);
		// Above: the popup's top is popupHeight over the anchor, clamped to 0. Below: the popup
		// starts at the anchor's bottom.
		int y = above ? Math.max(anchorLayout.top - popupHeight, 0) : anchorLayout.bottom;
		
		ImageView arrow = (ImageView)contentView.findViewById(R.id.popup_arrow);
		if (_showArrow) {
			arrow.setImageDrawable(above ? _arrowDown : _arrowUp);
			int arrowWidth = arrow.getMeasuredWidth();
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)arrow.getLayoutParams();
			layoutParams.gravity = Gravity.START | (above ? Gravity.BOTTOM : Gravity.TOP);
			// The margin aims the arrow's centre at the anchor centre relative to x, then is
			// clamped to keep ARROW_MARGIN_DP from both ends. For example, anchor centre 50, x 0
			// and arrow width 30 give 35, which is then raised to the 20 dp margin if that is
			// larger.
			layoutParams.leftMargin = anchorLayout.centerX() - x - arrowWidth / 2;
			int arrowMargin = DisplayUtil.dipToPixel(_context, ARROW_MARGIN_DP);
			layoutParams.leftMargin = Math.max(layoutParams.leftMargin, arrowMargin);
			layoutParams.leftMargin = Math.min(layoutParams.leftMargin, popupWidth - arrowWidth - arrowMargin);
		} else {
			arrow.setVisibility(View.GONE);
		}
		
		View containerFrame = contentView.findViewById(R.id.container_frame);
		int arrowSize = DisplayUtil.dipToPixel(_context, ARROW_SIZE_DP);
		// The frame is padded on the side facing the anchor to leave room for the arrow: bottom
		// when above, top when below.
		if (above) containerFrame.setPadding(0, 0, 0, arrowSize);
		else containerFrame.setPadding(0, arrowSize, 0, 0);
		
		return new Point(x, y);
	}

	private boolean isAbove(int screenHeight, Rect anchorLayout) {
		return anchorLayout.top > screenHeight - anchorLayout.bottom;
	}

	private Point updateLeftOrRight(View contentView, int popupWidth, int popupHeight, int screenWidth,
			int screenHeight, Rect anchorLayout) {
		// Centred vertically on the anchor, clamped to the screen bottom, then pushed below the
		// status bar; the context must be an Activity for the status-bar lookup.
		int y = Math.min(anchorLayout.centerY() - popupHeight / 2, screenHeight - popupHeight);
		int statusBarHeight = DisplayUtil.getStatusBarHeight((Activity)_context);
		if (y < statusBarHeight) y = statusBarHeight;
		// right is true when there is more room left of the anchor; the popup is then placed to
		// the anchor's left, with the right-pointing arrow on its right edge.
		boolean right = anchorLayout.left > screenWidth - anchorLayout.right;
		int x = right ? Math.max(anchorLayout.left - popupWidth, 0) : anchorLayout.right;
		
		ImageView arrow = (ImageView)contentView.findViewById(R.id.popup_arrow);
		if (_showArrow) {
			arrow.setImageDrawable(right ? _arrowRight : _arrowLeft);
			int arrowHeight = arrow.getMeasuredHeight();
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)arrow.getLayoutParams();
			layoutParams.gravity = (right ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP;
			// The same centring and clamping as the horizontal case, applied to the arrow's top
			// margin.
			layoutParams.topMargin = anchorLayout.centerY() - y - arrowHeight / 2;
			int arrowMargin = DisplayUtil.dipToPixel(_context, ARROW_MARGIN_DP);
			layoutParams.topMargin = Math.max(layoutParams.topMargin, arrowMargin);
			layoutParams.topMargin = Math.min(layoutParams.topMargin, popupHeight - arrowHeight - arrowMargin);
		} else {
			arrow.setVisibility(View.GONE);
		}
		
		View containerFrame = contentView.findViewById(R.id.container_frame);
		int arrowSize = DisplayUtil.dipToPixel(_context, ARROW_SIZE_DP);
		if (right) containerFrame.setPadding(0, 0, arrowSize, 0);
		else containerFrame.setPadding(arrowSize, 0, 0, 0);
		
		return new Point(x, y);
	}
	
	private Point updatePosition() {
		View contentView = getContentView();
		// Records the anchor rect used for this placement; onGlobalLayout compares later rects
		// against it.
		_anchorRect = getAnchorPosition();
		
		Point screenSize = new Point();
		DisplayUtil.getDisplaySize(_context, screenSize);
		int screenWidth = screenSize.x;
		int screenHeight = screenSize.y;
		
		// AT_MOST specs let the content wrap its size while never exceeding the display.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST);
		contentView.measure(widthSpec, heightSpec);
		int w = contentView.getMeasuredWidth();
		int h = contentView.getMeasuredHeight();
		
		Point result;
		if (_direction == ABOVE_OR_BELOW) {
			result = updateAboveOrBelow(contentView, w, h, screenWidth, screenHeight, _anchorRect);
			// An above-placed popup clamped at the screen top can still overlap its anchor, so the
			// container's height is limited to the space between y and the anchor's top. For
			// example, anchor top 300 and height 500 give y 0 and height 300. The limit is applied
			// only while the window's height is WRAP_CONTENT.
			if (isAbove(screenHeight, _anchorRect) && result.y + h > _anchorRect.top) {
				int height = _anchorRect.top - result.y;
				if (getHeight() == WindowManager.LayoutParams.WRAP_CONTENT) setHeight(height);
			}
		} else {
			result = updateLeftOrRight(contentView, w, h, screenWidth, screenHeight, _anchorRect);
		}
		return result;
	}
	
	public interface OnBackPressedListener {
		/**
		 * Return true to consume the back press and keep the popup open.
		 */
		public boolean onBackPressed();
	}
	
}
