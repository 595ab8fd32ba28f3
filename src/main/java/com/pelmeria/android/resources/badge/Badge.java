/*
 * Holds a badge's name and its background and text colors, kept as strings in the annotated fields
 * and as parsed color ints for the getters. onPostDeserialize converts the strings, and the
 * three-argument constructor calls it as well, so both ways of building a badge end with parsed
 * colors.
 */
package com.pelmeria.android.resources.badge;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.serialization.SerializationListener;
import com.pelmeria.utils.common.ColorUtil;

public class Badge implements SerializationListener {

	@SerializableField(position = 0, type = 13)
	private String _backgroundColor;

	@SerializableField(position = 1, type = 13)
	private String _name;

	@SerializableField(position = 2, type = 13)
	private String _textColor;

	/**
	 * Parsed from _backgroundColor by onPostDeserialize; null until that runs, as is
	 * _textColorInt.
	 */
	private Integer _backgroundColorInt;

	private Integer _textColorInt;

	public Badge() {
	}

	public Badge(String backgroundColor, String name, String textColor) {
		_backgroundColor = backgroundColor;
		_name = name;
		_textColor = textColor;
        onPostDeserialize();
	}


	@Override
	public String toString() {
		return "Badge{" +
				"_backgroundColor='" + _backgroundColor + '\'' +
				", _name='" + _name + '\'' +
				", _textColor='" + _textColor + '\'' +
				'}';
	}

	public String getName() {
		return _name;
	}

	/**
	 * Unboxes the cached value, so it throws NullPointerException if onPostDeserialize has not
	 * run, as after the no-argument constructor alone.
	 */
	public int getBackgroundColor() {
		return _backgroundColorInt;
	}

	public int getTextColor() {
		return _textColorInt;
	}

	@Override
	public void onPreSerialize() {
	}

	@Override
	public void onPostDeserialize() {
		_backgroundColorInt = ColorUtil.parseColor(_backgroundColor);
		_textColorInt = ColorUtil.parseColor(_textColor);
	}
}
