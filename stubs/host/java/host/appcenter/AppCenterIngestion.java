/*
 * Stands in for: App Center's ingestion service, which the App Center SDK sends its logs to (crash reports,
 * their attachments, started services). An HTTPS server (JDK com.sun.net.httpserver) on the host and port of
 * the build setting appcenter.logUrl (AppCenterHost points the SDK there), with a self-signed certificate made
 * by the JDK's keytool that the host's trust store takes in (the SDK speaks HTTPS only).
 *
 * Route: POST /logs?api-version=1.0.0, headers App-Secret and Install-ID, body {"logs": [...]} (gzip when
 * Content-Encoding says so): each log is kept with the secret and installation id it came with (logs());
 * answer 200.
 */
package host.appcenter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class AppCenterIngestion {

	private static final String PASSWORD = "stand-in";

	private static AppCenterIngestion _running;

	private final List<JsonObject> _logs = new ArrayList<>();

	/** Starts the stand-in once; the host trusts its certificate from then on. */
	public static synchronized AppCenterIngestion start() throws Exception {
		if (_running != null) return _running;
		URI url = URI.create(AppCenterHost.logUrl());
		SSLContext tls = tls(url.getHost());
		HttpsServer http = HttpsServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
		http.setHttpsConfigurator(new HttpsConfigurator(tls));
		AppCenterIngestion ingestion = new AppCenterIngestion();
		http.createContext("/logs", ingestion::handle);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "appcenter-ingestion");
			t.setDaemon(true);
			return t;
		}));
		http.start();
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
		_running = ingestion;
		return ingestion;
	}

	/**
	 * A key and self-signed certificate for the host name, which the context also trusts; all on the JDK's
	 * TLS provider (Robolectric puts Conscrypt first, whose trust manager can't read the JDK's sessions).
	 */
	private static SSLContext tls(String host) throws Exception {
		File dir = Files.createTempDirectory("appcenter-ingestion").toFile();
		File store = new File(dir, "ingestion.p12");
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
				"-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD, "-alias", "ingestion",
				"-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=" + host,
				"-ext", "SAN=dns:" + host).inheritIO().start();
		if (keytool.waitFor() != 0) throw new IOException("keytool failed: " + keytool.exitValue());
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(store)) {
			keys.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
		kmf.init(keys, PASSWORD.toCharArray());
		TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
		tmf.init(keys);
		SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
		tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
		return tls;
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			byte[] body = exchange.getRequestBody().readAllBytes();
			InputStream in = new ByteArrayInputStream(body);
			if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
				in = new GZIPInputStream(in);
			}
			JsonObject container = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
			// Any App-Secret is kept without being checked, unlike App Center's ingestion, which
			// refuses an unknown secret.
			synchronized (_logs) {
				for (JsonElement log : container.getAsJsonArray("logs")) {
					JsonObject kept = log.getAsJsonObject().deepCopy();
					kept.addProperty("App-Secret", exchange.getRequestHeaders().getFirst("App-Secret"));
					kept.addProperty("Install-ID", exchange.getRequestHeaders().getFirst("Install-ID"));
					_logs.add(kept);
				}
			}
			byte[] answer = "{\"status\":\"Success\"}".getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
		} catch (RuntimeException e) {
			exchange.sendResponseHeaders(400, -1);
		} finally {
			exchange.close();
		}
	}

	/** The logs received so far of this type ("managedError", "errorAttachment", "startService", ...). */
	public List<JsonObject> logs(String type) {
		List<JsonObject> out = new ArrayList<>();
		synchronized (_logs) {
			for (JsonObject log : _logs) {
				if (type.equals(log.get("type").getAsString())) out.add(log);
			}
		}
		return out;
	}
}
