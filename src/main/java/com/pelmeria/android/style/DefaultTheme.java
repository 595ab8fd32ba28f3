/*
 * Theme implementation built by the component factory. assemble creates an AppThemeConfiguration
 * and copies its colors, font sizes and fonts into private fields, which the getters then return.
 * The sync and login colors are set as constants in assemble instead of coming from configuration.
 * Padding, spacing and minimal cell height are constants inside their getters. Until assemble has
 * run, every getter backed by a field returns 0 or null.
 */
package com.pelmeria.android.style;

import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * A default implementation.
 */
@Product(productId = Theme.class, path = "commerce")
public class DefaultTheme implements Theme, ComponentAssembly {
    /**
     * Fields are set only in assemble.
     */
    private int _accentColor;
    private int _linkColor;
    private Font _primaryTextFont;
    private Font _secondaryTextFont;
    private int _primaryTextColor;
    private int _secondaryTextColor;
    private int _tabbarActiveColor;
    private int _tabbarInactiveColor;
    private int _tabbarBackgroundColor;
    private int _navigationBarAccentColor;
    private int _navigationBarBackgroundColor;
    private int _navigationBarTitleColor;
    private float _fontSizeDefault;
    private float _fontSizeLarge;
    private float _fontSizeSmall;
    private int _syncBackgroundColor;
    private int _syncForegroundColor;
    private int _loginBackgroundColor;
    private int _loginForegroundColor;

    /**
     * Must run before any getter is used, because it is the only place the fields are set. The
     * configuration comes from the same factory, and its class is declared as a singleton product.
     */
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        AppThemeConfiguration configuration = factory.create(AppThemeConfiguration.class);
        this._accentColor = configuration.actionColor;
        this._linkColor = configuration.linkColor;
        this._primaryTextColor = configuration.primaryTextColor;
        this._secondaryTextColor = configuration.secondaryTextColor;
        this._tabbarActiveColor = configuration.tabbarActiveColor;
        this._tabbarBackgroundColor = configuration.tabbarBackgroundColor;
        this._tabbarInactiveColor = configuration.tabbarInactiveColor;
        this._navigationBarAccentColor = configuration.navigationBarAccentColor;
        this._navigationBarBackgroundColor = configuration.navigationBarBackgroundColor;
        this._navigationBarTitleColor = configuration.navigationBarTitleColor;
        _fontSizeDefault = configuration.fontSizeDefault;
        _fontSizeLarge = configuration.fontSizeLarge;
        _fontSizeSmall = configuration.fontSizeSmall;
        _primaryTextFont = configuration.primaryTextFont;
        _secondaryTextFont = configuration.secondaryTextFont;
        // These four colors ignore configuration. The login foreground uses the same literal as
        // the action color fallback in AppThemeConfiguration.
        _syncBackgroundColor = 0xffffffff;
        _syncForegroundColor = 0xff000000;
        _loginBackgroundColor = 0xffffffff;
        _loginForegroundColor = 0xff2286d6;
    }

    public int getAccentColor() {
        return _accentColor;
    }

    public int getLinkColor() {
        return _linkColor;
    }

    public Font getPrimaryTextFont() {
        return _primaryTextFont;
    }

    public Font getSecondaryTextFont() {
        return _secondaryTextFont;
    }

    public int getPrimaryTextColor() {
        return _primaryTextColor;
    }

    public int getSecondaryTextColor() {
        return _secondaryTextColor;
    }

    public int getTabBarActiveColor() {
        return _tabbarActiveColor;
    }

    public int getTabBarBackgroundColor() {
        return _tabbarBackgroundColor;
    }

    public int getTabBarInactiveColor() {
        return _tabbarInactiveColor;
    }

    @Override
    public int getNavigationBarAccentColor() {
        return _navigationBarAccentColor;
    }

    @Override
    public int getNavigationBarBackgroundColor() {
        return _navigationBarBackgroundColor;
    }

    @Override
    public int getNavigationBarTitleColor() {
        return _navigationBarTitleColor;
    }

    @Override
    public float getFontSizeDefault() {
        return _fontSizeDefault;
    }

    @Override
    public float getFontSizeLarge() {
        return _fontSizeLarge;
    }

    @Override
    public float getFontSizeSmall() {
        return _fontSizeSmall;
    }

    @Override
    public Padding getDefaultPadding() {
        // Returns a new Padding on every call, so callers can change its public fields without
        // affecting each other; 8 is top and bottom, 16 is left and right.
        return new Padding(8, 16);
    }

    @Override
    public int getSyncBackgroundColor() {
      return _syncBackgroundColor;
    }

    @Override
    public int getSyncForegroundColor() {
        return _syncForegroundColor;
    }

    @Override
    public int getLoginBackgroundColor() {
        return _loginBackgroundColor;
    }

    @Override
    public int getLoginForegroundColor() {
        return _loginForegroundColor;
    }

    public float getDefaultMinimalCellHeight() {
        // Fixed value that is not read from configuration, like the spacing below.
        return 48f;
    }

    public float getDefaultSpacing() {
        return 8f;
    }
}
