/*
 * Builds and drives a form UI from a Form configuration. assemble creates a linear layout inside a
 * scroll view, a message header and the style. setForm rebuilds the layout with the header first,
 * then for each group a section header and a divider, and then each field's component followed by
 * its own divider. _formComponents keeps the created components in layout order, and validation,
 * value collection, updates and warning indicators all iterate it. Value changes from components
 * are forwarded to the FormListener. Methods that read the form assert that setForm has been
 * called.
 */
package com.pelmeria.android.component.form;

import android.view.View;

import com.pelmeria.android.common.list.grouped.section.SectionHeaderItem;
import com.pelmeria.android.common.list.grouped.section.SectionHeaderModel;
import com.pelmeria.android.component.form.configuration.Form;
import com.pelmeria.android.component.form.configuration.FormField;
import com.pelmeria.android.component.form.configuration.FormFieldGroup;
import com.pelmeria.android.component.form.input.FormComponent;
import com.pelmeria.android.component.form.input.FormComponentListener;
import com.pelmeria.android.component.form.input.TextFormComponent;
import com.pelmeria.android.component.form.result.FormFieldValue;
import com.pelmeria.android.component.form.result.FormValues;
import com.pelmeria.android.component.form.ui.header.FormMessageHeaderUI;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.resources.user.InfoMessage;
import com.pelmeria.android.resources.user.RemarkType;
import com.pelmeria.android.ui.divider.ViewUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.scroll.ScrollUI;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@Product(path = "commerce", productId = FormController.class)
public class DefaultFormController implements FormController, ComponentAssembly, FormComponentListener {

    /**
     * Injected, and used for the message header, the section headers and the dividers. The other
     * parts come from the factory passed to assemble.
     */
    @Inject
    private ComponentFactory _factory;

    private FormComponentFactory _formComponentFactory;

    private Form _form;

    private LinearLayoutUI _layoutUI;
    private ScrollUI _scrollUI;
    private FormStyle _style;
    private InfoMessage _adhocInfoMessage;

    /**
     * Kept in layout order. setForm clears and refills it, so it only ever holds the current
     * form's components.
     */
    private final List<FormComponent> _formComponents = new LinkedList<>();

    private FormMessageHeaderUI _formMessageHeaderUI;
    private FormListener _listener;

    // initialization
    @Override
    public void assemble(final ComponentFactory factory, final AssemblyContext context) {
        _formComponentFactory = factory.create(FormComponentFactory.class);
        _layoutUI = factory.create(LinearLayoutUI.class);
        _scrollUI = factory.create(ScrollUI.class);

        // The linear layout is nested in the scroll view, and getComponentUI returns the scroll
        // view as the root.
        _scrollUI.addComponent(_layoutUI);

        // Uses the injected _factory, so injection must already have happened when assemble runs.
        _formMessageHeaderUI = _factory.create(FormMessageHeaderUI.class);

        // The style is created before it is applied to the layout and the scroll view. Later
        // changes to these two styles do not reach the existing views.
        _style = factory.create(FormStyle.class);
        _layoutUI.applyStyle(_style.getLayoutStyle());
        _scrollUI.applyStyle(_style.getScrollStyle());
    }

    // api
    @Override
    public void setForm(final Form form) {
        // _form is stored first, because updateHeaderVisibility reads its infoMessages.
        _form = form;
        _formMessageHeaderUI.setInfoMessages(form.infoMessages);
        updateHeaderVisibility();
        createFormView(form);
    }

    @Override
    public void clearAdhocInfoMessage() {
        // clear FormComponent indicators
        for (final FormComponent formComponent : _formComponents) {
            // Only text components carry a warning indicator, so other component types are
            // skipped.
            if (formComponent instanceof TextFormComponent) {
                final TextFormComponent textFormComponent = (TextFormComponent) formComponent;
                textFormComponent.hideWarningIndicator();
            }
        }
        // Passing null removes the ad hoc message and hides the header when the form has no
        // messages of its own.
        setAdhocInfoMessage(null);
    }

    @Override
    public void showAdhocInfoMessage(final InfoMessage adhocInfoMessage, final List<Ident> formFieldIndicators) {
        // Field indicators are accepted only together with a WARNING message. When the indicator
        // list is null, any message type passes.
        IfxAssert.assertTrue(formFieldIndicators == null || adhocInfoMessage.getType() == RemarkType.WARNING, "Indicator type (" + adhocInfoMessage.getType().name() + ") not supported for formFields at the moment");
        setAdhocInfoMessage(adhocInfoMessage);

        assertForm();

        // A null or empty list shows the message without marking any field.
        if (formFieldIndicators != null && !formFieldIndicators.isEmpty()) {
            for (final Ident formFieldIndicator : formFieldIndicators) {
                // Wraps the id's bytes in an IdentByteArray, the type that field ids use, so the
                // equality check in getComponentForId compares like with like. An unknown id
                // yields null, and the instanceof check then skips it.
                final FormComponent formComponent = getComponentForId(new IdentByteArray(formFieldIndicator.getBytes()));
                if (formComponent instanceof TextFormComponent) {
                    final TextFormComponent textFormComponent = (TextFormComponent) formComponent;
                    textFormComponent.showWarningIndicator();
                }
            }
        }
    }

    /**
     * Linear search that returns the first component whose field id equals the given id, or null
     * when none matches.
     */
    private FormComponent getComponentForId(final IdentByteArray formFieldIndicator) {
        for (final FormComponent formComponent : _formComponents) {
            final Ident fieldId = formComponent.getFieldId();
            if (fieldId.equals(formFieldIndicator)) {
                return formComponent;
            }
        }

        return null;
    }

    @Override
    public void update(final FormValues formValues) {
        assertForm();
        // for each form field: update its component
        for (final FormFieldGroup group : _form.formFieldGroups) {
            for (final FormField field : group.formFields) {
                final IdentByteArray id = field.id;
                updateFormField(id, formValues);
            }
        }
    }

    @Override
    public void setEventHandler(final EventHandler eventHandler) {
        _formComponentFactory.setEventHandler(eventHandler);
    }

    @Override
    public void setListener(final FormListener listener) {
        _listener = listener;
    }

    @Override
    public IdentByteArray getFormId() {
        assertForm();
        return _form.id;
    }

    @Override
    public String getTitle() {
        assertForm();
        return _form.name;
    }

    @Override
    public synchronized ComponentUI getComponentUI() {
        return _scrollUI;
    }

    @Override
    public FormValues getValues() {
        assertForm();
        return createFormValues(_form);
    }

    @Override
    public synchronized boolean isValid() {
        // The non-short-circuit &= asks every component, even after one fails. With no components
        // the result is true.
        boolean isValid = true;
        for (final FormComponent formComponent : _formComponents) {
            isValid &= formComponent.isInputComplete();
        }
        return isValid;
    }

    // listeners
    @Override
    public void onFormValueChanges(final FormComponent component) {
        // A local copy is taken so that the null check and the call use the same listener, even if
        // setListener runs in between.
        final FormListener listener = _listener;
        if (listener != null) {
            listener.onFormValueChanges(this, component.getFieldId(), component.getValue());
        }
    }

    // helper
    private void assertForm() {
        IfxAssert.assertNotNull(_form, "DefaultFormController has not been configured.");
    }

    /**
     * The first component with a matching id receives the value, and the loop stops there. A null
     * value leaves the component unchanged.
     */
    private void updateFormField(final IdentByteArray id, final FormValues formValues) {
        for (final FormComponent formComponent : _formComponents) {
            if (formComponent.getFieldId().equals(id)) {
                final FormFieldValue value = formValues.getValue(id);
                if (value != null) {
                    formComponent.setValue(value);
                    break;
                }
            }
        }
    }

    private void createFormView(final Form form) {
        // Both the list and the layout are emptied, so calling setForm again does not duplicate
        // rows.
        _formComponents.clear();
        _layoutUI.removeAllElements();

        // The header is always the first element, even when hidden, and updateHeaderVisibility
        // toggles it separately.
        _layoutUI.addElement(_formMessageHeaderUI);

        // for each group
        for (final FormFieldGroup formFieldGroup : form.formFieldGroups) {

            // For a group with two fields this adds a header, a divider, field one, a divider,
            // field two and a divider, which is six elements.
            createGroupHeader(formFieldGroup.name);
            createDivider();
            createFormFieldGroupFields(formFieldGroup.formFields);
        }
    }

    private void createFormFieldGroupFields(final List<FormField> formFields) {
        // for each field
        for (final FormField formField : formFields) {
            // Each field is followed by a divider, including the last field of a group.
            createFormField(formField);
            createDivider();
        }
    }

    private void createFormField(final FormField formField) {
        // The controller listens to each component, so edits reach onFormValueChanges.
        final FormComponent component = _formComponentFactory.createFormComponent(formField);
        component.setListener(this);
        _formComponents.add(component);
        _layoutUI.addElement(component.getComponent());
    }

    private void createGroupHeader(final String label) {
        // The header is added to the layout before its style and model are set. The style is read
        // from _style on each build.
        final SectionHeaderItem header = _factory.create(SectionHeaderItem.class);
        _layoutUI.addElement(header);
        header.applyStyle(_style.getGroupHeaderStyle());

        final SectionHeaderModel headerModel = new SectionHeaderModel(label);
        header.setModel(headerModel);
    }

    private void createDivider() {
        final ViewUI itemDivider = _factory.create(ViewUI.class);
        itemDivider.applyStyle(_style.getDividerStyle());

        _layoutUI.addElement(itemDivider);
    }

    private FormValues createFormValues(final Form form) {
        // Values are collected in component order, and components that return null are left out.
        // The result is tagged with the form id.
        final List<FormFieldValue> result = new ArrayList<>(_formComponents.size());

        for (final FormComponent formComponent : _formComponents) {
            final FormFieldValue value = formComponent.getValue();
            if (value != null) {
                result.add(value);
            }
        }

        return new FormValues(form.id, result);
    }

    // ad hoc layout handling
    private void setAdhocInfoMessage(final InfoMessage infoMessage) {
        // The message is stored as well, because updateHeaderVisibility checks it.
        _adhocInfoMessage = infoMessage;
        _formMessageHeaderUI.setAdhocInfoMessage(infoMessage);
        updateHeaderVisibility();
    }

    private void updateHeaderVisibility() {
        // The header is hidden only when there is neither a configured message nor an ad hoc one.
        // For example, no form yet and no ad hoc message gives GONE, and a form with one info
        // message gives VISIBLE.
        if ((_form == null || _form.infoMessages.isEmpty()) && _adhocInfoMessage == null) {
            _formMessageHeaderUI.setVisibility(View.GONE);
        } else {
            _formMessageHeaderUI.setVisibility(View.VISIBLE);
        }
    }

}
