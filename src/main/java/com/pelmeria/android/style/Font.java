package com.pelmeria.android.style;

import android.graphics.Typeface;

/**
 * Defines a font that can directly be consumed by views.
 */
public class Font {

  /**
   * Describes font weight.
   */
  public enum FontWeight {
    /**
     * Each weight maps to a family name; all use NORMAL style, so weight comes from the family.
     */
    Light("sans-serif-light"),
    Default("sans-serif"),
    Bold("sans-serif-medium");

    private final Typeface typeface;

    FontWeight(String fontFamily) {
      // Typefaces are created once per constant and shared by every Font.
      this.typeface = Typeface.create(fontFamily, Typeface.NORMAL);
    }

  }

  public final FontWeight weight;
  public final float size;
  public final Typeface typeface;

  public Font(FontWeight weight, float size) {
    this.weight = weight;
    this.size = size;
    this.typeface = weight.typeface;
  }

}
