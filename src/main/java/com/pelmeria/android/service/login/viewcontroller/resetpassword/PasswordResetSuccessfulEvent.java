package com.pelmeria.android.service.login.viewcontroller.resetpassword;

import com.pelmeria.android.event.Event;

/**
 * Sent up the view controller hierarchy after the server accepted a password reset; the login
 * screen then shows its banner.
 */
public class PasswordResetSuccessfulEvent implements Event {
}
