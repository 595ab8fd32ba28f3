/*
 * Lists the articles of one article group so that one can be picked for a config article slot.
 * setArticleGroup depends on onCreateView having run, since it installs a cell factory on the
 * adapter created there. It then registers as an observer, and each group update replaces the
 * adapter's entity list and the title. Every cell the factory builds gets the context, the
 * navigation controller, a shared cell configuration and the current slot, and taps go through a
 * catalog click listener.
 */
package com.pelmeria.android.component.articleconfigurator;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.articleconfigurator.cells.ArticleSelectionCell;
import com.pelmeria.android.component.catalog.CatalogOnItemClickListener;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellAdapter;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.component.common.tableviewcells.CellFactoryBase;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.entitylist.ResourceModelEntityList;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleGroup;
import com.pelmeria.android.model.shop.article.ArticleGroupObserver;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;
import com.pelmeria.ifxshop.R;

/**
 * This ArticleGroupController shows all Articles that are available for selection for the current
 * {@link ArticleGroup}.
 */
public class ArticleGroupController extends ViewControllerBase implements
                                                              ArticleGroupObserver {

  private ArticleGroup.Observable _articleGroupObservable;
  private CatalogCellAdapter _adapter;
  private ListView _listView;
  /**
   * The cell factory reads this field each time it creates a cell, so cells made after a later
   * setArticleGroup call get the new slot.
   */
  private ConfigArticlePositionSlot _slot;

  @Override
  public void onArticleGroupUpdated(ArticleGroup articleGroup) {
    // Each update replaces the whole entity list shown by the adapter rather than merging into it.
    ResourceModelEntityList<Article> entityList = articleGroup.getArticleList();
    _adapter.setEntityList(entityList);
    setTitle(articleGroup.getName());
  }

  @Override
  public void onArticleGroupUnavailable(Ident32 identifier, int requesterId, int requestId) {
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater) {
    View view = layoutInflater.inflate(R.layout.list_view, null);
    _listView = (ListView) view.findViewById(R.id.list);
    _adapter = new CatalogCellAdapter(getContext());
    _listView.setAdapter(_adapter);
    _listView.setOnItemClickListener(new CatalogOnItemClickListener(this));
    return view;
  }

  public void setArticleGroup(ArticleGroup.Observable articleGroupObservable,
                              ConfigArticlePositionSlot slot) {
    // Prepare everything we need.
    if (_articleGroupObservable != null) {
      // Detaches from the previous group so its updates no longer overwrite this list and title.
      _articleGroupObservable.removeObserver(this);
    }
    _articleGroupObservable = articleGroupObservable;
    _slot = slot;
    // One configuration object is shared by every cell this factory creates.
    final CellConfiguration config = new CellConfiguration();

    // Create a new cell factory for the article selection cells.
    final CellFactoryBase cellFactory = new CellFactoryBase() {

      /**
       * Create concrete cell object
       *
       * @param typeIdx cell type id
       * @return new cell instance
       */
      @Override
      public Cell createCell(int typeIdx) {
        ArticleSelectionCell cell = new ArticleSelectionCell(ArticleGroupController.this.getContext(),
            ArticleGroupController.this.getNavigationController(), config,
            ArticleGroupController.this._slot);
        return cell;
      }
    };

    // Replaces any factory installed by an earlier call, so rows built from now on use the new
    // slot and configuration.
    _adapter.setCellFactory(cellFactory);
    // Registering last means the cell factory is in place before onArticleGroupUpdated fills the
    // adapter.
    articleGroupObservable.addObserver(this, true);
  }
}
