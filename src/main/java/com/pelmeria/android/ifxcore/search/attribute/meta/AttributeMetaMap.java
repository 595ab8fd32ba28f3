/*
 * Holds the AttributeMeta objects of one domain under their instance keys and resolves an
 * attribute id or name to that key, so every lookup goes id or name, then key, then meta.
 * updateAttributeMeta and deleteAttributeMeta keep the three maps in step. A lookup that misses
 * logs an error and returns null, so accessors such as getAttributeName expect the attribute to be
 * present.
 */
package com.pelmeria.android.ifxcore.search.attribute.meta;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.IntHashMap;

public class AttributeMetaMap {

    /**
     * The domain id for these meta.
     */
    private int _domainId;

    /**
     * Maps the unique attribute id to the keys used by the instance system.
     */
    private IntHashMap<Integer> _attributeKeyById;

    /**
     * Maps the attribute meta instances by their keys used by the instance system.
     */
    private IntHashMap<AttributeMeta> _attributeMetaByKey;

    /**
     * Filled and cleared together with the id and meta maps, always through updateAttributeMeta
     * and deleteAttributeMeta.
     */
    private Map<String, Integer> _attributeKeyByName; // just for internal use by getAttributeMeta

    public AttributeMetaMap(int domainId) {
        _domainId = domainId;
        _attributeKeyById = new IntHashMap<Integer>();
        _attributeMetaByKey = new IntHashMap<AttributeMeta>();
        _attributeKeyByName = new HashMap<String, Integer>();
    }

    public int getDomainId() {
        return _domainId;
    }

    public synchronized String getAttributeName(int attributeId) {
        AttributeMeta meta = getAttributeMeta(attributeId);
        return meta.getName();
    }

    public synchronized boolean isEnumAttribute(int attributeId) {
        AttributeMeta meta = getAttributeMeta(attributeId);
        return meta.getType() == 1;
    }

    public synchronized boolean isNumericAttribute(int attributeId) {
        AttributeMeta meta = getAttributeMeta(attributeId);
        return meta.getType() == 2;
    }

    /**
     * Not synchronized itself, but the lookup runs under the lock of getAttributeMeta.
     */
    public boolean isMasterAttribute(int attributeId) {
        AttributeMeta attributeMeta = getAttributeMeta(attributeId);
        return attributeMeta.isMaster();
    }

    public int getAttributePriority(int attributeId) {
        AttributeMeta attributeMeta = getAttributeMeta(attributeId);
        return attributeMeta.getPriority();
    }

    /**
     * An unknown id yields a null key, which getAttributeMetaByKey turns into a null result
     * instead of a map lookup.
     */
    public synchronized AttributeMeta getAttributeMeta(int attributeId) {
        Integer key = _attributeKeyById.get(attributeId);
        AttributeMeta meta = getAttributeMetaByKey(key);
        if (meta == null) {
            Log.e("IFXCore", "no meta found for attribute " + attributeId + ", domain id: "
                    + _domainId + ", key: " + key);
        }
        return meta;
    }

    public synchronized AttributeMeta getAttributeMeta(String attributeName) {
        Integer key = _attributeKeyByName.get(attributeName);
        AttributeMeta meta = getAttributeMetaByKey(key);
        if (meta == null) {
            Log.e("IFXCore", "no meta found for attribute named '" + attributeName
                    + "', domain id: " + _domainId + ", key: " + key);
        }
        return meta;
    }

    /**
     * Entries with null values are skipped, and keys missing from the argument stay as they were.
     */
    public synchronized void setAttributesMeta(IntHashMap<AttributeMeta> attrMetaByKey) {
        for (int key : attrMetaByKey.keySet()) {
            AttributeMeta attrMeta = attrMetaByKey.get(key);
            if (attrMeta != null)
                updateAttributeMeta(key, attrMeta);
        }
    }

    /**
     * Deleting first drops the id and name entries of the meta previously stored at this key, so
     * renames leave nothing stale. For example, if key 7 held id 3 named "a" and the new meta is
     * id 3 named "b", then "a" is removed. If two keys share an id or a name, the later write wins
     * in that index.
     */
    public synchronized void updateAttributeMeta(int attributeKey, AttributeMeta attributeMeta) {
        // clear previously set values
        deleteAttributeMeta(attributeKey);

        // add new values
        _attributeKeyById.put(attributeMeta.getAttributeId(), attributeKey);
        _attributeKeyByName.put(attributeMeta.getName(), attributeKey);
        _attributeMetaByKey.put(attributeKey, attributeMeta);
    }

    /**
     * Unknown keys are ignored. The old meta supplies the id and name to remove from the indexes.
     */
    public synchronized void deleteAttributeMeta(int attributeKey) {

        AttributeMeta oldMeta = _attributeMetaByKey.get(attributeKey);
        if (oldMeta != null) {
            _attributeKeyById.remove(oldMeta.getAttributeId());
            _attributeKeyByName.remove(oldMeta.getName());
            _attributeMetaByKey.remove(attributeKey);
        }
    }

    /**
     * Guards against a null key, which a failed id or name lookup produces.
     */
    private AttributeMeta getAttributeMetaByKey(Integer key) {
        return (key != null ? _attributeMetaByKey.get(key) : null);
    }

}
