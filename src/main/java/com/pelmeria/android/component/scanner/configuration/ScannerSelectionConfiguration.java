/*
 * Holds the scanner-selection settings as one shared instance; each field is read once from the
 * configuration service when the instance is built, with ZXing and false as the fallback values
 * passed to the lookup.
 */
package com.pelmeria.android.component.scanner.configuration;

import com.pelmeria.android.component.scanner.ScannerType;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.configuration.ConfigurationService;

@ProductId
@Product(
        productId = ScannerSelectionConfiguration.class,
        isSingleton = true,
        path = "commerce"
)
public class ScannerSelectionConfiguration {

    public final ScannerType defaultScanner = ConfigurationService.getInstance().valueAt("/ScannerSelection/DefaultScanner", ScannerType.ZXing);
    public final boolean selectionEnabled = ConfigurationService.getInstance().valueAt("/ScannerSelection/ScannerSelection", false);

}
