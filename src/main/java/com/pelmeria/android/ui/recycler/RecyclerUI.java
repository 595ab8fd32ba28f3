package com.pelmeria.android.ui.recycler;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * User interface for Recycler.
 */
@ProductId
public interface RecyclerUI
    extends ComponentUI {

  /*
    |--------------------------------------------------------------------------
    | APIs
    |--------------------------------------------------------------------------
   */

  /**
   * Apply a style to the list view.
   */
  void applyStyle(RecyclerStyle style);

  /**
   * Set the {@link RecyclerView.Adapter} to be under the RecyclerUI.
   */
  void setAdapter(RecyclerView.Adapter adapter);

  /**
   * Set the {@link RecyclerView.LayoutManager} that this RecyclerUI will use.
   */
  void setLayoutManager(RecyclerView.LayoutManager layout);

  /**
   * Add an {@link RecyclerView.ItemDecoration} to this {@link RecyclerView}.
   */
  void addItemDecoration(RecyclerView.ItemDecoration decoration);

  /**
   * Add an {@link RecyclerView.ItemDecoration} to this {@link RecyclerView}.
   */
  void addItemDecoration(RecyclerView.ItemDecoration decoration, int position);

  /**
   * Remove an {@link RecyclerView.ItemDecoration} from this {@link RecyclerView}.
   */
  void removeItemDecoration(RecyclerView.ItemDecoration decoration);
}
