/*
 * Builds the sync screen's background color, label text style and progress style from factory
 * components during assemble. Background and label colors come from AppStartTheme, and progress
 * colors from SyncThemeConfiguration. Until assemble runs, the getters return 0 or null.
 * setBackgroundColor overrides the assembled color, but a later assemble overwrites it again.
 */
package com.pelmeria.android.service.sync;

import com.pelmeria.android.appstart.AppStartTheme;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.sync.SyncThemeConfiguration;
import com.pelmeria.android.ui.progress.ProgressStyle;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;

@Product(
    path = "commerce",
    productId = SyncViewStyle.class
)
@ProductId
public class SyncViewStyle implements ComponentAssembly {
    private int _backgroundColor;
    private TextStyle _labelStyle;
    private ProgressStyle _progressStyle;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext ctx) {
        AppStartTheme appStartTheme = factory.create(AppStartTheme.class);
        _backgroundColor = appStartTheme.getAppStartBackgroundColor();
        // The label starts from the secondary text style, then its size and color are replaced so
        // that it matches the app start theme.
        _labelStyle = factory.create(SecondaryTextStyle.class);
        _labelStyle.setTextSize(AppTheme.getLargeFontSize());
        _labelStyle.setTextColor(appStartTheme.getAppStartForegroundColor());
        SyncThemeConfiguration configuration = factory.create(SyncThemeConfiguration.class);
        // The progress style gets its colors from SyncThemeConfiguration rather than from
        // AppStartTheme.
        _progressStyle = factory.create(ProgressStyle.class);
        _progressStyle.setProgressForegroundColor(configuration.progressBarForegroundColor);
        _progressStyle.setProgressBackgroundColor(configuration.progressBarBackgroundColor);
        // -1 makes the progress bar fill the available width
        _progressStyle.setWidth(-1.0F);
    }

    public TextStyle getLabelStyle() {
        return _labelStyle;
    }

    public ProgressStyle getProgressStyle() {
        return _progressStyle;
    }

    public int getBackgroundColor() {
        return _backgroundColor;
    }

    public void setBackgroundColor(int color) {
        _backgroundColor = color;
    }
}
