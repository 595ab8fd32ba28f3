/*
 * Groups a DomainKey with resource and index ID arrays and a per-resource list of synced variant
 * names. The arrays and the variants map are stored and returned as they are, so changes callers
 * make show through in both directions.
 */
package com.pelmeria.android.ifxcore;

import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.jni.JNIDomainKey;
import com.pelmeria.utils.common.ValidationUtil;

import java.util.HashMap;
import java.util.List;

/**
 * <p>Bean class to handle a domain together with its content IDs.
 */
public class Domain
{
    public static final int NO_DOMAIN_ID = -1;

    private DomainKey _key;
    private int[] _resourceIds;
    private int[] _indexIds;
    private HashMap<Integer, List<String>> _syncedVariantsByResourceId;

    public Domain(final DomainKey key, final int[] resourceIds, final int[] indexIds)
    {
        // indexIds gets no null check here and may be stored as null.
        ValidationUtil.validateNotNull(resourceIds, "resourceIds");
        ValidationUtil.validateNotNull(key, "domainKey");

        _key = key;
        _resourceIds = resourceIds;
        _indexIds = indexIds;
        _syncedVariantsByResourceId = new HashMap<>();
    }

    public Domain(final int id, final int[] resourceIds, final int[] indexIds)
    {
        ValidationUtil.validateNotNull(resourceIds, "resourceIds");

        // This constructor derives the key from the numeric id through JNIDomainKey.withId instead
        // of receiving one.
        _key = JNIDomainKey.withId(id);
        _resourceIds = resourceIds;
        _indexIds = indexIds;
        _syncedVariantsByResourceId = new HashMap<>();
    }

    public void setSyncedVariants(final List<String> variants, final int resourceId)
    {
        // A later call for the same resourceId replaces the earlier list. A null list is stored
        // too.
        _syncedVariantsByResourceId.put(resourceId, variants);
    }

    public int[] getResourceIds()
    {
        return _resourceIds;
    }

    public int[] getIndexIds()
    {
        return _indexIds;
    }

    public DomainKey getKey()
    {
        return _key;
    }

    @Deprecated
    public int getId()
    {
        return getKey().getId();
    }

    public HashMap<Integer, List<String>> getSyncedVariantsByResourceId()
    {
        return _syncedVariantsByResourceId;
    }

    public String[] getSyncedVariantsForResourceId(final int resourceId)
    {
        List<String> variants = _syncedVariantsByResourceId.get(resourceId);
        // Copies the stored list into a new array, for example ["a","b"] for resource 7 gives
        // {"a","b"}. It returns null when the resource has no entry or was set to null.
        return variants == null ? null : variants.toArray(new String[variants.size()]);
    }
}
