package com.pelmeria.android.component.articleconfigurator;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * The article configurator: fills the slots of a configurable article and puts the configured
 * position into the basket. init must run first.
 */
@ProductId
public interface ArticleConfigurationViewController extends ViewController {

  /**
   * Must be called before the other methods; it supplies the hosting activity and the parent event
   * handler.
   */
  void init(ActivityBase activity, EventHandler parentEventHandler);

  /**
   * Tracking context for the configurator's trackable events.
   */
  void setTrackContext(TrackContext trackContext);

  /**
   * @param configArticlePosition the position to edit, or null for a new one
   */
  void setConfigArticle(Article.Observable configArticleObservable, ConfigArticlePosition configArticlePosition);
}
