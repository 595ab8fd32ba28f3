/*
 * Shows a position that failed validation, with an icon component, an error text and a selection
 * checkbox that is visible only in editing mode. The constructor builds all views once, and
 * setCellModel rebinds the error text and the checkbox to each PositionCellModel it receives.
 */
package com.pelmeria.android.component.catalog.tableviewcells;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.component.catalog.tableviewcells.article.PositionErrorController;
import com.pelmeria.android.component.common.item.position.PositionIconController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.cell.PositionCellModel;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

public class InvalidPositionCell implements Cell {

    private PositionErrorController _positionErrorController;
    private CheckBoxController _checkBoxController;
    private View _view;

    public InvalidPositionCell(Context context, EventHandler eventHandler, CellConfiguration config) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.list_item_invalid_position, null);

        final ViewGroup iconFrame = (ViewGroup) view.findViewById(R.id.icon_frame);
        // The icon component comes from the component factory for this context, and its root view
        // is added into the icon frame.
        PositionIconController positionIconController = Factory.instance.create(PositionIconController.class, context);
        iconFrame.addView(positionIconController.getComponent().getRoot());

        final TextView errorTextView = (TextView) view.findViewById(R.id.text1);
        _positionErrorController = new PositionErrorController(context, errorTextView);

        final ViewGroup checkBoxFrame = (ViewGroup) view.findViewById(R.id.checkbox_frame);
        _checkBoxController = new CheckBoxController(context, checkBoxFrame);
        // mode 1 = editing positions
        _checkBoxController.setCheckBoxVisible(config.getMode() == 1);
        
        setView(view);
    }

    @Override
    public View getView() {
        return _view;
    }

    @Override
    public void setCellModel(Object cellModel) {
        // Unlike the department cells, there is no check for the same model, so every call
        // rebinds; a model of another class throws ClassCastException.
        final PositionCellModel widgetModel = (PositionCellModel) cellModel;
        final Position position = widgetModel.getPosition();

        // The factory sends a model here only when its position is non-null and not VALID.
        _positionErrorController.setPosition(position);

        // The checkbox is bound to the selection model carried by the cell model, so each rebind
        // switches it to the new row's selection.
        _checkBoxController.setSelectionModel(widgetModel.getSelectionModel());
    }

    //
    // private
    //

    private void setView(View view) {
        _view = view;
    }

}
