package com.pelmeria.android.ifxcore.jni.search;

import com.pelmeria.android.ifxcore.jni.JNIObject;
import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.search.AttributeSearch;
import com.pelmeria.android.ifxcore.search.comparators.AttributeComparator;
import com.pelmeria.android.ifxcore.search.criteria.SearchCriterion;
import com.pelmeria.android.ifxcore.search.values.AttributeValues;
import com.pelmeria.android.ifxcore.search.values.KeyAttributeValues;

/**
 * Native-backed AttributeSearch; every operation below runs in native code on the object at ptr.
 */
@Proxy
public class JNIAttributeSearch extends JNIObject implements AttributeSearch {

    /**
     * Java callers outside this package and its subclasses obtain instances through
     * attributeSearchWithIndex.
     */
    protected JNIAttributeSearch(long ptr) {
        super(ptr);
    }

    // Search Criteria

    @Override
    public native void addCriterion(SearchCriterion criterion);


    // Imprecise match count interpretation selector
    @Override
    public native void setCountOccurrences(boolean flag);

    // Search Options

    @Override
    public native int[] getIndexIds();

    // Keys

    /**
     * Applies the search criteria and collects all matching keys.
     */
    @Override
    public native KeyAttributeValues collectKeys();

    /**
     * Applies the search criteria and collects all matching keys, up to the limit.
     * The limit specifies the maximum number of keys to be collected.
     * If there are more matches for the search than "limit", then excess keys are computed once the limit is reached.
     */
    @Override
    public native KeyAttributeValues collectKeysWithLimit(int keyLimit);

    /**
     * Applies the search criteria and collects all matching keys, up to the limit.
     * Then these keys are sorted using the supplied comparator.
     * The limit specifies the maximum number of keys to be collected.
     * If there are more matches for the search than "limit", then excess keys are computed once the limit is reached.
     */
    @Override
    public native KeyAttributeValues collectKeysWithLimit(int keyLimit, AttributeComparator sortComparator);

    /**
     * Goes with the collectKeysWithLimit calls: it counts keys past keyLimit, which totalMatches
     * still includes.
     */
    @Override
    public native int excessKeys();

    /**
     * The total match count, which may exceed the number of keys allowed by the collectKeysWithLimit set call.
     * @return The total number of matches for this search.
     */
    @Override
    public native int totalMatches();


    // Attributes

    /**
     * Trims any collected keys such that there are only N keys per attribute value.
     * @param attributeId The identifier of the attribute to be ranked within the set of collected keys.
     */
    @Override
    public native void collectTopNAttributeValues(short attributeId);

    /**
     * Like the overloaded method, collectTopNAttributeValues(short attributeId),
     * but does the same thing for a set of attributes.
     * @param filterAttributeId The attribute used to decide which keys are trimmed (see above).
     * @param selectedAttributeIds The set of attributes to be sorted.
     */
    @Override
    public native void collectTopNAttributeValues(short filterAttributeId, short[] selectedAttributeIds);

    /**
     * All attributes collected after applying the search criteria.
     */
    @Override
    public native short[] collectedAttributes();

    /**
     * All keys collected after applying the search criteria.
     */
    @Override
    public native KeyAttributeValues collectedKeys();

    /**
     * All attribute values collected after applying the search criteria for the given
     * attribute id.
     */
    @Override
    public native AttributeValues collectedValuesForAttribute(short attributeId);

    /**
     * Differs from collectedValuesForAttribute, which only reads values already collected; this
     * call collects them.
     */
    @Override
    public native AttributeValues collectAttributeValues(short attributeId);

    /**
     * Varargs, so a call with no index ids passes an empty array. The result is the concrete JNI
     * type, not the AttributeSearch interface.
     */
    public static native JNIAttributeSearch attributeSearchWithIndex(int... indexIds);
}
