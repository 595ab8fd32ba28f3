/*
 * Receives the view model whose dirty flag was just cleared.
 */
package com.pelmeria.utils.ui;

public interface ViewModelListener {
    void onViewModelChanged(ViewModel caller);
}
