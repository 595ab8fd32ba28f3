package com.pelmeria.android.model.group;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups elements by the ids a grouper gives them; inside a group the elements keep their order.
 */
public final class Groups {

    private Groups() {
    }

    /**
     * The groups sorted by ascending group id.
     */
    public static <K extends Comparable<K>, T> List<Group<K, T>> group(List<T> elements, Grouper<K, T> grouper) {
        List<Group<K, T>> groups = groupKeepOrder(elements, grouper);
        // Ids are distinct here because they were map keys, so no ties occur; a null id fails the
        // comparison.
        groups.sort((a, b) -> a.getId().compareTo(b.getId()));
        return groups;
    }

    /**
     * The groups in the order their first element appears.
     */
    public static <K, T> List<Group<K, T>> groupKeepOrder(List<T> elements, Grouper<K, T> grouper) {
        // LinkedHashMap keeps the groups in the order their first element was seen; ids need
        // consistent equals and hashCode.
        Map<K, Group<K, T>> groups = new LinkedHashMap<>();
        for (T element : elements) {
            K id = grouper.getGroupId(element);
            Group<K, T> group = groups.get(id);
            if (group == null) {
                group = new Group<>(id);
                groups.put(id, group);
            }
            group.add(element);
        }
        return new ArrayList<>(groups.values());
    }
}
