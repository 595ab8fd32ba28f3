package com.pelmeria.android.component.common.positionlists;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.model.selection.ChoiceMode;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.selection.SelectionModelImpl;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.ArticlePosition;
import com.pelmeria.android.model.user.position.Position;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A selection model for position lists.
 */
public class PositionListSelectionModel implements ListObserver {

    public interface Observer {
        void onSelectionChanged(PositionListSelectionModel selectionModel);
    }

    private PositionList _positionList;
    /**
     * These three lists are cleared and refilled in place by updateSelection. Callers holding a
     * returned list see those changes.
     */
    private List<Position> _selectedPositions = new ArrayList<>();
    private List<Position> _selectedDeletablePositions = new ArrayList<>();
    private List<Position> _selectedExportablePositions = new ArrayList<>();
    /**
     * Entries are keyed by position id and never removed, so a position keeps its selection across
     * list updates as long as its id stays the same.
     */
    private Map<Ident, SelectionModel<Position>> _selectionModels = new HashMap<>();
    private Observable<Observer> _observable = new Observable<>(new Observable.Notifier<Observer>() {
        @Override
        public void notifyObserver(Observer observer, int what, Object args) {
            observer.onSelectionChanged(PositionListSelectionModel.this);
        }
    });

    /**
     * {@inheritDoc}
     */
    @Override
    public void onListUpdated(PositionList positionList) {
        updateSelection();
        notifyObservers();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onListUnavailable(byte[] listPath, int error, int statusCode) {
        // not supported
    }

    /**
     * Adds an observer.
     *
     * @param observer Observer.
     */
    public void addObserver(Observer observer) {
        _observable.addObserver(observer);
    }

    /**
     * Gets the position list bound to this model.
     *
     * @return Position list
     */
    public PositionList getPositionList() {
        return _positionList;
    }

    /**
     * Gets deletable positions list.
     *
     * @return Deletable positions
     */
    public List<Position> getSelectedDeletablePositions() {
        return _selectedDeletablePositions;
    }

    /**
     * Gets exportable positions list.
     *
     * @return Exportable positions
     */
    public List<Position> getSelectedExportablePositions() {
        return _selectedExportablePositions;
    }

    /**
     * Gets selected positions.
     *
     * @return Selected positions
     */
    public List<Position> getSelectedPositions() {
        return _selectedPositions;
    }

    /**
     * Gets selection model for a position.
     *
     * @param position Position
     * @return Selection model
     */
    public SelectionModel<Position> getSelectionModel(Position position) {
        Ident id = position.getId();
        SelectionModel<Position> model = _selectionModels.get(id);
        if (model == null) {
            // Each per-position model wraps exactly that one position.
            model = new SelectionModelImpl<Position>(position, ChoiceMode.SINGLE);
            _selectionModels.put(id, model);
        }

        return model;
    }

    /**
     * Gets whether a position can be selected.
     * @param position Position
     * @return IFF position is selectable
     */
    public boolean isSelectable(Position position) {
        // A deletable position is selectable even when it is locked.
        return position.isDeletable() || !position.isLocked();
    }

    /**
     * Removes an observer.
     *
     * @param observer Observer.
     */
    public void removeObserver(Observer observer) {
        _observable.removeObserver(observer);
    }

    /**
     * Selects all positions, or deselects them.
     *
     * @param selected Whether to select or deselect
     */
    public void setAllSelected(boolean selected) {
        PositionList positionList = _positionList;
        if (positionList != null) {
            for (Position position : positionList.getPositions()) {
                SelectionModel<Position> model = getSelectionModel(position);
                // Selecting all skips positions that are not selectable.
                model.setSelected(selected && isSelectable(position));
            }

            updateSelection();
            notifyObservers();
        }
    }

    /**
     * Sets position list.
     *
     * @param positionList Position list
     */
    public void setPositionList(PositionList positionList) {
        PositionList oldPositionList = _positionList;
        if (oldPositionList != null) {
            oldPositionList.removeObserver(this);
        }

        this._positionList = positionList;
        // The old list's observer is removed first, so only one list drives updates. Existing
        // per-id selections are kept.
        positionList.addObserver(this, true);
    }

    /**
     * Sets selection state of position at index.
     *
     * @param index Position index
     * @param selected Selection state
     */
    public void setSelection(int index, boolean selected) {
        PositionList positionList = _positionList;
        if (positionList != null) {
            // An out-of-range index changes nothing, but observers are still notified.
            if (index >= 0 && index < positionList.count()) {
                Position position = _positionList.getPositions().get(index);
                SelectionModel<Position> selectionModel = getSelectionModel(position);
                selectionModel.setSelected(selected && isSelectable(position));
            }

            updateSelection();
            notifyObservers();
        }
    }

    /**
     * Sets the selection state of position.
     *
     * @param positionId Position id
     * @param selected Selection state
     */
    public void setSelection(Ident positionId, boolean selected) {
        PositionList positionList = _positionList;
        if (positionList != null) {
            Position position = positionList.getPosition(positionId);
            if (position != null) {
                SelectionModel<Position> selectionModel = getSelectionModel(position);
                selectionModel.setSelected(selected && isSelectable(position));
            }

            updateSelection();
            notifyObservers();
        }
    }

    /**
     * Toggles selection state for positionId.
     *
     * @param positionId Position id
     */
    public void toggleSelection(Ident positionId) {
        PositionList positionList = _positionList;
        if (positionList != null) {
            Position position = positionList.getPosition(positionId);
            if (position != null) {
                SelectionModel<Position> selectionModel = getSelectionModel(position);
                // Toggling can deselect anything but can only select a selectable position.
                selectionModel.setSelected(!selectionModel.isSelected() && isSelectable(position));
            }

            updateSelection();
            notifyObservers();
        }
    }

    private void notifyObservers() {
        // The notifier ignores the code and passes only this model.
        _observable.notifyObservers(0);
    }

    private void updateSelection() {
        // The lists are cleared first, so a missing list leaves all three empty.
        _selectedPositions.clear();
        _selectedDeletablePositions.clear();
        _selectedExportablePositions.clear();

        PositionList positionList = _positionList;
        if (positionList != null) {
            List<Position> positions = positionList.getPositions();
            int length = positions.size();
            for (int index = 0; index < length; index++) {
                Position position = positions.get(index);
                SelectionModel<Position> selectionModel = getSelectionModel(position);
                if (selectionModel.isSelected()) {
                    // ensure that selection model is up to date
                    // in case the selected position changed its selectability state
                    if (!isSelectable(position)) {
                        selectionModel.setSelected(false);
                    } else {
                        _selectedPositions.add(position);

                        if (position.isDeletable()) {
                            _selectedDeletablePositions.add(position);
                        }

                        // A position is exportable when it is selected, not locked, an
                        // ArticlePosition, and its article is non-null and available. A locked but
                        // deletable position can be deleted but not exported.
                        if (!position.isLocked() && position instanceof ArticlePosition) {
                            Article article = ((ArticlePosition)position).getArticle();
                            if (article != null && article.isAvailable()) {
                                _selectedExportablePositions.add(position);
                            }
                        }
                    }
                }
            }
        }
    }

}
