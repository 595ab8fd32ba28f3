/*
 * Stands in for: the native parts of "ifxcore" this stand-in does not carry out yet
 * (integer ranges, range attribute values, the resource manager's query
 * search results; the attribute search itself is ShadowAttributeSearch). Each throws
 * UnsupportedOperationException naming itself, so a use shows up loudly instead of as
 * Robolectric's silent 0/null.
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

	@Implements(className = "com.pelmeria.android.ifxcore.jni.search.values.JNIRangeAttributeValues", isInAndroidSdk = false)
	public static class ShadowJNIRangeAttributeValues extends ShadowAttributeSearch.ShadowJNIAttributeValues {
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

}
