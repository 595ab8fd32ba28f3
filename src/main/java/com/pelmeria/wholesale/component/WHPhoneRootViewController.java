/*
 * Phone root controller for the wholesale path. It answers external reconstruct events for an
 * article or a department by switching to the catalog tab, closing any news entry dialog, showing
 * the tab bar and navigating the catalog stack to the item. Both handlers report the event as
 * handled even when it carries no item.
 */
package com.pelmeria.wholesale.component;

import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.PhoneRootViewController;
import com.pelmeria.android.component.RootViewController;
import com.pelmeria.android.component.catalog.CatalogNavigator;
import com.pelmeria.android.component.externalcall.events.ReconstructArticleEvent;
import com.pelmeria.android.component.externalcall.events.ReconstructDepartmentEvent;
import com.pelmeria.android.component.news.NewsEntryDialogManager;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId = RootViewController.class, path = "commerce/wholesale")
public class WHPhoneRootViewController extends PhoneRootViewController {

    @Override
    protected boolean handleReconstructArticleEvent(ReconstructArticleEvent event) {
        Article article = event.getArticle();
        if (article != null) {
            setCurrentTab("catalog");
            // Dismiss news entry dialog as soon as we select the catalog.
            NewsEntryDialogManager.INSTANCE.closeDialog();
            showTabBar();
            getCatalogNavigator().navigateToArticle(article, event.getTrackContext());
        }
        // Returns true even when the article is null, so the event is consumed without any
        // navigation.
        return true;
    }

    @Override
    protected boolean handleReconstructDepartmentEvent(ReconstructDepartmentEvent event) {
        Department department = event.getDepartment();
        if (department != null) {
            setCurrentTab("catalog");
            // Dismiss news entry dialog as soon as we select the catalog.
            NewsEntryDialogManager.INSTANCE.closeDialog();
            showTabBar();
            getCatalogNavigator().navigateToDepartment(department, event.getTrackContext());
        }
        return true;
    }

    /**
     * Builds a new navigator on each call over the catalog tab's navigation controller, using the
     * first controller in its stack as the base. get(0) throws if the catalog stack is empty.
     */
    private CatalogNavigator getCatalogNavigator() {
        NavigationController catalogNavigationController = getNavController("catalog");
        CatalogNavigator catalogNavigator = new CatalogNavigator(getApp(), getActivity(), catalogNavigationController);
        catalogNavigator.setBaseViewController((ViewController) catalogNavigationController.getViewControllers().get(0));
        return catalogNavigator;
    }
}
