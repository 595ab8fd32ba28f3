/*
 * Contract for the quick list of user article labels: register or remove observers, and delete one
 * label or all of them.
 */
package com.pelmeria.sonepar.ca.component.quick_list;

import com.pelmeria.sonepar.ca.model.UserArticleLabel;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface QuickListManager {

    void addObserver(QuickListObserver observer, boolean notifyNow);

    void deleteAll();

    void removeObserver(QuickListObserver observer);

    void deleteUserArticleLabel(UserArticleLabel userArticleLabel);
}
