package com.pelmeria.android.component.catalog.tableviewcells;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.component.catalog.tableviewcells.position.TextPositionController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.cell.PositionCellModel;
import com.pelmeria.android.model.user.position.TextPosition;
import com.pelmeria.ifxshop.R;

/**
 * Cell for text position
 */
public class TextPositionCell implements Cell
{
    // Member variables

    /** The cell view. */
    private View _view;

    /** The text position controller. */
    private TextPositionController _textPositionController;

    /** optional check box controller */
    private CheckBoxController _checkBoxController;

    /**
     * Holds the last bound model.
     */
    private PositionCellModel _model;

    /**
     * Kept so the mode can be read when deciding checkbox visibility.
     */
    private CellConfiguration _config;

    /** The cell context. */
    private Context _context;

    public TextPositionCell(Context context, EventHandler eventHandler, CellConfiguration cellConfiguration)
    {
        // set the context
        _context = context;
        _config = cellConfiguration;

        // create the list item for the text position
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_text_position, null);

        TextView description = (TextView)view.findViewById(R.id.text1);
        TextView name = (TextView)view.findViewById(R.id.text2);
        _textPositionController = new TextPositionController(description, name);

        // controller for optional checkbox
        ViewGroup checkboxFrame = (ViewGroup)view.findViewById(R.id.checkbox_frame);

        // controller is only needed if the checkbox frame exists; the checkbox is shown in mode 1
        if(checkboxFrame != null)
        {
            _checkBoxController = new CheckBoxController(_context, checkboxFrame);
            // The checkbox is shown only in mode 1, but the controller exists whenever the frame
            // does.
            _checkBoxController.setCheckBoxVisible(_config.getMode() == 1);
        }

        setView(view);
    }

    @Override
    public View getView()
    {
        return _view;
    }

    @Override
    public void setCellModel(Object model)
    {
        // The model must be a PositionCellModel whose position is a TextPosition, or the casts
        // fail.
        _model = (PositionCellModel) model;
        TextPosition textPosition = (TextPosition) _model.getPosition();
        _textPositionController.setPosition(textPosition);

        // populate check box controller
        if(_checkBoxController != null)
        {
            _checkBoxController.setSelectionModel(_model.getSelectionModel());
        }
    }


    // Private methods

    private void setView(View view)
    {
        _view = view;
    }


}
