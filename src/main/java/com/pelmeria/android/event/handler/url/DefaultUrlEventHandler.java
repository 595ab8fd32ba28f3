/*
 * Opens an OpenUrlEvent's URL either in a custom tab or, when no installed app offers the custom
 * tabs service, through a plain ACTION_VIEW intent. handleEvent parses the URL once, then asks
 * isCustomTabSupported which path to take. It returns true for every OpenUrlEvent, whether or not
 * anything was started. Both paths check the intent with IntentUtil.isIntentStartable before
 * launching. Both use the injected Context, which also supplies the animation resources.
 */
package com.pelmeria.android.event.handler.url;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import androidx.browser.customtabs.CustomTabsIntent;

import com.pelmeria.android.App;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.OpenUrlEvent;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.List;

@Product(productId = UrlEventHandler.class, path = "commerce")
public class DefaultUrlEventHandler implements UrlEventHandler
{
    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    @SuppressWarnings("unused")
    @Inject
    private Context _context;

    @Override
    public boolean handleEvent(final Event event)
    {
        boolean handled = false;

        if (event instanceof OpenUrlEvent)
        {
            handled = true;

            if (LOG_DEBUG)
            {
                Log.d("IFXShop", DefaultUrlEventHandler.class.getSimpleName() + ".handleEvent: " + event);
            }

            final OpenUrlEvent openUrlEvent = (OpenUrlEvent)event;
            final Uri uri = Uri.parse(openUrlEvent.getUrl());

            // The support check runs again for every event, so a browser installed or removed
            // later changes which path is taken.
            if (isCustomTabSupported())
            {
                openUriWithCustomTab(uri);
            }
            else
            {
                openUriWithIntent(uri);
            }
        }

        return handled;
    }

    private void openUriWithCustomTab(final Uri uri)
    {
        final CustomTabsIntent.Builder customTabsIntentBuilder = new CustomTabsIntent.Builder();

        // Set start and stop animations for the custom tab.
        customTabsIntentBuilder.setStartAnimations(_context, R.anim.push_left_in, R.anim.push_left_out);
        customTabsIntentBuilder.setExitAnimations(_context, R.anim.push_right_in, R.anim.push_right_out);

        // Set the toolbar color to match the AppTheme and show the page title.
        customTabsIntentBuilder.setToolbarColor(AppTheme.getNavigationBarBackgroundColor());
        customTabsIntentBuilder.setShowTitle(true);

        // The read grant flag and the data URI are set on the built intent before the startable
        // check, so the check resolves against the same URI that launchUrl then opens.
        final CustomTabsIntent customTabsIntent = customTabsIntentBuilder.build();
        customTabsIntent.intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        customTabsIntent.intent.setData(uri);

        if (IntentUtil.isIntentStartable(_context, customTabsIntent.intent))
        {
            customTabsIntent.launchUrl(_context, uri);
        }
    }

    private void openUriWithIntent(final Uri uri)
    {
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The read URI permission flag passes read access for the URI to the receiving app when
        // the URI points at content this app grants.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if (IntentUtil.isIntentStartable(_context, intent))
        {
            _context.startActivity(intent);
        }
    }

    /**
     * Checks if at least one client app supports custom tabs.
     * <p>
     * Custom tabs are only supported if the Android context can resolve a service with an intent
     * filter for the action <b>CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION</b>. A service with
     * this filter exists if a supported browser implements custom tabs.
     */
    private boolean isCustomTabSupported()
    {
        boolean supported;

        final PackageManager packageManager = _context.getPackageManager();
        final Intent intent = new Intent();
        intent.setAction("android.support.customtabs.action.CustomTabsService");

        // Flags 0 asks for no extra matching options. A single resolved service is enough for
        // custom tabs to count as supported.
        final List<ResolveInfo> resInfo = packageManager.queryIntentServices(intent, 0);

        if (resInfo.isEmpty())
        {
            supported = false;
        }
        else
        {
            supported = true;
        }

        return supported;
    }
}
