/*
 * Stands in for: the shop's backend server (resources, sync, RPC services, push registration).
 * A small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver) serving the data of its own data
 * file (stubs/host/shop-data.json) through its own encoder (Schemas, Wire).
 *
 * Routes (the path's last part decides; the app's URL prefix and extra query parameters are
 * ignored):
 *   GET  .../resource?domainKey=D&resourceName=R&instanceId=I  one instance; 404 when unknown
 *   GET  .../resource?domainKey=D&resourceName=R               all instances of R in D:
 *        length n, then n times (string instanceId, bytes instance)
 *   GET  .../sync?domainKey=D&since=S    changes after stamp S: long stamp, length n, then n times
 *        (string resourceName, string instanceId, bool deleted, bytes instance unless deleted);
 *        each request is kept (syncCalls(): "D since=S")
 *   POST .../sync?domainKey=D&since=S    the same, after taking the client's changes of the body
 *        (length n, n times as above): each is put into (or deleted from) D as a change of its own
 *   GET  .../index?domainKey=D&indexId=N   search index N over the instances in D of the resource
 *        the data's "indexes" name: length n, then n times (string instanceId, length m, m times
 *        (string attributeId, string value)); each attribute id takes the values of its fields
 *   POST .../rpc/<Service>/<method>  body: per argument a presence flag and its encoding;
 *        answer 200 with a kind byte: 0 no result, 1 result encoding follows, 2 business error
 *        (string type name, bool has data, data); other statuses are HTTP errors.
 *   POST .../push/register, .../push/message  200; each call is kept (pushCalls()): its last path
 *        part, query parameters, installation id ("IFX-Installation-Id") and the user of the session
 *        ("IFX-Session-Id"), if any.
 *   GET  .../places/autocomplete?query=Q, .../places/details?placeId=P  the store addresses as
 *        places for the app's Places stand-in (JSON; see places()).
 *   POST .../payment/settle?mobileToken=T  the payment provider's part: the card holder paid the
 *        transaction T (the payment SDK stand-in's paid payment); 404 for an unknown transaction.
 * A domain key D is "<domainId>" or "<domainId>:<qualifier>"; the user domain's data belongs to
 * the user of the session sent in the "X-Session" header (403 without a valid session), the same
 * for each of the user's accounts. The user domain's qualifier ("customerNo=C;shipTo=S") names the
 * account the session works for: the one its last user domain request named (else the user's
 * first) is the account of its checkout (the account's shop: stores, articles, stock) and its orders.
 */
package host.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public final class ShopServer {
	public static final String HOST = "127.0.0.1";
	public static final int PORT = 8089;

	private static ShopServer _running;

	private final HttpServer _http;
	private final JsonObject _data;
	private final Schemas _schemas;
	private final Map<String, String> _sessions = new HashMap<>(); // session id -> user name
	private final Map<String, String> _accounts = new HashMap<>(); // session id -> qualifier of its last user domain request
	private final List<Change> _changes = new ArrayList<>();
	private final Map<String, JsonObject> _checkouts = new HashMap<>(); // checkout id -> {user, data}
	private final Map<String, Boolean> _payments = new HashMap<>(); // transaction id -> paid
	private long _stamp = 1;
	private int _failStatus;
	private final List<Map<String, String>> _pushCalls = new ArrayList<>();
	private final List<String> _syncCalls = new ArrayList<>();

	/** One change of an instance: a put or a delete in a domain, at a stamp. */
	private static final class Change {
		final long stamp; final String domain; final String resource; final String instance; final boolean deleted;

		Change(long stamp, String domain, String resource, String instance, boolean deleted) {
			this.stamp = stamp; this.domain = domain; this.resource = resource; this.instance = instance; this.deleted = deleted;
		}
	}

	private ShopServer(HttpServer http, JsonObject data) {
		_http = http;
		_data = data;
		_schemas = new Schemas(data.getAsJsonObject("types"));
		http.createContext("/", this::handle);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "shop-server");
			t.setDaemon(true);
			return t;
		}));
	}

	/**
	 * Starts the server once per class loader; returns null (and leaves the other one serving) when
	 * the port is already taken, e.g. by another Robolectric sandbox or the start command.
	 */
	public static synchronized ShopServer start() {
		if (_running != null) return _running;
		try {
			HttpServer http = HttpServer.create(new InetSocketAddress(HOST, PORT), 0);
			_running = new ShopServer(http, loadData());
			http.start();
			return _running;
		} catch (BindException e) {
			return null;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static synchronized ShopServer running() { return _running; }

	/** Serves until the process ends (for the start command outside the tests). */
	public static void main(String[] args) throws InterruptedException {
		if (start() == null) throw new IllegalStateException("port " + PORT + " is taken");
		System.out.println("shop server stand-in on http://" + hostName());
		Thread.currentThread().join();
	}

	public synchronized void stop() {
		_http.stop(0);
		_running = null;
	}

	/** Makes every following request answer with this HTTP status; 0 serves normally again. */
	public synchronized void failWith(int status) { _failStatus = status; }

	public Schemas schemas() { return _schemas; }

	/** The push registrations and handled-message reports received so far, oldest first. */
	public synchronized List<Map<String, String>> pushCalls() { return new ArrayList<>(_pushCalls); }

	/** The names of the users with an open session. */
	public synchronized List<String> sessionUsers() { return new ArrayList<>(_sessions.values()); }

	/** The sync requests received so far, oldest first: "domainKey since=stamp". */
	public synchronized List<String> syncCalls() { return new ArrayList<>(_syncCalls); }

	private byte[] push(String call, Map<String, String> q, String session, String installationId) {
		Map<String, String> c = new LinkedHashMap<>(q);
		c.put("call", call);
		c.put("installationId", installationId);
		c.put("user", session == null ? null : _sessions.get(session));
		_pushCalls.add(c);
		return new byte[0];
	}

	public synchronized JsonObject data() { return _data; }

	/** The host:port the app's R.string.host_name must name. */
	public static String hostName() { return HOST + ":" + PORT; }

	private static JsonObject loadData() throws IOException {
		Path file = Paths.get(System.getProperty("shopserver.data", "stubs/host/shop-data.json"));
		if (!Files.exists(file)) {
			for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
				if (Files.exists(dir.resolve("stubs/host/shop-data.json"))) {
					file = dir.resolve("stubs/host/shop-data.json");
					break;
				}
			}
		}
		try (InputStreamReader r = new InputStreamReader(Files.newInputStream(file), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(r).getAsJsonObject();
		}
	}

	// region HTTP

	private void handle(HttpExchange ex) throws IOException {
		byte[] body;
		int status = 200;
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			String session = ex.getRequestHeaders().getFirst("X-Session");
			byte[] request;
			try (InputStream in = ex.getRequestBody()) { request = in.readAllBytes(); }
			if (path.endsWith("/rpc/PingService/longRunningPing")) sleep(3000); // outside the lock: others go on
			synchronized (this) {
				if (_failStatus != 0) throw new HttpError(_failStatus);
				int rpc = path.indexOf("/rpc/");
				String last = path.substring(path.lastIndexOf('/') + 1);
				if (rpc >= 0) {
					String[] sm = path.substring(rpc + 5).split("/");
					try {
						body = rpc(sm[0], sm[1], session, request);
					} catch (Refusal r) {
						body = businessError(r.type, "displayMessage", new JsonPrimitive(r.getMessage()));
					}
				} else if (last.equals("sync")) {
					if (request.length > 0) takeUpChanges(q.get("domainKey"), session, request);
					_syncCalls.add(q.get("domainKey") + " since=" + q.getOrDefault("since", "0"));
					body = sync(q.get("domainKey"), Long.parseLong(q.getOrDefault("since", "0")), session);
				} else if (last.equals("index")) {
					body = index(q.get("domainKey"), q.get("indexId"), session);
				} else if (path.contains("/push")) {
					body = push(last, q, ex.getRequestHeaders().getFirst("IFX-Session-Id"),
						ex.getRequestHeaders().getFirst("IFX-Installation-Id"));
				} else if (path.contains("/places/")) {
					body = places(last, q);
				} else if (path.endsWith("/payment/settle")) { // the payment provider: the card holder paid
					if (!_payments.containsKey(q.getOrDefault("mobileToken", ""))) throw new HttpError(404);
					setPaid(q.get("mobileToken"));
					body = new byte[0];
				} else if (q.containsKey("resourceName")) {
					body = q.containsKey("instanceId")
						? instance(q.get("domainKey"), q.get("resourceName"), q.get("instanceId"), session)
						: aggregate(q.get("domainKey"), q.get("resourceName"), session);
				} else {
					throw new HttpError(404);
				}
			}
		} catch (HttpError e) {
			status = e.status;
			body = new byte[0];
		} catch (RuntimeException e) {
			status = 500;
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) ex.getResponseBody().write(body);
		ex.close();
	}

	private static final class HttpError extends RuntimeException {
		final int status;

		HttpError(int status) { super("HTTP " + status); this.status = status; }
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new LinkedHashMap<>();
		if (raw == null) return q;
		for (String part : raw.split("&")) {
			int eq = part.indexOf('=');
			if (eq > 0) q.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
				URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return q;
	}

	// endregion

	// region Resources and sync

	/** The instances of a domain: the user domain's are the session user's. */
	private JsonObject domain(String domainKey, String session) {
		String id = domainKey == null ? "0" : domainKey.split(":", 2)[0];
		if (id.equals(_data.get("userDomainId").getAsString())) {
			JsonObject user = user(session);
			if (domainKey.contains(":")) _accounts.put(session, domainKey.split(":", 2)[1]);
			return user.getAsJsonObject("domain");
		}
		JsonObject d = _data.getAsJsonObject("domains").getAsJsonObject(id);
		if (d == null) throw new HttpError(404);
		return d;
	}

	private JsonObject user(String session) {
		String name = session == null ? null : _sessions.get(session);
		if (name == null) throw new HttpError(403);
		for (JsonElement u : _data.getAsJsonArray("users")) {
			if (u.getAsJsonObject().get("name").getAsString().equals(name)) return u.getAsJsonObject();
		}
		throw new HttpError(403);
	}

	/** The user's account the session works for: the customerNo and shipTo its last user domain request named, else the first. */
	private JsonObject account(JsonObject user, String session) {
		String qualifier = ";" + _accounts.getOrDefault(session, "") + ";";
		for (JsonElement a : user.getAsJsonArray("accounts")) {
			JsonObject account = a.getAsJsonObject();
			if (qualifier.contains(";customerNo=" + str(account, "customerNo") + ";") && qualifier.contains(";shipTo=" + str(account, "shipTo") + ";")) return account;
		}
		return user.getAsJsonArray("accounts").get(0).getAsJsonObject();
	}

	private String typeOf(String resourceName) {
		JsonElement t = _data.getAsJsonObject("resources").get(resourceName);
		if (t == null) throw new HttpError(404);
		return t.getAsString();
	}

	private byte[] instance(String domainKey, String resourceName, String instanceId, String session) {
		JsonObject instances = domain(domainKey, session).getAsJsonObject(resourceName);
		JsonElement v = instances == null ? null : instances.get(instanceId);
		if (v == null) throw new HttpError(404);
		return _schemas.encode(typeOf(resourceName), v);
	}

	private byte[] aggregate(String domainKey, String resourceName, String session) {
		JsonObject instances = domain(domainKey, session).getAsJsonObject(resourceName);
		if (instances == null) instances = new JsonObject();
		Wire.Out out = new Wire.Out().uvarint(instances.size());
		for (Map.Entry<String, JsonElement> e : instances.entrySet()) {
			out.str(e.getKey()).bytes(_schemas.encode(typeOf(resourceName), e.getValue()));
		}
		return out.toByteArray();
	}

	private byte[] sync(String domainKey, long since, String session) {
		JsonObject d = domain(domainKey, session);
		String id = domainKey.split(":", 2)[0];
		Wire.Out out = new Wire.Out().zint(_stamp);
		List<String[]> changed = new ArrayList<>(); // resource, instance, deleted?
		if (since < 1) {
			for (Map.Entry<String, JsonElement> r : d.entrySet()) {
				if (!_data.getAsJsonObject("resources").has(r.getKey())) continue;
				// large documents (the paper catalogs' archives) are loaded from their resource URL
				// when the user asks for one, not synced
				if (_data.has("loadedOnDemand") && _data.getAsJsonArray("loadedOnDemand").contains(new JsonPrimitive(r.getKey()))) continue;
				for (String instance : r.getValue().getAsJsonObject().keySet()) changed.add(new String[]{r.getKey(), instance, null});
			}
		} else {
			for (Change c : _changes) {
				if (c.stamp > since && c.domain.equals(id)) changed.add(new String[]{c.resource, c.instance, c.deleted ? "" : null});
			}
		}
		out.uvarint(changed.size());
		for (String[] c : changed) {
			JsonObject instances = d.getAsJsonObject(c[0]);
			JsonElement v = instances == null ? null : instances.get(c[1]);
			boolean deleted = c[2] != null || v == null;
			out.str(c[0]).str(c[1]).bool(deleted);
			if (!deleted) out.bytes(_schemas.encode(typeOf(c[0]), v));
		}
		return out.toByteArray();
	}

	private byte[] index(String domainKey, String indexId, String session) {
		JsonObject index = indexId == null ? null : _data.getAsJsonObject("indexes").getAsJsonObject(indexId);
		if (index == null) throw new HttpError(404);
		JsonObject instances = domain(domainKey, session).getAsJsonObject(index.get("resource").getAsString());
		if (instances == null) throw new HttpError(404);
		Wire.Out out = new Wire.Out().uvarint(instances.size());
		for (Map.Entry<String, JsonElement> e : instances.entrySet()) {
			List<String[]> pairs = new ArrayList<>();
			for (Map.Entry<String, JsonElement> a : index.getAsJsonObject("attributes").entrySet()) {
				for (JsonElement field : a.getValue().getAsJsonArray()) {
					JsonElement v = e.getValue().getAsJsonObject().get(field.getAsString());
					if (v != null && !v.isJsonNull()) pairs.add(new String[] {a.getKey(), v.getAsString()});
				}
			}
			out.str(e.getKey()).uvarint(pairs.size());
			for (String[] p : pairs) out.str(p[0]).str(p[1]);
		}
		return out.toByteArray();
	}

	/** Takes the client's changes of a bidirectionally synced domain (the body of a POST to sync). */
	private void takeUpChanges(String domainKey, String session, byte[] request) {
		JsonObject d = domain(domainKey, session);
		String id = domainKey.split(":", 2)[0];
		Wire.In in = new Wire.In(request);
		for (long n = in.uvarint(); n > 0; n--) {
			String resourceName = in.str();
			String instanceId = in.str();
			if (in.bool()) {
				if (d.has(resourceName)) d.getAsJsonObject(resourceName).remove(instanceId);
				_changes.add(new Change(++_stamp, id, resourceName, instanceId, true));
			} else {
				put(d, id, resourceName, instanceId, _schemas.read(new Wire.In(in.bytes()), typeOf(resourceName)));
			}
		}
	}

	/** Puts an instance into a domain and records the change for the next sync. */
	private void put(JsonObject domain, String domainId, String resourceName, String instanceId, JsonElement value) {
		if (!domain.has(resourceName)) domain.add(resourceName, new JsonObject());
		domain.getAsJsonObject(resourceName).add(instanceId, value);
		_changes.add(new Change(++_stamp, domainId, resourceName, instanceId, false));
	}

	// endregion

	// region RPC

	private byte[] rpc(String service, String method, String session, byte[] request) {
		JsonObject services = _data.getAsJsonObject("services");
		if (service.startsWith("CA") && !hasSignature(service + "." + method)) service = service.substring(2); // CA services extend the framework's
		List<JsonElement> args = null;
		for (int n = 0; n <= 8 && args == null; n++) { // overloads: the signature whose arguments the body holds
			if (services.has(service + "." + method + "/" + n)) args = arguments(services.getAsJsonArray(service + "." + method + "/" + n), request);
		}
		if (args == null) throw new HttpError(501);
		switch (service + "." + method) {
			case "PingService.ping": return result(null, null);
			case "PingService.longRunningPing": return result(null, null);
			case "PingService.authenticatedPing": user(session); return result(null, null);
			case "PingService.upgradeServerPing": throw new HttpError(410);
			case "PingService.maintenancePing": throw new HttpError(503);
			case "PingService.busyPing": throw new HttpError(513);
			case "PingService.backendUnavailablePing": throw new HttpError(502);
			case "PingService.echoPing": return result("PingEcho", args.get(0));
			case "PingService.businessExceptionPing": return businessError("PingException", "displayMessage", args.get(0));
			case "LoginService.login": return login(args);
			case "LoginService.logout":
				_sessions.remove(args.get(0).isJsonNull() ? session : args.get(0).getAsString());
				return result(null, null);
			case "AccountService.resetPassword": return result("bool", new JsonPrimitive(findUser("email", args.get(0)) != null));
			case "AccountService.getRegistrationURL": return result("string", _data.get("registrationUrl"));
			case "CAAddressService.findCitiesByZipCode": return cities(args.get(0));
			case "CheckoutService.ping": return result(null, null);
			case "CheckoutService.startCheckout": {
				String id = UUID.randomUUID().toString();
				JsonObject checkout = new JsonObject();
				checkout.addProperty("user", user(session).get("name").getAsString());
				_checkouts.put(id, checkout);
				return result("string", new JsonPrimitive(id));
			}
			case "CheckoutService.placeOrder":
				if (args.size() > 1) return placeOrderPaid(session, args.get(0), args.get(1));
				return placeOrder(session, args.get(0));
			case "CheckoutService.getDeliveryMethods": return deliveryMethods(checkout(session, args.get(1), args.get(0)), session);
			case "CheckoutService.getDeliveryDates": return deliveryDates(checkout(session, args.get(1), args.get(0)));
			case "CheckoutService.getDeliveryOptions": return deliveryOptions(checkout(session, args.get(1), args.get(0)));
			case "CheckoutService.getRemarkConfigurations":
				checkout(session, args.get(1), args.get(0));
				return result("Form", checkoutConfig().get("remarkForm"));
			case "CheckoutService.getSummary": return summary(session, checkout(session, args.get(1), args.get(0)));
			case "CheckoutService.startPayment": return startPayment(session, args);
			case "AddressService.validateAddress": return validateAddress(args.get(0));
			default: throw new HttpError(501);
		}
	}

	private boolean hasSignature(String serviceMethod) {
		for (String key : _data.getAsJsonObject("services").keySet()) if (key.startsWith(serviceMethod + "/")) return true;
		return false;
	}

	/** The arguments decoded by the signature, or null when the body does not hold exactly them. */
	private List<JsonElement> arguments(JsonArray signature, byte[] request) {
		Wire.In in = new Wire.In(request);
		List<JsonElement> args = new ArrayList<>();
		try {
			for (JsonElement t : signature) {
				if (in.atEnd()) break;
				args.add(in.bool() ? _schemas.read(in, t.getAsString()) : JsonNull.INSTANCE);
			}
		} catch (RuntimeException e) {
			return null;
		}
		return in.atEnd() ? args : null;
	}

	// endregion

	// region Checkout

	private JsonObject checkoutConfig() { return _data.getAsJsonObject("checkout"); }

	/** The session user's checkout of that id, now holding the data the app sent; 404-like business error otherwise. */
	private JsonObject checkout(String session, JsonElement checkoutId, JsonElement data) {
		JsonObject user = user(session);
		JsonObject c = checkoutId == null || checkoutId.isJsonNull() ? null : _checkouts.get(checkoutId.getAsString());
		if (c == null || !c.get("user").getAsString().equals(user.get("name").getAsString())) throw new Refusal("FatalOrderException", "Unknown checkout.");
		if (data != null && data.isJsonObject()) c.add("data", data);
		return c;
	}

	/** A business error answer of a checkout step. */
	private static final class Refusal extends RuntimeException {
		final String type;

		Refusal(String type, String message) { super(message); this.type = type; }
	}

	/**
	 * How the data chose to get the order: "address" or "pickup" by its delivery method group (or
	 * method); without one (the CA checkout picks a category) by a delivery address, else a
	 * pickup store; null when nothing is chosen yet.
	 */
	private String chosenKind(JsonObject data) {
		for (JsonElement g : checkoutConfig().getAsJsonArray("deliveryMethodGroups")) {
			JsonObject group = g.getAsJsonObject();
			if (group.get("id").getAsString().equals(str(data, "deliveryMethodGroupId"))) return group.get("kind").getAsString();
			for (JsonElement m : group.getAsJsonArray("deliveryMethods")) {
				if (m.getAsJsonObject().get("id").getAsString().equals(str(data, "deliveryMethodId"))) return group.get("kind").getAsString();
			}
		}
		if (!str(data, "deliveryAddressId").isEmpty() || data.get("oneOffDeliveryAddress").isJsonObject()) return "address";
		if (data.get("pickupStoreId").isJsonPrimitive()) return "pickup";
		return null;
	}

	/** The shop domain of the account the session works for: its stores, articles, stock. */
	private JsonObject shopDomain(JsonObject user, String session) {
		String shopId = account(user, session).getAsJsonArray("shopIds").get(0).getAsString();
		return _data.getAsJsonObject("domains").getAsJsonObject(shopId);
	}

	private byte[] deliveryMethods(JsonObject checkout, String session) {
		JsonObject user = user(session);
		JsonObject r = new JsonObject();
		JsonArray groups = new JsonArray();
		boolean address = false, pickup = false;
		for (JsonElement g : checkoutConfig().getAsJsonArray("deliveryMethodGroups")) {
			JsonObject group = g.getAsJsonObject().deepCopy();
			address |= group.get("kind").getAsString().equals("address");
			pickup |= group.get("kind").getAsString().equals("pickup");
			group.remove("kind");
			groups.add(group);
		}
		JsonObject addresses = user.has("addresses") ? user.getAsJsonObject("addresses") : new JsonObject();
		JsonObject stores = new JsonObject();
		JsonObject shopStores = shopDomain(user, session).getAsJsonObject("STORE");
		if (shopStores != null) for (Map.Entry<String, JsonElement> e : shopStores.entrySet()) {
			if (e.getValue().getAsJsonObject().get("active").getAsBoolean()) stores.add(e.getKey(), e.getValue());
		}
		r.addProperty("hasAddressDelivery", address);
		r.addProperty("hasStorePickup", pickup && stores.size() > 0);
		r.add("deliveryAddresses", addresses);
		r.add("defaultDeliveryAddressId", addresses.size() > 0 ? new JsonPrimitive(addresses.keySet().iterator().next()) : null);
		r.add("pickupStores", stores);
		r.add("defaultPickupStoreId", stores.size() > 0 ? new JsonPrimitive(Long.parseLong(stores.keySet().iterator().next())) : null);
		r.add("deliveryMethodGroups", groups);
		return result("DeliveryMethodsResponse", r);
	}

	/** The working days from the lead time on, as many as the checkout configuration offers. */
	private byte[] deliveryDates(JsonObject checkout) {
		JsonObject data = checkout.getAsJsonObject("data");
		if (chosenKind(data) == null) throw new Refusal("OrderException", "Choose a delivery method first.");
		java.time.ZoneId zone = java.time.ZoneId.systemDefault();
		java.time.LocalDate day = java.time.LocalDate.now(zone).plusDays(checkoutConfig().get("deliveryLeadDays").getAsInt());
		JsonArray dates = new JsonArray();
		while (dates.size() < checkoutConfig().get("deliveryDaysOffered").getAsInt()) {
			if (day.getDayOfWeek().getValue() <= 5) dates.add(dateTime(day.atStartOfDay(zone)));
			day = day.plusDays(1);
		}
		JsonObject r = new JsonObject();
		r.add("deliveryDates", dates);
		return result("DeliveryDatesResponse", r);
	}

	private static JsonObject dateTime(java.time.ZonedDateTime t) {
		JsonObject d = new JsonObject();
		d.addProperty("timestampMillis", t.toInstant().toEpochMilli());
		d.addProperty("timeZoneOffsetMin", t.getOffset().getTotalSeconds() / 60);
		return d;
	}

	/** The time windows on the chosen delivery date (none for a store pickup). */
	private byte[] deliveryOptions(JsonObject checkout) {
		JsonObject data = checkout.getAsJsonObject("data");
		String kind = chosenKind(data);
		if (kind == null) throw new Refusal("OrderException", "Choose a delivery method first.");
		JsonArray options = new JsonArray();
		if (kind.equals("address")) {
			for (JsonElement o : checkoutConfig().getAsJsonArray("deliveryOptions")) {
				JsonObject option = o.getAsJsonObject().deepCopy();
				option.add("date", data.get("deliveryDateTime"));
				options.add(option);
			}
		}
		JsonObject r = new JsonObject();
		r.add("name", checkoutConfig().get("deliveryOptionsName"));
		r.add("deliveryOptions", options);
		return result("DeliveryOptionsResponse", r);
	}

	/** Checks the checkout data as placing the order would; returns the order's total in cents. */
	private long checkedTotal(JsonObject user, String session, JsonObject data) {
		if (data == null) throw new Refusal("OrderException", "The checkout has no data yet.");
		JsonObject quote = quoteDetail(user, data);
		JsonObject positions = data.getAsJsonObject("positions");
		if (quote == null && (positions == null || positions.size() == 0)) throw new Refusal("OrderException", "The basket is empty.");
		String kind = chosenKind(data);
		if (kind == null) throw new Refusal("OrderException", "Choose a delivery method.");
		if (kind.equals("address")) {
			JsonObject addresses = user.has("addresses") ? user.getAsJsonObject("addresses") : new JsonObject();
			if (!addresses.has(str(data, "deliveryAddressId")) && !data.get("oneOffDeliveryAddress").isJsonObject()) {
				throw new Refusal("OrderException", "Choose a delivery address.");
			}
			if (!addresses.has(str(data, "deliveryAddressId"))) { // a one-off address: its town must be its ZIP code's city
				JsonObject postal = data.getAsJsonObject("oneOffDeliveryAddress").getAsJsonObject("postalAddress");
				String zip = str(postal, "zip").replace(" ", "").toUpperCase(java.util.Locale.ROOT);
				boolean known = false;
				for (JsonElement c : _data.getAsJsonArray("cities")) {
					known |= zip.startsWith(c.getAsJsonObject().get("zip").getAsString()) && c.getAsJsonObject().get("name").getAsString().equals(str(postal, "town"));
				}
				if (!known) throw new Refusal("OrderException", "The city of the delivery address does not match its postal code.");
			}
		} else if (data.get("pickupStoreId").isJsonNull()) {
			throw new Refusal("OrderException", "Choose a store to pick up the order.");
		}
		if (quote != null) return quote.get("total").getAsLong(); // a quote's checkout orders the quote at its quoted prices
		JsonObject shop = shopDomain(user, session);
		long total = 0;
		for (String key : positions.keySet()) {
			JsonObject position = positions.getAsJsonObject(key);
			if (!position.has("articleId")) continue;
			String article = position.get("articleId").getAsString();
			JsonObject prices = _data.getAsJsonObject("domains").getAsJsonObject("0").getAsJsonObject("PRICE"), net = user.getAsJsonObject("domain").getAsJsonObject("NETPRICE");
			JsonElement price = net != null && net.has(article) ? net.get(article) : prices == null ? null : prices.get(article); // the user's net price, else the list price
			if (shop.getAsJsonObject("ARTICLE") == null || !shop.getAsJsonObject("ARTICLE").has(article)) {
				throw new Refusal("OrderException", "Article " + article + " can no longer be ordered.");
			}
			if (price != null && price.getAsJsonObject().has("value")) total += price.getAsJsonObject().get("value").getAsLong() * position.get("quantity").getAsLong();
		}
		return total;
	}

	/** The detail (the user's QUOTEDETAIL) of the quote that the checkout data's quoteId names, or null. */
	private static JsonObject quoteDetail(JsonObject user, JsonObject data) {
		String id = data.get("fields") != null && data.get("fields").isJsonObject() ? str(data.getAsJsonObject("fields"), "quoteId") : "";
		JsonObject details = user.getAsJsonObject("domain").getAsJsonObject("QUOTEDETAIL");
		return id.isEmpty() || details == null ? null : details.getAsJsonObject(id);
	}

	private static JsonObject price(long cents) {
		JsonObject p = new JsonObject();
		p.addProperty("@type", "StandardPrice");
		p.add("priceDetails", new JsonArray());
		p.add("priceFields", new JsonObject());
		p.addProperty("value", cents);
		return p;
	}

	private byte[] summary(String session, JsonObject checkout) {
		JsonObject user = user(session);
		long total = checkedTotal(user, session, checkout.getAsJsonObject("data"));
		JsonObject detail = new JsonObject();
		detail.add("total", price(total));
		detail.add("grandTotal", price(total));
		detail.add("fields", new JsonObject());
		return result("OrderDetail", detail);
	}

	/**
	 * Starts a card payment of the checkout: the mobile token names a transaction of the payment
	 * provider, which stays unpaid (payment is billing) unless a test settles it (setPaid).
	 */
	private byte[] startPayment(String session, List<JsonElement> args) {
		JsonObject checkout = checkout(session, args.get(0), null);
		checkedTotal(user(session), session, checkout.getAsJsonObject("data"));
		String method = args.get(1).isJsonNull() ? "" : args.get(1).getAsString();
		boolean known = false;
		for (JsonElement m : checkoutConfig().getAsJsonArray("cardPaymentMethods")) known |= m.getAsString().equals(method);
		if (!known) throw new Refusal("PaymentException", "Unknown payment method.");
		String transaction = UUID.randomUUID().toString().replace("-", "");
		_payments.put(transaction, false);
		checkout.addProperty("transaction", transaction);
		JsonObject r = new JsonObject();
		r.addProperty("mobileToken", transaction);
		return result("SOCAStartPaymentResponse", r);
	}

	/** A test's own call: the payment provider reports the transaction as paid. */
	public synchronized void setPaid(String transactionId) {
		if (_payments.containsKey(transactionId)) _payments.put(transactionId, true);
	}

	private byte[] placeOrderPaid(String session, JsonElement checkoutId, JsonElement transactionId) {
		JsonObject checkout = checkout(session, checkoutId, null);
		String transaction = transactionId.isJsonNull() ? null : transactionId.getAsString();
		if (transaction == null || !transaction.equals(str(checkout, "transaction")) || !_payments.getOrDefault(transaction, false)) {
			throw new Refusal("PaymentException", "The payment was not completed.");
		}
		return placeOrder(session, checkoutId);
	}

	/**
	 * A postal address is deliverable when a street is given and its ZIP code is a known city's
	 * (the town may be blank: the CA checkout clears it and takes the city the ZIP code looks up).
	 */
	private byte[] validateAddress(JsonElement address) {
		JsonObject postal = address.isJsonObject() && address.getAsJsonObject().get("postalAddress").isJsonObject()
			? address.getAsJsonObject().getAsJsonObject("postalAddress") : null;
		if (postal == null || str(postal, "street").isBlank()) {
			return businessError("AddressInvalidException", "displayMessage", new JsonPrimitive("A street is required."));
		}
		String zip = str(postal, "zip").replace(" ", "").toUpperCase(java.util.Locale.ROOT);
		for (JsonElement c : _data.getAsJsonArray("cities")) {
			String z = c.getAsJsonObject().get("zip").getAsString().replace(" ", "").toUpperCase(java.util.Locale.ROOT);
			if (zip.length() >= 3 && z.startsWith(zip.substring(0, 3))) return result(null, null); // accepted as is
		}
		return businessError("AddressInvalidException", "displayMessage", new JsonPrimitive("The postal code " + str(postal, "zip") + " is not in our delivery area."));
	}

	private byte[] login(List<JsonElement> args) {
		JsonObject principal = args.get(0).getAsJsonObject();
		JsonObject user = findUser("name", principal.get("name"));
		if (user == null || !user.get("password").getAsString().equals(args.get(1).getAsString())) {
			return businessError("LoginException", "displayMessage", new JsonPrimitive("Wrong user name or password."));
		}
		String session = UUID.randomUUID().toString();
		_sessions.put(session, user.get("name").getAsString());
		JsonObject fields = new JsonObject();
		fields.add("accounts", user.get("accounts"));
		JsonObject r = new JsonObject();
		r.addProperty("sessionId", session);
		r.add("permissions", user.get("permissions"));
		r.add("fields", fields);
		return result("RPCLoginResult", r);
	}

	private JsonObject findUser(String key, JsonElement value) {
		if (value == null || value.isJsonNull()) return null;
		for (JsonElement u : _data.getAsJsonArray("users")) {
			JsonElement v = u.getAsJsonObject().get(key);
			if (v != null && v.getAsString().equalsIgnoreCase(value.getAsString())) return u.getAsJsonObject();
		}
		return null;
	}

	private byte[] cities(JsonElement zip) {
		JsonArray found = new JsonArray();
		String prefix = zip.getAsString().replace(" ", "").toUpperCase();
		for (JsonElement c : _data.getAsJsonArray("cities")) {
			String z = c.getAsJsonObject().get("zip").getAsString();
			if (!prefix.isEmpty() && z.startsWith(prefix.substring(0, Math.min(3, prefix.length())))) found.add(c);
		}
		return result("CACity*", found);
	}

	/** An order is refused when an article's stock over all warehouses of the shop is below the ordered quantity. */
	private void checkStock(JsonObject user, String session, JsonObject data) {
		JsonObject shop = shopDomain(user, session);
		JsonObject positions = data.getAsJsonObject("positions");
		if (positions == null) return; // a quote's checkout: the quote holds the goods
		for (String key : positions.keySet()) {
			JsonObject position = positions.getAsJsonObject(key);
			JsonElement stock = shop.has("STOCK") && position.has("articleId") ? shop.getAsJsonObject("STOCK").get(position.get("articleId").getAsString()) : null;
			if (stock == null) continue;
			long available = 0;
			for (JsonElement e : stock.getAsJsonObject().getAsJsonArray("entries")) available += e.getAsJsonObject().get("quantity").getAsLong();
			if (available < position.get("quantity").getAsLong()) {
				JsonObject article = shop.getAsJsonObject("ARTICLE").getAsJsonObject(position.get("articleId").getAsString());
				throw new Refusal("OrderException", article.get("name").getAsString() + ": only " + available + " in stock, " + position.get("quantity").getAsLong() + " ordered.");
			}
		}
	}

	/** The text the remark form's reference field (the checkout data's orderReferenceFieldId) holds, or null. */
	private JsonElement orderReference(JsonObject data) {
		JsonElement remarks = data.get("remarks");
		if (remarks == null || !remarks.isJsonObject()) return JsonNull.INSTANCE;
		for (JsonElement v : remarks.getAsJsonObject().getAsJsonArray("formFieldValues")) {
			if (str(v.getAsJsonObject(), "id").equals(checkoutConfig().get("orderReferenceFieldId").getAsString())
				&& !str(v.getAsJsonObject(), "value").isBlank()) return v.getAsJsonObject().get("value");
		}
		return JsonNull.INSTANCE;
	}

	/** Turns the session user's basket (or the quote or approval order it checks out) into an order of the user domain, served by the next sync. */
	private byte[] placeOrder(String session, JsonElement checkoutId) {
		JsonObject user = user(session);
		if (checkoutId.isJsonNull() || !_checkouts.containsKey(checkoutId.getAsString())) {
			return businessError("FatalOrderException", "displayMessage", new JsonPrimitive("Unknown checkout."));
		}
		JsonObject checkout = _checkouts.get(checkoutId.getAsString());
		long total = checkedTotal(user, session, checkout.getAsJsonObject("data"));
		checkStock(user, session, checkout.getAsJsonObject("data"));
		_checkouts.remove(checkoutId.getAsString());
		JsonObject orders = user.getAsJsonObject("domain").getAsJsonObject("ORDER");
		String number = String.valueOf(_data.get("nextOrderNumber").getAsLong());
		_data.addProperty("nextOrderNumber", Long.parseLong(number) + 1);
		JsonObject order = new JsonObject();
		order.addProperty("number", number);
		JsonObject date = new JsonObject();
		date.addProperty("timestampMillis", System.currentTimeMillis());
		date.addProperty("timeZoneOffsetMin", 0);
		order.add("orderDate", date);
		order.addProperty("orderState", 0); // OrderState.PENDING
		order.addProperty("orderersName", user.get("displayName").getAsString());
		order.add("customerNumber", account(user, session).get("customerNo"));
		order.add("orderReference", orderReference(checkout.getAsJsonObject("data")));
		order.add("grandTotal", price(total));
		JsonObject fields = new JsonObject();
		fields.addProperty("caState", 0); // CAOrderState.RECEIVED
		order.add("fields", fields);
		put(user.getAsJsonObject("domain"), _data.get("userDomainId").getAsString(), "ORDER", String.valueOf(orders == null ? 1 : orders.size() + 1), order);
		JsonObject fieldsSent = checkout.getAsJsonObject("data").getAsJsonObject("fields");
		JsonObject awaiting = user.getAsJsonObject("domain").getAsJsonObject("APPROVALORDER");
		if (awaiting != null && fieldsSent != null && awaiting.remove(str(fieldsSent, "savedCartId")) != null) { // an approved order leaves the awaiting ones
			_changes.add(new Change(++_stamp, _data.get("userDomainId").getAsString(), "APPROVALORDER", str(fieldsSent, "savedCartId"), true));
		}
		JsonObject detail = new JsonObject();
		detail.add("fields", new JsonObject());
		JsonObject response = new JsonObject();
		response.add("orderDetail", detail);
		response.addProperty("orderNumber", number);
		response.addProperty("billable", false);
		return result("OrderResponse", response);
	}

	private byte[] result(String type, JsonElement value) {
		Wire.Out out = new Wire.Out();
		if (type == null || value == null || value.isJsonNull()) return out.b(0).toByteArray();
		out.b(1);
		_schemas.write(out, type, value);
		return out.toByteArray();
	}

	private byte[] businessError(String type, String field, JsonElement value) {
		JsonObject data = new JsonObject();
		data.add(field, value);
		return new Wire.Out().b(2).str(type).bool(true).raw(_schemas.encode(type, data)).toByteArray();
	}

	/**
	 * The address search of the store locator (the app's Places stand-in): the stores' postal
	 * addresses of all shops are the places. "autocomplete?query=Q" answers the stores whose name
	 * or address contains Q (ignoring case) as a JSON array of {placeId, primaryText,
	 * secondaryText}; "details?placeId=P" answers {placeId, name, address, latitude, longitude},
	 * 404 for an unknown place or one without a location.
	 */
	private byte[] places(String kind, Map<String, String> q) {
		JsonArray predictions = new JsonArray();
		String query = q.getOrDefault("query", "").trim().toLowerCase(java.util.Locale.ROOT);
		JsonObject domains = _data.getAsJsonObject("domains");
		for (String domainId : domains.keySet()) {
			JsonObject stores = domains.getAsJsonObject(domainId).getAsJsonObject("STORE");
			if (stores == null) continue;
			for (String storeId : stores.keySet()) {
				JsonObject store = stores.getAsJsonObject(storeId);
				JsonObject address = store.getAsJsonObject("address");
				if (address == null) continue;
				String placeId = "store:" + domainId + ":" + storeId;
				String street = (str(address, "streetNumber") + " " + str(address, "street")).trim();
				String town = (str(address, "zip") + " " + str(address, "town")).trim();
				if (kind.equals("details")) {
					if (!placeId.equals(q.get("placeId"))) continue;
					JsonObject geo = address.getAsJsonObject("location");
					if (geo == null || !geo.has("location")) throw new HttpError(404);
					JsonObject ll = geo.getAsJsonObject("location");
					JsonObject place = new JsonObject();
					place.addProperty("placeId", placeId);
					place.addProperty("name", str(store, "name"));
					place.addProperty("address", street + ", " + town);
					place.add("latitude", ll.get("latitude"));
					place.add("longitude", ll.get("longitude"));
					return place.toString().getBytes(StandardCharsets.UTF_8);
				}
				String text = (str(store, "name") + " " + street + " " + town).toLowerCase(java.util.Locale.ROOT);
				if (query.isEmpty() || !text.contains(query)) continue;
				JsonObject prediction = new JsonObject();
				prediction.addProperty("placeId", placeId);
				prediction.addProperty("primaryText", street);
				prediction.addProperty("secondaryText", town);
				predictions.add(prediction);
			}
		}
		if (kind.equals("details")) throw new HttpError(404);
		if (!kind.equals("autocomplete")) throw new HttpError(404);
		return predictions.toString().getBytes(StandardCharsets.UTF_8);
	}

	private static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	// endregion
}
