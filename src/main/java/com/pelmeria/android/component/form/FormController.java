/*
 * Contract for a form screen. setForm builds the UI from a configuration, update pushes values in,
 * and getValues and isValid read them back. getComponentUI gives the root view to embed. An ad hoc
 * message can be shown above the fields and can mark listed fields with warning indicators.
 */
package com.pelmeria.android.component.form;

import com.pelmeria.android.component.form.configuration.Form;
import com.pelmeria.android.component.form.result.FormValues;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.resources.user.InfoMessage;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.List;

@ProductId
public interface FormController {
    public void setForm(Form form);
    public void clearAdhocInfoMessage();
    /**
     * The indicator list holds the ids of fields to mark, and may be null.
     */
    public void showAdhocInfoMessage(InfoMessage adHocInfoMessage, List<Ident> formFieldIndicators);
    public void update(FormValues formValues);

    public void setEventHandler(EventHandler eventHandler);
    public void setListener(FormListener listener);

    public IdentByteArray getFormId();
    public FormValues getValues();

    public String getTitle();
    public boolean isValid();

    public ComponentUI getComponentUI();

}
