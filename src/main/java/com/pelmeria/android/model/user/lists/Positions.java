/*
 * Holds the positions of one PositionList, together with a separate record of positions changed
 * since clearModifiedPositions was last called. Each add, quantity change, clear and removal goes
 * through markAsModified. Removed positions are recorded with quantity 0, so the pending changes
 * still carry them after they leave the main list. Lookups scan the list linearly by position id
 * or by the 32-bit article id, returning -1 or null when nothing matches; several methods are
 * synchronized on this object.
 */
package com.pelmeria.android.model.user.lists;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.ArticlePosition;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;

import java.util.ArrayList;
import java.util.List;

/**
 * A collection of {@link Position}s which belongs to a {@link PositionList}.
 */
public class Positions {
    private PositionList _positionList;

    /**
     * Live positions in insertion order; clear and setPositions replace this list with another
     * rather than emptying it in place.
     */
    private List<Position> _positions;
    /**
     * Positions changed since the last clearModifiedPositions, including ones already removed from
     * _positions.
     */
    private List<Position> _modifiedPositions;

    public Positions(PositionList positionList) {
        _positionList = positionList;

        _positions = new ArrayList<Position>();
        _modifiedPositions = new ArrayList<Position>();
    }

    // Object

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Positions:\n");
        for (Position position : _positions) {
            builder.append(position.getId());
            builder.append(": ");
            builder.append(position);
        }

        return builder.toString();
    }

    // public

    public int addPosition(Position position) {
        // Rejects a null position, or one without an id, with IllegalArgumentException before the
        // list changes; otherwise returns the added position's quantity.
        if (position == null) {
            throw new IllegalArgumentException("position is null");
        }
        if (position.getId() == null) {
            throw new IllegalArgumentException("position id is null");
        }

        return doAddPosition(position);
    }

    public synchronized boolean adjustToQuantityStep() {
        boolean adjusted = false;
        for (Position position : getPositions()) {
            if (position instanceof StandardArticlePosition) {
                Article article = ((StandardArticlePosition) position).getArticle();
                if (article != null) {
                    // The |= operator does not short-circuit, so every position is adjusted even
                    // after one has reported a change; positions whose article is missing are
                    // skipped.
                    adjusted |= position.adjustToQuantityStep(article.getQuantityStep());
                }
            }
        }

        return adjusted;
    }

    public void clear() {
        for (Position position : _positions) {
            // The quantity is set to 0 first so that markAsModified records the position even
            // though it is about to leave the list.
            position.setQuantity(0);
            markAsModified(position);
        }
        // A new list is assigned rather than clearing the old one, so a list previously passed to
        // setPositions is not emptied.
        _positions = new ArrayList<Position>();
    }

    public void clearModifiedPositions() {
        _modifiedPositions.clear();
    }

    public synchronized boolean contains(Ident id) {
        return getIndex(id) != -1;
    }

    public synchronized int count() {
        return _positions.size();
    }

    public void deletePosition(Position position) {
        removePosition(position.getId());
    }

    public void deletePositions(List<Position> positions) {
        for (Position position : positions) {
            removePosition(position.getId());
        }
    }

    public List<Position> getModifiedPositions() {
        // Returns the internal list itself, so callers see later changes, and any change they make
        // affects it.
        return _modifiedPositions;
    }

    public synchronized Position getPosition(Ident id) {
        Position position = null;

        int index = getIndex(id);
        if (index != -1 && _positions != null) {
            position = _positions.get(index);
        }

        return position;
    }

    /**
     * Returns the first standard article position whose article id has the given 32-bit value.
     */
    public synchronized Position getPosition(int articleId32) {
        Position position = null;

        int index = getIndex(articleId32);
        if (index != -1 && _positions != null) {
            position = _positions.get(index);
        }

        return position;
    }

    public synchronized List<Position> getPositions() {
        // Returns a copy, so callers can iterate while positions are added or removed.
        return new ArrayList<Position>(_positions);
    }

    public int getTotalQuantity(Ident32 articleId) {
        int quantity = 0;
        for (Position position : _positions) {
            int positionQuantity = position.getQuantity();
            if (position instanceof StandardArticlePosition) {
                if (((StandardArticlePosition) position).getArticleId().equals(articleId)) {
                    quantity += positionQuantity;
                }
            } else if (position instanceof ConfigArticlePosition) {
                ConfigArticlePosition configArticlePosition = (ConfigArticlePosition) position;

                if (configArticlePosition.getArticleId().equals(articleId)) {
                    // ConfigArticle itself is searched for
                    quantity += positionQuantity;

                } else {
                    // search for the selected components of the ConfigArticlePosition
                    for (ConfigArticlePositionSlot slot : configArticlePosition.getSlots()) {
                        ArticlePosition componentPosition = slot.getPosition();
                        if (componentPosition != null && componentPosition.getArticleId().equals(articleId)) {
                            quantity += positionQuantity;
                        }
                    }
                }
            }
        }

        return quantity;
    }

    public int getTotalQuantity(Position positionTemplate) {
        int quantity = 0;

        for (Position position : getPositions()) {
            // Sums the quantities of every position the template considers equivalent; the
            // template itself need not be in the list.
            if (positionTemplate.isEquivalent(position)) {
                quantity += position.getQuantity();
            }
        }

        return quantity;
    }

    public synchronized boolean isEmpty() {
        return _positions.isEmpty();
    }

    public void markAsModified(Position position) {
        // A quantity of 0 marks a removed or cleared position. Otherwise only positions still in
        // the list are recorded, so a position that was never added and has a non-zero quantity is
        // ignored.
        if (position.getQuantity() == 0 || _positions.contains(position)) {
            _modifiedPositions.add(position);
        }
    }

    public void setPositions(List<Position> positions) {
        // The given list is stored by reference, not copied.
        _positions = positions;
    }

    public int updateQuantity(Ident id, int newQuantity) {
        if (newQuantity == 0) {
            // remove position if quantity equals 0
            removePosition(id);
        } else {
            // An unknown id changes nothing and returns 0, the same result as a removal.
            int index = getIndex(id);
            if (index != -1) {
                Position position = _positions.get(index);
                position.setQuantity(newQuantity);
                markAsModified(position);

                return position.getQuantity();
            }
        }

        return 0;
    }

    // private

    private int doAddPosition(Position position) {
        _positions.add(position);
        // Sets the back-reference to the owning PositionList before markAsModified runs, and
        // markAsModified then finds the position already in the list.
        position.setPositionList(_positionList);
        int quantity = position.getQuantity();
        markAsModified(position);

        return quantity;
    }

    private synchronized int getIndex(Ident positionId) {
        if (_positions != null) {
            int count = _positions.size();
            for (int index = 0; index < count; ++index) {
                if (positionId.equals(_positions.get(index).getId())) {
                    return index;
                }
            }
        }

        return -1;
    }

    private synchronized int getIndex(int articleId32) {
        if (_positions != null) {
            int count = _positions.size();
            for (int index = 0; index < count; ++index) {
                Position position = _positions.get(index);
                if (position instanceof StandardArticlePosition
                        && ((StandardArticlePosition) position).getArticleId().getId32() == articleId32) {
                    return index;
                }
            }
        }

        return -1;
    }

    private boolean removePosition(Ident id) {
        int index = getIndex(id);
        if (index != -1) {
            Position position = _positions.remove(index);
            // The position is removed before it is marked, so only its zero quantity lets
            // markAsModified record it.
            position.setQuantity(0);
            markAsModified(position);

            return true;
        }

        return false;
    }
}
