/*
 * Stands in for: the native identifier object behind com.pelmeria.android.ifxcore.identifier.Ident
 * and its subclasses. A value: equal identifiers are equal and hash alike.
 *
 * Byte form (this stand-in's own, shared with the shop server stand-in): the type byte
 * (Ident.TYPE_*), then by type: STRING string; STRING_ARGS string, args; INT32 int;
 * INT32_ARGS int, args; BYTE_ARRAY bytes (length + bytes). Args: length n, n times (string key,
 * string value), then an optional string URL template.
 */
package host.ifxcore;

import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

final class IdentValue {
	static final int STRING = 0, STRING_ARGS = 1, INT32 = 2, INT32_ARGS = 3, BYTE_ARRAY = 4;

	final int type;
	final String identifier;
	final int id32;
	final byte[] bytes;
	final Map<String, String> args;
	final String urlTemplate;
	volatile String fallbackVariant;

	private IdentValue(int type, String identifier, int id32, byte[] bytes, Map<String, String> args, String urlTemplate) {
		this.type = type;
		this.identifier = identifier;
		this.id32 = id32;
		this.bytes = bytes;
		this.args = args == null ? null : new TreeMap<>(args);
		this.urlTemplate = urlTemplate;
	}

	static IdentValue ofString(String s) { return new IdentValue(STRING, s, 0, null, null, null); }

	static IdentValue ofInt(int i) { return new IdentValue(INT32, null, i, null, null, null); }

	static IdentValue ofBytes(byte[] b) { return new IdentValue(BYTE_ARRAY, null, 0, b.clone(), null, null); }

	static IdentValue ofStringArgs(String s, Map<String, String> args, String template) {
		return new IdentValue(STRING_ARGS, s, 0, null, args, template);
	}

	static IdentValue ofIntArgs(int i, Map<String, String> args, String template) {
		return new IdentValue(INT32_ARGS, null, i, null, args, template);
	}

	/** The identifier without its arguments, as it goes into a resource URL. */
	String identifierString() {
		switch (type) {
			case INT32: case INT32_ARGS: return Integer.toString(id32);
			case BYTE_ARRAY: return Base64.getEncoder().encodeToString(bytes);
			default: return identifier;
		}
	}

	/** The variant an argument map stands for: its entries as key=value, sorted, joined by '&'. */
	static String variant(Map<String, String> args) {
		if (args == null || args.isEmpty()) return "";
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : new TreeMap<>(args).entrySet()) {
			if (sb.length() > 0) sb.append('&');
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		return sb.toString();
	}

	/** The argument map of a variant string; a variant without '=' is the argument "variant". */
	static Map<String, String> args(String variant) {
		Map<String, String> args = new TreeMap<>();
		if (variant == null || variant.isEmpty()) return args;
		if (!variant.contains("=")) {
			args.put("variant", variant);
			return args;
		}
		for (String part : variant.split("&")) {
			int eq = part.indexOf('=');
			args.put(eq < 0 ? part : part.substring(0, eq), eq < 0 ? "" : part.substring(eq + 1));
		}
		return args;
	}

	/** Reads the byte form through a JNIReader (its Java read methods). */
	static IdentValue read(Object reader) {
		int type = (Byte) Core.call(reader, "readByte");
		switch (type) {
			case STRING: return ofString((String) Core.call(reader, "readString"));
			case INT32: return ofInt((Integer) Core.call(reader, "readInt"));
			case BYTE_ARRAY: return ofBytes((byte[]) Core.call(reader, "readByteArray"));
			case STRING_ARGS: {
				String s = (String) Core.call(reader, "readString");
				Map<String, String> args = readArgs(reader);
				return ofStringArgs(s, args, (String) Core.call(reader, "readOptionalString"));
			}
			case INT32_ARGS: {
				int i = (Integer) Core.call(reader, "readInt");
				Map<String, String> args = readArgs(reader);
				return ofIntArgs(i, args, (String) Core.call(reader, "readOptionalString"));
			}
			default: throw new IllegalStateException("unknown identifier type " + type);
		}
	}

	private static Map<String, String> readArgs(Object reader) {
		Map<String, String> args = new TreeMap<>();
		for (int n = (Integer) Core.call(reader, "readLength"); n > 0; n--) {
			args.put((String) Core.call(reader, "readString"), (String) Core.call(reader, "readString"));
		}
		return args;
	}

	/** Writes the byte form through a JNIWriter (its Java write methods). */
	void write(Object writer) {
		Core.call(writer, "writeByte", (byte) type);
		switch (type) {
			case STRING: case STRING_ARGS: Core.call(writer, "writeString", identifier); break;
			case INT32: case INT32_ARGS: Core.call(writer, "writeInt", id32); break;
			default: Core.call(writer, "writeByteArray", bytes);
		}
		if (type == STRING_ARGS || type == INT32_ARGS) {
			Core.call(writer, "writeLength", args.size());
			for (Map.Entry<String, String> e : args.entrySet()) {
				Core.call(writer, "writeString", e.getKey());
				Core.call(writer, "writeString", e.getValue());
			}
			Core.call(writer, "writeOptionalString", urlTemplate);
		}
	}

	/** The Java class of the identifier's peer. */
	String javaClass() {
		switch (type) {
			case INT32: return "identifier.Ident32";
			case INT32_ARGS: return "identifier.Ident32WithArgs";
			case STRING_ARGS: return "identifier.IdentWithArgs";
			case BYTE_ARRAY: return "identifier.IdentByteArray";
			default: return "identifier.Ident";
		}
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof IdentValue)) return false;
		IdentValue v = (IdentValue) o;
		return type == v.type && id32 == v.id32 && Objects.equals(identifier, v.identifier)
			&& Arrays.equals(bytes, v.bytes) && Objects.equals(args, v.args);
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, id32, identifier, Arrays.hashCode(bytes), args);
	}

	@Override
	public String toString() {
		String variant = variant(args);
		return identifierString() + (variant.isEmpty() ? "" : "?" + variant);
	}
}
