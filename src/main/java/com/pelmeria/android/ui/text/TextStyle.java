/*
 * Declares the properties a text component is styled with: gravity, color, size, typeface, line
 * limits, maximum size, ellipsizing, capitals, strike-through and hyphenation. It also holds font
 * family name constants for Typeface.create.
 */
package com.pelmeria.android.ui.text;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.pelmeria.android.style.Font;
import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface TextStyle extends Style
{
	//region Constant Definitions
	String FONTFAMILY_ROBOTO_REGULAR = "sans-serif";
	String FONTFAMILY_ROBOTO_MEDIUM = "sans-serif-medium";
	String FONTFAMILY_ROBOTO_LIGHT = "sans-serif-light";

	/**
	 * Largest int value, usable as a maximum line count that never limits the text.
	 */
	int NO_MAX_LINES = Integer.MAX_VALUE;
	//endregion

	//region Property Methods
	void setGravity(int gravity);
	int getGravity();

	/**
	 * Color can be given as one int, a color resource id or a whole ColorStateList. All three are
	 * read back through getTextColor as a ColorStateList.
	 */
	void setTextColor(int color);
	void setTextColorResourceId(int resourceId);
	void setTextColorStateList(ColorStateList colors);
	ColorStateList getTextColor();

	void setTextSize(float textSize);
	float getTextSize();

	void setFontFamily(String fontFamily);

	void setFont(Font font);

	void setTypeface(Typeface typeface);
	Typeface getTypeface();

	void setMinLines(int lineCount);
	int getMinLines();

	void setMaxLines(int lineCount);
	int getMaxLines();

	void setMaxHeight(float height);
	float getMaxHeight();

	void setMaxWidth(float maxWidth);
	float getMaxWidth();

	void setEllipsize(TextUtils.TruncateAt where);
	TextUtils.TruncateAt getEllipsize();

	void setTextAllCaps(boolean allCaps);
	boolean getTextAllCaps();

	void setStrikeThrough(boolean strikeThrough);
	boolean getStrikeThrough();

	void setHyphenationFrequency(int hyphenationFrequency);
	int getHyphenationFrequency();
	//endregion
}
