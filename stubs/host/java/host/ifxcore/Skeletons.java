/*
 * Stands in for: the native parts of "ifxcore" this stand-in does not carry out yet
 * (configuration tree, integer ranges, range attribute values, the resource manager's query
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
