/*
 * Maps a CoreError's domain and code to a specific exception type. init scans classes annotated
 * with ErrorCode and, where an ErrorDomain is also present, registers a reflective supplier that
 * calls the class's CoreError constructor. setExceptionForError can also register suppliers
 * directly. getExceptionForError looks up the error's pair and falls back to a plain
 * CoreException. All registrations live in one static map, so init must run before lookups can
 * return specific types.
 */
package com.pelmeria.android.ifxcore.exceptions;

import android.util.Pair;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.CoreException;
import com.pelmeria.utils.reflect.AnnotationScanner;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Objects;

public class CoreExceptionFactory {

    /**
     * Keyed by (domain, code) pairs; Pair equality compares both members, so a later registration
     * for the same pair replaces the earlier one.
     */
    private static final HashMap<Pair<String, Integer>, CoreExceptionSupplier<?>> _exceptionSuppliers = new HashMap<>();

    public static void init(AnnotationScanner annotationScanner) {
        for (Class<?> clazz : annotationScanner.getClassesWithAnnotations(ErrorCode.class)) {
            // The scanner returned this class for carrying ErrorCode, so the annotation is
            // expected here.
            ErrorCode errorCodeAnnotation = Objects.requireNonNull(clazz.getAnnotation(ErrorCode.class), "bug");
            ErrorDomain errorDomainAnnotation = clazz.getAnnotation(ErrorDomain.class);
            // Classes without an ErrorDomain, either their own or one inherited from a superclass,
            // are skipped without error.
            if (errorDomainAnnotation != null) {
                try {
                    Constructor<?> exceptionConstructor = clazz.getDeclaredConstructor(CoreError.class);
                    // Lets constructors that are not public still be called through reflection.
                    exceptionConstructor.setAccessible(true);
                    setExceptionForError(
                            errorDomainAnnotation.value(),
                            errorCodeAnnotation.value(),
                            coreError -> {
                                // Reflection failures, including an exception thrown by the
                                // constructor itself, are rethrown wrapped in RuntimeException.
                                try {
                                    return (CoreException) exceptionConstructor.newInstance(coreError);
                                } catch (IllegalAccessException e) {
                                    throw new RuntimeException(e);
                                } catch (InstantiationException e) {
                                    throw new RuntimeException(e);
                                } catch (InvocationTargetException e) {
                                    throw new RuntimeException(e);
                                }
                            });
                } catch (NoSuchMethodException e) {
                    // Aborts the rest of init when an annotated class lacks a CoreError
                    // constructor; classes registered before it stay registered.
                    throw new IllegalStateException("Constructor for " + clazz.getSimpleName() +
                            " not found. Every core exception class must have a constructor accepting a CoreError.", e);
                }
            }
        }
    }

    public static void setExceptionForError(String domain, int code, CoreExceptionSupplier<?> supplier) {
        _exceptionSuppliers.put(new Pair<>(domain, code), supplier);
    }

    public static Exception getExceptionForError(CoreError error) {
        // Example: an error with domain D and code 5 uses the supplier registered for (D, 5); if
        // there is none, a generic CoreException is returned.
        CoreExceptionSupplier<?> supplier = _exceptionSuppliers.get(new Pair<>(error.getDomain(), error.getCode()));
        if (supplier != null) {
            return supplier.create(error);
        } else {
            return new CoreException(error);
        }
    }
}
