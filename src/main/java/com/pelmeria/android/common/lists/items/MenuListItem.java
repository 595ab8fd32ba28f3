package com.pelmeria.android.common.lists.items;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmeria.android.event.events.IntentEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.ifxshop.R;

/**
 * A ListItem that has a intent, an icon, a name, and some additional text.
 */
public class MenuListItem extends ListItem {
    /** the icon resource-id */
    protected int _iconId;
    /** name of the MenuListItem */
    protected String _name;
    /** description, shown under the name */
    protected String _text;
    /** intent containing data for the event */
    protected Intent _intent;
    /** the handler that handles the event */
    protected EventHandler _eventHandler;

    /**
     * Defaults to true, so the caret shows whenever the item is enabled unless it is turned off.
     */
    private boolean _showCaret = true;

    private ImageView _iconView;
    private ViewGroup _widgetFrame;
    private TextView _textView1;
    private TextView _textView2;

    /**
     * Empty item
     *
     * @param context
     */
    public MenuListItem(Context context) {
        super(context);
        // initView() must run before any setter, because setName() and setText() write to views
        // without null checks.
        initView();
    }

    /**
     * Creates a new MenuListItem with an icon, name and text to display.
     *
     * @param context
     * @param iconId  id of the icon that is shown to the left
     * @param name    name of this item
     * @param text    description of this item
     */
    public MenuListItem(Context context, int iconId, String name, String text) {
        super(context);

        initView();

        setName(name);
        setText(text);
        setIcon(iconId);
    }

    /**
     * Creates a MenuListItem that has a handler that listens to the event fired when user clicks on this item.
     *
     * @param context
     * @param eventHandler event handler that wants to be notified when this
     *                     item is clicked.
     * @param iconId       an id to a graphics-resource.
     * @param name         the main name of the item to display.
     * @param text         a description of the item to display
     * @param intent       a intent containing data for the EventHandler
     */
    public MenuListItem(Context context, EventHandler eventHandler, int iconId, String name, String text, Intent intent) {
        // This constructor chain builds the view before the handler and intent are stored.
        this(context, iconId, name, text);
        this._eventHandler = eventHandler;
        this._intent = intent;

        // Disable if there is no intent
        setEnabled(intent != null);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The caret is hidden whenever the item is disabled, whatever setShowCaret() requested.
        super.setEnabled(enabled);
        updateCaretVisibility();
    }

    /**
     * Callback if the item is clicked
     */
    @Override
    protected void onClick() {
        // Pass the intent to the event handler
        if (_intent != null) {
            IntentEvent event = new IntentEvent(_intent);
            // A non-null intent means _eventHandler must also be set, or this throws a
            // NullPointerException; the listener is not used as a fallback.
            _eventHandler.handleEvent(event);
        }
        else if (_listItemClickListener != null) {
            super.onClick();
        }
        else
            Log.e("IFXShop", "intent and handler is null");
    }


    // ========== GETTERS / SETTERS ========================================

    public EventHandler getEventHandler() {
        return _eventHandler;
    }

    /**
     * Returns the intent that is passed to the event handler if this item is clicked.
     *
     * @return
     */
    public Intent getIntent() {
        return _intent;
    }

    /**
     * Returns the name of this item
     *
     * @return
     */
    public String getName() {
        return _name;
    }

    /**
     * Sets event handler, that will handle an event on click.
     *
     * @param eventHandler handler that is notified
     */
    public void setEventHandler(EventHandler eventHandler) {
        this._eventHandler = eventHandler;
    }

    public void setIcon(int id) {
        this._iconId = id;
        // An icon id of 0 is stored but leaves the current image unchanged.
        if (_iconView != null)
            if (id != 0)
                _iconView.setImageResource(_iconId);
    }

    /**
     * Sets the intent that will be passed to the event handler if this item is clicked.
     *
     * @param intent
     */
    public void setIntent(Intent intent) {
        this._intent = intent;
    }

    public void setName(String name) {
        this._name = name;
        // This throws if the inflated layout has no text1 view.
        _textView1.setText(name);
    }

    public void setShowCaret(boolean showCaret) {
        _showCaret = showCaret;
        updateCaretVisibility();
    }

    public void setText(String text) {
        this._text = text;
        // A null text hides the second line completely, so the item collapses to a single line.
        if (_text != null) {
            _textView2.setText(_text);
            _textView2.setVisibility(View.VISIBLE);
        }
        else
            _textView2.setVisibility(View.GONE);
    }

    // ========== HELPERS ==================================================

    /**
     * Init the view with its widgets
     */
    protected void initView() {
        LayoutInflater inflater = LayoutInflater.from(_context);
        View view = inflater.inflate(R.layout.list_item_icon_text_two_lines, null);

        // Get references to the labels
        _textView1 = (TextView) view.findViewById(R.id.text1);
        _iconView = (ImageView) view.findViewById(R.id.icon);
        _textView2 = (TextView) view.findViewById(R.id.text2);

        _widgetFrame = (ViewGroup) view.findViewById(R.id.widget_frame);
        // The caret goes into the widget frame only when the layout has one, and caret visibility
        // is then controlled through that frame.
        if (_widgetFrame != null)
            inflater.inflate(R.layout.caret, _widgetFrame);

        setView(view);
    }

    private void updateCaretVisibility() {
        // The caret is visible only when the item is both enabled and asked to show it.
        boolean enabled = isEnabled() && _showCaret;
        if (_widgetFrame != null)
            _widgetFrame.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
}
