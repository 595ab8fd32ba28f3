/*
 * Builds and drives a news carousel. assemble wires the CarouselUI's InfiniteCoverFlow to an item
 * adapter and creates the style and an icon preloader, so it must run before any other method.
 * Choosing a news group subscribes to it, and each update turns the group's entry ids into adapter
 * models and hands the group to the preloader. Appearance callbacks from the parent start and stop
 * auto-flipping, and tapping the current item sends an OpenNewsEvent to that parent.
 */
package com.pelmeria.wholesale.component.world.carousel;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import com.pelmeria.android.common.LifecycleListener;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.widget.coverflow.CoverFlowAdapterView;
import com.pelmeria.android.common.widget.coverflow.InfiniteCoverFlow;
import com.pelmeria.android.component.news.OpenNewsEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.news.NewsGroup;
import com.pelmeria.android.model.shop.news.NewsGroupObserver;
import com.pelmeria.android.ui.recycler.adapter.CarouselItemAdapter;
import com.pelmeria.android.ui.recycler.adapter.ItemAdapter;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;
import com.pelmeria.wholesale.component.world.carousel.item.CarouselItem;
import com.pelmeria.wholesale.component.world.carousel.item.CarouselItemStyle;
import com.pelmeria.wholesale.component.world.news.item.NewsEntryIdModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Product(path = "commerce/wholesale", productId = CarouselNewsController.class)
public class DefaultCarouselNewsController
        implements CarouselNewsController, ComponentAssembly, LifecycleListener, NewsGroupObserver,
                   CoverFlowAdapterView.OnItemClickListener
{
    /**
     * Flip interval given to the cover flow while the carousel is visible; onDisappear replaces it
     * with 0.
     */
    private static final int AUTO_FLIP_INTERVAL = 8000;
    private final Class<CarouselItem> _itemClass = CarouselItem.class;
    private CarouselUI _carousel;
    @Inject
    private Context _context;
    private InfiniteCoverFlow _coverFlow;
    private EventHandler _eventHandler;
    private ItemAdapter _newsAdapter;
    /**
     * Last group delivered by onNewsGroupUpdated, or null before that or after the group becomes
     * unavailable; onItemClick ignores taps while it is null.
     */
    private NewsGroup _newsGroup;
    private NewsGroupIconsPreloader _newsGroupIconsPreloader;
    private NewsGroup.Observable _newsGroupObservable;
    private CarouselStyle _style;

    
    @Override
    public ComponentUI getCarousel()
    {
        return _carousel;
    }


    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context)
    {
        _carousel = factory.create(CarouselUI.class);
        // The view supplied by CarouselUI is cast to InfiniteCoverFlow, so the layout must provide
        // that widget.
        _coverFlow = (InfiniteCoverFlow) _carousel.getCarousel();

        _newsAdapter = new CarouselItemAdapter(_context);
        _coverFlow.setAdapter((CarouselItemAdapter) _newsAdapter);
        _coverFlow.setOnItemClickListener(this);

        _style = factory.create(CarouselStyle.class);

        CarouselItemStyle itemStyle = factory.create(CarouselItemStyle.class);
        _newsGroupIconsPreloader = new NewsGroupIconsPreloader(itemStyle);
    }


    @Override
    public void reapplyStyle()
    {
        _carousel.applyStyle(_style);
    }


    @Override
    public void setNewsGroupId(Ident32 newsGroupId)
    {
        // Detaches from the previously chosen group first, so updates from an old group can no
        // longer overwrite the adapter's models.
        NewsGroup.Observable observable = _newsGroupObservable;
        if (observable != null)
        {
            observable.removeObserver(this);
        }
        _newsGroupObservable = observable = NewsGroup.load(newsGroupId);
        observable.addObserver(this, true);
    }


    @Override
    public void onNewsGroupUpdated(NewsGroup newsGroup)
    {
        _newsGroup = newsGroup;
        // One model per entry id, in the group's order; an empty group clears the carousel.
        List models = new ArrayList<>();

        for (Ident32 newsEntryId : newsGroup.getNewsEntryIds())
        {
            NewsEntryIdModel model = new NewsEntryIdModel(newsEntryId);

            model.setProductId((Class) _itemClass);
            models.add(model);
        }
        _newsAdapter.setModels(models);

        // The preloader gets the same group, so icons for new entries start loading while entries
        // it already tracks keep their subscriptions.
        _newsGroupIconsPreloader.setNewsGroup(newsGroup);
    }


    @Override
    public void onNewsGroupUnavailable(Ident32 newsGroupId, int result, int status)
    {
        _newsGroup = null;
        _newsAdapter.setModels(Collections.emptyList());
    }


    @Override
    public void onAppear()
    {
        _coverFlow.setAutoFlipInterval(AUTO_FLIP_INTERVAL);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
    }


    @Override
    public void onDestroy()
    {
        // The null check makes a second onDestroy do nothing: the first stops the timer and drops
        // the cover flow reference.
        if (_coverFlow != null)
        {
            _coverFlow.destroyTimer();
            _coverFlow = null;
        }
    }


    @Override
    public void onDisappear()
    {
        // Passes 0 as the interval while the parent is hidden, undoing the value set in onAppear.
        _coverFlow.setAutoFlipInterval(0);
    }


    @Override
    public void setParentViewController(ViewController parentViewController)
    {
        // Registers for the appearance callbacks that drive onAppear and onDisappear, and keeps
        // the parent as the target for events.
        parentViewController.addOnAppearanceListener(this);
        _eventHandler = parentViewController;
    }


    // interface CoverFlowAdapterView<?>.OnItemClickListener
    
    
    @Override
    public void onItemClick(CoverFlowAdapterView<?> parent, View view, int position, long id)
    {
        // Only a tap on the current item opens news, and only once a group has loaded; for
        // example, with current index 2, tapping position 1 does nothing.
        if (position == _coverFlow.getCurrentIndex() && _newsGroup != null)
        {
            OpenNewsEvent event = new OpenNewsEvent(_newsGroup.getNewsEntryIds(), position);
            _eventHandler.handleEvent(event);
        }
    }

}
