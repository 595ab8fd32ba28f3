/*
 * Callback that receives the complete current list of user article labels whenever the quick list
 * changes.
 */
package com.pelmeria.sonepar.ca.component.quick_list;

import com.pelmeria.sonepar.ca.model.UserArticleLabel;

import java.util.List;

public interface QuickListObserver {
    void onQuickListManagerUpdated(List<UserArticleLabel> labels);
}
