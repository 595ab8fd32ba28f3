/*
 * Hosts a form inside a checkout step, records which fields the user edits, and enables the next
 * button only while the form is valid. Assembly creates the form controller and registers this
 * class as its listener. setForm then loads a form, clears the edit record and installs the form's
 * root view. Each value-change callback stores the newest value per field id and rechecks
 * validity, so getChangedValues reports only fields touched since the last setForm.
 */
package com.pelmeria.android.component.checkout.steps.remark.viewcontroller;

import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.component.checkout.steps.CheckoutStepName;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerBase;
import com.pelmeria.android.component.checkout.steps.remark.NoSelectionFormValue;
import com.pelmeria.android.component.form.FormController;
import com.pelmeria.android.component.form.FormListener;
import com.pelmeria.android.component.form.configuration.Form;
import com.pelmeria.android.component.form.result.FormFieldValue;
import com.pelmeria.android.component.form.result.FormValues;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Presenter acting as form delegate used to collect remark data.
 */
@Product(path = "commerce", productId = RemarkViewController.class)
public class DefaultRemarkViewController extends CheckoutViewControllerBase implements RemarkViewController, ComponentAssembly, FormListener
{

  private FormController _formController;
  private ComponentUI _mainUI;
  /**
   * Holds the latest edited value per field id, so a field changed twice keeps only its last
   * value, and a cleared field holds a NoSelectionFormValue.
   */
  private Map<Ident, FormFieldValue> _changedValues = new HashMap<>();

  @Override
  public void assemble(ComponentFactory f, AssemblyContext context)
  {
    super.assemble(f, context);
    _formController = f.create(FormController.class);
    // Registering here routes every field edit to onFormValueChanges.
    _formController.setListener(this);
    // Cached once, so each form later loaded by setForm shows in this same UI root.
    _mainUI = _formController.getComponentUI();
  }

  @Override
  public void onAppear()
  {
    super.onAppear();

    getApp().getTracker().trackAppView(DefaultTrackCategory.Checkout,
                                       DefaultTrackContext.Checkout,
                                       CheckoutStepName.REMARK.getName());
  }

  @Override
  public void setForm(final Form form)
  {
    // Cleared before loading, so edits made on a previous form are not reported as changes to the
    // new one.
    _changedValues.clear();
    _formController.setForm(form);
    // Runs after the new form is set, so the button reflects that form's validity rather than the
    // old one's.
    updateNextButton();
    setTitle(_formController.getTitle());
    setView(_mainUI.getRoot());
  }

  @Override
  public FormValues getFormValues()
  {
    return _formController.getValues();
  }

  @Override
  public FormValues getChangedValues()
  {
    // Copies the map values into a new list, so their order follows HashMap iteration, not the
    // order of the edits.
    return new FormValues(_formController.getFormId(), new ArrayList<>(_changedValues.values()));
  }

  @Override
  public View onCreateView(final LayoutInflater inflater)
  {
    // Returns the view installed by setForm.
    return getView();
  }

  @Override
  public void onFormValueChanges(final FormController formController, final Ident id, final FormFieldValue formFieldValue)
  {
    FormFieldValue value = formFieldValue;

    // put a NoSelectionFormValue field in changedValues collection for a cleared value
    if (value == null) {
      value = new NoSelectionFormValue(id);
    }

    _changedValues.put(value.getID(), value);
    updateNextButton();
  }

  private void updateNextButton()
  {
    // Validity is rechecked after every change, so a field that turns invalid disables the button
    // at once.
    if (_formController.isValid())
      enableNextButton();
    else
      disableNextButton();
  }
}
