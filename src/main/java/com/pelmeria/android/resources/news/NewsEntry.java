package com.pelmeria.android.resources.news;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.serialization.SerializationListener;
import com.pelmeria.android.resources.action.Action;
import com.pelmeria.utils.common.ColorUtil;

import java.util.Arrays;

/**
 * News item whose label color text is turned into an integer after deserialization.
 */
public class NewsEntry implements SerializationListener
{
	@SerializableField(position = 4, type = 23)
	private Action[] _actions;

	@SerializableField(optional = true, position = 2, type = 22)
    private Ident32 _iconId;

	@SerializableField(optional = true, position = 3, type = 22)
    private Ident32 _imageId;

    @SerializableField(optional = true, position = 5, type = 13)
	private String _label;

    @SerializableField(optional = true, position = 6, type = 13)
    private String _labelColor;

    /**
     * Not serialized; derived from _labelColor in onPostDeserialize and stays null when no color
     * was sent or the setters were used instead.
     */
    private Integer _labelColorInt;

    @SerializableField(position = 1, type = 13)
    private String _text;

    @SerializableField(position = 0, type = 13)
    private String _title;

    /**
     * @return A internal string representation of the NewsEntry object.
     */
    @Override
	public String toString()
	{
		return "NewsEntry{" + "title='" + this._title + '\'' + ", text='" + this._text + '\'' + ", iconId=" + this._iconId + ", imageId=" + this._imageId + ", actions=" + Arrays.toString(this._actions) + ", label='" + this._label + '\'' + ", labelColor='" + this._labelColor + '\'' + '}';
	}

    /**
     * Parse the labelColor String to an Integer object and store it for further usage.
     */
    @Override
    public void onPostDeserialize() {
        // The label color is optional, so parsing is skipped when it is absent and getLabelColor
        // then returns null.
        if(_labelColor != null){
            _labelColorInt = ColorUtil.parseColor(_labelColor);
        }
    }

    /**
     * Called before data gets serialized.
     */
    @Override
    public void onPreSerialize() {

    }

    /**
     * @return The list of actions
     */
	public Action[] getActions() {
		return _actions;
	}

	/**
	 * @return Source identifier of news icon.
	 */
	public Ident32 getIconId() {
		return _iconId;
	}

	/**
	 * @return Source identifier for the news image.
	 */
	public Ident32 getImageId() {
		return _imageId;
	}

	/**
	 * @return The news label
	 */
	public String getLabel() {
		return _label;
	}

	/**
     * @return Color of news label.
     */
    public Integer getLabelColor() {
        return _labelColorInt;
    }

    /**
	 * @return The news text
	 */
	public String getText(){
		return _text;
	}

	/**
	 * @return The news headline
	 */
	public String getTitle() {
		return _title;
	}

	/**
	 * set action list for this news entry
	 * 
	 * @param actions
	 *            action list
	 */
	public void setActions(final Action[] actions)
	{
		_actions = actions;
    }

	/**
	 * set the iconId from news entry
	 * 
	 * @param icon
	 *            identifier to icon
	 */
	public void setIconId(final Ident32 icon) {
		_iconId = icon;
	}

	/**
	 * set the imageId from news entry
	 * 
	 * @param imageId
	 *            identifier to image
	 */
	public void setImageId(final Ident32 imageId) {
		_imageId = imageId;
	}

	/**
	 * set the label from news entry
	 * 
	 * @param label
	 *            news label
	 */
	public void setLabel(final String label) {
		_label = label;
	}

	/**
	 * set the text from news entry
	 * 
	 * @param text
	 *            news text
	 */
	public void setText(final String text) {
		_text = text;
	}

	/**
	 * set the title from news entry
	 * 
	 * @param title
	 *            news title
	 */
	public void setTitle(final String title) {
		_title = title;
	}
}
