package com.pelmeria.android.ifxcore.resources;

/**
 * Base of resource classes whose instances refer to large objects (file data) kept apart from the
 * instance store.
 */
public class LargeObjectRef
{
}
