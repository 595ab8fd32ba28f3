package com.pelmeria.android.component.common.html;

import com.pelmeria.android.style.Padding;
import com.pelmeria.utils.common.IfxAssert;

/**
 * Builder to generate CSS. Use selector() for first build and append styling afterwards
 */
class CssBuilder {
	private final StringBuilder _stringBuilder = new StringBuilder();

	// To keep track if a selector has been opened to avoid closing twice
	private boolean _hasOpenSelector = false;

	/**
	 * Creates a selector for new styling. First method that should be called on building
	 * @param selector to apply the style
	 * @return this
	 */
	public CssBuilder selector(final String selector) {
		// Starting a new selector closes the previous one first, so callers can chain selectors
		// without calling endSelector.
		endSelector();

		_stringBuilder.append(selector).append(" {\n");
		_hasOpenSelector = true;
		return this;
	}

	/**
	 * Sets the foreground color within the selector
	 * @param color Android color to apply
	 * @return this
	 */
	public CssBuilder color(final int color) {

		return color("color", color);
	}

	/**
	 * Sets the background color within the selector
	 * @param color Android color to apply
	 * @return this
	 */
	public CssBuilder background(final int color) {
		return color("background", color);
	}

	/**
	 * Style of a text. Is applied to the current selector.
	 * Consists of a color, a font size and a font family (with fallback)
	 * @param style to apply to the text
	 * @return this
	 */
	public CssBuilder textStyle(final HtmlTextStyle style) {
		if (style.fontFamily != null) {
			keyValue("font-family", style.fontFamily);
		}

		// Explicitly force non-bold
		keyValue("font-weight", "normal");
		fontSize(style.size);
		return color(style.color);
	}


	/**
	 * General padding to be used
	 * @param padding android style padding to apply to current selector
	 * @return this
	 */
	public CssBuilder padding(final Padding padding) {
		// Padding values are written as pixels
		final int top = (int) padding.top;
		final int right = (int) padding.right;
		final int bottom = (int) padding.bottom;
		final int left = (int) padding.left;

		// Padding takes 4 values top, right, bottom, left
		return keyValue("padding", String.format("%dpx %dpx %dpx %dpx", top, right, bottom, left));
	}

	/**
	 * Closes a selector
	 * @return this
	 */
	public CssBuilder endSelector() {
		if (_hasOpenSelector) {
			_stringBuilder.append("}\n");
			_hasOpenSelector = false;
		}

		return this;
	}

	/**
	 * Returns the current CSS, be aware you cannot modify the builder after that without
	 * destroying it.
	 * @return generated CSS
	 */
	public String getCSS() {
		// This closes the open selector, so appending more properties afterwards would fail the
		// open-selector check.
		endSelector();
		return _stringBuilder.toString();
	}

	private CssBuilder keyValue(String key, String value) {
		checkOpenSelector();

		// Each property is written as a tab-indented "key: value;" line.
		_stringBuilder.append("\t").append(key).append(": ").append(value).append(";\n");
		return this;
	}

	private CssBuilder fontSize(float size) {
		// The size is truncated to whole pixels, so 14.9 becomes "14px".
		return keyValue("font-size", (int) size + "px");
	}

	private CssBuilder color(String cssProperty, int color) {
		return keyValue(cssProperty, colorToRGBA(color));
	}

	private void checkOpenSelector() {
		IfxAssert.debugAssertTrue(_hasOpenSelector, "No open selector");
	}

	private String colorToRGBA(int color) {
		String.format("%05X", 0xFFFFFFF & color);

		// Alpha is in the upper bytes of 32 bit color
		final int alpha = 0xFF & (color >> 24);
		final int red = 0xFF & (color >> 16);
		final int green = 0xFF & (color >> 8);
		final int blue = 0xFF & color;

		return String.format("rgba(%d,%d,%d,%s)", red, green, blue, alpha / 255f);
	}
}
