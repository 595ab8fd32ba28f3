/*
 * Static helpers that turn a requested image size into a variant map whose keys x and y hold the
 * width and height chosen by the resource's ImageConfig. The map is wrapped either in an
 * Ident32WithArgs together with the image's 32-bit id or in a variant string. The int overloads
 * only package width and height into an ImageSize before delegating.
 */
package com.pelmeria.android.resources;

import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.Ident32WithArgs;
import com.pelmeria.android.service.core.ImageConfig;
import com.pelmeria.android.service.core.ImageDimension;
import com.pelmeria.utils.common.IfxAssert;

import java.util.TreeMap;

public class ResourceUtil {

    public static final int NO_RESOURCE_ID = 0;

    /**
     * The private constructor prevents instances, since every member is static.
     */
    private ResourceUtil() {}

    public static Ident32WithArgs buildImageIdent(int resourceId, Ident32 identifier, int imageWidth, int imageHeight) {
        return buildImageIdent(resourceId, identifier, new ImageSize(imageWidth, imageHeight));
    }

    public static Ident32WithArgs buildImageIdent(int resourceId, Ident32 identifier, ImageSize imageSize) {

        TreeMap<String, String> map = variantForSize(resourceId, imageSize);
        return new Ident32WithArgs (identifier.getId32(), map);
    }

    public static String buildImageVariant(int resourceId, int imageWidth, int imageHeight) {
        return buildImageVariant(resourceId, new ImageSize(imageWidth, imageHeight));
    }

    public static String buildImageVariant(int resourceId, ImageSize imageSize) {

        TreeMap<String, String> map = variantForSize(resourceId, imageSize);
        return Ident32WithArgs.variant(map);
    }

    private static TreeMap<String, String> variantForSize(int resourceId, ImageSize imageSize) {

        // A TreeMap keeps its keys sorted, so x always comes before y and the same size always
        // yields the same argument order.
        TreeMap<String, String> result = new TreeMap<>();
        // A zero or negative dimension gives an empty map, so the identifier or variant carries no
        // size; a request of 0 by 300 takes this path.
        if (imageSize.width > 0 && imageSize.height > 0) {

            ImageConfig config = ImageDimension.getImageConfig(resourceId);
            // The null check below still protects the lookup whenever this assert does not halt
            // execution; a missing config then also gives an empty map.
            IfxAssert.debugAssertNotNull(config, "ResourceUtil could not find ImageConfig for resource " + resourceId);

            if (config != null) {

                // The stored values come from the config's chosen variant, not from the requested
                // size, so they may differ from the width and height passed in.
                ImageSize variantSize = config.bestVariantForSize(imageSize);
                result.put("x", String.valueOf(variantSize.width));
                result.put("y", String.valueOf(variantSize.height));
            }
        }

        return result;
    }
}
