/*
 * Stands in for: the native writers behind com.pelmeria.android.ifxcore.jni.JNIWriter and
 * JNIWriterWrapper. A writer's core object is a ResourceWriter of the app's own codec: a
 * StreamResourceWriter into bytes, or the managed writer a JNIWriterWrapper wraps.
 */
package host.ifxcore;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;

@Implements(className = Core.PKG + "jni.JNIWriter", isInAndroidSdk = false)
public class ShadowJNIWriter extends ShadowJNIObject {
	/** A writer into bytes; the bytes are in {@link #bytes(Object)}. */
	static final class Buffer {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final Object writer = Core.create("serialization.StreamResourceWriter", bytes);
	}

	/** A new JNIWriter into bytes. */
	static Object intoBytes() {
		Buffer b = new Buffer();
		return Core.wrap("jni.JNIWriter", b);
	}

	static byte[] bytes(Object jniWriter) {
		return ((Buffer) Core.state(jniWriter)).bytes.toByteArray();
	}

	private static Object writer(long ptr) {
		Object state = Core.stateOfHandle(ptr);
		return state instanceof Buffer ? ((Buffer) state).writer : state;
	}

	@Implementation
	protected void writeNative(long ptr, byte[] data) { Core.call(writer(ptr), "write", (Object) data); }

	@Implementation
	protected void writeBooleanNative(long ptr, boolean value) { Core.call(writer(ptr), "writeBoolean", value); }

	@Implementation
	protected void writeByteNative(long ptr, byte value) { Core.call(writer(ptr), "writeByte", value); }

	@Implementation
	protected void writeBooleanArrayNative(long ptr, boolean[] values) { Core.call(writer(ptr), "writeBooleanArray", (Object) values); }

	@Implementation
	protected void writeByteArrayNative(long ptr, byte[] data) { Core.call(writer(ptr), "writeByteArray", (Object) data); }

	@Implementation
	protected void writeLongNative(long ptr, long value) { Core.call(writer(ptr), "writeLong", value); }

	@Implementation
	protected void writeDoubleNative(long ptr, double value) { Core.call(writer(ptr), "writeDouble", value); }

	@Implementation
	protected void writeIntNative(long ptr, int value) { Core.call(writer(ptr), "writeInt", value); }

	@Implementation
	protected void writeIntArrayNative(long ptr, int[] values) { Core.call(writer(ptr), "writeIntArray", (Object) values); }

	@Implementation
	protected void writeStringNative(long ptr, String value) { Core.call(writer(ptr), "writeString", value); }

	@Implementation
	protected void writeLengthNative(long ptr, int value) { Core.call(writer(ptr), "writeLength", value); }

	@Implements(className = Core.PKG + "jni.JNIWriterWrapper", isInAndroidSdk = false)
	public static class ShadowJNIWriterWrapper extends ShadowJNIWriter {
		@Implementation
		protected static Object createWithManagedWriter(@ClassName(Core.PKG + "serialization.ResourceWriter") Object writer) {
			return Core.wrap("jni.JNIWriterWrapper", writer);
		}
	}
}
