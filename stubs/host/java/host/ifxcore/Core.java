/*
 * Stands in for: the native "ifxcore" library's object table and its threads. Each native
 * object is a Java state object here, found through the JNIObject's peer value (a handle into
 * this table). The shadows reach the app's classes by name (they are shadows of classes that
 * may not be in the build yet), through the reflective helpers below.
 */
package host.ifxcore;

import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public final class Core {
	public static final String PKG = "com.pelmeria.android.ifxcore.";

	private static final Map<Long, Object> STATES = new ConcurrentHashMap<>();
	private static final Map<Long, Integer> REFS = new ConcurrentHashMap<>();
	private static final AtomicLong NEXT = new AtomicLong(0x1000);

	/** The core's worker: loads, stores, syncs and RPCs run here, one at a time, like the native queue. */
	static final ExecutorService WORKER = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "ifxcore");
		t.setDaemon(true);
		return t;
	});

	private Core() {}

	// region Handles

	/** Creates a Java peer of the given class (its protected (long) constructor) for a new state. */
	public static Object wrap(String className, Object state) {
		if (state == null) return null;
		long handle = NEXT.incrementAndGet();
		STATES.put(handle, state);
		REFS.put(handle, 0);
		return ReflectionHelpers.callConstructor(cls(className), ReflectionHelpers.ClassParameter.from(long.class, handle));
	}

	/** A new handle for a state, without a Java peer (for constructors that call a native create). */
	public static long handle(Object state) {
		long handle = NEXT.incrementAndGet();
		STATES.put(handle, state);
		REFS.put(handle, 0);
		return handle;
	}

	public static long peer(Object jniObject) {
		if (jniObject == null || !isA(jniObject, "jni.JNIObject")) return 0;
		Long peer = ReflectionHelpers.getField(jniObject, "_peer");
		return peer == null ? 0 : peer;
	}

	@SuppressWarnings("unchecked")
	public static <T> T state(Object jniObject) {
		return jniObject == null ? null : (T) STATES.get(peer(jniObject));
	}

	@SuppressWarnings("unchecked")
	public static <T> T stateOfHandle(long handle) { return (T) STATES.get(handle); }

	static void retain(long handle) { REFS.computeIfPresent(handle, (h, n) -> n + 1); }

	static void release(long handle) {
		Integer left = REFS.computeIfPresent(handle, (h, n) -> n - 1);
		if (left != null && left <= 0) {
			REFS.remove(handle);
			STATES.remove(handle);
		}
	}

	static int liveObjects() { return STATES.size(); }

	// endregion

	// region Reflection onto the app's classes

	public static Class<?> cls(String name) {
		try {
			return Class.forName(name.startsWith("com.") ? name : PKG + name, false, Core.class.getClassLoader());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public static boolean isA(Object o, String className) {
		return o != null && cls(className).isInstance(o);
	}

	/** Calls the (public or not) method of that name and argument count, searching superclasses. */
	public static Object call(Object target, String name, Object... args) {
		return invoke(target.getClass(), target, name, args);
	}

	public static Object callStatic(String className, String name, Object... args) {
		return invoke(cls(className), null, name, args);
	}

	public static Object create(String className, Object... args) {
		for (Constructor<?> c : cls(className).getDeclaredConstructors()) {
			if (c.getParameterCount() == args.length && fits(c.getParameterTypes(), args)) {
				try {
					c.setAccessible(true);
					return c.newInstance(args);
				} catch (InvocationTargetException e) {
					throw sneaky(e.getCause());
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		throw new IllegalStateException("no constructor " + className + "/" + args.length);
	}

	private static Object invoke(Class<?> type, Object target, String name, Object[] args) {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				if (m.getName().equals(name) && m.getParameterCount() == args.length
						&& (target != null || Modifier.isStatic(m.getModifiers())) && fits(m.getParameterTypes(), args)) {
					try {
						m.setAccessible(true);
						return m.invoke(target, args);
					} catch (InvocationTargetException e) {
						throw sneaky(e.getCause());
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
		for (Class<?> i : type.getInterfaces()) {
			for (Method m : i.getMethods()) {
				if (m.getName().equals(name) && m.getParameterCount() == args.length && fits(m.getParameterTypes(), args)) {
					try {
						return m.invoke(target, args);
					} catch (InvocationTargetException e) {
						throw sneaky(e.getCause());
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
		throw new IllegalStateException("no method " + type.getName() + "." + name + "/" + args.length);
	}

	private static boolean fits(Class<?>[] types, Object[] args) {
		for (int i = 0; i < types.length; i++) {
			if (args[i] == null) {
				if (types[i].isPrimitive()) return false;
			} else if (!(types[i].isPrimitive() ? box(types[i]) : types[i]).isInstance(args[i])) {
				return false;
			}
		}
		return true;
	}

	private static Class<?> box(Class<?> p) {
		if (p == int.class) return Integer.class;
		if (p == long.class) return Long.class;
		if (p == boolean.class) return Boolean.class;
		if (p == byte.class) return Byte.class;
		if (p == short.class) return Short.class;
		if (p == double.class) return Double.class;
		if (p == float.class) return Float.class;
		return Character.class;
	}

	@SuppressWarnings("unchecked")
	static <E extends Throwable> RuntimeException sneaky(Throwable t) throws E {
		throw (E) t;
	}

	// endregion
}
