/*
 * Static helpers that read a font and a colour from the global ConfigurationService, each falling
 * back to a caller-supplied default.
 */
package com.pelmeria.android.configuration;

import com.pelmeria.android.configuration.type.Color;
import com.pelmeria.android.style.Font;
import com.pelmeria.utils.configuration.ConfigurationNode;
import com.pelmeria.utils.configuration.ConfigurationPathNotFoundException;
import com.pelmeria.utils.configuration.ConfigurationService;

public class ConfigurationUtil {

    public static Font fontAt(String path, Font defaultFont) {
        try {
            ConfigurationNode fontNode = ConfigurationService.getInstance().nodeAt(path);
            // Weight and size fall back independently, so a node giving only "size" keeps the
            // default weight; both default fields must be non-null because valueAt uses their
            // classes.
            Font.FontWeight weight = fontNode.valueAt("weight", defaultFont.weight);
            Float size = fontNode.valueAt("size", defaultFont.size);
            Font font = new Font(weight, size);

            return font;
        }
        catch (ConfigurationPathNotFoundException e) {
            e.printStackTrace();
        }

        return defaultFont;
    }

    public static int colorAt(String path, int defaultValue) {
        // Wrapping the int in Color makes valueAt parse the configured string as an HTML colour,
        // then the ARGB int is unwrapped again.
        Color defaultColor = Color.valueOf(defaultValue);
        Color color = ConfigurationService.getInstance().valueAt(path, defaultColor);
        return color.toArgb();
    }
}
