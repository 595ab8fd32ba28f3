/*
 * Empty marker interface that AttributeSearch extends, giving searches a common type.
 */
package com.pelmeria.android.ifxcore.search;

public interface IndexSearch 
{
	// marker
}
