package com.pelmeria.android.component.common.html;

/**
 * Immutable: all fields are final and set only in the constructor.
 */
public class HtmlTextStyle {
	/**
	 * Consists of minimal text style for HTML: Color, Size and Font Family (with fallback inclusive)
	 * @param color Android color of the text
	 * @param size text size to display
	 * @param fontFamily font names with fallback
	 */
	public HtmlTextStyle(int color, float size, String fontFamily) {
		this.color = color;
		this.size = size;
		this.fontFamily = fontFamily;
	}

	/**
	 * Packed Android ARGB color.
	 */
	public final int color;

	/**
	 * CssBuilder truncates this to whole pixels.
	 */
	public final float size;

	/**
	 * Font family with fallback names, separated by commas.
	 */
	public final String fontFamily;
}
