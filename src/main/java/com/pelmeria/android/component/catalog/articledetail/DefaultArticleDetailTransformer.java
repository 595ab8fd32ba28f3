/*
 * Turns a loaded article detail resource into the item list of an ArticleDetailViewModel. assemble
 * must run before transform or setIgnoreGroupNames, because it creates the cell-group transformer
 * that both delegate to. It also sets article-detail tracking info and hides group names by
 * default. transform builds cell-group items when the detail is available, and a single text error
 * item when the detail reports an error. Otherwise it produces an empty list.
 */
package com.pelmeria.android.component.catalog.articledetail;

import android.content.Context;

import com.pelmeria.android.component.common.cellgroup.CellGroupsItemModelsTransformer;
import com.pelmeria.android.component.common.cellgroup.cell.text.TextCellItemModel;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.shop.articledetail.ArticleDetail;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ViewModel;

import java.util.LinkedList;
import java.util.List;

@Product(path = "commerce", productId = ArticleDetailTransformer.class)
public class DefaultArticleDetailTransformer implements ArticleDetailTransformer, ComponentAssembly {

  @Inject
  private Context _context;

  private CellGroupsItemModelsTransformer _cellGroupsItemModelsTransformer;

  @Override
  public void assemble(ComponentFactory factory, AssemblyContext context) {
    _cellGroupsItemModelsTransformer = factory.create(CellGroupsItemModelsTransformer.class);
    _cellGroupsItemModelsTransformer
        .setTrackingInfo(DefaultTrackCategory.ArticleDetail, DefaultTrackContext.ArticleDetail);
    _cellGroupsItemModelsTransformer.setIgnoreGroupNames(true);
  }

  @Override
  public void transform(ResourceModel model, ViewModel viewModel) {
    // Both casts expect the caller to pass an ArticleDetail and an ArticleDetailViewModel; any
    // other type throws ClassCastException.
    ArticleDetail articleDetail = (ArticleDetail) model;
    ArticleDetailViewModel detailViewModel = (ArticleDetailViewModel) viewModel;
    List<ItemModel> models = new LinkedList<ItemModel>();
    if (articleDetail.isAvailable()) {
      // Cell groups are only read while the detail is available, so a pending or failed load never
      // reaches the cell-group transformer.
      models.addAll(_cellGroupsItemModelsTransformer.create(articleDetail.getCellGroups()));
    } else if (articleDetail.hasError()) {
      models.add(createErrorModel(articleDetail.getError()));
    }
    // The list is replaced on every call, even when empty, so items from an earlier load are
    // dropped.
    detailViewModel.setDetailModels(models);
  }

  @Override
  public void setIgnoreGroupNames(boolean ignoreGroupNames) {
    _cellGroupsItemModelsTransformer.setIgnoreGroupNames(ignoreGroupNames);
  }

  /**
   * Maps an error code to one text cell. Code 3 picks the maintenance string; every other code,
   * including unknown ones, picks the generic load error.
   */
  private ItemModel createErrorModel(int error) {
    int text;
    switch (error) {
      case 3: // maintenance mode
        text = R.string.maintenance_mode;
        break;
      default:
        text = R.string.article_detail_load_error;
    }
    TextCellItemModel model = new TextCellItemModel();
    // Needs the injected Context to resolve the string resource into text.
    model.text = _context.getString(text);
    return model;
  }
}
