package com.pelmeria.android.service.login.viewcontroller.login;

import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Style of the login screen's reset password button.
 */
@ProductId
public interface ResetPasswordStyle extends TextStyle {
}
