package com.pelmeria.android.service.core;

import java.util.List;

/**
 * Specify preferred image sizes.
 */
public interface ImageDimensionSpecs {

    /**
     * Must not return null.
     *
     * @return configs.
     */
    List<ImageConfig> getConfigs();
}
