/*
 * Stands in for: one native RPC request of "ifxcore" (the object behind JNIRPCRequest) and its
 * response (behind JNIRPCResponse). The request posts to <server>/rpc/<service>/<method> (the
 * server of the sync URL) a body of, per argument, a presence flag and the argument's bytes as
 * SerializationAdapter wrote them; the "X-Session" header carries the session unless the method
 * is @NoAuthentication. The server answers 200 with a kind byte (0 no result, 1 result bytes,
 * 2 business error: string type, bool has data, data), or an HTTP error status.
 * Technical errors: CoreError "HTTP" with the status, or "URL" with the URLError code
 * (-999 cancelled, -1001 timed out, -1004 cannot connect to host, "refused" in its message when
 * refused).
 */
package host.ifxcore;

import host.server.Wire;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class RpcCall {
	static final int URL_CANCELLED = -999, URL_TIMED_OUT = -1001, URL_CANNOT_CONNECT = -1004;

	String service;
	String method;
	final List<byte[]> arguments = new ArrayList<>(); // null: a null argument
	double timeout = 30;
	double autoRetryMaxDuration;
	boolean noAuthentication;

	// the response
	final CountDownLatch done = new CountDownLatch(1);
	volatile boolean cancelled;
	volatile boolean connectionEstablished;
	volatile int status;
	volatile byte[] result;          // null: no result
	volatile String errorType;       // business error type, null: none
	volatile byte[] errorData;
	volatile Object technicalError;  // CoreError

	byte[] body() {
		Wire.Out out = new Wire.Out();
		for (byte[] a : arguments) {
			out.bool(a != null);
			if (a != null) out.raw(a);
		}
		return out.toByteArray();
	}

	static String rpcBase(String syncUrl) {
		try {
			URL u = new URL(syncUrl);
			return u.getProtocol() + "://" + u.getAuthority() + "/rpc/";
		} catch (java.net.MalformedURLException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the request against the server; retries a failed connection until the retry time is up. */
	void execute(ResourceCore core) {
		long retryUntil = System.currentTimeMillis() + (long) (autoRetryMaxDuration * 1000);
		String session = noAuthentication ? null : core.sessionId;
		ResourceCore.Answer a;
		do {
			a = core.http("POST", rpcBase(core.syncUrl) + service + "/" + method, body(), timeout, session);
		} while (a.status == 0 && !cancelled && !a.failure.startsWith("timed") && System.currentTimeMillis() < retryUntil && pause());
		if (cancelled) {
			finish();
			return;
		}
		status = a.status;
		connectionEstablished = a.status != 0;
		if (a.status == 0) {
			boolean timedOut = a.failure.startsWith("timed");
			technicalError = Core.create("CoreError", "URL", timedOut ? URL_TIMED_OUT : URL_CANNOT_CONNECT, a.failure, null);
		} else if (a.status != 200) {
			technicalError = Core.create("CoreError", "HTTP", a.status, "HTTP " + a.status, null);
		} else {
			Wire.In in = new Wire.In(a.body);
			int kind = in.b();
			if (kind == 1) {
				result = in.rest();
			} else if (kind == 2) {
				errorType = in.str();
				errorData = in.bool() ? in.rest() : null;
			}
		}
		finish();
	}

	void cancel() {
		cancelled = true;
		finish();
	}

	private void finish() { done.countDown(); }

	boolean await(double seconds) throws InterruptedException {
		return done.await((long) (seconds * 1000), TimeUnit.MILLISECONDS);
	}

	private static boolean pause() {
		try {
			Thread.sleep(200);
			return true;
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return false;
		}
	}

	/** The bytes a SerializableResource (SerializationAdapter) writes. */
	static byte[] serialize(Object serializable) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Core.call(serializable, "serialize", Core.create("serialization.StreamResourceWriter", out));
		return out.toByteArray();
	}
}
