/*
 * Reads the shop's general feature switches and localization strategy from the /General section of
 * the configuration once, in the constructor, into final fields. Each key has its own default,
 * whose type also selects the conversion, and any key that is missing or cannot be converted
 * silently takes that default. The @Product annotation declares it as a singleton product under
 * the "commerce" path.
 */
package com.pelmeria.android.configuration;

import com.pelmeria.android.service.localization.LocalizationStrategy;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.configuration.ConfigurationService;

@Product(path = "commerce", isSingleton = true, productId = GeneralConfiguration.class)
@ProductId
public class GeneralConfiguration {

    /**
     * True only when /General/AddressValidation converts to true; defaults to false.
     */
    public final boolean hasAddressValidation;
    public final boolean hasContracts;
    public final boolean hasMultiplePositionsPerArticle;
    public final boolean hasNavBarLogo;
    public final boolean hasPaperCatalogs;
    public final boolean hasPositionRemarks;
    public final boolean hasStoreLocator;

    public final LocalizationStrategy localizationStrategy;

    public GeneralConfiguration() {
        hasAddressValidation = ConfigurationService.getInstance().valueAt("/General/AddressValidation", Boolean.FALSE);
        hasContracts = ConfigurationService.getInstance().valueAt("/General/Contracts", Boolean.FALSE);
        // MultiPosition defaults to true, so without that key GeneralConfigurator installs the
        // multi-position strategy and id generator.
        hasMultiplePositionsPerArticle = ConfigurationService.getInstance().valueAt("/General/MultiPosition", Boolean.TRUE);
        hasNavBarLogo = ConfigurationService.getInstance().valueAt("/General/NavBarLogo", Boolean.FALSE);
        hasPaperCatalogs = ConfigurationService.getInstance().valueAt("/General/PaperCatalogs", Boolean.FALSE);
        hasPositionRemarks = ConfigurationService.getInstance().valueAt("/General/PositionRemarks", Boolean.TRUE);
        hasStoreLocator = ConfigurationService.getInstance().valueAt("/General/StoreLocator", Boolean.TRUE);

        // The configured string must name a LocalizationStrategy constant exactly, since
        // Enum.valueOf is case-sensitive; otherwise Shop is used.
        localizationStrategy = ConfigurationService.getInstance().valueAt("/General/LocalizationStrategy", LocalizationStrategy.Shop);
    }
}
