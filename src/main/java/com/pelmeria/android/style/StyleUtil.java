/*
 * Converts between dp and pixels, picks phone or tablet values and reads the screen size for
 * styling code. The phone-or-tablet choice goes through App.isTablet. dp-to-pixel conversion uses
 * the application's display metrics, while screen sizes come from the system display metrics
 * converted to dp. The ripple background resource id is resolved from the theme once and then
 * cached.
 */
package com.pelmeria.android.style;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.pelmeria.android.App;

public final class StyleUtil {

    /**
     * -1 means not resolved yet; the first getRippleResourceId call replaces it.
     */
    private static int _rippleResourceId = -1;

    public static float calculateProductForDevice(float value, float forPhone, float forTablet) {
        // Example: value 10 with phone 1 and tablet 1.5 gives 10 on a phone and 15 on a tablet.
        float deviceValue = getValueForDevice(forPhone, forTablet);
        return value * deviceValue;
    }

    public static float pixelToDp(float value) {
        // Divides by the density scale densityDpi / 160; for example, 300 px at 480 dpi is 300 / 3
        // = 100 dp.
        return (value / ((float) Resources.getSystem().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public static int dpToPixel(float deviceIndependentPixels) {
        return convertToPixel(TypedValue.COMPLEX_UNIT_DIP, deviceIndependentPixels);
    }

    public static int widthInPixel(Style style) {
        return dpToPixelExceptWrapContentAndMatchParent(style.getWidth());
    }

    public static int heightInPixel(Style style) {
        return dpToPixelExceptWrapContentAndMatchParent(style.getHeight());
    }

    public static int dpToPixelForDevice(int phoneValue, int tabletValue) {
        return dpToPixel(getValueForDevice(phoneValue, tabletValue));
    }

    public static int getRippleResourceId() {
        if (_rippleResourceId == -1) {
            resolveRippleResourceId();
        }
        return _rippleResourceId;
    }

    public static float getFactor(int phoneFactor, int tabletFactor) {
        // Example: a 360 dp portrait width with phoneFactor 360 gives 1.0 on a phone.
        return getScreenWidthInPortrait() / getValueForDevice(phoneFactor, tabletFactor);
    }

    public static float getScreenRatio() {
        return getScreenWidth() / getScreenHeight();
    }

    public static float getScreenWidth() {
        return pixelToDp(getDisplayMetrics().widthPixels);
    }

    public static float getScreenHeight() {
        return pixelToDp(getDisplayMetrics().heightPixels);
    }

    public static float getScreenWidthInPortrait() {
        // Whatever the current orientation, the shorter side is taken as the portrait width and
        // the longer side as the portrait height.
        return Math.min(getScreenWidth(), getScreenHeight());
    }

    public static float getScreenHeightInPortrait() {
        return Math.max(getScreenWidth(), getScreenHeight());
    }

    public static int getValueForDevice(int valueForPhoneInDP, int valueForTabletInDP){
        return isTablet() ? valueForTabletInDP : valueForPhoneInDP;
    }

    public static float getValueForDevice(float valueForPhoneInDP, float valueForTabletInDP){
        return isTablet() ? valueForTabletInDP : valueForPhoneInDP;
    }

    private static int dpToPixelExceptWrapContentAndMatchParent(float dp) {
        // Only positive dp are scaled. 0, -1 and -2 come back unchanged as int, matching the
        // ViewGroup.LayoutParams constants MATCH_PARENT (-1) and WRAP_CONTENT (-2).
        if (dp > 0) {
            return dpToPixel(dp);
        }
        return (int) dp;
    }

    private static int convertToPixel(int unit, float value) {
        Resources resources = getResources();
        if(value == 0){
            return 0;
        }
        int roundedValue = Math.round(TypedValue.applyDimension(unit, value, resources.getDisplayMetrics()));
        // A nonzero value that rounds to 0 px is forced to 1 or -1 so it does not vanish; for
        // example, 0.2 dp at density 1.0 gives 1 px.
        if (roundedValue == 0) {
            if (value > 0) {
                roundedValue = 1;
            } else {
                roundedValue = -1;
            }
        }
        return roundedValue;
    }

    private static void resolveRippleResourceId() {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getContext().getTheme();
        // Passing true resolves references, so resourceId is the drawable that
        // selectableItemBackground points to in the application theme.
        theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        _rippleResourceId = typedValue.resourceId;
    }

    private static DisplayMetrics getDisplayMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    private static Resources getResources(){
        return getApp().getResources();
    }

    private static boolean isTablet(){
        return getApp().isTablet();
    }

    private static App getApp(){
        return App.getInstance();
    }

    private static Context getContext(){
        return getApp().getApplicationContext();
    }

}
