/*
 * Creates the input component for a single form field configuration. The form controller calls
 * createFormComponent once per field during setForm, and passes its event handler through
 * setEventHandler.
 */
package com.pelmeria.android.component.form;

import com.pelmeria.android.component.form.configuration.FormField;
import com.pelmeria.android.component.form.input.FormComponent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface FormComponentFactory {

    public FormComponent createFormComponent(FormField formField);

    public void setEventHandler(EventHandler eventHandler);
}
