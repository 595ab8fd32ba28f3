/*
 * Builds the row for one position in a position list, but only for standard article or text
 * positions; any other type makes the constructor throw. getView reuses a recycled row only if it
 * was built for the same cell type, then binds this item's PositionCellModel to it. A click on an
 * article position sends an OpenArticleEvent to the event handler, and a click on a text position
 * does nothing.
 */
package com.pelmeria.android.component.common.positionlists;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.cell.PositionCellModel;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.model.user.position.TextPosition;
import com.pelmeria.ifxshop.R;

import java.util.Objects;

/**
 * Zeigt eine Position an, die in einer Positionsliste dargestellt wird.
 */
public class PositionListItem extends ListItem {

    /**
     * A second, keyed tag stores the cell type on the row view, while the untagged slot holds the
     * Cell object itself.
     */
    private static final int VIEW_TYPE_TAG_KEY = R.id.itemViewType;

    private Position _position;
    private PositionCellModel _positionCellModel;
    private CellFactory _cellFactory;
    private EventHandler _eventHandler;

    /**
     * Initialisiert eine neue Instanz.
     *
     * @param context Android-Kontext
     * @param position Angezeigte Position
     * @param selectionModel Selektionsmodell der Positionsliste
     * @param cellFactory Factory zum Bauen von Zellen
     * @param eventHandler EventHandler für Events von dieser Position
     */
    public PositionListItem(Context context, Position position, SelectionModel<Position> selectionModel, CellFactory cellFactory, EventHandler eventHandler) {
        super(context);
        init(position, selectionModel);
        _cellFactory = cellFactory;
        _eventHandler = eventHandler;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView(View convertView, ViewGroup parent) {
        Cell cell;
        View view;

        // The cell type comes from the factory for this model, so a row built for one type is
        // never rebound to a model of another type.
        Integer viewType = _cellFactory.getItemViewType(_positionCellModel);

        // Objects.equals treats a view with no type tag as a mismatch, so such a view is replaced
        // instead of cast.
        if (convertView == null || !Objects.equals(convertView.getTag(VIEW_TYPE_TAG_KEY), viewType)) {
            // build new cell
            cell = _cellFactory.createCell(viewType);
            view = cell.getView();
            // Frame layouts get a touch indicator as their foreground on top of the normal
            // background; other views get a single background resource instead.
            if (view instanceof FrameLayout) {
                Drawable foreground = ContextCompat.getDrawable(getContext(), R.drawable.touch_indicator);
                ((FrameLayout)view).setForeground(foreground);
                view.setBackgroundResource(R.drawable.menu_item_background_normal);
            } else {
                view.setBackgroundResource(R.drawable.menu_item_background);
            }
            view.setTag(cell);
            view.setTag(VIEW_TYPE_TAG_KEY, viewType);
        } else {
            // reuse cell
            view = convertView;
            // This cast depends on both tags being set when the view is created.
            cell = (Cell)view.getTag();
        }

        // bind model
        cell.setCellModel(_positionCellModel);
        setView(view);

        return view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onClick() {
        Position position = _position;
        if (position instanceof StandardArticlePosition) {
            Ident32 articleId = ((StandardArticlePosition)position).getArticleId();
            OpenArticleEvent event = new OpenArticleEvent(articleId);
            _eventHandler.handleEvent(event);
        }
    }

    /**
     * Gibt die Position zurück.
     * @return Position
     */
    public Position getPosition() {
        return _position;
    }

    /**
     * Gibt das Positionsmodell zurück.
     * @return Positionsmodell
     */
    public PositionCellModel getPositionCellModel() {
        return _positionCellModel;
    }

    private void init(Position position, SelectionModel<Position> selectionModel) {
        boolean supportedPosition = position instanceof StandardArticlePosition;
        // init runs before _cellFactory and _eventHandler are assigned, which is fine because it
        // uses neither.
        supportedPosition = supportedPosition || position instanceof TextPosition;
        if (!supportedPosition) {
            throw new RuntimeException("Unsupported position type: " + position.getClass().getCanonicalName());
        }

        _position = position;
        // The cell model shares the list's selection model, so selection shown in the cell follows
        // the list's selection state.
        _positionCellModel = new PositionCellModel(position, selectionModel);
    }

}
