/*
 * Reads the app's theme values from the configuration service once, in the constructor, and stores
 * them in public final fields. Each value is looked up at a fixed path under /AppTheme, and a
 * built-in fallback is used when the configuration has no value there. The font size fallbacks
 * depend on the device and are computed once, when the class loads.
 */
package com.pelmeria.android.style;

import com.pelmeria.android.configuration.ConfigurationUtil;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.configuration.ConfigurationService;

/**
 * Configuration of app theme components.
 */
@Product(productId = AppThemeConfiguration.class,
  path = "commerce",
  isSingleton = true)
@ProductId
public class AppThemeConfiguration {
  /**
   * Each size fallback is one of two values, picked per device by StyleUtil.getValueForDevice.
   * These statics are set when the class loads, before any instance exists.
   */
  private static float DEFAULT_FONT_SIZE_LARGE = StyleUtil.getValueForDevice(17.0f, 19.0f);
  private static float DEFAULT_FONT_SIZE_DEFAULT = StyleUtil.getValueForDevice(14.0f, 16.0f);
  private static float DEFAULT_FONT_SIZE_SMALL = StyleUtil.getValueForDevice(12.0f, 14.0f);

  public final int actionColor;
  public final int linkColor;
  public final float fontSizeDefault;
  public final float fontSizeLarge;
  public final float fontSizeSmall;
  public final Font primaryTextFont;
  public final int primaryTextColor;
  public final Font secondaryTextFont;
  public final int secondaryTextColor;
  public final int tabbarActiveColor;
  public final int tabbarBackgroundColor;
  public final int tabbarInactiveColor;
  public final int navigationBarAccentColor;
  public final int navigationBarBackgroundColor;
  public final int navigationBarTitleColor;

  public AppThemeConfiguration() {
    // Colors are packed ARGB ints in Android's format. Every fallback here has alpha 0xff, so it
    // is fully opaque.
    this.actionColor = ConfigurationUtil.colorAt("/AppTheme/ActionColor", 0xff2286d6);
    this.linkColor = ConfigurationUtil.colorAt("/AppTheme/LinkColor", 0xff2470ad);
    this.fontSizeDefault = ConfigurationService.getInstance().valueAt("/AppTheme/FontSizeDefault", DEFAULT_FONT_SIZE_DEFAULT).floatValue();
    this.fontSizeLarge = ConfigurationService.getInstance().valueAt("/AppTheme/FontSizeLarge", DEFAULT_FONT_SIZE_LARGE).floatValue();
    this.fontSizeSmall = ConfigurationService.getInstance().valueAt("/AppTheme/FontSizeSmall", DEFAULT_FONT_SIZE_SMALL).floatValue();
    this.primaryTextColor = ConfigurationUtil.colorAt("/AppTheme/PrimaryTextColor", 0xff000000);
    // The font fallbacks use the default-size constant, not the fontSizeDefault read above, so a
    // configured default size does not change the size of the fallback fonts.
    this.primaryTextFont = ConfigurationUtil.fontAt("/AppTheme/PrimaryTextFont", new Font(Font.FontWeight.Bold, DEFAULT_FONT_SIZE_DEFAULT));
    this.secondaryTextColor = ConfigurationUtil.colorAt("/AppTheme/SecondaryTextColor", 0xff000000);
    this.secondaryTextFont = ConfigurationUtil.fontAt("/AppTheme/SecondaryTextFont", new Font(Font.FontWeight.Light, DEFAULT_FONT_SIZE_DEFAULT));
    this.tabbarBackgroundColor = ConfigurationUtil.colorAt("/AppTheme/Tabbar/BackgroundColor", 0xff232323);
    this.tabbarActiveColor = ConfigurationUtil.colorAt("/AppTheme/Tabbar/ActiveColor", 0xff2286d6);
    this.tabbarInactiveColor = ConfigurationUtil.colorAt("/AppTheme/Tabbar/InactiveColor", 0xffffffff);
    this.navigationBarAccentColor = ConfigurationUtil.colorAt("/AppTheme/NavigationBar/AccentColor", 0xffffffff);
    this.navigationBarBackgroundColor = ConfigurationUtil.colorAt("/AppTheme/NavigationBar/BackgroundColor", 0xff216aa5);
    this.navigationBarTitleColor = ConfigurationUtil.colorAt("/AppTheme/NavigationBar/TitleColor", 0xffffffff);
  }
}
