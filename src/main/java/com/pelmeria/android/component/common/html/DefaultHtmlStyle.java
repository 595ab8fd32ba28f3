package com.pelmeria.android.component.common.html;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.common.StringUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Default implementation of HtmlStyle
 */
@Product(
        path = "commerce",
        productId = HtmlStyle.class
)
public class DefaultHtmlStyle implements HtmlStyle, ComponentAssembly {

    private int _backgroundColor;
    private int _linkColor;
    private Padding _padding;

    private HtmlTextStyle _defaultTextStyle;
    private HtmlTextStyle _h1TextStyle;
    private HtmlTextStyle _h2TextStyle;

    @Override
    public int getBackgroundColor() {
        return _backgroundColor;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this._backgroundColor = backgroundColor;
    }

    @Override
    public int getLinkColor() {
        return _linkColor;
    }

    @Override
    public void setLinkColor(int linkColor) {
        this._linkColor = linkColor;
    }

    @Override
    public HtmlTextStyle getDefaultTextStyle() {
        return _defaultTextStyle;
    }

    @Override
    public void setDefaultTextStyle(HtmlTextStyle defaultTextStyle) {
        this._defaultTextStyle = defaultTextStyle;
    }

    @Override
    public HtmlTextStyle getH1TextStyle() {
        return _h1TextStyle;
    }

    @Override
    public void setH1TextStyle(HtmlTextStyle h1TextStyle) {
        this._h1TextStyle = h1TextStyle;
    }

    @Override
    public HtmlTextStyle getH2TextStyle() {
        return _h2TextStyle;
    }

    @Override
    public void setH2TextStyle(HtmlTextStyle h2TextStyle) {
        this._h2TextStyle = h2TextStyle;
    }

    @Override
    public Padding getPadding() {
        return _padding;
    }

    @Override
    public void setPadding(Padding padding) {
        this._padding = padding;
    }

    /**
     * Called by ComponentFactory to initialise the object
     */
    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
        // Defaults are a white background, the theme's link color and a copy of the theme's
        // default padding, so later changes to the padding do not affect the theme's instance.
        this._linkColor = AppTheme.getLinkColor();
        this._backgroundColor = Color.WHITE;
        this._padding = new Padding(AppTheme.getDefaultPadding());

        // Body text uses the secondary style, while H1 and H2 share the primary style and H1 alone
        // uses the large font size.
        _defaultTextStyle = createHtmlTextStyle(componentFactory.create(SecondaryTextStyle.class));
        PrimaryTextStyle primaryTextStyle = componentFactory.create(PrimaryTextStyle.class);
        _h1TextStyle = createHtmlTextStyle(primaryTextStyle, AppTheme.getLargeFontSize());
        _h2TextStyle = createHtmlTextStyle(primaryTextStyle);
    }

    /**
     * Hack to convert a Typeface to a FontFamily string
     * @param map map with entries font family name -> typeface
     * @param value the value to extract
     * @return the list of key that correspond to this value
     */
    private static List<String> getKeyWithValue(Map map, Typeface value) {
        // This collects every family name whose typeface equals the value, because several aliases
        // can map to the same typeface.
        Set set = map.entrySet();
        List<String> families = new ArrayList<>();
        for (Object aSet : set) {
            Map.Entry entry = (Map.Entry) aSet;
            // A null value in the map would throw a NullPointerException here.
            if (entry.getValue().equals(value)) {
                families.add((String) entry.getKey());
            }
        }
        return families;
    }

    //region Styles

    /**
     * Creates a HTML text style from our Text Style with the same text size
     * @param style to apply
     * @return an equivalent HTML text style
     */
    protected HtmlTextStyle createHtmlTextStyle(TextStyle style) {
        // The HTML size matches the text style's size; CssBuilder later writes it as whole px.
        return createHtmlTextStyle(style, style.getTextSize());
    }

    /**
     * Creates a HTML text style from our Text Style with a custom size
     * @param style to apply
     * @param size to apply as the text size
     * @return an equivalent HTML text style
     */
    protected HtmlTextStyle createHtmlTextStyle(TextStyle style, final float size) {
        return new HtmlTextStyle(
                textColor(style),
                size,
                fontFamily(style)
        );
    }

    /**
     * Extract the font family list from a text style
     * @param style to read
     * @return the font family to be applied with a fallback
     */
    protected String fontFamily(TextStyle style) {
        Typeface typeface = style.getTypeface();
        // A null map here gives a null font family, so CssBuilder leaves out font-family entirely.
        Map<String, Typeface> systemFonts = getSSystemFontMap(typeface);
        // For example, a typeface registered as "sans-serif" and "arial" becomes "sans-serif,
        // arial", a CSS fallback list; no match gives an empty string.
        return (systemFonts != null) ? StringUtil.join(getKeyWithValue(systemFonts, typeface), ", ") : null;
    }

    /**
     * Access to the hidden system fonts using reflection
     * @param typeface The typeface object to access the private field
     * @return Map of font family name to typeface mappings
     */
    @SuppressWarnings("unchecked")
    protected Map<String, Typeface> getSSystemFontMap(Typeface typeface){
        Map<String, Typeface> systemFonts  = null;

        try {
            // The field is read through reflection, so any failure, such as the field not existing
            // on a platform version, is caught and null is returned.
            Field systemFontMap = Typeface.class.getDeclaredField("sSystemFontMap");
            systemFontMap.setAccessible(true);
            // A static field ignores the object passed to get, so the typeface argument has no
            // effect on the result.
            systemFonts = (Map<String, Typeface>) systemFontMap.get(typeface);

            // The font map is logged only in debug builds.
            if (systemFonts != null && IfxAssert.isDebug()) {
                for (Map.Entry<String, Typeface> entry : systemFonts.entrySet()) {
                    Log.d("FontMap", entry.getKey() + " ---> " + entry.getValue() + "\n");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return systemFonts;
    }

    private int textColor(TextStyle style) {
        // An empty state set picks the color list's default color, and 0 is the fallback when no
        // color matches.
        return style.getTextColor().getColorForState(new int[]{}, 0);
    }
    //endregion Styles
}
