package com.pelmeria.android.resources.lists;

/**
 * Additional shopping list information. Products add their fields in a subclass, registered through the override class registry.
 */
public class ShoppingListFields
{
	public ShoppingListFields()
	{
		// Required for serialization
	}

	/** {@inheritDoc} */
	@Override
	public String toString()
	{
		// Holds no fields itself, so it prints as an empty list.
		return "[]";
	}
}
