/*
 * Wraps a data-bound RecyclerView. assemble inflates the layout binding from the injected context,
 * registers it with the base class, and applies a default style created by the factory. Adapter,
 * layout manager and item decorations are forwarded straight to the bound RecyclerView, so every
 * method depends on assemble having run first.
 */
package com.pelmeria.android.ui.recycler;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.ifxshop.databinding.RecyclerUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

/**
 * Default implementation of {@link RecyclerUI}.
 */
@Product(path = "commerce", productId = RecyclerUI.class)
public class DefaultRecyclerUI
    extends ComponentUIBase
    implements RecyclerUI, ComponentAssembly {

  private RecyclerUiBinding _binding;

  /**
   * The injected context.
   */
  @Inject
  private Context _context;
  /*
    |--------------------------------------------------------------------------
    | APIs
    |--------------------------------------------------------------------------
   */

  @Override
  public void applyStyle(RecyclerStyle style) {
    _binding.setStyle(style);
    // Unlike the progress UI, every style change here only marks all bindings dirty, whether or
    // not the view is attached, so the new scrollbar style takes effect on the next binding pass.
    _binding.invalidateAll();
  }

  @Override
  public void setAdapter(RecyclerView.Adapter adapter) {
    _binding.recyclerView.setAdapter(adapter);
  }

  @Override
  public void setLayoutManager(RecyclerView.LayoutManager layout) {
    _binding.recyclerView.setLayoutManager(layout);
  }

  @Override
  public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
    _binding.recyclerView.addItemDecoration(decoration);
  }

  @Override
  public void addItemDecoration(RecyclerView.ItemDecoration decoration, int index) {
    // RecyclerView inserts the decoration at this position in its decoration list. A negative
    // index appends it at the end, and list order decides which decoration draws first.
    _binding.recyclerView.addItemDecoration(decoration, index);
  }

  @Override
  public void removeItemDecoration(RecyclerView.ItemDecoration decoration) {
    _binding.recyclerView.removeItemDecoration(decoration);
  }

  /*
    |--------------------------------------------------------------------------
    | ComponentAssembly APIs
    |--------------------------------------------------------------------------
   */

  @Override
  public void assemble(ComponentFactory factory, AssemblyContext context) {
    // Setup data binding.
    _binding = RecyclerUiBinding.inflate(LayoutInflater.from(_context));
    setBinding(_binding);

    RecyclerStyle style = factory.create(RecyclerStyle.class);
    applyStyle(style);
  }
}
