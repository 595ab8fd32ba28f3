/*
 * Stands in for: the native RPC service of "ifxcore" behind
 * com.pelmeria.android.ifxcore.remoting.JNIRPC and its peers (JNIRPCArgumentsBuilder,
 * JNIRPCArguments, JNIRPCRequest, JNIRPCCompletionHandler, JNIRPCResponse, JNIRPCError): each
 * request (an RpcCall) runs on the core's worker thread and completes its completion handler.
 */
package host.ifxcore;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

@Implements(className = Core.PKG + "remoting.JNIRPC", isInAndroidSdk = false)
public class ShadowJNIRPC extends ShadowJNIObject {
	static final String REMOTING = Core.PKG + "remoting.";

	private ResourceCore core() { return ((ShadowJNIResourceManager.Service) Core.state(_real)).core; }

	@Implementation
	protected void executeRequest(@ClassName(REMOTING + "JNIRPCRequest") Object request,
	                              @ClassName(REMOTING + "RPCCompletionHandler") Object handler) {
		RpcCall call = Core.state(request);
		ResourceCore core = core();
		Core.WORKER.execute(() -> {
			call.execute(core);
			complete(handler, Core.wrap("remoting.JNIRPCResponse", call));
		});
	}

	/** Hands the response to the completion handler: a native one keeps it, another gets its one method called. */
	static void complete(Object handler, Object response) {
		Object state = Core.state(handler);
		if (state instanceof HandlerState) {
			((HandlerState) state).complete(response);
			return;
		}
		for (Method m : Core.cls("remoting.RPCCompletionHandler").getMethods()) {
			if (Modifier.isAbstract(m.getModifiers()) && m.getParameterCount() == 1) {
				Core.call(handler, m.getName(), response);
				return;
			}
		}
	}

	@Implementation
	protected void cancelRequest(@ClassName(REMOTING + "RPCRequest") Object request) {
		RpcCall call = Core.state(request);
		if (call != null) call.cancel();
	}

	@Implementation
	protected void quit() { }

	/** The state behind a native completion handler: the response, once there. */
	static final class HandlerState {
		final java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
		volatile Object response;

		void complete(Object r) {
			response = r;
			done.countDown();
		}

		boolean await(double seconds) {
			try {
				return done.await((long) (seconds * 1000), java.util.concurrent.TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
	}

	@Implements(className = REMOTING + "JNIRPCResponse", isInAndroidSdk = false)
	public static class ShadowJNIRPCResponse extends ShadowJNIObject {
		private RpcCall call() { return Core.state(_real); }

		@Implementation
		protected boolean isConnectionEstablished() { return call().connectionEstablished; }

		@Implementation
		protected boolean isCancelled() { return call().cancelled; }

		@Implementation
		protected Object getResultReader() {
			byte[] result = call().result;
			return result == null ? null : ShadowJNIReader.over(result);
		}

		@Implementation
		protected Object getBusinessError() {
			return call().errorType == null ? null : Core.wrap("remoting.JNIRPCError", call());
		}

		@Implementation
		protected Object getTechnicalError() { return call().technicalError; }
	}

	@Implements(className = REMOTING + "JNIRPCArgumentsBuilder", isInAndroidSdk = false)
	public static class ShadowJNIRPCArgumentsBuilder extends ShadowJNIObject {
		private java.util.List<byte[]> arguments() { return Core.state(_real); }

		@Implementation
		protected static Object init() { return Core.wrap("remoting.JNIRPCArgumentsBuilder", new java.util.ArrayList<byte[]>()); }

		@Implementation
		protected void addNull() { arguments().add(null); }

		@Implementation
		protected void addArgument(@ClassName(Core.PKG + "serialization.SerializableResource") Object argument) {
			arguments().add(RpcCall.serialize(argument));
		}

		@Implementation
		protected Object build() { return Core.wrap("remoting.JNIRPCArguments", new java.util.ArrayList<>(arguments())); }
	}

	@Implements(className = REMOTING + "JNIRPCRequest", isInAndroidSdk = false)
	public static class ShadowJNIRPCRequest extends ShadowJNIObject {
		private RpcCall call() { return Core.state(_real); }

		@Implementation
		protected static Object init(String serviceName, String methodName, @ClassName(REMOTING + "JNIRPCArguments") Object arguments) {
			RpcCall call = new RpcCall();
			call.service = serviceName;
			call.method = methodName;
			call.arguments.addAll(Core.<java.util.List<byte[]>>state(arguments));
			return Core.wrap("remoting.JNIRPCRequest", call);
		}

		@Implementation
		protected void setTimeout(double timeout) { call().timeout = timeout; }

		@Implementation
		protected void setAutoRetryMaxDuration(double maxDuration) { call().autoRetryMaxDuration = maxDuration; }

		@Implementation
		protected void setNoAuthentication(boolean noAuthentication) { call().noAuthentication = noAuthentication; }
	}

	@Implements(className = REMOTING + "JNIRPCCompletionHandler", isInAndroidSdk = false)
	public static class ShadowJNIRPCCompletionHandler extends ShadowJNIObject {
		@Implementation
		protected static Object init() { return Core.wrap("remoting.JNIRPCCompletionHandler", new HandlerState()); }

		@Implementation
		protected boolean awaitResult(double timeout) { return Core.<HandlerState>state(_real).await(timeout); }

		@Implementation
		protected Object getResult() { return Core.<HandlerState>state(_real).response; }
	}

	@Implements(className = REMOTING + "JNIRPCError", isInAndroidSdk = false)
	public static class ShadowJNIRPCError extends ShadowJNIObject {
		@Implementation
		protected String getErrorType() { return Core.<RpcCall>state(_real).errorType; }

		@Implementation
		protected Object getErrorData() {
			byte[] data = Core.<RpcCall>state(_real).errorData;
			return data == null ? null : ShadowJNIReader.over(data);
		}
	}
}
