/*
 * Keeps exactly one of three header views on screen and animates the switch between them: the
 * header, which can be compact or expanded, an edit container, and an attribute list. The
 * constructor loads the animations and stores the views by state, then calls compact(), which sets
 * up the first view. Every public change goes through setState. setState does nothing if the state
 * is unchanged. Otherwise it commits the tracker's pending event, picks animations from the pair
 * of old and new states, shows and hides the views, and passes the new state to the listener.
 * Compact and expanded share the default state and differ only by _isCompact, so switching between
 * them neither animates nor notifies the listener.
 */
package com.pelmeria.android.component.search.attribute.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pelmeria.android.App;
import com.pelmeria.android.component.search.attribute.view.header.AttributeHeaderView;
import com.pelmeria.ifxshop.R;

public class AttributeSearchHeaderViewManager {

    /**
     * These constants are also the indices into _views and the values passed to the listener.
     */
    private static final int STATE_DEFAULT = 0;
    private static final int STATE_EDIT_ATTRIBUTE = 1;
    private static final int STATE_ATTRIBUTE_LIST = 2;

    /**
     * Read once, when the class loads.
     */
    private static boolean LOG_DEBUG = App.LOG_DEBUG;

    private boolean _isCompact;
    private AttributeSearchHeaderViewStateChangedListener _listener;
    private Context _context;
    private Animation _fadeInAnimation;
    private Animation _fadeOutAnimation;
    private Animation _pushLeftInAnimation;
    private Animation _pushLeftOutAnimation;
    private Animation _pushRightInAnimation;
    private Animation _pushRightOutAnimation;
    private Animation _pushDownInAnimation;
    private Animation _pushUpOutAnimation;
    private View[] _views;
    /**
     * -1 means no state yet, so the first setState has no view to hide.
     */
    private int _state = -1;

    public AttributeSearchHeaderViewManager(Context context, AttributeHeaderView headerView,
            View editView, View attributeListView) {
        
        _context = context;

        createAnimations(context);

        _views = new View[3];
        _views[STATE_DEFAULT] = headerView;
        _views[STATE_EDIT_ATTRIBUTE] = editView;
        _views[STATE_ATTRIBUTE_LIST] = attributeListView;
        
        // This is the default behavior set when the component first show up
        compact();
    }

    public void compact() {
        if (LOG_DEBUG) {
            Log.d("IFXShop", "AttributeSearchHeaderViewManager.compact()");
        }
        _isCompact = true;
        ((AttributeHeaderView) _views[STATE_DEFAULT]).setCompact(true);
        setState(STATE_DEFAULT);
    }
    
    public void expand() {
        if (LOG_DEBUG) {
            Log.d("IFXShop", "AttributeSearchHeaderViewManager.expand()");
        }        
        _isCompact = false;
        ((AttributeHeaderView) _views[STATE_DEFAULT]).setCompact(false);
        setState(STATE_DEFAULT);
    }
    
    public boolean isCompact() {
        // While the editor or the list shows, isCompact and isExpanded both return false.
        return _state == STATE_DEFAULT && _isCompact;
    }
    
    public boolean isEditing() {
        return _state == STATE_EDIT_ATTRIBUTE;
    }
    
    public boolean isList() {
        return _state == STATE_ATTRIBUTE_LIST;
    }    
    
    public boolean isExpanded() {
        return _state == STATE_DEFAULT && !_isCompact;
    }
    
    public void setListener(AttributeSearchHeaderViewStateChangedListener listener) {
        _listener = listener;
    }

    public void showAttributeList() {
        if (LOG_DEBUG) {
            Log.d("IFXShop", "AttributeSearchHeaderViewManager.showAttributeList()");
        }        
        setState(STATE_ATTRIBUTE_LIST);
    }

    /**
     * The edit view slot must be a ViewGroup. Its content is replaced by the single editView, and
     * the title is stored as its tag for the owner to read back. If an editor is already showing,
     * the state does not change, so the content swaps without animation and without a listener
     * call.
     */
    public void showEditAttributeView(View editView, String viewTitle) {
        ViewGroup viewContainer = (ViewGroup) _views[STATE_EDIT_ATTRIBUTE];
        viewContainer.removeAllViews();
        viewContainer.addView(editView);
        viewContainer.setTag(viewTitle);
        setState(STATE_EDIT_ATTRIBUTE);
    }
    
    private void createAnimations(Context context) {
        _fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        _fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        
        _pushLeftOutAnimation = AnimationUtils.loadAnimation(context, R.anim.push_left_out);
        _pushLeftInAnimation = AnimationUtils.loadAnimation(context, R.anim.push_left_in);
        
        _pushRightOutAnimation = AnimationUtils.loadAnimation(context, R.anim.push_right_out);
        _pushRightInAnimation = AnimationUtils.loadAnimation(context, R.anim.push_right_in);
        
        _pushDownInAnimation = AnimationUtils.loadAnimation(context, R.anim.push_down_in);
        _pushUpOutAnimation = AnimationUtils.loadAnimation(context, R.anim.push_up_out);
    }

    /**
     * With delayedGone, the view stays laid out for navigationAnimationDuration before going GONE,
     * so it remains behind the incoming animation; otherwise it goes GONE at once.
     */
    private void hideView(View view, Animation animation, boolean delayedGone) {
        if (animation != null) {
            view.startAnimation(animation);
        }
        if (delayedGone) {
            int durationMs = _context.getResources().getInteger(
                    R.integer.navigationAnimationDuration);
            view.postDelayed(() -> view.setVisibility(View.GONE), durationMs);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Examples: list to edit pushes both views left, and edit to list pushes them right. Default
     * to list pushes the list down over a header that gets no animation but is removed after the
     * delay. List to default pushes the list up out while the header appears without animation.
     * The first call (-1 to default) falls to the crossfade and only fades the header in.
     */
    private void setState(int state) {
        boolean stateChanged = false;
        if (_state != state) {
            stateChanged = true;
        }
        int previousState = _state;
        _state = state;

        if (stateChanged) {
            // Commit any pending tracker event
            App.getInstance().getTracker().commitPendingEvent();

            View viewToShow = _views[state];
            View viewToHide = previousState != -1 ? _views[previousState] : null;
            Animation showAnimation = null;
            Animation hideAnimation = null;
            boolean delayedGone = false;
            
            if (previousState == STATE_ATTRIBUTE_LIST && _state == STATE_EDIT_ATTRIBUTE) {
                // List --> Edit
                showAnimation = _pushLeftInAnimation;
                hideAnimation = _pushLeftOutAnimation;
            } else if (previousState == STATE_EDIT_ATTRIBUTE && _state == STATE_ATTRIBUTE_LIST) {
                // Edit --> List
                showAnimation = _pushRightInAnimation;
                hideAnimation = _pushRightOutAnimation;
                delayedGone = true;
            } else if (_state == STATE_ATTRIBUTE_LIST) {
                // ? --> List
                showAnimation = _pushDownInAnimation;
                delayedGone = true;
            } else if (previousState == STATE_ATTRIBUTE_LIST) {
                // List --> ?
                hideAnimation = _pushUpOutAnimation;
            } else {
                // Default crossfade
                showAnimation = _fadeInAnimation;
                hideAnimation = _fadeOutAnimation;
            }
            
            if (viewToShow != null) {
                showView(viewToShow, showAnimation);
            }
            if (viewToHide != null) {
                hideView(viewToHide, hideAnimation, delayedGone);
            }
            // The listener gets the new state constant, 0, 1 or 2.
            AttributeSearchHeaderViewStateChangedListener listener = _listener;
            if (listener != null) {
                listener.onHeaderViewStateChanged(_state);
            }
        }
    }

    private void showView(View view, Animation animation) {
        if (animation != null) {
            view.startAnimation(animation);
        }
        // Visibility is set after starting the animation, so the view appears already animating.
        view.setVisibility(View.VISIBLE);
    }
}
