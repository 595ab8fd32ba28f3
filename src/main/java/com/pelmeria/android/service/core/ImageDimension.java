package com.pelmeria.android.service.core;

import com.pelmeria.android.App;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.List;

/**
 * Looks up the image config of an image resource id among the configs of the ImageDimensionSpecs
 * product (a singleton, so its configs are built once).
 */
public final class ImageDimension {

    private ImageDimension() {}

    /**
     * @return the config for the resource id, or null if the specs have none for it.
     */
    public static ImageConfig getImageConfig(int resourceId) {
        ImageDimensionSpecs specs = Factory.instance.create(ImageDimensionSpecs.class, App.getInstance());
        List<ImageConfig> configs = specs.getConfigs();
        // Linear scan on every call; if two configs share a resource id, the first in the list
        // wins.
        for (ImageConfig config : configs) {
            if (config.getResourceId() == resourceId) {
                return config;
            }
        }
        // Null, not an exception, for an unknown id; callers must check for it.
        return null;
    }
}
