/*
 * Builds native-backed search criteria for attribute ids, with each method wrapping one JNI
 * criterion constructor. Arguments must be the JNI implementations. The keys-in builder and the
 * AttributeValues intersection cast them directly, while the OR builder drops any that are not JNI
 * criteria. Range criteria can be made exclusive by moving both bounds inward by one.
 */
package com.pelmeria.android.component.search.attribute.model.factory

import com.pelmeria.android.ifxcore.jni.search.criteria.JNIApproxStringValueAttributeSearchCriterion
import com.pelmeria.android.ifxcore.jni.search.criteria.JNIContainedValueAttributeSearchCriterion
import com.pelmeria.android.ifxcore.jni.search.criteria.JNIKeysInSearchCriterion
import com.pelmeria.android.ifxcore.jni.search.criteria.JNIMultiValueAttributeSearchCriterion
import com.pelmeria.android.ifxcore.jni.search.criteria.JNIOrSearchCriterion
import com.pelmeria.android.ifxcore.jni.search.criteria.JNIRangeValueAttributeSearchCriterion
import com.pelmeria.android.ifxcore.jni.search.criteria.JNISearchCriterion
import com.pelmeria.android.ifxcore.jni.search.criteria.JNIStringValueAttributeSearchCriterion
import com.pelmeria.android.ifxcore.jni.search.values.JNIAttributeValues
import com.pelmeria.android.ifxcore.jni.search.values.JNIKeyAttributeValues
import com.pelmeria.android.ifxcore.search.attribute.criteria.SetMatchType
import com.pelmeria.android.ifxcore.search.attribute.criteria.StringMatchType
import com.pelmeria.android.ifxcore.search.criteria.SearchCriterion
import com.pelmeria.android.ifxcore.search.values.AttributeValues
import com.pelmeria.utils.common.IfxAssert

/**
 * Encapsulates instantiation logic for search criteria for attribute ids.
 */
object AttributeSearchCriterionFactory {

    fun keysInSearchCriterion(values: AttributeValues): SearchCriterion {
        // The cast throws ClassCastException if values is not a JNIAttributeValues.
        return JNIKeysInSearchCriterion.createWithValues(values as JNIAttributeValues)
    }

    fun orSearchCriterion(vararg searchCriterions: SearchCriterion): SearchCriterion {
        // The safe cast with mapNotNull skips non-JNI criteria instead of failing, so the OR can
        // end up with fewer criteria than were passed, or none.
        val criteria = searchCriterions.mapNotNull { it as? JNISearchCriterion }.toTypedArray()
        return JNIOrSearchCriterion.createWithCriteria(*criteria)
    }

    fun searchCriterionContains(attributeId: Short, value: Int): SearchCriterion {
        // This builds a criterion for one value on one attribute, passing the Short id unchanged.
        return JNIContainedValueAttributeSearchCriterion.withAttributeAndValue(attributeId, value)
    }

    fun searchCriterionIntersects(attributeId: Short, vararg values: Int): SearchCriterion {
        // The int varargs are wrapped in JNIKeyAttributeValues, so this overload builds the same
        // kind of intersection criterion as the AttributeValues overload below.
        val keyAttributeValues = JNIKeyAttributeValues.createWithArray(values)
        return JNIMultiValueAttributeSearchCriterion.withAttributeMatchTypeAndValues(attributeId, SetMatchType.INTERSECTION, keyAttributeValues)
    }

    /*
     * @param including If set to false, range criterion must have a lower value < Int.MAX_VALUE and
     *      upper value > 0.
     */
    fun searchCriterionRange(attributeId: Short, from: Int, to: Int, including: Boolean): SearchCriterion {

        var fromValue = from
        var toValue = to

        if (!including) {
            // These checks keep the inward shift from overflowing. For example, an exclusive 3..7
            // becomes 4..6, and to > 0 keeps to - 1 from going below 0.
            IfxAssert.assertTrue(toValue > 0, "Excluding range criterion must have upper value > 0.")
            IfxAssert.assertTrue(fromValue < Int.MAX_VALUE, "Excluding range criterion must have lower value < Int.MAX_VALUE.")

            fromValue += 1
            toValue -= 1
        }

        // The attribute id is widened to Int here, unlike the contains and intersects builders,
        // which pass the Short.
        return JNIRangeValueAttributeSearchCriterion.createWithAttributeAndRange(attributeId.toInt(), fromValue, toValue)
    }

    fun searchCriterionIntersects(attributeId: Short, values: AttributeValues): SearchCriterion {
        // Like keysInSearchCriterion, this casts values and throws if it is not a
        // JNIAttributeValues.
        return JNIMultiValueAttributeSearchCriterion.withAttributeMatchTypeAndValues(attributeId, SetMatchType.INTERSECTION, values as JNIAttributeValues)
    }

    fun searchCriterionFuzzyStringQuery(attributeId: Short, fuzzyStringQuery: String): SearchCriterion {
        // The same fixed lengths map is passed on every call, whatever the attribute or query.
        val lengths = mapOf<Short, Int>(1.toShort() to 4, 2.toShort() to 8)
        return JNIApproxStringValueAttributeSearchCriterion.createWithAttributeQueryAndLengths(attributeId, fuzzyStringQuery, lengths)
    }

    fun searchCriterionStringQuery(attributeId: Short, query: String): SearchCriterion {
        // The query and match builders differ only in the StringMatchType they pass.
        return searchCriterionQuery(attributeId, query, StringMatchType.QUERY)
    }

    fun searchCriterionStringMatch(attributeId: Short, query: String): SearchCriterion {
        return searchCriterionQuery(attributeId, query, StringMatchType.MATCH)
    }

    private fun searchCriterionQuery(attributeId: Short, stringQuery: String?, matchType: StringMatchType): SearchCriterion {
        // The query parameter here is nullable, although both public callers always pass a
        // non-null String.
        return JNIStringValueAttributeSearchCriterion.createWithAttributeQueryAndMatchType(attributeId.toInt(), stringQuery, matchType)
    }

}
