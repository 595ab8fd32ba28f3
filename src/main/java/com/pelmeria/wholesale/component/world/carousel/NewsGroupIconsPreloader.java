/*
 * Preloads icons for the entries of a news group ahead of display. setNewsGroup subscribes to each
 * entry, each entry update loads its icon at the carousel item size, and each icon update fetches
 * its bitmap in a background task. Subscriptions are kept in maps keyed by id, so entries and
 * icons already tracked are not loaded again.
 */
package com.pelmeria.wholesale.component.world.carousel;

import com.pelmeria.android.common.AsyncTask;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.icon.Icon;
import com.pelmeria.android.model.shop.icon.IconObserver;
import com.pelmeria.android.model.shop.news.NewsEntry;
import com.pelmeria.android.model.shop.news.NewsEntryObserver;
import com.pelmeria.android.model.shop.news.NewsGroup;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.wholesale.component.world.carousel.item.CarouselItemStyle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class NewsGroupIconsPreloader implements IconObserver, NewsEntryObserver
{
    private final Map<Ident32, Icon.Observable> _iconObservables = new HashMap<>();
    private final ImageSize _imageSize;
    /**
     * Starts empty, so the first setNewsGroup finds no reusable entry subscriptions.
     */
    private Map<Ident32, NewsEntry.Observable> _newsEntryObservables = Collections.emptyMap();


    NewsGroupIconsPreloader(CarouselItemStyle itemStyle)
    {
        // Container dimensions are converted with dpToPixel, so icons are requested at the item's
        // pixel size.
        int containerWidthPx = StyleUtil.dpToPixel(itemStyle.getContainerStyle().getWidth());
        int containerHeightPx = StyleUtil.dpToPixel(itemStyle.getContainerStyle().getHeight());
        _imageSize = new ImageSize(containerWidthPx, containerHeightPx);
    }


    // interface IconObserver

    @Override
    public void onIconUpdated(Icon icon)
    {
        new AsyncTask<Icon, Void, Void>()
        {
            @Override
            protected Void doInBackground(Icon... icons) throws Exception
            {
                Icon icon = icons[0];
                // Fetching the bitmap when it is not yet ready is what primes it; the returned
                // bitmap is discarded.
                if (!icon.isBitmapReady())
                {
                    icon.getBitmap();
                }
                return null;
            }

        }.execute(icon);
    }


    @Override
    public void onIconUnavailable(Ident32 iconId, int result, int status)
    {
        // do nothing
    }


    protected void setNewsGroup(NewsGroup newsGroup)
    {
        // Entries already in the old map are moved across with their existing subscription, so
        // only ids new to this group trigger NewsEntry.load.
        Map<Ident32, NewsEntry.Observable> removalCandidates = _newsEntryObservables;

        _newsEntryObservables = new HashMap<>();

        for (Ident32 newsEntryId : newsGroup.getNewsEntryIds())
        {
            NewsEntry.Observable observable = removalCandidates.remove(newsEntryId);

            if (observable == null)
            {
                observable = NewsEntry.load(newsEntryId);
                observable.addObserver(this);
            }
            _newsEntryObservables.put(newsEntryId, observable);
        }
    }


    // interface NewsEntryObserver

    @Override
    public void onNewsEntryUpdated(NewsEntry newsEntry)
    {
        Ident32 iconId = newsEntry.getIconId();

        // Icons are keyed by id, so entries that share an icon cause a single load.
        if (!_iconObservables.containsKey(iconId))
        {
            Icon.Observable observable = Icon.load(iconId, _imageSize);
            _iconObservables.put(iconId, observable);
            observable.addObserver(this, true);
        }
    }


    @Override
    public void onNewsEntryUnavailable(Ident32 newsEntryId, int result, int status)
    {
        // do nothing
    }
}
