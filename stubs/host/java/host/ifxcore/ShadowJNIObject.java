/*
 * Stands in for: the native side of com.pelmeria.android.ifxcore.jni.JNIObject (reference
 * counting, description, equality and hash of the core object behind a peer) and of
 * JNIObjectDeallocator. Every shadow of a JNIObject subclass extends the shadow of its superclass,
 * so that the natives it inherits reach these.
 */
package host.ifxcore;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.Objects;

@Implements(className = Core.PKG + "jni.JNIObject", isInAndroidSdk = false)
public class ShadowJNIObject {
	@RealObject protected Object _real;

	@Implementation
	protected static int checkMemoryNative() {
		return Core.liveObjects();
	}

	@Implementation
	protected void retain() {
		Core.retain(Core.peer(_real));
	}

	@Implementation
	protected void release() {
		Core.release(Core.peer(_real));
	}

	@Implementation
	protected String description() {
		return String.valueOf((Object) Core.state(_real));
	}

	@Implementation
	protected boolean jniEquals(@ClassName(Core.PKG + "jni.JNIObject") Object other) {
		Object mine = Core.state(_real);
		return mine != null && Objects.equals(mine, Core.state(other));
	}

	@Implementation(methodName = "hashCode")
	protected int coreHashCode() {
		return Objects.hashCode(Core.state(_real));
	}

	/** The deallocator's release of a peer. */
	@Implements(className = Core.PKG + "jni.JNIObjectDeallocator", isInAndroidSdk = false)
	public static class ShadowJNIObjectDeallocator {
		@Implementation
		protected static void releaseObject(long ptr) {
			Core.release(ptr);
		}
	}
}
