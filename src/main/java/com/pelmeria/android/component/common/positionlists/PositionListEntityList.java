package com.pelmeria.android.component.common.positionlists;

import com.pelmeria.android.model.entitylist.MutableEntityList;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.Position;

import java.util.Collections;

/**
 * A mutable entity list to represent all positions of a position list.
 */
public class PositionListEntityList extends MutableEntityList<Position> implements ListObserver {

    /**
     * Observing with true keeps the entities in step with the list from registration on.
     */
    private PositionList _positionList;

    /**
     * Initializes a new instance.
     * @param positionList Position list
     */
    public PositionListEntityList(PositionList positionList) {
        _positionList = positionList;
        positionList.addObserver(this, true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onListUnavailable(byte[] listPath, int error, int statusCode) {
        // An unavailable list is shown as empty rather than with stale positions.
        setEntities(Collections.<Position>emptyList());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onListUpdated(PositionList positionList) {
        // Each update replaces all entities with the list's current positions.
        setEntities(positionList.getPositions());
    }

}
