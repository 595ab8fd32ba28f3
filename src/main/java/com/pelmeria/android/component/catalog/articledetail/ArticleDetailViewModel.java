/*
 * Holds the item models for the article detail section of the list, starting as an empty list.
 */
package com.pelmeria.android.component.catalog.articledetail;

import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.ui.ViewModelBase;

import java.util.Collections;
import java.util.List;

public class ArticleDetailViewModel extends ViewModelBase {

  private List<ItemModel> _detailModels = Collections.emptyList();

  public void setDetailModels(List<ItemModel> detailModels) {
    // The old and new lists are passed to updateDirtyState before the field is overwritten, so the
    // comparison still sees the previous value.
    updateDirtyState(_detailModels, detailModels);
    _detailModels = detailModels;
  }

  public List<ItemModel> getDetailModels() {
    return _detailModels;
  }
}
