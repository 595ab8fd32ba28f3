/*
 * Reorders the entities of an upstream list so that members of each group sit next to each other,
 * and keeps the groups for lookup. Upstream updates arrive in onEntityListUpdated and are
 * flattened group by group. They then pass through the inherited filter and sort. updateEntities
 * regroups that final output, so getGroups reflects getEntities. With no grouper, entities pass
 * through in their given order.
 */
package com.pelmeria.android.model.entitylist;

import com.pelmeria.android.model.group.Group;
import com.pelmeria.android.model.group.Grouper;
import com.pelmeria.android.model.group.Groups;

import java.util.ArrayList;
import java.util.List;

public class GroupedEntityList<K extends Comparable<K>, T> extends EntityList<T> {
    private static final boolean LOG_DEBUG = false;

    private List<Group<K, T>> _groups;
    private Grouper<K, T> _grouper;

    public GroupedEntityList(EntityList<T> entityList) {
        // Subscribes straight away with no grouper, so groups stay null until setGrouper is
        // called.
        super(entityList);
    }

    public GroupedEntityList(EntityList<T> entityList,
                             Grouper<K, T> grouper) {
        // The grouper is set before subscribing, so the first delivery, which arrives during
        // setEntityList when the upstream list is ready, is already grouped. setGrouper publishes
        // nothing here because no source exists yet.
        setGrouper(grouper);
        setEntityList(entityList);
    }

    @Override
    public void onEntityListUpdated(EntityList<T> entityList) {
        List<T> entities = entityList.getEntities();
        List<T> groupedEntities = new ArrayList<>();
        if (_grouper != null) {
            // For example, [a1, b1, a2] grouped by letter into A then B flattens to [a1, a2, b1].
            _groups = Groups.group(entities, _grouper);
            for (Group<K, T> group : _groups) {
                for (T entity : group.getElements()) {
                    groupedEntities.add(entity);
                }
            }
            entities = groupedEntities;
        }
        setEntities(entities);
    }

    @Override
    protected boolean updateEntities(boolean force) {
        boolean success = super.updateEntities(force);
        List<T> entities = getEntities();
        if (_grouper != null) {
            List<Group<K, T>> newGroups = Groups.group(entities, _grouper);
            // Reports a change when only the groups differ, so observers still hear about a new
            // grouper even if the entity order is unchanged.
            success |= !newGroups.equals(_groups);
            _groups = newGroups;
        }
        return success;
    }

    public Group<K, T> getGroup(K id) {
        Group<K, T> matchingGroup = null;
        // Linear scan by id that returns null when no group matches.
        for (Group<K, T> group : _groups) {
            if (id.equals(group.getId())) {
                matchingGroup = group;
                break;
            }
        }
        return matchingGroup;
    }

    public List<Group<K, T>> getGroups() {
        return _groups;
    }

    public void setGrouper(Grouper<K, T> grouper) {
        _grouper = grouper;
        // Re-derives from the current source with the new grouper and notifies only if the
        // entities or the groups changed.
        updateEntitiesAndNotify();
    }
}
