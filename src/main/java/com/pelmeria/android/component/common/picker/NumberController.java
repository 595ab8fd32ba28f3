/*
 * Contract for a controller that shows and edits one number in a view. start and stop mark its
 * active period, and it takes an event handler through EventSource.
 */
package com.pelmeria.android.component.common.picker;

import android.view.View;

import com.pelmeria.android.event.EventSource;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;

public interface NumberController extends EventSource {

    void start();
    void stop();

    void setModel(QuantityPickerModel model);

    View getView();

    void setNumber(int number);
    int getNumber();
}
