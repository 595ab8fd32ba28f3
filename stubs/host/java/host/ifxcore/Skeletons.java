/*
 * Stands in for: the native parts of "ifxcore" this stand-in does not carry out yet
 * (configuration tree, async results, integer ranges, attribute search criteria, values and
 * comparators). Each throws UnsupportedOperationException naming itself, so a use shows up
 * loudly instead of as Robolectric's silent 0/null.
 */
package host.ifxcore;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public final class Skeletons {
	private Skeletons() {}

	static UnsupportedOperationException missing() {
		StackTraceElement caller = Thread.currentThread().getStackTrace()[2];
		return new UnsupportedOperationException("ifxcore stand-in: " + caller.getClassName() + "." + caller.getMethodName() + " is not stood in");
	}

	@Implements(className = "com.pelmeria.android.ifxcore.config.JNIConfigContainer", isInAndroidSdk = false)
	public static class ShadowJNIConfigContainer extends ShadowJNIObject {
		@Implementation
		protected static Object create() {
			throw missing();
		}

		@Implementation
		protected Object getConfiguration() {
			throw missing();
		}

		@Implementation
		protected String getQualifier() {
			throw missing();
		}

		@Implementation
		protected void setQualifier(String qualifier) {
			throw missing();
		}

		@Implementation
		protected Object loadConfiguration(String filePath) {
			throw missing();
		}

		@Implementation
		protected Object importConfiguration(String filePath) {
			throw missing();
		}

		@Implementation
		protected Object fetchConfiguration(String url) {
			throw missing();
		}
	}

	@Implements(className = "com.pelmeria.android.ifxcore.config.JNIConfigNode", isInAndroidSdk = false)
	public static class ShadowJNIConfigNode extends ShadowJNIObject {
		@Implementation
		protected Object getConcreteNode() {
			throw missing();
		}

		@Implementation
		protected String getPath() {
			throw missing();
		}

		@Implementation
		protected Object eval(String configPath) {
			throw missing();
		}
	}

	@Implements(className = "com.pelmeria.android.ifxcore.config.JNIConfigList", isInAndroidSdk = false)
	public static class ShadowJNIConfigList extends ShadowJNIConfigNode {
		@Implementation
		protected Object getChildrenNoFollow() {
			throw missing();
		}

		@Implementation
		protected Object getChildren() {
			throw missing();
		}
	}

	@Implements(className = "com.pelmeria.android.ifxcore.config.JNIConfigValue", isInAndroidSdk = false)
	public static class ShadowJNIConfigValue extends ShadowJNIConfigNode {
		@Implementation
		protected boolean isNil() {
			throw missing();
		}

		@Implementation
		protected Boolean asBoolean() {
			throw missing();
		}

		@Implementation
		protected Double asDouble() {
			throw missing();
		}

		@Implementation
		protected Long asLong() {
			throw missing();
		}

		@Implementation
		protected String asString() {
			throw missing();
		}

		@Implementation
		protected long asLongOrDefault(long defaultValue) {
			throw missing();
		}

		@Implementation
		protected double asDoubleOrDefault(double defaultValue) {
			throw missing();
		}

		@Implementation
		protected boolean asBooleanOrDefault(boolean defaultValue) {
			throw missing();
		}
	}

	@Implements(className = "com.pelmeria.android.ifxcore.config.JNIConfigObject", isInAndroidSdk = false)
	public static class ShadowJNIConfigObject extends ShadowJNIConfigNode {
		@Implementation
		protected Object getChildrenNoFollow() {
			throw missing();
		}

		@Implementation
		protected Object getChildWithName(String name) {
			throw missing();
		}
	}

	@Implements(className = "com.pelmeria.android.ifxcore.config.JNIConfigRef", isInAndroidSdk = false)
	public static class ShadowJNIConfigRef extends ShadowJNIConfigNode {
		@Implementation
		protected String getReferencePathString() {
			throw missing();
		}

		@Implementation
		protected Object follow() {
			throw missing();
		}
	}

	@Implements(className = "com.pelmeria.android.ifxcore.concurrency.JNIAsyncResultCommon", isInAndroidSdk = false)
	public static class ShadowJNIAsyncResultCommon extends ShadowJNIObject {
		@Implementation
		protected void onComplete(@ClassName("com.pelmeria.android.ifxcore.concurrency.ResultCompletion") Object handler) {
			throw missing();
		}

		@Implementation
		protected void cancel() {
			throw missing();
		}

		@Implementation
		protected boolean isCanceled() {
			throw missing();
		}

		@Implementation
		protected boolean isComplete() {
			throw missing();
		}
	}

	@Implements(className = "com.pelmeria.android.ifxcore.concurrency.JNIAsyncResult", isInAndroidSdk = false)
	public static class ShadowJNIAsyncResult extends ShadowJNIAsyncResultCommon {
		@Implementation
		protected Object get() {
			throw missing();
		}
	}

	@Implements(className = "com.pelmeria.android.ifxcore.jni.collections.Int32Ranges", isInAndroidSdk = false)
	public static class ShadowInt32Ranges extends ShadowJNIObject {
		@Implementation
		protected int getRangeCount() {
			throw missing();
		}

		@Implementation
		protected int getMinValue() {
			throw missing();
		}

		@Implementation
		protected int getMaxValue() {
			throw missing();
		}

		@Implementation
		protected Object getOverlapCounts() {
			throw missing();
		}

		@Implementation
		protected int getMaxOverlap() {
			throw missing();
		}

		@Implementation
		protected int getOverlapCountForValue(int value) {
			throw missing();
		}

		@Implementation
		protected Object mergedRanges(int minValue, int maxValue, boolean includesTruncatedMatches) {
			throw missing();
		}

		@Implementation
		protected Object mergedRanges() {
			throw missing();
		}

		@Implementation
		protected Object getRanges() {
			throw missing();
		}

		@Implementation
		protected int[] getOverlapCountsMatching(int[] values) {
			throw missing();
		}
	}

	@Implements(className = "com.pelmeria.android.ifxcore.search.attribute.ranges.IntRanges", isInAndroidSdk = false)
	public static class ShadowIntRanges extends Object {
		@Implementation
		protected void destroyNative(long peer) {
			throw missing();
		}

		@Implementation
		protected Object mergeNative(long peer) {
			throw missing();
		}

		@Implementation
		protected int overlapCount(long peer, int id) {
			throw missing();
		}

		@Implementation
		protected int[] overlapCountsMatching(long peer, int[] ids) {
			throw missing();
		}
	}

	@Implements(className = "com.pelmeria.android.ifxcore.jni.JNIAttributeSearchResult", isInAndroidSdk = false)
	public static class ShadowJNIAttributeSearchResult extends Object {
		@Implementation
		protected void destroyNative(long nativePointer) {
			throw missing();
		}

		@Implementation
		protected int[] getAttributesNative(long nativePointer) {
			throw missing();
		}

		@Implementation
		protected int getExcessKeysNative(long nativePointer) {
			throw missing();
		}

		@Implementation
		protected int[] getKeysNative(long nativePointer) {
			throw missing();
		}

		@Implementation
		protected int getTotalMatchesNative(long nativePointer) {
			throw missing();
		}

		@Implementation
		protected Object getValuesNative(long nativePointer, int attributeId) {
			throw missing();
		}
	}

	@Implements(className = "com.pelmeria.android.ifxcore.jni.search.JNIAttributeSearch", isInAndroidSdk = false)
	public static class ShadowJNIAttributeSearch extends ShadowJNIObject {
		@Implementation
		protected void addCriterion(@ClassName("com.pelmeria.android.ifxcore.search.criteria.SearchCriterion") Object criterion) {
			throw missing();
		}

		@Implementation
		protected void setCountOccurrences(boolean flag) {
			throw missing();
		}

		@Implementation
		protected int[] getIndexIds() {
			throw missing();
		}

		@Implementation
		protected Object collectKeys() {
			throw missing();
		}

		@Implementation
		protected Object collectKeysWithLimit(int keyLimit) {
			throw missing();
		}

		@Implementation
		protected Object collectKeysWithLimit(int keyLimit, @ClassName("com.pelmeria.android.ifxcore.search.comparators.AttributeComparator") Object sortComparator) {
			throw missing();
		}

		@Implementation
		protected int excessKeys() {
			throw missing();
		}

		@Implementation
		protected int totalMatches() {
			throw missing();
		}

		@Implementation
		protected void collectTopNAttributeValues(short attributeId) {
			throw missing();
		}

		@Implementation
		protected void collectTopNAttributeValues(short filterAttributeId, short[] selectedAttributeIds) {
			throw missing();
		}

		@Implementation
		protected short[] collectedAttributes() {
			throw missing();
		}

		@Implementation
		protected Object collectedKeys() {
			throw missing();
		}

		@Implementation
		protected Object collectedValuesForAttribute(short attributeId) {
			throw missing();
		}

		@Implementation
		protected Object collectAttributeValues(short attributeId) {
			throw missing();
		}

		@Implementation
		protected static Object attributeSearchWithIndex(int[] indexIds) {
			throw missing();
		}
	}

	@Implements(className = "com.pelmeria.android.ifxcore.jni.search.values.JNIAttributeValues", isInAndroidSdk = false)
	public static class ShadowJNIAttributeValues extends ShadowJNIObject {
		@Implementation
		protected Object sourceSearch() {
			throw missing();
		}

		@Implementation
		protected int valueCount() {
			throw missing();
		}

		@Implementation
		protected int[] toArray() {
			throw missing();
		}

		@Implementation
		protected boolean hasValue(int value) {
			throw missing();
		}

		@Implementation
		protected boolean hasUnspecified() {
			throw missing();
		}
	}

	@Implements(className = "com.pelmeria.android.ifxcore.jni.search.values.JNISetAttributeValues", isInAndroidSdk = false)
	public static class ShadowJNISetAttributeValues extends ShadowJNIAttributeValues {
		@Implementation
		protected static Object createWithValues(int[] values) {
			throw missing();
		}
	}

	@Implements(className = "com.pelmeria.android.ifxcore.jni.search.values.JNIListAttributeValues", isInAndroidSdk = false)
	public static class ShadowJNIListAttributeValues extends ShadowJNIAttributeValues {
		@Implementation
		protected int size() {
			throw missing();
		}

		@Implementation
		protected Object get(int pos) {
			throw missing();
		}
	}

	@Implements(className = "com.pelmeria.android.ifxcore.jni.search.values.JNIKeyAttributeValues", isInAndroidSdk = false)
	public static class ShadowJNIKeyAttributeValues extends ShadowJNIAttributeValues {
		@Implementation
		protected static Object createWithArray(int[] values) {
			throw missing();
		}

		@Implementation
		protected void addKey(int value) {
			throw missing();
		}
	}

	@Implements(className = "com.pelmeria.android.ifxcore.jni.search.values.JNIOccurrenceCountedSetAttributeValues", isInAndroidSdk = false)
	public static class ShadowJNIOccurrenceCountedSetAttributeValues extends ShadowJNIAttributeValues {
		@Implementation
		protected short getOccurrenceCountForValue(int v) {
			throw missing();
		}

		@Implementation
		protected short getOccurrenceCountForUnspecified() {
			throw missing();
		}
	}

	@Implements(className = "com.pelmeria.android.ifxcore.jni.search.values.JNIRangeAttributeValues", isInAndroidSdk = false)
	public static class ShadowJNIRangeAttributeValues extends ShadowJNIAttributeValues {
		@Implementation
		protected Object getRanges() {
			throw missing();
		}

		@Implementation
		protected short getOccurrenceCountForValue(int value) {
			throw missing();
		}

		@Implementation
		protected short getOccurrenceCountForUnspecified() {
			throw missing();
		}
	}

	@Implements(className = "com.pelmeria.android.ifxcore.jni.search.criteria.JNIAttributeSearchCriterion", isInAndroidSdk = false)
	public static class ShadowJNIAttributeSearchCriterion extends ShadowJNIObject {
		@Implementation
		protected boolean isMatchUnspecified() {
			throw missing();
		}

		@Implementation
		protected void setMatchUnspecified(boolean unspecified) {
			throw missing();
		}
	}

	@Implements(className = "com.pelmeria.android.ifxcore.jni.search.criteria.JNIContainedValueAttributeSearchCriterion", isInAndroidSdk = false)
	public static class ShadowJNIContainedValueAttributeSearchCriterion extends ShadowJNIAttributeSearchCriterion {
		@Implementation
		protected static Object withAttributeAndValue(short attribute, int value) {
			throw missing();
		}
	}

	@Implements(className = "com.pelmeria.android.ifxcore.jni.search.criteria.JNIRangeValueAttributeSearchCriterion", isInAndroidSdk = false)
	public static class ShadowJNIRangeValueAttributeSearchCriterion extends ShadowJNIAttributeSearchCriterion {
		@Implementation
		protected static Object createWithAttributeAndRange(int attribute, int min, int max) {
			throw missing();
		}
	}

	@Implements(className = "com.pelmeria.android.ifxcore.jni.search.criteria.JNIApproxStringValueAttributeSearchCriterion", isInAndroidSdk = false)
	public static class ShadowJNIApproxStringValueAttributeSearchCriterion extends ShadowJNIAttributeSearchCriterion {
		@Implementation
		protected static Object createWithAttributeQueryAndLengths(short attributeId, String query, java.util.Map ranks) {
			throw missing();
		}
	}

	@Implements(className = "com.pelmeria.android.ifxcore.jni.search.criteria.JNIEqualValueAttributeSearchCriterion", isInAndroidSdk = false)
	public static class ShadowJNIEqualValueAttributeSearchCriterion extends ShadowJNIAttributeSearchCriterion {
		@Implementation
		protected static Object createWithAttributeAndValue(int attribute, int value) {
			throw missing();
		}
	}

	@Implements(className = "com.pelmeria.android.ifxcore.jni.search.criteria.JNIStringValueAttributeSearchCriterion", isInAndroidSdk = false)
	public static class ShadowJNIStringValueAttributeSearchCriterion extends ShadowJNIAttributeSearchCriterion {
		@Implementation
		protected static Object createWithAttributeQueryAndMatchType(int attribute, String query, int matchType) {
			throw missing();
		}
	}

	@Implements(className = "com.pelmeria.android.ifxcore.jni.search.criteria.JNIMultiValueAttributeSearchCriterion", isInAndroidSdk = false)
	public static class ShadowJNIMultiValueAttributeSearchCriterion extends ShadowJNIAttributeSearchCriterion {
		@Implementation
		protected static Object withAttributeMatchTypeAndValues(short attribute, int matchType, @ClassName("com.pelmeria.android.ifxcore.jni.search.values.JNIAttributeValues") Object values) {
			throw missing();
		}
	}

	@Implements(className = "com.pelmeria.android.ifxcore.jni.search.criteria.JNIOrSearchCriterion", isInAndroidSdk = false)
	public static class ShadowJNIOrSearchCriterion extends ShadowJNIObject {
		@Implementation
		protected static Object createWithCriteria(@ClassName("[Lcom.pelmeria.android.ifxcore.jni.search.criteria.JNISearchCriterion;") Object criteria) {
			throw missing();
		}
	}

	@Implements(className = "com.pelmeria.android.ifxcore.jni.search.criteria.JNIKeysInSearchCriterion", isInAndroidSdk = false)
	public static class ShadowJNIKeysInSearchCriterion extends ShadowJNIObject {
		@Implementation
		protected static Object createWithValues(@ClassName("com.pelmeria.android.ifxcore.jni.search.values.JNIAttributeValues") Object values) {
			throw missing();
		}
	}

	@Implements(className = "com.pelmeria.android.ifxcore.jni.search.criteria.JNINotSearchCriterion", isInAndroidSdk = false)
	public static class ShadowJNINotSearchCriterion extends ShadowJNIObject {
		@Implementation
		protected static Object createWithCriterion(@ClassName("com.pelmeria.android.ifxcore.jni.search.criteria.JNISearchCriterion") Object criterion) {
			throw missing();
		}
	}

	@Implements(className = "com.pelmeria.android.ifxcore.jni.search.comparator.JNIAttributeComparator", isInAndroidSdk = false)
	public static class ShadowJNIAttributeComparator extends ShadowJNIObject {
		@Implementation
		protected short[] sortedAttributeIds() {
			throw missing();
		}
	}

	@Implements(className = "com.pelmeria.android.ifxcore.jni.search.comparator.JNIMultiAttributeComparator", isInAndroidSdk = false)
	public static class ShadowJNIMultiAttributeComparator extends ShadowJNIAttributeComparator {
		@Implementation
		protected static Object create() {
			throw missing();
		}

		@Implementation
		protected void addAttribute(short attributeId, boolean sortAscending) {
			throw missing();
		}

		@Implementation
		protected void addAttributeWithComparator(short attributeId, @ClassName("com.pelmeria.android.ifxcore.search.comparators.SingleAttributeComparator") Object comparator) {
			throw missing();
		}
	}

	@Implements(className = "com.pelmeria.android.ifxcore.jni.search.comparator.JNIAttributeStringMatchComparator", isInAndroidSdk = false)
	public static class ShadowJNIAttributeStringMatchComparator extends ShadowJNIObject {
		@Implementation
		protected Object coarseComparator() {
			throw missing();
		}

		@Implementation
		protected Object fineComparator() {
			throw missing();
		}

		@Implementation
		protected static Object createWithQuery(String query, int matchType) {
			throw missing();
		}

		@Implementation
		protected static Object createWithSearchCriterion(@ClassName("com.pelmeria.android.ifxcore.jni.search.criteria.JNIApproxStringValueAttributeSearchCriterion") Object criterion, int matchType) {
			throw missing();
		}
	}

	@Implements(className = "com.pelmeria.android.ifxcore.jni.search.comparator.JNIAttributeSortStringWithPrefix", isInAndroidSdk = false)
	public static class ShadowJNIAttributeSortStringWithPrefix extends ShadowJNIObject {
		@Implementation
		protected static Object createWithPrefix(String prefix) {
			throw missing();
		}
	}
}
