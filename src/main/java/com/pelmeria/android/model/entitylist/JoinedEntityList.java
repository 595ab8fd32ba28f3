/*
 * Concatenates the entities of several entity lists in constructor order and keeps the result
 * current. One shared observer is registered on each source list, and an update from any of them
 * rebuilds the whole concatenation and hands it to setEntities.
 */
package com.pelmeria.android.model.entitylist;

import java.util.ArrayList;
import java.util.List;

/**
 * The entities of several entity lists one after the other; it follows each of them.
 */
public class JoinedEntityList<T> extends EntityList<T> {

    private final List<EntityList<T>> _entityLists = new ArrayList<>();

    /**
     * A single observer serves every source; it ignores which list changed because join always
     * rebuilds from all of them.
     */
    private final EntityListObserver<T> _observer = new EntityListObserver<T>() {
        @Override
        public void onEntityListUpdated(EntityList<T> entityList) {
            join();
        }
    };

    @SafeVarargs
    public JoinedEntityList(EntityList<T>... entityLists) {
        // All lists are collected before any observer is registered, so a callback during
        // registration would already join over the full set.
        for (EntityList<T> entityList : entityLists) {
            _entityLists.add(entityList);
        }
        for (EntityList<T> entityList : entityLists) {
            entityList.addObserver(_observer, false);
        }
        // Builds the first contents once every source is registered.
        join();
    }

    private void join() {
        List<T> entities = new ArrayList<>();
        for (EntityList<T> entityList : _entityLists) {
            entities.addAll(entityList.getEntities());
        }
        setEntities(entities);
    }
}
