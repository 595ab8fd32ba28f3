/*
 * Wraps a data-bound progress bar. assemble inflates the layout binding with the injected context,
 * hands it to the base class, and applies a freshly created default progress style. The range,
 * progress and indeterminate accessors all forward straight to the bound progress widget, so they
 * need assemble to have run first.
 */
package com.pelmeria.android.ui.progress;

import android.content.Context;
import android.view.LayoutInflater;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.ifxshop.databinding.ProgressUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

/**
 * Default implementation of {@link ProgressUI}.
 */
@Product(path = "commerce", productId = ProgressUI.class)
public class DefaultProgressUI
    extends ComponentUIBase
    implements ProgressUI, ComponentAssembly {

  private ProgressUiBinding _binding;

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
  public void applyStyle(ProgressStyle style) {
    _binding.setStyle(style);

    // Once attached to a parent, the style change is pushed to the views at once. While detached,
    // every binding is only marked dirty, so it is re-evaluated when the views are next bound.
    if (hasParent()) {
      _binding.executePendingBindings();
    } else {
      _binding.invalidateAll();
    }
  }

  @Override
  public int getMax() {
    return _binding.progress.getMax();
  }

  @Override
  public int getMin() {
    return _binding.progress.getMin();
  }

  @Override
  public int getProgress() {
    return _binding.progress.getProgress();
  }

  @Override
  public boolean isIndeterminate() {
    return _binding.progress.isIndeterminate();
  }

  @Override
  public void setIndeterminate(boolean indeterminate) {
    _binding.progress.setIndeterminate(indeterminate);
  }

  @Override
  public void setMax(int max) {
    _binding.progress.setMax(max);
  }

  @Override
  public void setMin(int min) {
    _binding.progress.setMin(min);
  }

  @Override
  public void setProgress(int progress) {
    _binding.progress.setProgress(progress);
  }
  /*
    |--------------------------------------------------------------------------
    | ComponentAssembly APIs
    |--------------------------------------------------------------------------
   */

  @Override
  public void assemble(ComponentFactory factory, AssemblyContext context) {
    // Setup data binding.
    _binding = ProgressUiBinding.inflate(LayoutInflater.from(_context));
    // The binding must exist before applyStyle below, which dereferences it. The injected context
    // must already be set when assemble runs.
    setBinding(_binding);

    // Setup style.
    applyStyle(factory.create(ProgressStyle.class));
  }
}
