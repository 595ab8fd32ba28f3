/*
 * An immutable list item model that carries only a title string, set once at construction and
 * never changed afterwards.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.sectionheader;

import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

public class AvailabilitySectionHeaderItemModel extends ItemModelBase {

  private final String _title;

  public AvailabilitySectionHeaderItemModel( final String title ) {
    _title = title;
  }

  public String getTitle() {
    return _title;
  }
}
