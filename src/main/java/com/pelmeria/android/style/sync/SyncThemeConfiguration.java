/*
 * Singleton configuration product holding the sync screen's progress bar background and foreground
 * colors. Both are read once in the constructor through ConfigurationUtil.colorAt, with an opaque
 * color as the second argument. They are final, so the instance keeps whatever values it read when
 * it was built.
 */
package com.pelmeria.android.style.sync;

import com.pelmeria.android.configuration.ConfigurationUtil;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;

@Product(productId = SyncThemeConfiguration.class, isSingleton = true, path = "commerce")
@ProductId
public class SyncThemeConfiguration {

    public final int progressBarBackgroundColor;
    public final int progressBarForegroundColor;


    public SyncThemeConfiguration() {
        progressBarBackgroundColor = ConfigurationUtil.colorAt("/SyncTheme/ProgressBar/BackgroundColor", 0xffeaeaea);
        progressBarForegroundColor = ConfigurationUtil.colorAt("/SyncTheme/ProgressBar/ForegroundColor", 0xff2470ad);
    }


}
