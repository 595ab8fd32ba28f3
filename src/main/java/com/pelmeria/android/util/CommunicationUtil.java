/*
 * Builds a plain-text ACTION_SEND intent carrying an optional recipient, a subject and a body, and
 * starts it only if the device has an activity that can handle it.
 */
package com.pelmeria.android.util;

import android.content.Context;
import android.content.Intent;

import com.pelmeria.utils.common.IntentUtil;

public class CommunicationUtil {

    /**
     * Opens a mail app with the given recipient (none when null), subject and body; does nothing
     * when no installed app accepts the mail.
     */
    public static void sendEmail(Context context, String recipient, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (recipient != null) {
            // EXTRA_EMAIL takes an array of addresses, so the single recipient is wrapped in a
            // one-element array; when it is null, the extra is left out.
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{recipient});
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        // Without this check, starting an intent that no activity resolves would throw instead of
        // quietly doing nothing.
        if (IntentUtil.isIntentStartable(context, intent)) {
            context.startActivity(intent);
        }
    }
}
