package com.pelmeria.android.component.search.attribute.util;

import com.pelmeria.android.component.search.attribute.model.factory.AttributeSearchCriterionFactory;
import com.pelmeria.android.component.search.attribute.model.sort.AttributeSearchSortStrategy;
import com.pelmeria.android.ifxcore.jni.search.JNIAttributeSearch;
import com.pelmeria.android.ifxcore.jni.search.comparator.JNIMultiAttributeComparator;
import com.pelmeria.android.ifxcore.jni.search.values.JNIKeyAttributeValues;
import com.pelmeria.android.ifxcore.search.AttributeSearch;
import com.pelmeria.android.ifxcore.search.comparators.AttributeComparator;

/**
 * Helper for creating an AttributeSearch
 */
public class AttributeSearchUtil {
    /**
     * Get best candidates from the Search object.
     *
     * @param query    the query text
     * @param maxResults Maximum number of results collected
     * @param search     Search.
     * @param sortStrategy strategy to generate AttributeComparator
     */
    public static void collectKeys(String query, int maxResults, AttributeSearch search, AttributeSearchSortStrategy sortStrategy) {
        // Get best candidates from the Search object.
        if (maxResults > 0) {
            // A sort strategy may return null to fall back to one attribute in its own order.
            AttributeComparator comparator = sortStrategy.attributeSortForTextSearchValue(query);
            if (comparator == null) {
                JNIMultiAttributeComparator jniMultiAttributeComparator = JNIMultiAttributeComparator.create();
                comparator = jniMultiAttributeComparator;
                jniMultiAttributeComparator.addAttribute(sortStrategy.getAttributeId(), sortStrategy.sortAscending());
            }
            // Keeps at most maxResults keys ranked by the comparator; the rest are reported
            // through excessKeys.
            search.collectKeysWithLimit(maxResults, comparator);
        }
    }

    /**
     * Creates an attribute search, with a flag that attribute search will count occurrences
     *
     * @param attributeIndexes attributes to search on.
     * @return AttributeSearch
     */
    public static AttributeSearch createWithCountOccurrences(int[] attributeIndexes) {
        return createWithCountOccurrences(attributeIndexes, null);
    }

    /**
     * Creates an attribute search, with a flag that attribute search will count occurrences
     *
     * @param attributeIndexes attributes to search on.
     * @param keys            attribute keys to filter results by
     * @return AttributeSearch
     */
    public static AttributeSearch createWithCountOccurrences(int[] attributeIndexes, int[] keys) {
        AttributeSearch search = create(attributeIndexes, keys);
        search.setCountOccurrences(true);
        return search;
    }

    /**
     * Creates an attribute search, with a flag that attribute search will not count occurrences
     *
     * @param attributeIndexes attributes to search on.
     * @return AttributeSearch
     */
    public static AttributeSearch createWithoutCountOccurrences(int[] attributeIndexes) {
        return createWithoutCountOccurrences(attributeIndexes, null);
    }

    /**
     * Creates an attribute search, with a flag that attribute search will not count occurrences
     *
     * @param attributeIndexes attributes to search on.
     * @param keys keys to filter search results
     * @return AttributeSearch
     */
    public static AttributeSearch createWithoutCountOccurrences(int[] attributeIndexes, int[] keys) {
        AttributeSearch search = create(attributeIndexes, keys);
        search.setCountOccurrences(false);
        return search;
    }

    /**
     * A null keys array leaves the search unfiltered; a non-null one, even empty, adds a criterion
     * that limits results to those keys.
     */
    private static AttributeSearch create(int[] attributeIndexes, int[] keys) {
        AttributeSearch search = JNIAttributeSearch.attributeSearchWithIndex(attributeIndexes);

        //Add criterion to filter results by key array if it is provided
        if (keys != null) {
            JNIKeyAttributeValues keyAttributeValues = JNIKeyAttributeValues.createWithArray(keys);
            search.addCriterion(AttributeSearchCriterionFactory.INSTANCE.keysInSearchCriterion(keyAttributeValues));
        }
        return search;
    }
}
