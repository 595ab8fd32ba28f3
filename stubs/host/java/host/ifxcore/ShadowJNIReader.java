/*
 * Stands in for: the native readers behind com.pelmeria.android.ifxcore.jni.JNIReader and
 * JNIReaderWrapper. A reader's core object is a ResourceReader of the app's own codec: a
 * StreamResourceReader over bytes, or the managed reader a JNIReaderWrapper wraps.
 */
package host.ifxcore;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayInputStream;

@Implements(className = Core.PKG + "jni.JNIReader", isInAndroidSdk = false)
public class ShadowJNIReader extends ShadowJNIObject {
	/** A JNIReader over the given bytes. */
	static Object over(byte[] bytes) {
		return Core.wrap("jni.JNIReader", Core.create("serialization.StreamResourceReader", new ByteArrayInputStream(bytes)));
	}

	private Object reader() { return Core.state(_real); }

	@Implementation
	protected boolean readBooleanNative() { return (Boolean) Core.call(reader(), "readBoolean"); }

	@Implementation
	protected byte readByteNative() { return (Byte) Core.call(reader(), "readByte"); }

	@Implementation
	protected boolean[] readBooleanArrayNative() { return (boolean[]) Core.call(reader(), "readBooleanArray"); }

	@Implementation
	protected byte[] readByteArrayNative() { return (byte[]) Core.call(reader(), "readByteArray"); }

	@Implementation
	protected byte[] readAllBytesNative() { return (byte[]) Core.call(reader(), "readAllBytes"); }

	@Implementation
	protected java.util.Date readDateNative(boolean optional) {
		return (java.util.Date) Core.call(reader(), optional ? "readOptionalDate" : "readDate");
	}

	@Implementation
	protected double readDoubleNative() { return (Double) Core.call(reader(), "readDouble"); }

	@Implementation
	protected int readIntNative() { return (Integer) Core.call(reader(), "readInt"); }

	@Implementation
	protected int[] readIntArrayNative() { return (int[]) Core.call(reader(), "readIntArray"); }

	@Implementation
	protected long readLongNative() { return (Long) Core.call(reader(), "readLong"); }

	@Implementation
	protected int readLengthNative() { return (Integer) Core.call(reader(), "readLength"); }

	@Implementation
	protected String readStringNative(boolean optional) {
		return (String) Core.call(reader(), optional ? "readOptionalString" : "readString");
	}

	@Implementation
	protected int readNative(byte[] buf, int count) {
		byte[] read = (byte[]) Core.call(reader(), "read", count);
		System.arraycopy(read, 0, buf, 0, count);
		return count;
	}

	@Implements(className = Core.PKG + "jni.JNIReaderWrapper", isInAndroidSdk = false)
	public static class ShadowJNIReaderWrapper extends ShadowJNIReader {
		@Implementation
		protected static Object createWithManagedReader(@ClassName(Core.PKG + "serialization.ResourceReader") Object reader) {
			return Core.wrap("jni.JNIReaderWrapper", reader);
		}
	}
}
