package com.pelmeria.android.model.group;

/**
 * Tells the group an element belongs to; group ids order the groups.
 */
public interface Grouper<K, T> {

    /**
     * Equal ids put elements into one group, so ids must work as map keys.
     */
    K getGroupId(T element);
}
