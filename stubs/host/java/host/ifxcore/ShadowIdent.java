/*
 * Stands in for: the native side of the identifiers in com.pelmeria.android.ifxcore.identifier
 * (Ident, Ident32, Ident32WithArgs, IdentByteArray, IdentWithArgs): values held as IdentValue.
 */
package host.ifxcore;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

@Implements(className = Core.PKG + "identifier.Ident", isInAndroidSdk = false)
public class ShadowIdent extends ShadowJNIObject {
	static final String JNI_READER = Core.PKG + "jni.JNIReader";
	static final String JNI_WRITER = Core.PKG + "jni.JNIWriter";

	static Object wrap(IdentValue v) { return Core.wrap(v.javaClass(), v); }

	static IdentValue value(Object ident) { return Core.state(ident); }

	@Implementation
	protected int getType() { return value(_real).type; }

	@Implementation
	protected Object getOriginalIdent() {
		IdentValue v = value(_real);
		return Core.wrap(v.javaClass(), v);
	}

	@Implementation
	protected String getIdentifier() { return value(_real).identifierString(); }

	@Implementation
	protected String getUrlTemplate() { return value(_real).urlTemplate; }

	@Implementation
	protected void setFallbackVariant(String variant) { value(_real).fallbackVariant = variant; }

	@Implementation
	protected boolean hasFallbackVariant() { return value(_real).fallbackVariant != null; }

	@Implementation
	protected static Object create() { return wrap(IdentValue.ofString(UUID.randomUUID().toString())); }

	@Implementation
	protected static Object createWithIdentifier(String s) { return wrap(IdentValue.ofString(s)); }

	@Implementation
	protected static Object createWithReader(@ClassName(JNI_READER) Object reader) { return wrap(IdentValue.read(reader)); }

	@Implementation
	protected void writeToWriter(@ClassName(JNI_WRITER) Object writer) { value(_real).write(writer); }

	@Implements(className = Core.PKG + "identifier.Ident32", isInAndroidSdk = false)
	public static class ShadowIdent32 extends ShadowIdent {
			@Implementation
		protected static Object createWithId32(int i) { return wrap(IdentValue.ofInt(i)); }

		@Implementation
		protected static Object createWithReader(@ClassName(JNI_READER) Object reader) { return wrap(IdentValue.read(reader)); }

		@Implementation
		protected int getId32() { return value(_real).id32; }
	}

	@Implements(className = Core.PKG + "identifier.Ident32WithArgs", isInAndroidSdk = false)
	public static class ShadowIdent32WithArgs extends ShadowIdentWithArgs {
			@Implementation
		protected int getId32() { return value(_real).id32; }

		@Implementation
		protected static Object createWithId32ArgsAndUrlTemplate(int i, Map<String, String> args, String template) {
			return wrap(IdentValue.ofIntArgs(i, args == null ? new TreeMap<>() : args, template));
		}

		@Implementation
		protected static Object createWithId32VariantAndUrlTemplate(int i, String variant, String template) {
			return wrap(IdentValue.ofIntArgs(i, IdentValue.args(variant), template));
		}

		/** "<id32>" or "<id32>?<variant>". */
		@Implementation
		protected static Object createWithIdentifier(String s) {
			int q = s.indexOf('?');
			return wrap(IdentValue.ofIntArgs(Integer.parseInt(q < 0 ? s : s.substring(0, q)), IdentValue.args(q < 0 ? "" : s.substring(q + 1)), null));
		}

		@Implementation
		protected static Object createWithReader(@ClassName(JNI_READER) Object reader) { return wrap(IdentValue.read(reader)); }
	}

	@Implements(className = Core.PKG + "identifier.IdentByteArray", isInAndroidSdk = false)
	public static class ShadowIdentByteArray extends ShadowIdent {
			@Implementation
		protected byte[] getBytes() { return value(_real).bytes.clone(); }

		@Implementation
		protected static Object create() {
			UUID u = UUID.randomUUID();
			return wrap(IdentValue.ofBytes(java.nio.ByteBuffer.allocate(16).putLong(u.getMostSignificantBits()).putLong(u.getLeastSignificantBits()).array()));
		}

		@Implementation
		protected static Object createWithBytes(byte[] bytes) { return wrap(IdentValue.ofBytes(bytes)); }

		@Implementation
		protected static Object createWithReader(@ClassName(JNI_READER) Object reader) { return wrap(IdentValue.read(reader)); }

		@Implementation
		protected static Object createWithBase64Identifier(String base64) { return wrap(IdentValue.ofBytes(Base64.getDecoder().decode(base64))); }
	}

	@Implements(className = Core.PKG + "identifier.IdentWithArgs", isInAndroidSdk = false)
	public static class ShadowIdentWithArgs extends ShadowIdent {
			@Implementation
		protected Map<String, String> getArgs() { return new TreeMap<>(value(_real).args); }

		@Implementation
		protected static Object createWithBaseIdentifierArgsAndUrlTemplate(String base, Map<String, String> args, String template) {
			return wrap(IdentValue.ofStringArgs(base, args == null ? new TreeMap<>() : args, template));
		}

		@Implementation
		protected static Object createWithReader(@ClassName(JNI_READER) Object reader) { return wrap(IdentValue.read(reader)); }

		@Implementation
		protected static String variant(Map<String, String> args) { return IdentValue.variant(args); }
	}
}
