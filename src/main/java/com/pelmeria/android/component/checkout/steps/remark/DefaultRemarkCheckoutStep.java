/*
 * Runs the remark step of checkout. start shows a cancellable loading animation and executes the
 * form request, and its callbacks either finish the step when no form comes back or prefill the
 * form with earlier input and present the remark view. Earlier input is kept in _currentValues:
 * setup seeds it from the checkout data's remarks, and going back updates it with the view's
 * changed values merged over the old ones. On next, the full form values are written to the
 * checkout data's remarks. assemble must run first, because it creates the request and the view
 * controller and registers this object as their delegate and listener.
 */
package com.pelmeria.android.component.checkout.steps.remark;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestDelegate;
import com.pelmeria.android.component.checkout.steps.CheckoutStepBase;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerListener;
import com.pelmeria.android.component.checkout.steps.remark.viewcontroller.RemarkViewController;
import com.pelmeria.android.component.form.configuration.BooleanFormField;
import com.pelmeria.android.component.form.configuration.CountrySelectionFormField;
import com.pelmeria.android.component.form.configuration.Form;
import com.pelmeria.android.component.form.configuration.FormField;
import com.pelmeria.android.component.form.configuration.FormFieldGroup;
import com.pelmeria.android.component.form.configuration.ListSelectionFormField;
import com.pelmeria.android.component.form.configuration.TextFormField;
import com.pelmeria.android.component.form.input.CountryFormFieldValue;
import com.pelmeria.android.component.form.result.BooleanFormFieldValue;
import com.pelmeria.android.component.form.result.FormFieldValue;
import com.pelmeria.android.component.form.result.FormValues;
import com.pelmeria.android.component.form.result.SelectionFormFieldValue;
import com.pelmeria.android.component.form.result.TextFormFieldValue;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

@Product(path = "commerce", productId = RemarkCheckoutStep.class)
public class DefaultRemarkCheckoutStep extends CheckoutStepBase implements RemarkCheckoutStep, ComponentAssembly, CheckoutViewControllerListener, CheckoutRequestDelegate<Form> {

    private RemarkViewController _remarkViewController;
    /**
     * Values used to prefill the next form; this may be null, and it is applied only when its id
     * matches the form's id.
     */
    private FormValues _currentValues;
    private GetRemarkFormFieldsRequest _getRemarkFormFieldsRequest;

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext context) {
        _getRemarkFormFieldsRequest = componentFactory.create(GetRemarkFormFieldsRequest.class);
        _getRemarkFormFieldsRequest.setDelegate(this);

        _remarkViewController = componentFactory.create(RemarkViewController.class);
        _remarkViewController.setListener(this);
    }

    @Override
    public void setup(CheckoutModel checkoutModel) {
        // Seeds the prefill values from remarks already stored in the checkout data.
        _currentValues = checkoutModel.checkoutData.remarks;
    }

    @Override
    public void start(CheckoutModel checkoutModel) {
        super.start(checkoutModel);
        // The animation starts before the request so it covers the whole load; the success and
        // error callbacks stop it.
        startLoadingAnimationCancellable();
        _getRemarkFormFieldsRequest.setCheckoutModel(checkoutModel);
        _getRemarkFormFieldsRequest.execute();
    }

    @Override
    public void onBackPressed(ViewController vc) {
        // Going back keeps only what the user changed, merged over the previous values, so the
        // form can be prefilled on return; the checkout data is not touched here.
        FormValues changedFormValues = _remarkViewController.getChangedValues();
        updateCurrentValues(changedFormValues);
        super.onBackPressed(vc);
    }

    @Override
    public void onNextPressed(ViewController vc) {
        resetCheckoutModel();
        // The remarks are assigned after resetCheckoutModel and before the base class moves on, so
        // the next step sees the complete values from the view.
        getCheckoutModel().checkoutData.remarks = _remarkViewController.getFormValues();
        super.onNextPressed(vc);
    }

    @Override // CheckoutRequestDelegate
    public void onRequestSuccess(CheckoutRequest<Form> checkoutRequest, Form form) {
        // A null form means no remark form came back, so the step finishes without showing a view.
        if(form == null) {
            finishStep();
        } else {
            // Prefilling happens before setForm, so the view receives fields that already carry
            // the earlier input.
            mergePreviousUserInputWithNewForm(form);
            _remarkViewController.setForm(form);
            present(_remarkViewController);
        }
        // The animation is stopped in both branches, after the step has presented its view or
        // finished.
        stopLoadingAnimation();
    }

    @Override // CheckoutRequestDelegate
    public void onRequestError(CheckoutRequest<Form> checkoutRequest) {
        // A normal error cancels only this step and stops the animation, while a fatal error
        // cancels the whole checkout.
        cancelCheckoutStep();
        stopLoadingAnimation();
    }

    @Override // CheckoutRequestDelegate
    public void onRequestFatalError(CheckoutRequest<Form> checkoutRequest) {
        cancelCheckout();
    }

    private void mergePreviousUserInputWithNewForm(Form form) {
        // Earlier input applies only to the same form, compared by id; Objects.equals also treats
        // two null ids as equal.
        if(_currentValues != null && Objects.equals(form.id, _currentValues.id)) {
            // prefill form fields with current values
            List<FormFieldGroup> groups = form.formFieldGroups;

            for (FormFieldGroup group : groups) {
                List<FormField> fields = group.formFields;

                for (FormField field : fields) {
                    // Every stored value with a matching id is applied, so with duplicate ids the
                    // last one wins; fields with no stored value keep the form's own defaults.
                    for (FormFieldValue value : _currentValues.formFieldValues) {

                        if (Objects.equals(value.getID(), field.id)) {
                            prefillFormFieldWithValue(field, value);
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies a stored value into the field's prefill property according to the field type; a value
     * of a non-matching type leaves the field as it came. A NoSelectionFormValue clears country,
     * list and text fields, but not boolean fields.
     */
    private void prefillFormFieldWithValue(FormField field, FormFieldValue value) {
        if(field instanceof BooleanFormField && value instanceof BooleanFormFieldValue) {
            BooleanFormField typedField = (BooleanFormField) field;
            BooleanFormFieldValue typedValue = (BooleanFormFieldValue) value;
            typedField.isEnabledByDefault = typedValue.value;
        } else if (field instanceof CountrySelectionFormField) {
            CountrySelectionFormField typedField = (CountrySelectionFormField) field;
            if(value instanceof NoSelectionFormValue) {
                typedField.preselectedCountry = null;
            } else if(value instanceof CountryFormFieldValue) {
                CountryFormFieldValue typedValue = (CountryFormFieldValue) value;
                typedField.preselectedCountry = typedValue.value;
            }
        } else if (field instanceof ListSelectionFormField) {
            ListSelectionFormField typedField = (ListSelectionFormField) field;
            if(value instanceof NoSelectionFormValue) {
                typedField.selectedOption = null;
            } else if(value instanceof SelectionFormFieldValue) {
                SelectionFormFieldValue typedValue = (SelectionFormFieldValue) value;
                typedField.selectedOption = typedValue.value;
            }
        } else if (field instanceof TextFormField) {
            TextFormField typedField = (TextFormField) field;
            if(value instanceof NoSelectionFormValue) {
                typedField.prefilledValue = null;
            } else if(value instanceof TextFormFieldValue) {
                TextFormFieldValue typedValue = (TextFormFieldValue) value;
                typedField.prefilledValue = typedValue.value;
            }
        }
    }

    private void updateCurrentValues(FormValues changedFormValues) {

        // values collects the result and usedValueIDs records the ids already taken, so the first
        // value seen for each id wins.
        List<FormFieldValue> values = new LinkedList<>();
        List<Ident> usedValueIDs = new LinkedList<>();

        // Changed values are merged first so they take precedence over old ones; for example,
        // changed {a=1} with old {a=0, b=2} gives {a=1, b=2}.
        mergeFormValues(values, usedValueIDs, changedFormValues.formFieldValues);

        if(_currentValues != null){
            // Old values from a different form are dropped entirely instead of being merged.
            if(changedFormValues.id.equals(_currentValues.id)) {
                // merge currentValues only if both were generated for the same (previous) form
                List<FormFieldValue> oldValues = _currentValues.formFieldValues;
                mergeFormValues(values, usedValueIDs, oldValues);
            }
        }

        // The result carries the changed values' form id, so mergePreviousUserInputWithNewForm
        // uses it only for a form with that id.
        _currentValues = new FormValues(changedFormValues.id, values);
    }

    private void mergeFormValues(List<FormFieldValue> listToBeUpdated, List<Ident> usedValueIDs, List<FormFieldValue> mergeValues) {
        for(FormFieldValue value : mergeValues) {
            // Later values whose id is already taken are skipped, including duplicates within
            // mergeValues itself.
            if (!usedValueIDs.contains(value.getID())) {
                listToBeUpdated.add(value);
                usedValueIDs.add(value.getID());
            }
        }
    }
}
