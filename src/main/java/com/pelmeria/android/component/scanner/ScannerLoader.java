package com.pelmeria.android.component.scanner;

import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

/**
 * Abstracts away the different available scanners.
 */
@ProductId
public interface ScannerLoader {

    /**
     * Returns true if the user can choose from more than one scanner SDK.
     *
     * @return true, if successful
     */
    boolean hasMultipleAvailableScannerTypes();

    /**
     * Checks if a specific scanner SDK is available.
     *
     * @param scannerType Type of the scanner
     * @return true if the SDK was found and loaded successfully, false otherwise
     */
    boolean isScannerAvailable(ScannerType scannerType);

    /**
     * Gets the scan helper instance for a scanner type.
     *
     * @param scannerType the scanner type
     * @return the scan helper instance for the scanner type
     */
    ScanHelper getScanHelperForScannerType(ScannerType scannerType);

    /**
     * Gets the currently selected scanner type.
     *
     * @return the selected scanner type
     */
    ScannerType getSelectedScannerType();

    /**
     * Persists the scanner type, to remember the chosen SDK when next time the scan helper is called.
     *
     * @param selectedScannerType the selected scanner type
     */
    void persistSelectedScannerType(ScannerType selectedScannerType);

    /**
     * Gets the available scanner type list.
     *
     * @return the available scanner type list
     */
    List<ScannerType> getAvailableScannerTypeList();
}
