/*
 * Describes a qualifier by its string form and its named components.
 */
package com.pelmeria.android.ifxcore.domain;

public interface DomainQualifier {
    String stringRepresentation();
    String getValueForComponent(String component);
    String[] getComponents();
}
