package com.pelmeria.android.ifxcore.resources;

import java.io.Serializable;

/**
 * A subclass of a PolymorphicObject base; getType is the type byte its serialized form starts
 * with. Serializable, so such resources (pages, actions, articles) can travel in intents.
 */
public interface Polymorphic extends Serializable
{
	/**
	 * Must differ among the subclasses listed on the PolymorphicObject base.
	 */
	int getType();
}
