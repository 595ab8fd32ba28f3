package com.pelmeria.android.style;

import com.pelmeria.android.App;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * Seats a provisioned {@link Theme} for easy access.
 */
public class AppTheme {
    private Theme currentTheme = null;

    /**
     * Resolves the Theme once from the application context; every later call shares this instance.
     */
    private AppTheme() {
        this.currentTheme = Factory.instance.create(Theme.class, App.getInstance().getApplicationContext());
    }

    /**
     * Gets the action color.
     * @return the currently active action color.
     */
    public static int getAccentColor() {
        // Every static getter forwards to the theme built on first use, so the Theme and its
        // configuration must be creatable by then.
        return getInstance().currentTheme.getAccentColor();
    }

    /**
     * Gets the link color.
     * @return the currently active link color.
     */
    public static int getLinkColor() {
        return getInstance().currentTheme.getLinkColor();
    }

    /**
     * Gets the default padding.
     * @return a {@link Padding} instance defining paddings
     */
    public static Padding getDefaultPadding() {
        return getInstance().currentTheme.getDefaultPadding();
    }    

    /**
     * Gets the default spacing.
     * @return a default spacing
     */
    public static float getDefaultSpacing(){
        return getInstance().currentTheme.getDefaultSpacing();
    }

    /**
     * Gets the default minimal cell height.
     * @return minimal cell height
     */
    public static float getDefaultMinimalCellHeight() {
        return getInstance().currentTheme.getDefaultMinimalCellHeight();
    }

    /**
     * Gets the currently active color of the primary text.
     * @return a color
     */
    public static int getPrimaryTextColor() {
       return getInstance().currentTheme.getPrimaryTextColor();
    }

    /**
     * Gets the primary font.
     * @return a font definition for primary texts
     */
    public static Font getPrimaryTextFont() {
        return getInstance().currentTheme.getPrimaryTextFont();
    }

    /**
     * Gets the currently active color of the secondary text.
     * @return a color
     */
    public static int getSecondaryTextColor() {
        return getInstance().currentTheme.getSecondaryTextColor();
    }

    /**
     * Gets the secondary font.
     * @return a font definition for secondary texts
     */
    public static Font getSecondaryTextFont() {
        return getInstance().currentTheme.getSecondaryTextFont();
    }

    /**
     * Gets the default font size.
     * @return a size for text
     */
    public static float getDefaultFontSize() { return getInstance().currentTheme.getFontSizeDefault(); }
    /**
     * Gets a larger font size.
     * @return a size for text
     */
    public static float getLargeFontSize() { return getInstance().currentTheme.getFontSizeLarge(); }
    /**
     * Gets a small font size.
     * @return a size for text
     */
    public static float getSmallFontSize() { return getInstance().currentTheme.getFontSizeSmall(); }

    /**
     * Gets the active tabbar color.
     * @return the currently active tabbar color.
     */
    public static int getTabBarActiveColor() {
        return getInstance().currentTheme.getTabBarActiveColor();
    }
    public static int getTabBarBackgroundColor() {
        return getInstance().currentTheme.getTabBarBackgroundColor();
    }
    public static int getTabBarInactiveColor() {
        return getInstance().currentTheme.getTabBarInactiveColor();
    }
    public static int getNavigationBarBackgroundColor() {
        return getInstance().currentTheme.getNavigationBarBackgroundColor();
    }
    public static int getNavigationBarTitleColor() {
        return getInstance().currentTheme.getNavigationBarTitleColor();
    }
    public static int getNavigationBarAccentColor() {
        return getInstance().currentTheme.getNavigationBarAccentColor();
    }

    /**
     * Sync and login colors come from the theme, not from AppThemeConfiguration.
     */
    public static int getSyncBackgroundColor() {
      return getInstance().currentTheme.getSyncBackgroundColor();
    }

    public static int getSyncForegroundColor() {
        return getInstance().currentTheme.getSyncForegroundColor();
    }

    public static int getLoginBackgroundColor() {
        return getInstance().currentTheme.getLoginBackgroundColor();
    }

    public static int getLoginForegroundColor() {
        return getInstance().currentTheme.getLoginForegroundColor();
    }

    // Singleton

    private static AppTheme getInstance() {
        return Singleton.INSTANCE;
    }

    private static class Singleton {
        /**
         * Class initialization fails if the theme constructor throws, and later calls then fail
         * with NoClassDefFoundError.
         */
        private static final AppTheme INSTANCE = new AppTheme();
    }

}
