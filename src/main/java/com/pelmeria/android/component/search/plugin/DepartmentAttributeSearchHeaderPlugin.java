/*
 * Declares the calls a phone attribute search header plugin takes from its screen: setup with the
 * list, pull-down layout, handler and tracking context; menu and back handling; and model,
 * department and keyboard control.
 */
package com.pelmeria.android.component.search.plugin;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.common.widget.TouchEventRelativeLayout;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface DepartmentAttributeSearchHeaderPlugin
{
  void init(ListView listView, TouchEventRelativeLayout pullRefreshLayout, EventHandler eventHandler,
            TrackContext trackContext, ViewController viewController);
  void setSearchBarAlwaysVisible(boolean searchBarAlwaysVisible);
  void onDisappear(ViewControllerTransition removing);
  void hideKeyboard();
  /**
   * Returns true when the plugin consumed the back press.
   */
  boolean onBackPressed();
  boolean onOptionsItemSelected(MenuItem item);
  boolean onPrepareOptionsMenu(Menu menu);
  /**
   * Supplies the model that the header and filtering work against.
   */
  void setAttributeSearchModel(AttributeSearchModel attributeSearchModel);
  void setDepartment(Department department);
  void showKeyboard();
  void startFiltering();
}
