/*
 * Immutable value type for a colour stored as one ARGB int, with equality and hashing by that int;
 * ConfigNodeWrappingConfigurationNode recognises this class to parse colour strings.
 */
package com.pelmeria.android.configuration.type;

import java.util.Objects;

public class Color {

	private final int _color;
	
	private Color(int argb) {
		_color = argb;
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		Color color = (Color) o;
		return _color == color._color;
	}

	@Override
	public int hashCode() {
		return Objects.hash(_color);
	}
	
	public static Color valueOf(int argb) {
		return new Color(argb);
	}
	
	public int toArgb() {
        return _color;
    }
	
	@Override
	public String toString() {
		// Prints the int in decimal and hex, e.g. opaque black shows -16777216 (#ff000000).
		return "Color{" +
				"_color=" + _color +
				"(#" + Integer.toHexString(_color) + ")" +
				'}';
	}
}
