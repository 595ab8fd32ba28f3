/*
 * Result of ScanHelper.getScannerStatus; only OK lets ScannerUtil start scanning.
 */
package com.pelmeria.android.component.scanner;

public enum ScannerStatus {
    OK,
    CAMERA_UNAVAILABLE,
    AUTOFOCUS_UNAVAILABLE,
    BAD_LICENSE,
    UNKNOWN_ERROR
}
