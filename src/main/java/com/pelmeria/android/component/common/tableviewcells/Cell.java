package com.pelmeria.android.component.common.tableviewcells;

import android.view.View;

/**
 * A row of a list: owns its view and binds a cell model to it. Adapters keep the cell in the tag
 * of its view and hand it the next model when the view is recycled.
 */
public interface Cell {

    View getView();

    /**
     * Called again with each model when the view is reused, so it must replace the whole previous
     * binding.
     */
    void setCellModel(Object cellModel);
}
