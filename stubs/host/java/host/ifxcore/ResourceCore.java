/*
 * Stands in for: the native resource manager of "ifxcore" (the object behind
 * com.pelmeria.android.ifxcore.jni.JNIResourceManager): registered resources and domains,
 * storage under the data dir, loads from the shop server, sync, and the session.
 *
 * Storage: <cacheDir>/ifxcore/<domain key>/<resource id>/<hex of the identifier's byte form>
 * [~<variant>], one file per instance holding the instance's bytes; a file's age is its
 * modification time. Serializables: <cacheDir>/ifxcore/serializable/<name>[~<variant>].
 * Loads: a resource with a URL is fetched (the URL pattern's %u is the tenant id, its %s in
 * order the domain key, the resource name and the instance id; a variant is added as
 * "&variant=") unless a fresh copy is stored (younger than the asked max age, or than the
 * resource's refresh age); a resource without URL is served from storage (filled by sync). A
 * resource registered in no domain (images, icons) is loaded from the shared domain 0.
 * Errors: CoreError domain "IFXStorageError": 100000 not found, 100020 network, 100021
 * maintenance (503), 100022 upgrade (410/501), 100023 busy (513), 100024 authentication (403),
 * 100025 other server errors; the HTTP error is its cause.
 */
package host.ifxcore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;

final class ResourceCore {
	static final String STORAGE_ERROR = "IFXStorageError";
	static final int NOT_FOUND = 100000, NETWORK = 100020, MAINTENANCE = 100021, UPGRADE = 100022,
		BUSY = 100023, AUTHENTICATION = 100024, SERVER = 100025;

	final int tenantId;
	final int protocolVersion;
	final String syncUrl;
	final Path root;
	volatile String sessionId;
	final Map<Integer, Object> resources = new ConcurrentHashMap<>();
	final Map<Integer, Object> domains = new ConcurrentHashMap<>();
	final List<Object> syncListeners = new CopyOnWriteArrayList<>();
	final Map<String, Long> syncStamps = new ConcurrentHashMap<>(); // domain key -> server stamp
	final Map<String, Long> syncTimes = new ConcurrentHashMap<>();  // domain key -> millis of the sync
	final Map<Object, Object> appInfo = new ConcurrentHashMap<>();
	/**
	 * Local changes not yet sent up, by domain key: instances stored or deleted by the app of
	 * resources whose BidiSyncMode is WHEN_MODIFIED ("resourceId|instance id" -> {resource id,
	 * identifier, deleted?}); the next sync of the domain sends them (SyncRun).
	 */
	final Map<String, Map<String, Object[]>> upChanges = new ConcurrentHashMap<>();

	/** An HTTP answer: the status (0: no connection) and the body. */
	static final class Answer {
		final int status;
		final byte[] body;
		final String failure;

		Answer(int status, byte[] body, String failure) { this.status = status; this.body = body; this.failure = failure; }

		boolean ok() { return status == 200; }
	}

	/** A failure carrying the CoreError for the listener. */
	static final class Failure extends Exception {
		final Object error;

		Failure(Object error) { super(String.valueOf(error)); this.error = error; }
	}

	ResourceCore(int tenantId, int protocolVersion, String syncUrl, String cacheDir) {
		this.tenantId = tenantId;
		this.protocolVersion = protocolVersion;
		this.syncUrl = syncUrl;
		this.root = Paths.get(cacheDir, "ifxcore");
		java.util.Properties synced = new java.util.Properties();
		byte[] stored = read(root.resolve("synced.properties"));
		if (stored != null) {
			try {
				synced.load(new ByteArrayInputStream(stored));
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		for (String key : synced.stringPropertyNames()) {
			String[] stampAndTime = synced.getProperty(key).split(",");
			syncStamps.put(key, Long.parseLong(stampAndTime[0]));
			syncTimes.put(key, Long.parseLong(stampAndTime[1]));
		}
	}

	/** Records a domain's finished sync, also in <root>/synced.properties ("key=stamp,millis"). */
	synchronized void synced(String domainKey, long stamp) {
		syncStamps.put(domainKey, stamp);
		syncTimes.put(domainKey, System.currentTimeMillis());
		java.util.Properties all = new java.util.Properties();
		for (Map.Entry<String, Long> e : syncStamps.entrySet()) all.setProperty(e.getKey(), e.getValue() + "," + syncTimes.get(e.getKey()));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			all.store(out, null);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		write(root.resolve("synced.properties"), out.toByteArray());
	}

	/** The SyncInfo of a domain's last sync (state OK), or state NONE (stamp 0) when it never synced. */
	Object syncInfo(String domainKey) {
		Long stamp = syncStamps.get(domainKey);
		if (stamp == null) return Core.create("SyncInfo", 0L, 0L, stateOrdinal("NONE"), protocolVersion);
		return Core.create("SyncInfo", stamp, syncTimes.get(domainKey), stateOrdinal("OK"), protocolVersion);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static int stateOrdinal(String name) {
		return Enum.valueOf((Class) Core.cls("SyncDataState"), name).ordinal();
	}

	// region Registry

	Object resource(int resourceId) throws Failure {
		Object r = resources.get(resourceId);
		if (r == null) throw new Failure(error(NOT_FOUND, "resource " + resourceId + " not registered", null));
		return r;
	}

	/** The key of the registered domain holding the resource. */
	ShadowJNIDomainKey.Key domainKeyOf(int resourceId) throws Failure {
		for (Object d : domains.values()) {
			for (int id : (int[]) Core.call(d, "getResourceIds")) {
				if (id == resourceId) return ShadowJNIDomainKey.keyOf(Core.call(d, "getKey"));
			}
		}
		throw new Failure(error(NOT_FOUND, "resource " + resourceId + " is in no registered domain", null));
	}

	/** The domain a load goes to: a resource of no domain (images, icons) is the tenant's, in the shared domain 0. */
	ShadowJNIDomainKey.Key loadKeyOf(int resourceId) throws Failure {
		try {
			return domainKeyOf(resourceId);
		} catch (Failure e) {
			if (domainKey(0) == null) throw e;
			return domainKey(0);
		}
	}

	ShadowJNIDomainKey.Key domainKey(int domainId) {
		Object d = domains.get(domainId);
		return d == null ? null : ShadowJNIDomainKey.keyOf(Core.call(d, "getKey"));
	}

	// endregion

	// region Errors

	static Object error(int code, String message, Object cause) {
		return Core.create("CoreError", STORAGE_ERROR, code, message, cause);
	}

	static Object errorFor(Answer a) {
		if (a.status == 0) return error(NETWORK, a.failure, Core.create("CoreError", "URL", -1004, a.failure, null));
		Object http = Core.create("CoreError", "HTTP", a.status, "HTTP " + a.status, null);
		switch (a.status) {
			case 404: return error(NOT_FOUND, "not found", http);
			case 403: return error(AUTHENTICATION, "authentication required", http);
			case 410: case 501: return error(UPGRADE, "upgrade required", http);
			case 503: return error(MAINTENANCE, "server maintenance", http);
			case 513: return error(BUSY, "server busy", http);
			default: return error(SERVER, "server error", http);
		}
	}

	static Object exception(Object coreError) {
		return Core.create("CoreException", coreError);
	}

	// endregion

	// region HTTP

	Answer get(String url) { return http("GET", url, null, 30, sessionId); }

	Answer http(String method, String url, byte[] body, double timeoutSeconds, String session) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setRequestMethod(method);
			int timeout = (int) Math.max(1, timeoutSeconds * 1000);
			c.setConnectTimeout(timeout);
			c.setReadTimeout(timeout);
			if (session != null) c.setRequestProperty("X-Session", session);
			if (body != null) {
				c.setDoOutput(true);
				c.getOutputStream().write(body);
			}
			int status = c.getResponseCode();
			byte[] data = status == 200 ? c.getInputStream().readAllBytes() : new byte[0];
			c.disconnect();
			return new Answer(status, data, null);
		} catch (java.net.SocketTimeoutException e) {
			return new Answer(0, new byte[0], "timed out");
		} catch (IOException e) {
			return new Answer(0, new byte[0], "Connection refused: " + e.getMessage());
		}
	}

	static String enc(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8); }

	/** Fills a resource URL pattern: %u the tenant id, then each %s in turn. */
	String fill(String pattern, String... values) {
		String url = pattern.replace("%u", Integer.toString(tenantId));
		for (String v : values) {
			int at = url.indexOf("%s");
			if (at < 0) break;
			url = url.substring(0, at) + enc(v) + url.substring(at + 2);
		}
		return url;
	}

	// endregion

	// region Storage

	static String hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) sb.append(String.format("%02x", x));
		return sb.toString();
	}

	static byte[] unhex(String s) {
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		return b;
	}

	static byte[] identBytes(IdentValue ident) {
		Object writer = ShadowJNIWriter.intoBytes();
		ident.write(writer);
		return ShadowJNIWriter.bytes(writer);
	}

	Path dir(ShadowJNIDomainKey.Key key, int resourceId) {
		return root.resolve(enc(key.toString())).resolve(Integer.toString(resourceId));
	}

	Path file(ShadowJNIDomainKey.Key key, int resourceId, IdentValue ident, String variant) {
		String name = hex(identBytes(ident)) + (variant == null || variant.isEmpty() ? "" : "~" + enc(variant));
		return dir(key, resourceId).resolve(name);
	}

	void write(Path file, byte[] bytes) {
		try {
			Files.createDirectories(file.getParent());
			// written aside and moved in place: a reader on another thread sees the old or the new content whole
			Path part = Files.createTempFile(file.getParent(), "part~", null);
			Files.write(part, bytes);
			Files.move(part, file, java.nio.file.StandardCopyOption.REPLACE_EXISTING, java.nio.file.StandardCopyOption.ATOMIC_MOVE);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static byte[] read(Path file) {
		try {
			return Files.exists(file) ? Files.readAllBytes(file) : null;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static void delete(Path path) {
		if (!Files.exists(path)) return;
		try (Stream<Path> all = Files.walk(path)) {
			all.sorted((a, b) -> b.getNameCount() - a.getNameCount()).forEach(p -> p.toFile().delete());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The stored identifiers of a resource (instances without variant). */
	List<IdentValue> storedKeys(ShadowJNIDomainKey.Key key, int resourceId) {
		List<IdentValue> keys = new ArrayList<>();
		Path dir = dir(key, resourceId);
		if (!Files.isDirectory(dir)) return keys;
		try (Stream<Path> files = Files.list(dir)) {
			files.map(p -> p.getFileName().toString()).filter(n -> !n.contains("~")).sorted().forEach(n ->
				keys.add(IdentValue.read(ShadowJNIReader.over(unhex(n)))));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return keys;
	}

	// endregion

	// region Instances

	Object decode(Object resource, byte[] bytes) throws Failure {
		try {
			return Core.call(resource, "createInstance", Core.create("serialization.StreamResourceReader", new ByteArrayInputStream(bytes)));
		} catch (RuntimeException e) {
			throw new Failure(error(SERVER, "cannot decode: " + e, null));
		}
	}

	byte[] encode(Object resource, Object instance) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Core.call(resource, "serializeInstance", instance, Core.create("serialization.StreamResourceWriter", out));
		return out.toByteArray();
	}

	/** The identifier of an instance id string, by the resource's key type (Ident.TYPE_*). */
	static IdentValue identOf(Object resource, String id) {
		switch ((Integer) Core.call(resource, "getKeyType")) {
			case IdentValue.INT32: case IdentValue.INT32_ARGS: return IdentValue.ofInt(Integer.parseInt(id));
			case IdentValue.BYTE_ARRAY: return IdentValue.ofBytes(java.util.Base64.getDecoder().decode(id));
			default: return IdentValue.ofString(id);
		}
	}

	/** Loads one instance: a fresh stored copy, else from the server (storing it), else a stored copy. */
	Object load(int resourceId, IdentValue ident, String variant, int maxAge) throws Failure {
		Object resource = resource(resourceId);
		ShadowJNIDomainKey.Key key = loadKeyOf(resourceId);
		Path file = file(key, resourceId, ident, variant);
		byte[] stored = read(file);
		String url = (String) Core.call(resource, "getUrl");
		if (url == null) {
			if (stored == null) throw new Failure(error(NOT_FOUND, "no " + resourceId + "|" + ident, null));
			return decode(resource, stored);
		}
		int age = maxAge >= 0 ? maxAge : (Integer) Core.call(resource, "getRefreshAge");
		if (stored != null && (age <= 0 && maxAge < 0 || System.currentTimeMillis() - file.toFile().lastModified() < age * 1000L)) {
			return decode(resource, stored);
		}
		String full = fill(url, key.toString(), (String) Core.call(resource, "getName"), ident.identifierString());
		if (variant != null && !variant.isEmpty()) full += "&variant=" + enc(variant);
		Answer a = get(full);
		if (a.ok()) {
			Object instance = decode(resource, a.body);
			write(file, a.body);
			return instance;
		}
		if (stored != null && a.status == 0) return decode(resource, stored);
		throw new Failure(errorFor(a));
	}

	/** All instances of a resource: fetched whole where it has a bulk URL, else the stored ones. */
	Map<IdentValue, Object> loadAll(int resourceId, String variant) throws Failure {
		Object resource = resource(resourceId);
		ShadowJNIDomainKey.Key key = domainKeyOf(resourceId);
		Map<IdentValue, Object> all = new java.util.LinkedHashMap<>();
		String bulk = (String) Core.call(resource, "getBulkUrl");
		if (bulk != null) {
			Answer a = get(fill(bulk, key.toString(), (String) Core.call(resource, "getName")));
			if (!a.ok() && a.status != 0) throw new Failure(errorFor(a));
			if (a.ok()) {
				host.server.Wire.In in = new host.server.Wire.In(a.body);
				for (long n = in.uvarint(); n > 0; n--) {
					IdentValue ident = identOf(resource, in.str());
					byte[] bytes = in.bytes();
					write(file(key, resourceId, ident, variant), bytes);
					all.put(ident, decode(resource, bytes));
				}
				return all;
			}
		}
		for (IdentValue ident : storedKeys(key, resourceId)) {
			all.put(ident, decode(resource, read(file(key, resourceId, ident, variant))));
		}
		return all;
	}

	void store(int resourceId, IdentValue ident, Object value, String variant, ShadowJNIDomainKey.Key key) throws Failure {
		Object resource = resource(resourceId);
		ShadowJNIDomainKey.Key k = key != null ? key : domainKeyOf(resourceId);
		write(file(k, resourceId, ident, variant), encode(resource, value));
		changedLocally(k, resourceId, ident, false);
	}

	/** Records an instance the app stored or deleted for the domain's next sync, if its resource syncs up. */
	void changedLocally(ShadowJNIDomainKey.Key key, int resourceId, IdentValue ident, boolean deleted) {
		Object resource = resources.get(resourceId);
		if (resource == null || !"WHEN_MODIFIED".equals(String.valueOf(Core.call(resource, "getBidiSyncMode")))) return;
		upChanges.computeIfAbsent(key.toString(), k -> new ConcurrentHashMap<>())
			.put(resourceId + "|" + ident.identifierString(), new Object[] {resourceId, ident, deleted});
	}

	void remove(int resourceId, IdentValue ident) throws Failure {
		ShadowJNIDomainKey.Key key = domainKeyOf(resourceId);
		Path dir = dir(key, resourceId);
		String base = hex(identBytes(ident));
		boolean found = false;
		if (Files.isDirectory(dir)) {
			try (Stream<Path> files = Files.list(dir)) {
				for (Path p : (Iterable<Path>) files::iterator) {
					String n = p.getFileName().toString();
					if (n.equals(base) || n.startsWith(base + "~")) found |= p.toFile().delete();
				}
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		if (!found) throw new Failure(error(NOT_FOUND, "no " + resourceId + "|" + ident, null));
		changedLocally(key, resourceId, ident, true);
	}

	// endregion

	// region Java-side values

	/** A HashMap<Ident, Object> of the app's identifiers. */
	static HashMap<Object, Object> identMap(Map<IdentValue, Object> values) {
		HashMap<Object, Object> map = new HashMap<>();
		for (Map.Entry<IdentValue, Object> e : values.entrySet()) map.put(ShadowIdent.wrap(e.getKey()), e.getValue());
		return map;
	}

	static Object identArray(List<IdentValue> idents) {
		Object array = Array.newInstance(Core.cls("identifier.Ident"), idents.size());
		for (int i = 0; i < idents.size(); i++) Array.set(array, i, ShadowIdent.wrap(idents.get(i)));
		return array;
	}

	// endregion
}
