/*
 * Names the two keyboard kinds a quick search configuration can ask for.
 */
package com.pelmeria.wholesale.component.search;

public enum KeyboardType {
    Numeric, Text
}
