/*
 * Tries to instantiate the ScanHelper class named by every ScannerType when constructed, keeping
 * only those that load in a map and an ordered list. The selected scanner is read from and written
 * to IFXDefaults under a fixed key, as the enum name. The default used when nothing valid is
 * stored comes from ScannerSelectionConfiguration, which is set only in assemble.
 */
package com.pelmeria.android.component.scanner;

import com.pelmeria.android.App;
import com.pelmeria.android.component.scanner.configuration.ScannerSelectionConfiguration;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.defaults.IFXDefaults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstracts away the different available scanners.
 */
@SuppressWarnings("SameParameterValue")
@Product(isSingleton = true, productId = ScannerLoader.class, path = "commerce")
public class DefaultScannerLoader implements ScannerLoader, ComponentAssembly {
    /**
     * Preference key holding the chosen scanner's enum name, such as "ZXing", for both reading and
     * persisting.
     */
    private static final String KEY_CHOSEN_SCANNER = "com.pelmeria.android.component.scanner.dialog.DefaultScannerSelectionDialog_chosenScanner";

    /**
     * Null until assemble runs; getSelectedScannerType dereferences it, so assemble must come
     * first.
     */
    private ScannerSelectionConfiguration _scannerConfig;
    private final Map<ScannerType, ScanHelper> _scannerMap = new HashMap<>();
    /**
     * Follows ScannerType.values() order, filtered to the types whose helper class loaded.
     */
    private final List<ScannerType> _availableScannerTypeList = new ArrayList<>();

    public DefaultScannerLoader() {
        // implementations are loaded by class name
        loadScanners(ScannerType.values());
    }

    @Override
    public ScannerType getSelectedScannerType() {
        String selectedScannerName = defaults().getString(KEY_CHOSEN_SCANNER);
        // An absent or unknown stored name falls back to the configured default, so a stored "Foo"
        // yields defaultScanner.
        return ScannerType.get(selectedScannerName, _scannerConfig.defaultScanner);
    }

    @Override
    public void persistSelectedScannerType(ScannerType selectedScannerType) {
        final IFXDefaults editor = defaults();
        editor.putString(KEY_CHOSEN_SCANNER, selectedScannerType.name());
    }

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext context) {
        _scannerConfig = componentFactory.create(ScannerSelectionConfiguration.class);
    }

    @Override
    public boolean hasMultipleAvailableScannerTypes() {
        // True only when at least two helper classes loaded.
        return _availableScannerTypeList.size() > 1;
    }

    @Override
    public boolean isScannerAvailable(ScannerType scannerType) {
        return _availableScannerTypeList.contains(scannerType);
    }

    @Override
    public ScanHelper getScanHelperForScannerType(ScannerType scannerType) {
        // Returns null for a type whose class could not be loaded.
        return _scannerMap.get(scannerType);
    }

    @Override
    public List<ScannerType> getAvailableScannerTypeList() {
        // Returns the internal list itself, so changes made by callers also affect
        // isScannerAvailable.
        return _availableScannerTypeList;
    }

    private IFXDefaults defaults() {
        final App app = App.getInstance();
        return IFXDefaults.Companion.ifx(app.getApplicationContext());
    }

    private void loadScanners(ScannerType[] scannerTypeList) {
        for (ScannerType scannerType : scannerTypeList) {
            ScanHelper scanHelper = loadClassByName(scannerType.getClassName(), ScanHelper.class);
            if (scanHelper != null) {
                _scannerMap.put(scannerType, scanHelper);
                _availableScannerTypeList.add(scannerType);
            }
        }
    }

    private <T> T loadClassByName(String className, Class<T> baseClazz) {
        try {
            // Needs an accessible no-argument constructor; a missing class, a failing constructor
            // or a class that is not a ScanHelper all end in null, which leaves that type
            // unavailable.
            return baseClazz.cast(Class.forName(className).newInstance());
        } catch (Exception e) {
            return null;
        }
    }
}
