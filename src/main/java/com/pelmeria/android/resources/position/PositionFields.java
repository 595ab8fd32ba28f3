/*
 * Placeholder resource with no fields: the no-argument constructor serves serialization, clone
 * delegates to Object.clone and casts the copy, and toString always returns "[]".
 */
package com.pelmeria.android.resources.position;

import com.pelmeria.android.ifxcore.IFXCloneable;

/**
 * Various information.
 */
public class PositionFields implements IFXCloneable
{
	public PositionFields()
	{
		super();

		// Required for serialization
	}

	/** {@inheritDoc} */
	@Override
	public PositionFields clone() throws CloneNotSupportedException
	{
		return (PositionFields) super.clone();
	}

	/** {@inheritDoc} */
	@Override
	public String toString()
	{
		return "[]";
	}
}
