/*
 * Stands in for: the native configuration service of "ifxcore" (JNIConfigContainer and the
 * configuration tree's nodes JNIConfigObject, JNIConfigList, JNIConfigValue, JNIConfigRef).
 * A container parses a JSON file (loadConfiguration; importConfiguration merges a further file's
 * objects into the tree; fetchConfiguration the same from a URL) into a tree of nodes:
 * objects, lists, values (boolean, integer, double, string, null) and references, an object
 * {"$ref": "<path>"} that stands for the node at that path. A member "name@<qualifier>" replaces
 * "name" when the container's qualifier (setQualifier, before loading) is <qualifier>, and is
 * dropped otherwise. Paths: "/" is the root, "/A/B" absolute, "A/B" relative to the node, ".."
 * the parent, a number the list entry. Errors are CoreErrors of the "ConfigErrorCode" domain,
 * turned into the app's exceptions by its CoreExceptionFactory: 0 child not found, 1 not an
 * object, 2 no parent, 3 invalid path, 4 invalid JSON, 5 server unavailable, 6 file inaccessible.
 */
package host.ifxcore;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class ShadowJNIConfig {
	static final String C = Core.PKG + "config.";
	static final String DOMAIN = "ConfigErrorCode";
	static final int CHILD_NOT_FOUND = 0, NOT_AN_OBJECT = 1, NO_PARENT = 2, INVALID_PATH = 3, INVALID_JSON = 4,
		SERVER_UNAVAILABLE = 5, FILE_INACCESSIBLE = 6;

	private ShadowJNIConfig() {}

	/** A container: its qualifier and its tree. */
	static final class Container {
		String qualifier;
		JsonObject tree = new JsonObject();
	}

	/** A node: the tree it belongs to, its absolute path and its JSON. */
	static final class Node {
		final Container container;
		final String path;
		final JsonElement json;

		Node(Container container, String path, JsonElement json) {
			this.container = container;
			this.path = path;
			this.json = json;
		}

		boolean isRef() {
			return json.isJsonObject() && json.getAsJsonObject().size() == 1 && json.getAsJsonObject().has("$ref");
		}

		@Override public boolean equals(Object o) {
			return o instanceof Node && ((Node) o).container == container && ((Node) o).path.equals(path);
		}

		@Override public int hashCode() { return Objects.hash(System.identityHashCode(container), path); }

		@Override public String toString() { return path + "=" + json; }
	}

	static RuntimeException error(int code, String message) {
		Object coreError = Core.create("CoreError", DOMAIN, code, message, null);
		return Core.sneaky((Throwable) Core.callStatic("exceptions.CoreExceptionFactory", "getExceptionForError", coreError));
	}

	/** The Java peer for a node: a reference, an object, a list or a value. */
	static Object wrap(Node node) {
		if (node.isRef()) return Core.wrap(C + "JNIConfigRef", node);
		if (node.json.isJsonObject()) return Core.wrap(C + "JNIConfigObject", node);
		if (node.json.isJsonArray()) return Core.wrap(C + "JNIConfigList", node);
		return Core.wrap(C + "JNIConfigValue", node);
	}

	static String childPath(String path, String name) {
		return (path.endsWith("/") ? path : path + "/") + name;
	}

	static Node root(Container c) { return new Node(c, "/", c.tree); }

	/** The node at an absolute path, references on the way followed. */
	static Node at(Container c, String absolute) {
		return eval(root(c), absolute);
	}

	static Node follow(Node ref) {
		Node n = ref;
		for (int hops = 0; n.isRef(); hops++) {
			if (hops > 32) throw error(CHILD_NOT_FOUND, "reference cycle at " + ref.path);
			n = at(n.container, n.json.getAsJsonObject().get("$ref").getAsString());
		}
		return n;
	}

	static Node child(Node parent, String name) {
		Node p = follow(parent);
		if (p.json.isJsonObject()) {
			JsonElement e = p.json.getAsJsonObject().get(name);
			if (e == null) throw error(CHILD_NOT_FOUND, "no " + name + " in " + p.path);
			return new Node(p.container, childPath(p.path, name), e);
		}
		if (p.json.isJsonArray() && name.matches("\\d+")) {
			JsonArray a = p.json.getAsJsonArray();
			int i = Integer.parseInt(name);
			if (i >= a.size()) throw error(CHILD_NOT_FOUND, "no " + name + " in " + p.path);
			return new Node(p.container, childPath(p.path, name), a.get(i));
		}
		throw error(NOT_AN_OBJECT, p.path + " is not an object");
	}

	static Node eval(Node from, String path) {
		if (path == null || path.isEmpty() || path.contains("//")) throw error(INVALID_PATH, "invalid path '" + path + "'");
		String current = path.startsWith("/") ? "/" : from.path;
		Node n = path.startsWith("/") ? root(from.container) : from;
		for (String part : path.split("/")) {
			if (part.isEmpty() || part.equals(".")) continue;
			if (part.equals("..")) {
				if (current.equals("/")) throw error(NO_PARENT, "no parent of /");
				current = current.substring(0, current.lastIndexOf('/'));
				if (current.isEmpty()) current = "/";
				n = at(from.container, current);
			} else {
				n = child(n, part);
				current = n.path;
			}
		}
		return follow(n);
	}

	static JsonElement parse(Reader reader, String source) {
		try {
			return JsonParser.parseReader(reader);
		} catch (RuntimeException e) {
			throw error(INVALID_JSON, source + ": " + e.getMessage());
		}
	}

	/** Applies the qualifier: "name@q" replaces "name" for the container's qualifier q, else is dropped. */
	static JsonElement qualified(JsonElement e, String qualifier) {
		if (e.isJsonArray()) {
			JsonArray out = new JsonArray();
			for (JsonElement x : e.getAsJsonArray()) out.add(qualified(x, qualifier));
			return out;
		}
		if (!e.isJsonObject()) return e;
		Map<String, JsonElement> plain = new LinkedHashMap<>();
		Map<String, JsonElement> chosen = new LinkedHashMap<>();
		for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
			int at = m.getKey().lastIndexOf('@');
			if (at < 0) plain.put(m.getKey(), qualified(m.getValue(), qualifier));
			else if (m.getKey().substring(at + 1).equals(qualifier)) chosen.put(m.getKey().substring(0, at), qualified(m.getValue(), qualifier));
		}
		plain.putAll(chosen);
		JsonObject out = new JsonObject();
		plain.forEach(out::add);
		return out;
	}

	/** Merges src's objects into dst (src's members win, objects merge member by member). */
	static void merge(JsonObject dst, JsonObject src) {
		for (Map.Entry<String, JsonElement> m : src.entrySet()) {
			JsonElement mine = dst.get(m.getKey());
			if (mine != null && mine.isJsonObject() && m.getValue().isJsonObject()) merge(mine.getAsJsonObject(), m.getValue().getAsJsonObject());
			else dst.add(m.getKey(), m.getValue());
		}
	}

	static JsonObject readFile(Container c, String filePath) {
		try (Reader r = Files.newBufferedReader(Paths.get(filePath), StandardCharsets.UTF_8)) {
			JsonElement e = parse(r, filePath);
			if (!e.isJsonObject()) throw error(INVALID_JSON, filePath + ": not a JSON object");
			return qualified(e, c.qualifier).getAsJsonObject();
		} catch (IOException e) {
			throw error(FILE_INACCESSIBLE, filePath + ": " + e.getMessage());
		}
	}

	@Implements(className = C + "JNIConfigContainer", isInAndroidSdk = false)
	public static class ShadowJNIConfigContainer extends ShadowJNIObject {
		private Container container() { return Core.state(_real); }

		@Implementation
		protected static Object create() {
			return Core.wrap(C + "JNIConfigContainer", new Container());
		}

		@Implementation
		protected Object getConfiguration() {
			return wrap(root(container()));
		}

		@Implementation
		protected String getQualifier() {
			return container().qualifier;
		}

		@Implementation
		protected void setQualifier(String qualifier) {
			container().qualifier = qualifier;
		}

		@Implementation
		protected Object loadConfiguration(String filePath) {
			container().tree = readFile(container(), filePath);
			return getConfiguration();
		}

		@Implementation
		protected Object importConfiguration(String filePath) {
			merge(container().tree, readFile(container(), filePath));
			return getConfiguration();
		}

		@Implementation
		protected Object fetchConfiguration(String url) {
			JsonElement e;
			try (InputStream in = new URL(url).openStream()) {
				e = parse(new InputStreamReader(in, StandardCharsets.UTF_8), url);
			} catch (IOException x) {
				throw error(SERVER_UNAVAILABLE, url + ": " + x.getMessage());
			}
			if (!e.isJsonObject()) throw error(INVALID_JSON, url + ": not a JSON object");
			merge(container().tree, qualified(e, container().qualifier).getAsJsonObject());
			return getConfiguration();
		}
	}

	@Implements(className = C + "JNIConfigNode", isInAndroidSdk = false)
	public static class ShadowJNIConfigNode extends ShadowJNIObject {
		Node node() { return Core.state(_real); }

		@Implementation
		protected Object getConcreteNode() {
			Node n = node();
			return n.isRef() ? wrap(follow(n)) : _real;
		}

		@Implementation
		protected String getPath() {
			return node().path;
		}

		@Implementation
		protected Object eval(String configPath) {
			return wrap(ShadowJNIConfig.eval(node(), configPath));
		}
	}

	@Implements(className = C + "JNIConfigList", isInAndroidSdk = false)
	public static class ShadowJNIConfigList extends ShadowJNIConfigNode {
		private List<Object> children(boolean follow) {
			List<Object> out = new ArrayList<>();
			JsonArray a = node().json.getAsJsonArray();
			for (int i = 0; i < a.size(); i++) {
				Node n = new Node(node().container, childPath(node().path, String.valueOf(i)), a.get(i));
				out.add(wrap(follow ? follow(n) : n));
			}
			return out;
		}

		@Implementation
		protected Object getChildrenNoFollow() {
			return children(false);
		}

		@Implementation
		protected Object getChildren() {
			return children(true);
		}
	}

	@Implements(className = C + "JNIConfigValue", isInAndroidSdk = false)
	public static class ShadowJNIConfigValue extends ShadowJNIConfigNode {
		private JsonPrimitive primitive() {
			JsonElement e = node().json;
			return e.isJsonPrimitive() ? e.getAsJsonPrimitive() : null;
		}

		@Implementation
		protected boolean isNil() {
			return node().json.isJsonNull();
		}

		@Implementation
		protected Boolean asBoolean() {
			JsonPrimitive p = primitive();
			return p != null && p.isBoolean() ? p.getAsBoolean() : null;
		}

		@Implementation
		protected Double asDouble() {
			JsonPrimitive p = primitive();
			return p != null && p.isNumber() ? p.getAsDouble() : null;
		}

		@Implementation
		protected Long asLong() {
			JsonPrimitive p = primitive();
			if (p == null || !p.isNumber()) return null;
			double d = p.getAsDouble();
			return d == Math.rint(d) ? p.getAsLong() : null;
		}

		@Implementation
		protected String asString() {
			JsonPrimitive p = primitive();
			return p != null && p.isString() ? p.getAsString() : null;
		}

		@Implementation
		protected long asLongOrDefault(long defaultValue) {
			Long v = asLong();
			return v != null ? v : defaultValue;
		}

		@Implementation
		protected double asDoubleOrDefault(double defaultValue) {
			Double v = asDouble();
			return v != null ? v : defaultValue;
		}

		@Implementation
		protected boolean asBooleanOrDefault(boolean defaultValue) {
			Boolean v = asBoolean();
			return v != null ? v : defaultValue;
		}
	}

	@Implements(className = C + "JNIConfigObject", isInAndroidSdk = false)
	public static class ShadowJNIConfigObject extends ShadowJNIConfigNode {
		@Implementation
		protected Object getChildrenNoFollow() {
			Map<String, Object> out = new LinkedHashMap<>();
			for (Map.Entry<String, JsonElement> m : node().json.getAsJsonObject().entrySet()) {
				out.put(m.getKey(), wrap(new Node(node().container, childPath(node().path, m.getKey()), m.getValue())));
			}
			return out;
		}

		@Implementation
		protected Object getChildWithName(String name) {
			return wrap(follow(child(node(), name)));
		}
	}

	@Implements(className = C + "JNIConfigRef", isInAndroidSdk = false)
	public static class ShadowJNIConfigRef extends ShadowJNIConfigNode {
		@Implementation
		protected String getReferencePathString() {
			return node().json.getAsJsonObject().get("$ref").getAsString();
		}

		@Implementation
		protected Object follow() {
			return wrap(ShadowJNIConfig.follow(node()));
		}
	}
}
