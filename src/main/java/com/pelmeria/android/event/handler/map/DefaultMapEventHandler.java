/*
 * Turns an OpenMapEvent into a geo query URI built from the event's address and asks the system to
 * open it through the injected Context. handleEvent returns true for every OpenMapEvent, even when
 * no app can start the intent, and false for all other events, so a caller can pass those on to
 * other handlers.
 */
package com.pelmeria.android.event.handler.map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.OpenMapEvent;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(productId = MapEventHandler.class, path = "commerce")
public class DefaultMapEventHandler implements MapEventHandler
{
    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    @SuppressWarnings("unused")
    @Inject
    private Context _context;

    @Override
    public boolean handleEvent(final Event event)
    {
        boolean handled = false;

        if (event instanceof OpenMapEvent)
        {
            handled = true;

            if (LOG_DEBUG)
            {
                Log.d("IFXShop", "DefaultMapEventHandler.handleOpenMapEvent: " + event);
            }

            final OpenMapEvent mapEvent = (OpenMapEvent)event;
            // HTML line breaks and newlines become comma separators before encoding, so
            // "A<br/>B\nC" is sent as the encoded query "A, B, C" after the fixed 0,0 coordinates.
            String mapUri = "geo:0,0?q=" + Uri.encode(mapEvent.getAddress()
                .replaceAll("<br/>", ", ").replaceAll("\n", ", "));

            if (LOG_DEBUG)
            {
                Log.d("IFXShop", "map action opening uri: " + mapUri);
            }

            openUri(mapUri);
        }

        return handled;
    }

    private void openUri(final String uri)
    {
        final Uri parsedUri = Uri.parse(uri);
        final Intent mapIntent = new Intent(Intent.ACTION_VIEW, parsedUri);

        if (IntentUtil.isIntentStartable(_context, mapIntent))
        {
            _context.startActivity(mapIntent);
        }
    }
}
