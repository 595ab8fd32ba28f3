/*
 * Registry that builds Java proxy objects for native peers. init scans the classes annotated with
 * Proxy or Proxies and records a constructor-based supplier under each (name, qualifier) pair.
 * getProxyForPeer then looks up that pair and invokes the recorded (long) constructor with the
 * peer pointer. init must run before any lookup, and running it again replaces all earlier
 * registrations.
 */
package com.pelmeria.android.ifxcore.jni;

import android.util.Pair;

import com.pelmeria.utils.reflect.AnnotationScanner;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Objects;

public class ProxyFactory {

    private final static String defaultNamespace = "ifx";

    /**
     * Keyed by the fully namespaced native name together with the qualifier. When two annotations
     * produce the same key, the later put overwrites the earlier one.
     */
    private static final HashMap<Pair<String, String>, CoreProxySupplier<?>> _proxySuppliers = new HashMap<>();

    public static void init(AnnotationScanner annotationScanner) {
        _proxySuppliers.clear();
        // A class with one @Proxy is found here. A class with several has them stored in a Proxies
        // container, where getAnnotation(Proxy.class) does not return them, so the second loop
        // handles those classes.
        for (Class<?> proxyClass : annotationScanner.getClassesWithAnnotations(Proxy.class)) {
            Proxy proxy = proxyClass.getAnnotation(Proxy.class);
            Objects.requireNonNull(proxy, "bug");
            addFactoryByAnnotation(proxyClass, proxy);
        }
        // Classes annotated with several @Proxy annotations
        for (Class<?> proxyClass : annotationScanner.getClassesWithAnnotations(Proxies.class)) {
            Proxies container = proxyClass.getAnnotation(Proxies.class);
            Objects.requireNonNull(container, "bug");
            Proxy[] proxies = container.value();
            for (var proxy: proxies) {
                addFactoryByAnnotation(proxyClass, proxy);
            }
        }
    }

    private static void addFactoryByAnnotation(Class<?> proxyClass, Proxy annotation) {
        try {
            // Each proxy needs a constructor taking one long. setAccessible lets protected
            // constructors, such as JNISyncHandle(long), be used.
            Constructor<?> ctor = proxyClass.getDeclaredConstructor(long.class);
            ctor.setAccessible(true);
            String name = annotation.value();
            // With an empty value, the name comes from the class, for example "JNISyncHandle"
            // becomes "SyncHandle" and then "ifx::SyncHandle".
            if (name.isEmpty()) {
                name = proxyClass.getSimpleName();
                if (name.startsWith("JNI")) {
                    name = name.substring(3);
                }
            }
            // Turn ifx name into full name with default namespace
            if (!name.contains("::")) {
                name = defaultNamespace + "::" + name;
            }
            // Reflection failures at creation time are rethrown unchecked, and the cause is
            // preserved.
            _proxySuppliers.put(new Pair<>(name, annotation.qualifier()), peer -> {
                try {
                    return ctor.newInstance(peer);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                } catch (InstantiationException e) {
                    throw new RuntimeException(e);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e);
                }
            });
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException("Constructor for proxy class " + proxyClass.getSimpleName() + " not found. Every proxy class must have a constructor accepting a long containing the peer pointer.", e);
        }
    }

    public static Object getProxyForPeer(String name, String qualifier, long peer) {
        // A zero peer yields null without any registry lookup, even for unregistered names.
        if (peer == 0) {
            return null;
        }

        CoreProxySupplier<?> supplier = _proxySuppliers.get(new Pair<>(name, qualifier));
        if (supplier != null) {
            return supplier.createProxy(peer);
        }
        // The message reports only the name, so a missing entry that differs only by qualifier
        // looks the same as a missing name.
        throw new IllegalStateException("No proxy found for class with name " + name);
    }
}
