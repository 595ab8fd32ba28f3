/*
 * Holds a default image size and its variant sizes for one resource id and picks the variant to
 * use for a requested size. bestVariantForSize() sorts the sizes lazily after additions, takes the
 * first one the requested size fits, and caches the result per requested size. getDefaultVariant()
 * builds its variant from the default size alone.
 */
package com.pelmeria.android.service.core;

import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.ResourceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageConfig {

    private final ImageSize _defaultSize;
    private final List<ImageSize> _imageSizes = new ArrayList<>();
    /**
     * Lookup results keyed by the requested size.
     */
    private final Map<ImageSize, ImageSize> _matchesCache = new HashMap<>();
    private boolean _needsSorting = false;
    private int _resourceId;


    public ImageConfig(int resourceId, ImageSize defaultSize) {
        _resourceId = resourceId;
        _defaultSize = defaultSize;
        // The default always joins the candidate list, so the list is never empty.
        _imageSizes.add(_defaultSize);
    }

    public int getResourceId() {
        return _resourceId;
    }

    public void addVariantSize(ImageSize size) {
        _imageSizes.add(size);
        _needsSorting = true;
    }

    /**
     * Walks the sizes in sort order and stops at the first one that neededSize fits. When none
     * fits, the loop ends on the last size in sort order, which is then cached and returned.
     */
    public ImageSize bestVariantForSize(ImageSize neededSize) {
        ImageSize match = _matchesCache.get(neededSize);
        if(match != null) {
            return match;
        }
        // Sorting only after variants were added keeps repeated lookups from sorting again.
        if(_needsSorting) {
            Collections.sort(_imageSizes);
            _needsSorting = false;
        }
        for(ImageSize size : _imageSizes) {
            match = size;
            if(neededSize.fits(match)) {
                break;
            }
        }
        logLookup(neededSize, match);
        _matchesCache.put(neededSize, match);
        return match;
    }

    public String getDefaultVariant() {
        return ResourceUtil.buildImageVariant(_resourceId, _defaultSize);
    }

    private void logLookup(ImageSize neededSize, ImageSize match) {
        if(App.LOG_DEBUG) {
            String resourceName = getResourceName();
            if(match == null) {
                Log.d("IFXShop", String.format("SIZE LOOKUP (%s): %dx%d FOUND: null", resourceName, neededSize.width, neededSize.height));
            } else {
                Log.d("IFXShop", String.format("SIZE LOOKUP (%s): %dx%d FOUND: %dx%d", resourceName, neededSize.width, neededSize.height, match.width, match.height));
            }
        }
    }

    /**
     * Used only to label debug log lines.
     */
    private String getResourceName() {
        if(_resourceId == ResourceId.IMAGE) {
            return "IMAGE";
        } else if(_resourceId == ResourceId.ICON) {
            return "ICON";
        } else {
            return "NA";
        }
    }
}
