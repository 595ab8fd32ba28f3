/*
 * Keeps the controller stack filled up to the number of children that fit on screen. When that
 * count changes, when user-selected controllers are pushed, or when a list controller reports new
 * content, it appends controllers for the first child of the topmost controller, each marked as
 * not user-selected. The index of the deepest user-selected controller decides whether a list
 * update may replace the controller to its right. Every DepartmentSearchController that is added
 * gets this controller as its search result listener.
 */
package com.pelmeria.android.component.catalog;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.navigation.SwipeNavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.widget.SwipeLayout;
import com.pelmeria.android.component.catalog.articledetail.ArticleDetailViewController;
import com.pelmeria.android.component.catalog.department.DepartmentAttributeSearchListTabletViewController;
import com.pelmeria.android.component.catalog.department.DepartmentProxyViewController;
import com.pelmeria.android.component.catalog.department.DepartmentSearchController;
import com.pelmeria.android.component.catalog.department.DepartmentSearchResultListener;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackContext;

import java.util.List;

/**
 * Navigation controller used for displaying multiple child view controllers per screen.
 */
public class CatalogSwipeNavigationController extends SwipeNavigationController implements
    SwipeLayout.OnChildrenPerScreenChangedListener, DepartmentSearchResultListener {

  private static final boolean LOG_DEBUG = App.LOG_DEBUG;

  /**
   * Intents carrying this extra as false mark controllers pushed automatically; an intent without
   * it counts as user-selected, since it is read with a default of true.
   */
  private static String EXTRA_USER_SELECTED = "userSelected";

  /**
   * Last count reported by the layout; it stays 0 until the first callback, so no controllers are
   * added before then.
   */
  private int _childrenPerScreen;
  /**
   * Stack index of the deepest controller reached by the user's own choice; controllers above it
   * were added automatically.
   */
  private int _indexOfLastUserSelectedController;

  @Override
  public boolean onBackPressed() {
    // Only a single-column layout with more than one controller handles back itself; otherwise
    // false leaves it to the caller.
    if (getMaxChildrenPerScreen() == 1 && getViewControllers().size() > 1) {
      back();
      scrollToRightMostScreen();
      return true;
    } else {
      return false;
    }
  }

  @Override
  public void onChildrenPerScreenChanged(int newChildrenPerScreen) {
    _childrenPerScreen = newChildrenPerScreen;
    // Widening the layout adds controllers at once, while narrowing removes none, because the
    // missing count is then zero or negative.
    addMissingChildViewControllers();
  }

  @Override
  public void onContentUpdated(EntityList<ResourceModel<?>> entityList,
      ModelListController modelListController) {
    if (LOG_DEBUG) {
      Log.d("IFXShop", "onContentUpdated(): " + entityList + " " + modelListController);
    }
    List<ResourceModel<?>> entities = entityList.getEntities();
    if (shouldOpenFirstEntity(entities, modelListController)) {
      // add a child controller for the first entity or pop to the modelListController
      ResourceModel<?> model = null;
      if (entities.size() > 0) {
        model = entities.get(0);
      }
      // The index is read before any push or pop so it still refers to the list controller.
      int indexOfModelListController = _controllerStack.indexOf(modelListController);
      if (model != null) {
        addControllerForObject(model, modelListController);
      } else {
        popToViewAt(indexOfModelListController);
      }

      // Example: list controller at 3 and last user-selected at 5 gives min(2, 5) = 2, so the list
      // and everything right of it now count as automatic.
      indexOfModelListController--;
      _indexOfLastUserSelectedController =
          Math.min(indexOfModelListController, _indexOfLastUserSelectedController);
      addMissingChildViewControllers();
      if (modelListController instanceof DepartmentAttributeSearchListTabletViewController) {
        DepartmentAttributeSearchListTabletViewController pCurrentController =
            (DepartmentAttributeSearchListTabletViewController) modelListController;
        pCurrentController.showSoftKeyboardIfNecessary();
      }
    } else {
      // The controller to the right still shows something from the list, so only the activated row
      // is synced.
      updateSelectionInController(modelListController);
    }

    scrollToRightMostScreen();
  }

  @Override
  public View onCreateView(LayoutInflater inflater) {
    View view = super.onCreateView(inflater);
    _navigationView.setOnChildrenPerScreenChangedListener(this);
    return view;
  }

  @Override
  public void addViewController(ViewController viewController, boolean isTopViewController) {
    super.addViewController(viewController, isTopViewController);
    if (viewController instanceof DepartmentSearchController) {
      DepartmentSearchController pdepartmentSearchController =
          (DepartmentSearchController) viewController;
      pdepartmentSearchController.setDepartmentSearchResultListener(this);
    }
  }

  @Override
  protected void addViewControllersInternally(ViewController baseViewController,
      List<ViewController> viewControllers, boolean isTopViewController) {
    // The superclass pushes first, so the stack already holds the new controllers when the base
    // index is looked up below.
    super.addViewControllersInternally(baseViewController, viewControllers,
        isTopViewController);
    boolean allControllersUserSelected = true;
    for (ViewController viewController : viewControllers) {
      Intent intent = viewController.getIntent();
      if (intent != null) {
        // One automatic controller in the batch keeps the user-selected index unchanged and skips
        // filling the screen.
        if (!intent.getBooleanExtra(EXTRA_USER_SELECTED, true)) {
          allControllersUserSelected = false;
        }
      }
      // Set result listener
      {
        if (viewController instanceof DepartmentSearchController) {
          DepartmentSearchController pdepartmentSearchController =
              (DepartmentSearchController) viewController;
          pdepartmentSearchController.setDepartmentSearchResultListener(this);
        }
      }
    }

    if (allControllersUserSelected) {
      // Example: pushing onto the controller at index 1 records 1 as the last user-selected
      // position.
      _indexOfLastUserSelectedController = _controllerStack.indexOf(baseViewController);
      addMissingChildViewControllers();
    }
  }

  protected Intent intentForObject(ViewController viewController, Object object,
      TrackContext trackContext) {
    Intent intent = null;
    // Only ResourceModel objects can produce an intent; anything else yields null, which is logged
    // only in debug builds.
    if (object instanceof ResourceModel<?>) {
      intent = intentForResourceModel((ResourceModel<?>) object, trackContext);
    }
    if (LOG_DEBUG && intent == null) {
      Log.w("IFXShop", "Could not find intent for " + object);
    }
    return intent;
  }

  // Private methods

  private void addControllerForObject(ResourceModel<?> model, ModelListController modelListController) {
    ViewController detailViewController = modelListController;

    boolean isLastViewController = isLastViewController(detailViewController);
    // A controller is added when the list is topmost or when its right neighbour shows a different
    // model; the check is by reference, so an equal but distinct instance also triggers a push.
    boolean addController = isLastViewController;
    if (!addController) {
      ViewController nextViewController = getNextViewController(detailViewController);
      ResourceModel<?> presentedModel = getPresentedModel(nextViewController);
      addController = (presentedModel != model);
    }

    if (addController) {
      Intent intent = intentForResourceModel(model, DefaultTrackContext.Assortment);
      if (intent != null) {
        // Controllers pushed this way never count as user-selected and always use the Assortment
        // context.
        intent.putExtra(EXTRA_USER_SELECTED, false);
        addViewController(detailViewController, intent, false);
      }
    }

    // The row is activated even when no controller was added, for example when the model maps to
    // no intent.
    modelListController.setActivatedId(getResourceModelId(model));
  }

  /**
   * Pop the navigation stack to the view controller which is placed at a specific index inside the
   * stack. Note that this may have no visual effect if the view has been just pushed onto the stack
   * and did not make its way into the view tree yet. Therefore view stack and internal controller
   * stack need to be manually aligned.
   *
   * @param index position of view controller to pop to
   */
  private void popToViewAt(int index) {
    // Actually pop the view controllers
    _navigationView.popToViewAt(index, false);
    // Align pushed view controllers with the view stack
    while (_controllerStack.size() > _navigationView.getChildCount()) {
      // Example: five controllers but only three child views after the pop leaves three
      // controllers.
      _controllerStack.pop();
    }
  }

  private void addMissingChildViewControllers() {
    // Example: three per screen and one on the stack gives two new controllers, each for the first
    // child of the one before.
    int missingViewControllers = _childrenPerScreen - _controllerStack.size();

    if (missingViewControllers > 0) {
      ViewController detailViewController;
      // With an empty stack the parent is null, getFirstChild returns null and the loop ends at
      // once.
      if (_controllerStack.isEmpty()) {
        detailViewController = null;
      } else {
        detailViewController = _controllerStack.lastElement();
      }

      for (int i = 0; i < missingViewControllers; i++) {
        // Filling stops when the parent does not implement CatalogSwipeNavigationSupport or has no
        // children.
        Object child = getFirstChild(detailViewController);
        if (child == null) {
          return;
        }

        TrackContext trackContext = getTrackContext(detailViewController);
        Intent intent = intentForObject(detailViewController, child, trackContext);
        if (intent == null) {
          return; // an intent is needed to create the detail view controller
        }

        // The child is selected in the parent before the push, and the new controller becomes the
        // parent for the next round.
        activateChild(detailViewController, child);
        intent.putExtra(EXTRA_USER_SELECTED, false);
        detailViewController = addViewController(intent);
      }
    }
  }

  /**
   * Controllers without CatalogSwipeNavigationSupport get a null context here, and null from the
   * two helpers below.
   */
  private TrackContext getTrackContext(ViewController viewController) {
    TrackContext trackContext = null;
    if (viewController instanceof CatalogSwipeNavigationSupport) {
      trackContext = ((CatalogSwipeNavigationSupport) viewController).getTrackContext();
    }
    return trackContext;
  }

  private Object getFirstChild(ViewController viewController) {
    Object child = null;
    if (viewController instanceof CatalogSwipeNavigationSupport) {
      child = ((CatalogSwipeNavigationSupport) viewController).getFirstChild();
    }
    return child;
  }

  private void activateChild(ViewController viewController, Object child) {
    if (viewController instanceof CatalogSwipeNavigationSupport) {
      ((CatalogSwipeNavigationSupport) viewController).setSelectedChild(child);
    }
  }

  /**
   * For a controller in the stack this is its right neighbour, or null when it is the topmost.
   */
  private ViewController getNextViewController(ViewController viewController) {
    ViewController nextViewController = null;
    int index = _controllerStack.indexOf(viewController);
    int nextIndex = index + 1;
    if (nextIndex < _controllerStack.size()) {
      nextViewController = _controllerStack.get(nextIndex);
    }
    return nextViewController;
  }

  private ResourceModel<?> getPresentedModel(ViewController viewController) {
    if (viewController instanceof CatalogSwipeNavigationSupport) {
      return ((CatalogSwipeNavigationSupport) viewController).getPresentedModel();
    }
    return null;
  }

  private Ident32 getResourceModelId(ResourceModel<?> model) {
    // The cast assumes every model id handed in is an Ident32.
    return (model != null) ? (Ident32) model.getId() : null;
  }

  /**
   * Only departments and standard articles map to an intent; the extra keys match those
   * CatalogNavigator compares in equalIntents.
   */
  private Intent intentForResourceModel(ResourceModel<?> model, TrackContext trackContext) {
    Intent intent = null;
    if (model instanceof Department) {
      intent = new Intent(getContext(), DepartmentProxyViewController.class);
      intent.putExtra("departmentId", model.getId());
      intent.putExtra("trackContext", trackContext);
    } else if (model instanceof StandardArticle) {
      intent = new Intent(getContext(), ArticleDetailViewController.class);
      intent.putExtra("articleId", model.getId());
      intent.putExtra("trackContext", trackContext);
    }
    return intent;
  }

  private boolean isLastViewController(ViewController viewController) {
    ViewController lastViewController = _controllerStack.lastElement();
    return viewController == lastViewController;
  }

  private boolean shouldOpenFirstEntity(List<ResourceModel<?>> modelList, ViewController viewController) {
    int indexOfViewController = _controllerStack.indexOf(viewController);
    // A topmost list has no neighbour to replace, so content updates only reach
    // updateSelectionInController.
    if (indexOfViewController == _controllerStack.size() - 1) {
      return false;
    }
    // A user-selected neighbour is kept while the new list still contains its model (List.contains
    // uses equals); an automatic neighbour, or one showing no model, is replaced by the first
    // entry.
    if (_indexOfLastUserSelectedController >= indexOfViewController) {
      ViewController nextViewController = getNextViewController(viewController);
      ResourceModel<?> nextModel = getPresentedModel(nextViewController);
      if (nextModel != null) {
        return !modelList.contains(nextModel);
      }
    }

    return true;
  }

  private void updateSelectionInController(ModelListController controller) {
    // Only a list with a neighbour to its right gets a row activated, namely the id of the model
    // that neighbour shows.
    boolean isDetailController = !isLastViewController(controller);
    if (isDetailController) {
      ViewController detailViewController = getNextViewController(controller);
      ResourceModel<?> presentedModel = getPresentedModel(detailViewController);
      if (presentedModel != null) {
        Ident32 id = getResourceModelId(presentedModel);
        controller.setActivatedId(id);
      }
    }
  }
}
