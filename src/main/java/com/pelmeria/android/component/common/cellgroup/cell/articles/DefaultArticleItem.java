/*
 * Renders one article row inside a frame container. setModel starts observing the article for the
 * model's id. Each onArticleUpdated callback then asks the catalog cell factory which view type
 * suits the article. A new cell is created only when that type changes. Otherwise the existing
 * cell is simply rebound, so a recycled row reuses its cell for articles of the same type.
 * assemble must run before setModel, because it creates the container and the cell factory.
 */
package com.pelmeria.android.component.common.cellgroup.cell.articles;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.Objects;

@Product(
    path = "commerce",
    productId = ArticleItem.class)
public class DefaultArticleItem implements ArticleItem, ComponentAssembly, ArticleObserver {
  @Inject
  private Context _context;

  private FrameLayoutUI _container;
  private CatalogCellFactory _cellFactory;
  /**
   * -1 means no cell has been built for the current article, so the first update always creates
   * one.
   */
  private int _cellType = -1;
  /**
   * Null until the first onArticleUpdated; onArticleUpdated builds it before it is used.
   */
  private Cell _cell;
  private Article.Observable _articleObservable;

  /**
   * Wraps the frame container in ArticleItemStyle and configures the shared cell factory that
   * builds article cells.
   */
  @Override public void assemble(ComponentFactory factory, AssemblyContext context) {
    _container = factory.create(FrameLayoutUI.class);

    FrameLayoutStyle style = factory.create(ArticleItemStyle.class);

    _container.applyStyle(style);

    _cellFactory = factory.create(CatalogCellFactory.class);
    _cellFactory.init(_context, null);
    _cellFactory.setLayoutType(0);
    _cellFactory.setListType(4);
  }

  @Override public View getView() {
    return _container.getRoot();
  }

  /**
   * Re-subscribes only when the article id changes; Objects.equals also handles null ids. The same
   * id keeps the current observation and cell.
   */
  @Override public void setModel(ArticleIdItemModel model) {
    if (_articleObservable == null || !Objects.equals(_articleObservable.getArticleId(),
        model.articleId)) {
      if (_articleObservable != null) {
        // Detaches from the previous article so its updates no longer reach this recycled row.
        _articleObservable.removeObserver(this);
      }

      _articleObservable = Article.load(model.articleId);
      // Forces a fresh cell for the new article instead of rebinding the old article's cell.
      _cellType = -1;
      // Tracking info is updated only when the article changes, together with the new observation.
      _cellFactory.setTrackInfo(model.trackCategory, model.trackContext);
      _articleObservable.addObserver(this, true);
    }
  }

  /**
   * Called by the observable with the current article data.
   */
  @Override public void onArticleUpdated(Article article) {
    int cellType;

    cellType = _cellFactory.getItemViewType(article);
    // Rebuilding only on a type change avoids recreating views on every update; the old cell is
    // removed first so just one child remains.
    if (_cellType != cellType) {
      _cellType = cellType;
      _container.removeAllChildren();
      _cell = _cellFactory.createCell(_cellType);
      View cellView = _cell.getView();

      // Remove the foreground selection highlight of the cell
      if (cellView instanceof FrameLayout) {
        ((FrameLayout) cellView).setForeground(null);
      }
      _container.addChild(new ComponentUIBase(cellView));
    }
    // Runs on every update, rebinding the cell even when it was not rebuilt.
    _cell.setCellModel(article);
  }

  @Override public void onArticleUnavailable(Ident32 articleId, int status, int articleListRev) {

  }
}
