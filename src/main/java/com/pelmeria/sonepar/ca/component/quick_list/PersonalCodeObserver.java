/*
 * Declares an interface with no methods, and no class here implements it.
 */
package com.pelmeria.sonepar.ca.component.quick_list;

public interface PersonalCodeObserver {
}
