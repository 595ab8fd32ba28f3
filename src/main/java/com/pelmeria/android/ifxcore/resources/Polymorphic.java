package com.pelmeria.android.ifxcore.resources;

/**
 * A subclass of a PolymorphicObject base; getType is the type byte its serialized form starts
 * with.
 */
public interface Polymorphic
{
	int getType();
}
