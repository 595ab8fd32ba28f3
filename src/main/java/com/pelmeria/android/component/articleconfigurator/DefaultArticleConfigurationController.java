/*
 * Runs the config article flow as a navigation stack. init builds an event handler and the root
 * config article controller, which onCreateView pushes onto the stack, and the setters forward to
 * that root. handleEvent routes five configurator event types to their handlers and passes every
 * other event to the handler built in init. Editing a slot pushes one article group screen, or a
 * list of groups; picking an article fills the slot with a new position and navigates back to the
 * root with a clear-top intent; closing leaves the flow.
 */
package com.pelmeria.android.component.articleconfigurator;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.DefaultNavigationController;
import com.pelmeria.android.component.articleconfigurator.event.CloseConfigArticleEvent;
import com.pelmeria.android.component.articleconfigurator.event.EditConfigArticleSlotEvent;
import com.pelmeria.android.component.articleconfigurator.event.FillConfigArticleSlotEvent;
import com.pelmeria.android.component.articleconfigurator.event.OpenArticleGroupEvent;
import com.pelmeria.android.component.articleconfigurator.event.OpenQuantityDialogEvent;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.handler.EventHandlerFactory;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleGroup;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;
import com.pelmeria.android.model.user.position.DefaultPositionFactory;
import com.pelmeria.android.model.user.position.PositionFactory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * ArticleConfigurationController that handles ConfigArticleSlots and create concrete standard
 * articles.
 */
@Product(path = "commerce", productId = ArticleConfigurationViewController.class)
public class DefaultArticleConfigurationController extends DefaultNavigationController
    implements ArticleConfigurationViewController {

  /** The simple name of this class. */
  private static final String CLASS_NAME = DefaultArticleConfigurationController.class.getSimpleName();

  // Compile log statements?
  private static final boolean LOG_DEBUG = App.LOG_DEBUG;

  private DefaultConfigArticleController _configArticleController;
  private EventHandler _eventHandler;
  private final PositionFactory _positionFactory = new DefaultPositionFactory();

  public DefaultArticleConfigurationController() {
    super(false);
  }

  @Override
  public void init(ActivityBase activity, EventHandler parentEventHandler) {
    setBackNavigationIconMode(1);

    EventHandlerFactory eventHandlerFactory = Factory.instance.create(EventHandlerFactory.class,
        activity);
    // The handler gets this controller and the parent handler; handleEvent falls back to it for
    // events it does not route itself.
    _eventHandler = eventHandlerFactory.createEventHandler(activity, this, parentEventHandler);

    _configArticleController = new DefaultConfigArticleController();
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater) {
    View view = super.onCreateView(layoutInflater);
    // The root controller is added only after the base view has been created.
    addViewController(_configArticleController);
    return view;
  }

  @Override
  public boolean handleEvent(Event event) {
    if (event instanceof EditConfigArticleSlotEvent) {
      return handleEditConfigArticleSlotEvent((EditConfigArticleSlotEvent) event);
    } else if (event instanceof OpenArticleGroupEvent) {
      return handleOpenArticleGroupEvent((OpenArticleGroupEvent) event);
    } else if (event instanceof FillConfigArticleSlotEvent) {
      return handleFillConfigArticleSlotEvent((FillConfigArticleSlotEvent) event);
    } else if (event instanceof CloseConfigArticleEvent) {
      return handleCloseConfigArticleEvent((CloseConfigArticleEvent) event);
    } else if (event instanceof OpenQuantityDialogEvent) {
      return handleOpenQuantityDialogEvent((OpenQuantityDialogEvent) event);
    }
    // Events other than the five configurator types go to the handler made in init, so init must
    // have run first.
    return _eventHandler.handleEvent(event);
  }

  @Override
  public void setConfigArticle(Article.Observable configArticleObservable,
                               ConfigArticlePosition configArticlePosition) {
    // Forwarded to the root controller, which therefore has to exist already, that is, init has
    // run.
    _configArticleController.setConfigArticle(configArticleObservable, configArticlePosition);
  }

  @Override
  public void setTrackContext(TrackContext trackContext) {
    _configArticleController.setTrackContext(trackContext);
  }

  protected boolean handleCloseConfigArticleEvent(CloseConfigArticleEvent event) {
    if (LOG_DEBUG) {
      Log.d("IFXShop", CLASS_NAME + ".handleCloseConfigArticleEvent: " + event);
    }
    leave();
    return true;
  }

  protected boolean handleEditConfigArticleSlotEvent(EditConfigArticleSlotEvent event) {
    if (LOG_DEBUG) {
      Log.d("IFXShop", CLASS_NAME + ".handleOpenArticleGroupsEvent: " + event);
    }
    ConfigArticlePositionSlot slot = event.getConfigArticlePositionSlot();
    Ident32[] groupIds = slot.getConfigArticleSlot().getArticleGroupIds();
    // A slot without group ids opens nothing but still reports the event as handled; one id opens
    // that group directly, and any other count, zero included, shows the group list.
    if (groupIds != null) {
      if (groupIds.length == 1) {
        ArticleGroupController controller = new ArticleGroupController();
        addViewController(controller);
        // Added to the stack before its data is set, because setArticleGroup relies on the adapter
        // that ArticleGroupController creates in onCreateView.
        controller.setArticleGroup(ArticleGroup.load(groupIds[0]), slot);
      } else {
        ArticleGroupListController controller = new ArticleGroupListController();
        addViewController(controller);
        // Same ordering as above: setArticleGroups uses the list view that
        // ArticleGroupListController creates in onCreateView.
        controller.setArticleGroups(slot.getConfigArticleSlot().getArticleGroupEntityList(), slot);
      }
    }

    return true;
  }

  protected boolean handleFillConfigArticleSlotEvent(FillConfigArticleSlotEvent event) {
    if (LOG_DEBUG) {
      Log.d("IFXShop", CLASS_NAME + ".handleFillConfigArticleSlotEvent: " + event);
    }
    StandardArticle article = event.getArticle();
    ConfigArticlePositionSlot configArticlePositionSlot = event.getConfigArticlePositionSlot();
    // Each fill builds a fresh position from the chosen article and stores it on the slot.
    configArticlePositionSlot.setPosition(_positionFactory.createArticlePosition(article, 1));

    // Navigate back to the config article controller via an intent for its class.
    Intent intent = new Intent(getContext(), _configArticleController.getClass());
    intent.setFlags(FLAG_CLEAR_TOP);

    // Navigates back to the root controller's class instead of pushing another screen.
    addViewController(intent);

    return true;
  }

  protected boolean handleOpenArticleGroupEvent(OpenArticleGroupEvent event) {
    if (LOG_DEBUG) {
      Log.d("IFXShop", CLASS_NAME + ".handleOpenArticleGroupEvent: " + event);
    }
    ConfigArticlePositionSlot slot = event.getConfigArticlePositionSlot();
    ArticleGroup group = event.getArticleGroup();
    ArticleGroupController controller;
    // A null group pushes nothing, yet the event still counts as handled.
    if (group != null) {
      controller = new ArticleGroupController();
      addViewController(controller);
      controller.setArticleGroup(group.getObservable(), slot);
    }
    return true;
  }

  protected boolean handleOpenQuantityDialogEvent(OpenQuantityDialogEvent event) {
    // A new handler is built for each quantity event, given the context and this controller.
    return new OpenQuantityDialogEventHandler(getContext(), this).handleEvent(event);
  }
}
