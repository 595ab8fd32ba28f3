/*
 * Holds the start screen's theme colors, each read once in the constructor through
 * ConfigurationUtil.colorAt with a path under /StartScreenTheme and a default as the second
 * argument. The fields are final and the annotation marks the class as a singleton product, so the
 * colors stay fixed for the life of that instance and are not re-read later.
 */
package com.pelmeria.android.component.world;

import com.pelmeria.android.configuration.ConfigurationUtil;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;

@Product(productId = WorldThemeConfiguration.class, path = "commerce", isSingleton = true)
@ProductId
public class WorldThemeConfiguration {

    public final int promotionBackgroundColor;
    public final int promotionForegroundColor;
    public final int quickLaunchBackgroundColor;
    public final int quickLaunchForegroundColor;
    public final int assortmentBackgroundColor;
    public final int assortmentForegroundColor;
    public final int topViewBackgroundColor;
    public final int navigationBarBackgroundColor;
    public final int navigationBarAccentColor;
    public final int navigationBarTitleColor;

    public WorldThemeConfiguration() {

        // Computed first because it serves as the default for the navigation bar background;
        // StyleUtil.getValueForDevice chooses between the two given colors.
        final int cardBackgroundColor = StyleUtil.getValueForDevice(0xFF1D6096, 0xFF216AA5);

        promotionBackgroundColor = ConfigurationUtil.colorAt("/StartScreenTheme/Promotion/BackgroundColor", 0xFFF7F7F7);
        promotionForegroundColor = ConfigurationUtil.colorAt("/StartScreenTheme/Promotion/ForegroundColor", 0xFF000000);
        quickLaunchBackgroundColor = ConfigurationUtil.colorAt("/StartScreenTheme/QuickLaunch/BackgroundColor", 0xFF216AA5);
        quickLaunchForegroundColor = ConfigurationUtil.colorAt("/StartScreenTheme/QuickLaunch/ForegroundColor", 0xFFFFFFFF);
        assortmentBackgroundColor = ConfigurationUtil.colorAt("/StartScreenTheme/Assortment/BackgroundColor", 0xFFFFFFFF);
        assortmentForegroundColor = ConfigurationUtil.colorAt("/StartScreenTheme/Assortment/ForegroundColor", 0xFF000000);
        topViewBackgroundColor = ConfigurationUtil.colorAt("/StartScreenTheme/TopView/BackgroundColor", 0x0FF216AA);
        // Unlike the other fields, its default is the card color computed above rather than a
        // constant.
        navigationBarBackgroundColor = ConfigurationUtil.colorAt("/StartScreenTheme/NavigationBar/BackgroundColor", cardBackgroundColor);
        navigationBarAccentColor = ConfigurationUtil.colorAt("/StartScreenTheme/NavigationBar/AccentColor", 0xFFFFFFFF);
        navigationBarTitleColor = ConfigurationUtil.colorAt("/StartScreenTheme/NavigationBar/TitleColor", 0xFFFFFFFF);
    }
}
