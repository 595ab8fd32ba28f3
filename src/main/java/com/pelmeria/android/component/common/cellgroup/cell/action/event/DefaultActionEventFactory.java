/*
 * Maps each kind of resource Action to the matching navigation Event. createEvent tests the
 * action's runtime class in turn and hands it to one private builder per kind; the first matching
 * branch wins. Each builder reads the action's target and wraps it in an event. The email, URL and
 * article-list builders return null when that target is empty, as does an action of an unhandled
 * kind. Callers must therefore be ready for a null result. The class holds no state, so one
 * instance can serve every call.
 */
package com.pelmeria.android.component.common.cellgroup.cell.action.event;

import android.text.TextUtils;
import android.util.Log;

import com.pelmeria.android.component.articleconfigurator.event.OpenConfigArticleEvent;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.catalog.event.OpenArticleListEvent;
import com.pelmeria.android.component.catalog.event.OpenDepartmentEvent;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.OpenEMailEvent;
import com.pelmeria.android.event.events.OpenMapEvent;
import com.pelmeria.android.event.events.OpenPageEvent;
import com.pelmeria.android.event.events.OpenPhoneNumberEvent;
import com.pelmeria.android.event.events.OpenStoreEvent;
import com.pelmeria.android.event.events.OpenUrlEvent;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.resources.action.Action;
import com.pelmeria.android.resources.action.ArticleAction;
import com.pelmeria.android.resources.action.ArticlesAction;
import com.pelmeria.android.resources.action.DepartmentAction;
import com.pelmeria.android.resources.action.EMailAction;
import com.pelmeria.android.resources.action.MapAction;
import com.pelmeria.android.resources.action.PageAction;
import com.pelmeria.android.resources.action.StoreAction;
import com.pelmeria.android.resources.action.TelephoneAction;
import com.pelmeria.android.resources.action.URLAction;
import com.pelmeria.android.resources.page.Page;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = ActionEventFactory.class)
public class DefaultActionEventFactory implements ActionEventFactory, ComponentAssembly {

  @Override
  public Event createEvent(Action action) {
    // Stays null when no branch matches, so an unknown action yields null after being logged.
    Event event = null;

    if (action instanceof ArticleAction) {
      event = createArticleEvent((ArticleAction) action);
    } else if (action instanceof ArticlesAction) {
      event = createArticlesEvent((ArticlesAction) action);
    } else if (action instanceof DepartmentAction) {
      event = createDepartmentEvent((DepartmentAction) action);
    } else if (action instanceof EMailAction) {
      event = createEMailEvent((EMailAction) action);
    } else if (action instanceof MapAction) {
      event = createMapEvent((MapAction) action);
    } else if (action instanceof PageAction) {
      event = createPageEvent((PageAction) action);
    } else if (action instanceof StoreAction) {
      event = createStoreEvent((StoreAction) action);
    } else if (action instanceof TelephoneAction) {
      event = createTelephoneEvent((TelephoneAction) action);
    } else if (action instanceof URLAction) {
      event = createURLEvent((URLAction) action);
    } else {
      // Unhandled action types are logged with their type and not turned into an event.
      Log.e("IFXShop", "Action to event: " + action.getType());
    }

    return event;
  }

  /**
   * Resolves the article id to a loaded Article so the event can be chosen by article class.
   */
  private Event createArticleEvent(ArticleAction action) {
    // Blocks the calling thread until the article is loaded.
    Article article = Article.loadSynchronously(action.getArticleId());
    Event event = null;

    // Standard and configurable articles open different screens; any other class is reported
    // through IfxAssert and leaves the event null.
    if (article instanceof StandardArticle) {
      event = new OpenArticleEvent(article);
    } else if (article instanceof ConfigArticle) {
      event = new OpenConfigArticleEvent((ConfigArticle) article);
    } else {
      IfxAssert.fail("Unsupported article class: " + article.getClass().getName());
    }

    return event;
  }

  /**
   * Builds a list event only when there is at least one id; an empty id array gives null.
   */
  private Event createArticlesEvent(ArticlesAction action) {
    Ident32[] articleIds = action.getArticleIds();
    OpenArticleListEvent event = null;

    if (articleIds.length > 0) {
      event = new OpenArticleListEvent(articleIds, action.getTitle());
    }

    return event;
  }

  /**
   * TextUtils.isEmpty treats both null and "" as empty, so either gives a null event.
   */
  private Event createEMailEvent(EMailAction action) {
    String emailAddress = action.getEmailAddress();
    OpenEMailEvent event = null;

    if (!TextUtils.isEmpty(emailAddress)) {
      event = new OpenEMailEvent(emailAddress);
    }

    return event;
  }

  /**
   * The map, page, store, telephone and department builders pass their value through unchecked, so
   * a null target still produces an event.
   */
  private Event createMapEvent(MapAction action) {
    String address = action.getAddress();

    return new OpenMapEvent(address);
  }

  private Event createPageEvent(PageAction action) {
    Page page = action.getPage();

    return new OpenPageEvent(page);
  }

  private Event createStoreEvent(StoreAction action) {
    Ident32 storeId = action.getStoreId();

    return new OpenStoreEvent(storeId);
  }

  private Event createTelephoneEvent(TelephoneAction action) {
    String number = action.getNumber();

    return new OpenPhoneNumberEvent(number);
  }

  /**
   * Like the email builder, a null or empty URL yields no event.
   */
  private Event createURLEvent(URLAction action) {
    String url = action.getUrl();
    Event event = null;

    if (!TextUtils.isEmpty(url)) {
      event = new OpenUrlEvent(url);
    }

    return event;
  }

  private Event createDepartmentEvent(DepartmentAction action) {
    Ident32 departmentId = action.getDepartmentId();

    return new OpenDepartmentEvent(departmentId);
  }

  /**
   * The factory needs no injected parts, so assembly does nothing.
   */
  @Override public void assemble(ComponentFactory factory, AssemblyContext context) {

  }
}
