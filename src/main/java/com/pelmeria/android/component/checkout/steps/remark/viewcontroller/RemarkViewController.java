package com.pelmeria.android.component.checkout.steps.remark.viewcontroller;

import com.pelmeria.android.component.checkout.steps.CheckoutViewController;
import com.pelmeria.android.component.form.configuration.Form;
import com.pelmeria.android.component.form.result.FormValues;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Presenter acting as form delegate used to collect remark data.
 */
@ProductId
public interface RemarkViewController extends CheckoutViewController
{
  /**
   * Show a form within this presenter
   * @param form form settings
   */
  void setForm(Form form);

  /**
   * @return current values of form
   */
  FormValues getFormValues();

  /**
   * @return changed values of form
   */
  FormValues getChangedValues();
}
