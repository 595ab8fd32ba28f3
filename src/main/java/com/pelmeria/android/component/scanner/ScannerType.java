/*
 * Each constant pairs a display label with the fully qualified class name of a ScanHelper
 * implementation, which DefaultScannerLoader instantiates by reflection. get turns a stored
 * constant name back into a constant.
 */
package com.pelmeria.android.component.scanner;

import java.util.EnumSet;

public enum ScannerType {
    Native("Android Vision", "com.pelmeria.scanner.androidvision.AndroidVisionScanHelper"),

    Scandit("Scandit", "com.pelmeria.scanner.ScanditSDKHelper"),

    ZXing("ZXing", "com.pelmeria.android.component.scanner.zxing.ZXingScanHelper");

    private String _label;
    private String _className;

    ScannerType(String label, String className) {
        _label = label;
        _className = className;
    }

    /**
     * Matches on name(), for example "Scandit", not on the label; a null or unknown name returns
     * defaultType.
     */
    public static ScannerType get(String typeName, ScannerType defaultType) {
        final ScannerType scannerType = getScannerType(typeName);
        return scannerType != null ? scannerType : defaultType;
    }

    @SuppressWarnings("ConstantConditions")
    private static ScannerType getScannerType(String typeName) {
        final EnumSet<ScannerType> scannerTypeSet = EnumSet.allOf(ScannerType.class);
        for (final ScannerType scannerType : scannerTypeSet) {
            // A null typeName never matches here, because equals on the non-null name returns
            // false.
            if (scannerType.name().equals(typeName)) {
                return scannerType;
            }
        }
        return null;
    }

    public String getLabel() {
        return _label;
    }

    public String getClassName() {
        return _className;
    }
}
