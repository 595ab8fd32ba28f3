/*
 * Assertion helpers that throw AssertionError with the given message when a check fails; the debug
 * variants check only while isDebug is true and otherwise do nothing. Every member is JvmStatic,
 * so Java callers can write IfxAssert.assertTrue directly.
 */
package com.pelmeria.utils.common

object IfxAssert {

    /**
     * Defaults to false, so every debug assertion is skipped until something sets it; it is a
     * plain shared var with no synchronization.
     */
    @JvmStatic
    var isDebug = false

    @JvmStatic
    fun assertTrue(condition: Boolean, message: String) {
        if (!condition) {
            fail(message)
        }
    }

    @JvmStatic
    fun assertFalse(condition: Boolean, message: String) {
        if (condition) {
            fail(message)
        }
    }

    @JvmStatic
    fun assertNotNull(obj: Any?, message: String) {
        // The null checks are built on assertTrue and assertFalse, so they throw with the message
        // unchanged.
        assertFalse(obj == null, message)
    }

    @JvmStatic
    fun assertNull(obj: Any?, message: String) {
        assertTrue(obj == null, message)
    }

    /**
     * Compares with equals, not identity; e.g. expected 1 and actual 2 fail with the message
     * followed by ": expected=1, actual=2".
     */
    @JvmStatic
    fun assertEquals(expected: Any, actual: Any, message: String) {
        if (expected != actual) {
            fail("$message: expected=$expected, actual=$actual")
        }
    }

    @JvmStatic
    fun fail(message: String) {
        throw AssertionError(message)
    }

    @JvmStatic
    fun debugAssertTrue(condition: Boolean, message: String) {
        if (isDebug) {
            assertTrue(condition, message)
        }
    }

    @JvmStatic
    fun debugAssertFalse(condition: Boolean, message: String) {
        if (isDebug) {
            assertFalse(condition, message)
        }
    }

    @JvmStatic
    fun debugAssertNotNull(obj: Any?, message: String) {
        if (isDebug) {
            assertNotNull(obj, message)
        }
    }

    @JvmStatic
    fun debugAssertNull(obj: Any?, message: String) {
        if (isDebug) {
            assertNull(obj, message)
        }
    }

    @JvmStatic
    fun debugAssertEquals(expected: Any, actual: Any, message: String) {
        if (isDebug) {
            assertEquals(expected, actual, message)
        }
    }

    /**
     * Throws only in debug mode; with isDebug false it returns normally.
     */
    @JvmStatic
    fun debugFail(message: String) {
        if (isDebug) {
            fail(message)
        }
    }
}
