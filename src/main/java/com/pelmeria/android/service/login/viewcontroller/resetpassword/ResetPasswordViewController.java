package com.pelmeria.android.service.login.viewcontroller.resetpassword;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * The screen, opened from the login screen, where a user asks for a new password by e-mail.
 */
@ProductId
public interface ResetPasswordViewController extends ViewController {
}
