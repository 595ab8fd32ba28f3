/*
 * Opens a phone number from an OpenPhoneNumberEvent by wrapping it in a tel: URI and firing an
 * ACTION_VIEW intent on the injected Context. Any OpenPhoneNumberEvent is reported as handled,
 * even if no app can take the intent, and other events return false.
 */
package com.pelmeria.android.event.handler.telephone;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.OpenPhoneNumberEvent;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(productId = TelephoneEventHandler.class, path = "commerce")
public class DefaultTelephoneEventHandler implements TelephoneEventHandler
{
    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    @SuppressWarnings("unused")
    @Inject
    private Context _context;

    @Override
    public boolean handleEvent(final Event event)
    {
        boolean handled = false;

        if (event instanceof OpenPhoneNumberEvent)
        {
            handled = true;

            if (LOG_DEBUG)
            {
                Log.d("IFXShop", DefaultTelephoneEventHandler.class.getSimpleName() + ".handleEvent: " + event);
            }

            final OpenPhoneNumberEvent phoneNumberEvent = (OpenPhoneNumberEvent)event;
            final String phoneNumber = phoneNumberEvent.getPhoneNumber();
            // The number is concatenated as given, with no encoding, so any spaces or symbols
            // reach Uri.parse unchanged.
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phoneNumber));

            // When no activity can take the intent, nothing starts and no error is reported to the
            // caller.
            if (IntentUtil.isIntentStartable(_context, intent))
            {
                _context.startActivity(intent);
            }
        }

        return handled;
    }
}
