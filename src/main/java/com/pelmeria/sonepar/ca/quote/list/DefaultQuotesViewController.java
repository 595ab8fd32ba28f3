/*
 * Shows the quote list screen: it loads quotes through an entity list bound to the quote resource,
 * turns each quote into a row model and forwards row clicks as quote-clicked events. assemble
 * creates the list UI with this controller as its event handler. onCreate creates the entity list
 * and registers as its observer, and every update rebuilds the full model list from the current
 * entities. The injected context formats the expiration dates for display.
 */
package com.pelmeria.sonepar.ca.quote.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.technical.ItemClickEvent;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.entitylist.ResourceModelListEntityList;
import com.pelmeria.android.ui.list.VerticalListUI;
import com.pelmeria.android.util.DateUtil;
import com.pelmeria.sonepar.ca.R;
import com.pelmeria.sonepar.ca.model.quote.Quote;
import com.pelmeria.sonepar.ca.quote.QuoteClickedEvent;
import com.pelmeria.sonepar.ca.resources.SOCAResourceId;
import com.pelmeria.sonepar.ca.service.analytics.SOCATrackCategory;
import com.pelmeria.sonepar.ca.service.analytics.SOCATrackContext;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains quotes view controller.
 * 
 */
@Product(path = "commerce/wholesale/ca", productId = QuotesViewController.class)
public class DefaultQuotesViewController extends ViewControllerBase
    implements QuotesViewController, ComponentAssembly, EntityListObserver<Quote> {
  private ResourceModelListEntityList<Quote> _listEntityList;
  private VerticalListUI _listUI;

  @Inject
  private Context _context;

  /**
   * Constructor.
   */
  public DefaultQuotesViewController() {
  }

  @Override
  public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
    _listUI = componentFactory.create(VerticalListUI.class);
    // Row clicks reach handleEvent through this handler.
    _listUI.setEventHandler(this);
    _listUI.setEmptyListText(R.string.quote_list_is_empty);
  }

  @Override
  public String getTitle() {
    return getContext().getString(R.string.quotes_title);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    _listEntityList = new ResourceModelListEntityList<>(SOCAResourceId.QUOTE);
    // Registered after the field is set, so an update delivered during registration already finds
    // _listEntityList in updateList.
    _listEntityList.addObserver(this, true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater) {
    return _listUI.getRoot();
  }

  @Override
  public void onAppear() {
    super.onAppear();
    getApp().getTracker().trackAppView(SOCATrackCategory.Quotes, SOCATrackContext.Quotes);
  }

  @Override
  public boolean handleEvent(Event event) {
    if (event instanceof ItemClickEvent) {
      // The cast holds because updateList only ever supplies QuoteItemModel instances to the list.
      QuoteItemModel model = (QuoteItemModel) (((ItemClickEvent) event).getModel());
      // The click is replaced by a QuoteClickedEvent carrying only the quote id and passed up the
      // handler chain, whose result is returned.
      return super.handleEvent(new QuoteClickedEvent(model.getQuoteId()));
    }
    return super.handleEvent(event);
  }

  //
  // EntityListObserver Members
  //

  @Override
  public void onEntityListUpdated(EntityList<Quote> updatedList) {
    updateList();
  }

  //
  // Privates
  //

  private void updateList() {
    // Guards against an update arriving before onCreate has created the entity list.
    if (_listEntityList != null) {
      List<Quote> quotes = _listEntityList.getEntities();
      // Rebuilt from scratch on each update; an empty entity list gives an empty model list.
      List models = new ArrayList<>(quotes.size());
      for (Quote quote : quotes) {
        models.add(createModel(quote));
      }
      _listUI.setModels(models);
    }
  }

  private QuoteItemModel createModel(Quote quote) {
    // The date is formatted here with the context, so the row model holds display-ready text only.
    String expirationDate = DateUtil.formatDate(_context, quote.getExpirationDate());
    return new QuoteItemModel(quote.getQuoteId(), quote.getNumber(), quote.getPoNumber(),
        expirationDate);
  }
}
