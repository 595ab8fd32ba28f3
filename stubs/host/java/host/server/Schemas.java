/*
 * Stands in for: the shop server's object encoding. Encodes (and decodes) the server's data-file
 * values with the schemas of its data file ("types") in the wire format of Wire.
 *
 * Field spec: "<type>[?] <name>". Types: bool byte short int long double string date length
 * bytes int[] string[] bool[] rest, zip (an archive of encoded entries, see zip()), enum (ordinal byte), Ident32/IdentByteArray/Ident (the core
 * stand-in's identifier form: kind byte, then value), a named type, "T[]" or "T*" (length, then
 * each element), "map<K,V>" (length, then key, presence flag, value). A trailing "?" makes the
 * value optional: a presence flag precedes it.
 * Named type: a list of field specs, or {"extends": super, "version": n, "typeByte": n,
 * "subtypes": {"n": name}, "fields": [...]}: the type byte first (polymorphic), then the version,
 * then the superclass's fields, then its own, in position order. A value with "@type" is
 * encoded as that named subtype.
 */
package host.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

public final class Schemas {
	/** Kind bytes of the identifier form shared with the core stand-in (the app's Ident.TYPE_* values). */
	public static final int IDENT_STRING = 0, IDENT_ARGS = 1, IDENT_32 = 2, IDENT_32_ARGS = 3, IDENT_BYTES = 4;

	private final JsonObject _types;

	public Schemas(JsonObject types) { _types = types; }

	public byte[] encode(String type, JsonElement value) {
		Wire.Out out = new Wire.Out();
		write(out, type, value);
		return out.toByteArray();
	}

	public void write(Wire.Out out, String type, JsonElement v) {
		if (type.endsWith("?")) {
			boolean present = v != null && !v.isJsonNull();
			out.bool(present);
			if (present) write(out, type.substring(0, type.length() - 1), v);
			return;
		}
		if (type.endsWith("[]") && !isPrimitiveArray(type) || type.endsWith("*")) {
			String element = type.substring(0, type.length() - (type.endsWith("*") ? 1 : 2));
			JsonArray a = v == null || v.isJsonNull() ? new JsonArray() : v.getAsJsonArray();
			out.uvarint(a.size());
			for (JsonElement e : a) write(out, element, e);
			return;
		}
		if (type.startsWith("map<")) {
			String[] kv = type.substring(4, type.length() - 1).split(",", 2);
			JsonObject m = v == null || v.isJsonNull() ? new JsonObject() : v.getAsJsonObject();
			out.uvarint(m.size());
			for (Map.Entry<String, JsonElement> e : m.entrySet()) {
				write(out, kv[0].trim(), new JsonPrimitive(e.getKey()));
				write(out, kv[1].trim() + "?", e.getValue());
			}
			return;
		}
		switch (type) {
			case "bool": out.bool(v.getAsBoolean()); return;
			case "byte": case "enum": out.b(v.getAsInt()); return;
			case "short": case "int": case "long": case "date": out.zint(v.getAsLong()); return;
			case "length": out.uvarint(v.getAsLong()); return;
			case "double": out.dbl(v.getAsDouble()); return;
			case "string": out.str(v.getAsString()); return;
			case "bytes": out.bytes(Base64.getDecoder().decode(v.getAsString())); return;
			case "rest": out.raw(Base64.getDecoder().decode(v.getAsString())); return;
			case "zip": out.raw(zip(v.getAsJsonObject())); return;
			case "int[]": { JsonArray a = v.getAsJsonArray(); out.uvarint(a.size()); for (JsonElement e : a) out.zint(e.getAsLong()); return; }
			case "string[]": { JsonArray a = v.getAsJsonArray(); out.uvarint(a.size()); for (JsonElement e : a) out.str(e.getAsString()); return; }
			case "bool[]": { JsonArray a = v.getAsJsonArray(); out.uvarint(a.size()); for (JsonElement e : a) out.bool(e.getAsBoolean()); return; }
			case "Ident32": out.b(IDENT_32).zint(v.getAsLong()); return;
			case "IdentByteArray": out.b(IDENT_BYTES).bytes(Base64.getDecoder().decode(v.getAsString())); return;
			case "Ident": out.b(IDENT_STRING).str(v.getAsString()); return;
			default: writeObject(out, type, v.getAsJsonObject());
		}
	}

	/**
	 * A zip archive built from the data file: each member is "entry name": {"type": T, "value": V},
	 * the entry holding V encoded as T (e.g. a paper catalog's structure, hotspots and search index).
	 */
	private byte[] zip(JsonObject entries) {
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
			for (Map.Entry<String, JsonElement> e : entries.entrySet()) {
				JsonObject entry = e.getValue().getAsJsonObject();
				zip.putNextEntry(new java.util.zip.ZipEntry(e.getKey()));
				zip.write(encode(entry.get("type").getAsString(), entry.get("value")));
				zip.closeEntry();
			}
		} catch (java.io.IOException ex) {
			throw new IllegalStateException(ex);
		}
		return bytes.toByteArray();
	}

	private void writeObject(Wire.Out out, String type, JsonObject v) {
		String actual = v.has("@type") ? v.get("@type").getAsString() : type;
		JsonObject schema = schema(actual);
		if (schema.has("typeByte")) out.b(schema.get("typeByte").getAsInt());
		if (schema.has("version")) out.zint(schema.get("version").getAsInt());
		for (String spec : fields(actual)) {
			String[] tn = spec.split(" ");
			write(out, tn[0], v.get(tn[1]));
		}
	}

	/** Decodes one value of the given type into the data file's form. */
	public JsonElement read(Wire.In in, String type) {
		if (type.endsWith("?")) {
			return in.bool() ? read(in, type.substring(0, type.length() - 1)) : JsonNull.INSTANCE;
		}
		if (type.endsWith("[]") && !isPrimitiveArray(type) || type.endsWith("*")) {
			String element = type.substring(0, type.length() - (type.endsWith("*") ? 1 : 2));
			JsonArray a = new JsonArray();
			for (long n = in.uvarint(); n > 0; n--) a.add(read(in, element));
			return a;
		}
		if (type.startsWith("map<")) {
			String[] kv = type.substring(4, type.length() - 1).split(",", 2);
			JsonObject m = new JsonObject();
			for (long n = in.uvarint(); n > 0; n--) {
				String key = read(in, kv[0].trim()).getAsString();
				m.add(key, read(in, kv[1].trim() + "?"));
			}
			return m;
		}
		switch (type) {
			case "int[]": { JsonArray a = new JsonArray(); for (long n = in.uvarint(); n > 0; n--) a.add(in.zint()); return a; }
			case "string[]": { JsonArray a = new JsonArray(); for (long n = in.uvarint(); n > 0; n--) a.add(in.str()); return a; }
			case "bool[]": { JsonArray a = new JsonArray(); for (long n = in.uvarint(); n > 0; n--) a.add(in.bool()); return a; }
			case "IdentByteArray": in.b(); return new JsonPrimitive(Base64.getEncoder().encodeToString(in.bytes()));
			case "Ident": in.b(); return new JsonPrimitive(in.str());
			case "bool": return new JsonPrimitive(in.bool());
			case "byte": case "enum": return new JsonPrimitive(in.b());
			case "short": case "int": case "long": case "date": return new JsonPrimitive(in.zint());
			case "length": return new JsonPrimitive(in.uvarint());
			case "double": return new JsonPrimitive(in.dbl());
			case "string": return new JsonPrimitive(in.str());
			case "bytes": return new JsonPrimitive(Base64.getEncoder().encodeToString(in.bytes()));
			case "Ident32": in.b(); return new JsonPrimitive(in.zint());
			default: return readObject(in, type);
		}
	}

	private JsonObject readObject(Wire.In in, String type) {
		JsonObject schema = schema(type);
		String actual = type;
		if (schema.has("subtypes")) {
			actual = schema.getAsJsonObject("subtypes").get(String.valueOf(in.b())).getAsString();
		} else if (schema.has("typeByte")) {
			in.b();
		}
		JsonObject o = new JsonObject();
		o.addProperty("@type", actual);
		if (schema(actual).has("version")) in.zint();
		for (String spec : fields(actual)) {
			String[] tn = spec.split(" ");
			o.add(tn[1], read(in, tn[0]));
		}
		return o;
	}

	private JsonObject schema(String type) {
		JsonElement s = _types.get(type);
		if (s == null) throw new IllegalArgumentException("no schema for " + type);
		if (s.isJsonArray()) {
			JsonObject o = new JsonObject();
			o.add("fields", s);
			return o;
		}
		return s.getAsJsonObject();
	}

	private List<String> fields(String type) {
		JsonObject s = schema(type);
		List<String> all = s.has("extends") ? fields(s.get("extends").getAsString()) : new ArrayList<>();
		if (s.has("fields")) for (JsonElement f : s.getAsJsonArray("fields")) all.add(f.getAsString());
		return all;
	}

	private static boolean isPrimitiveArray(String type) {
		return type.equals("int[]") || type.equals("string[]") || type.equals("bool[]");
	}
}
