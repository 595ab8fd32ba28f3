package com.pelmeria.android.component.catalog;

import android.content.Intent;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.catalog.articledetail.ArticleDetailViewController;
import com.pelmeria.android.component.catalog.department.DepartmentProxyViewController;
import com.pelmeria.android.component.catalog.department.DepartmentViewController;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.IdentTemp;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.service.analytics.TrackContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides common functionality for navigating in the shop.
 */
public class CatalogNavigator {

  private static final boolean LOG_DEBUG = App.LOG_DEBUG;

  private ActivityBase _activity;
  private NavigationController _navController;
  private ViewController _baseViewController;
  private NavigationBarTitleUpdater _navigationBarTitleUpdater;

  public CatalogNavigator(App app, ActivityBase activity, NavigationController navController) {
    _activity = activity;
    _navController = navController;
  }

  /**
   * Compares the {@link Ident} extras of both intents identified by the given key.
   * @param a the first {@link android.content.Intent}
   * @param b the second {@link android.content.Intent}
   * @param key the key to identify the extras
   * @return {@code true} if both intents have the extra and the extras are equal, {@code false} otherwise.
   */
  public static boolean equalIdentExtra(Intent a, Intent b, String key) {
    // Returns false when either intent lacks the extra, so two intents both missing it are not
    // counted as equal. A present extra is assumed to be an Ident and non-null; a stored null
    // would throw on equals.
    boolean hasExtraA = a.hasExtra(key);
    boolean hasExtraB = b.hasExtra(key);
    if (hasExtraA && hasExtraB) {
      Ident firstObjectId = (Ident) a.getSerializableExtra(key);
      Ident secondObjectId = (Ident) b.getSerializableExtra(key);
      return firstObjectId.equals(secondObjectId);
    } else {
      return false;
    }
  }

  /**
   * Both intents must carry the key; the default 0 is never compared because of the hasExtra
   * checks.
   */
  public static boolean equalIntExtra(Intent a, Intent b, String key) {
    boolean hasExtraA = a.hasExtra(key);
    boolean hasExtraB = b.hasExtra(key);
    return hasExtraA && hasExtraB && (a.getIntExtra(key, 0) == b.getIntExtra(key, 0));
  }

  /**
   * Two null intents count as equal, one null intent never does.
   */
  public static boolean equalIntents(Intent a, Intent b) {
    if (a == null && b == null) {
      return true;
    } else if (a == null || b == null) {
      return false;
    }

    // Compare the intent filters and the identifying extras
    final boolean sameAction = a.filterEquals(b);
    final boolean sameArticle = equalIdentExtra(a, b, "articleId");
    final boolean sameDepartment = equalIdentExtra(a, b, "departmentId");

    // Intents match when they target the same component and share either the article id or the
    // department id. Ad hoc department intents carry neither extra, so they never match anything.
    return sameAction && (sameArticle || sameDepartment);
  }

  /**
   * Returns true when the navigation stack was changed. The title is taken from the first intent
   * in the chain, which is the top-level department when one was found.
   */
  public boolean navigateToArticle(Article article, TrackContext trackContext) {
    if (LOG_DEBUG) {
      Log.d("IFXShop", "navigateToArticle: " + article.getArticleId());
    }
    boolean articleContainerHasBeenChanged = false;
    ArrayList<Intent> intentList = buildArticleIntentList(article, trackContext);
    if (!intentList.isEmpty()) {
      articleContainerHasBeenChanged = addViewControllers(intentList);
      updateNavigationBarTitle(intentList.get(0));
    }
    return articleContainerHasBeenChanged;
  }

  public boolean navigateToDepartment(Department department, TrackContext trackContext) {
    if (LOG_DEBUG) {
      Log.d("IFXShop", "navigateToDepartment(): " + department.getDepartmentId());
    }
    boolean articleContainerHasBeenChanged = false;
    ArrayList<Intent> intentList = buildDepartmentIntentList(department, trackContext);
    if (!intentList.isEmpty()) {
      articleContainerHasBeenChanged = addViewControllers(intentList);
      updateNavigationBarTitle(intentList.get(0));
    }
    return articleContainerHasBeenChanged;
  }

  public void setBaseViewController(ViewController baseViewController) {
    _baseViewController = baseViewController;
  }

  /**
     * Pushes the given intents onto the navigation stack. View controllers whose intents match the
     * given intents are reused; only the remaining intents are pushed.
     * @param   intentList a list of {@link android.content.Intent} objects to push onto the navigation stack
     * @return  {@code true} if the navigation stack was changed
     */
  private boolean addViewControllers(List<Intent> intentList) {
    // Counts the positions where the stack and the intent list agree, up to the shorter of the
    // two. Counting stops at the first mismatch, so matches after a gap in the middle do not add
    // to the count. Example: stack [A, B, X] with intents [A, B, C, D] gives 2, so only
    // C and D are pushed on top of B.
    NavigationController navController = getNavController();
    List<ViewController> currentControllers = navController.getViewControllers();
    int currentControllerCount = currentControllers.size();
    int intentListSize = intentList.size();
    int equalUpToIndex = 0;
    for (int i = 0; (i < currentControllerCount) && (i < intentListSize); i++) {
      ViewController currentController = currentControllers.get(i);
      Intent comparedIntent = intentList.get(i);
      boolean equal = equalIntents(currentController.getIntent(), comparedIntent);
      if (equal) {
        equalUpToIndex++;
      } else {
        break;
      }
    }
    if (equalUpToIndex == 0) {
      // Nothing matches, so the whole chain is pushed on top of the base view controller.
      navController.addViewControllers(_baseViewController, intentList);
    } else if (equalUpToIndex == intentListSize) {
      // nothing changed => no new view controller pushed
      return false;
    } else {
      // push the remaining intents
      List<Intent> somethingChangedIntentList = intentList.subList(equalUpToIndex, intentListSize);
      // The last matching controller becomes the parent of the pushed intents. It picks up the
      // activatedId of the matching intent so that its selection follows the new child.
      int indexOfLastViewController = equalUpToIndex - 1;
      ViewController viewController  = currentControllers.get(indexOfLastViewController);
      if (viewController instanceof DepartmentViewController) {
        Intent currentImplicitIntent = intentList.get(indexOfLastViewController);
        Ident32 activatedId = (Ident32) currentImplicitIntent.getSerializableExtra("activatedId");
        if (activatedId != null) {
          ((DepartmentViewController) viewController).setActivatedId(activatedId);
        }
      }
      navController.addViewControllers(viewController, somethingChangedIntentList);
    }
    return true;
  }

  private ArrayList<Intent> buildArticleIntentList(Article article,
      TrackContext trackContext) {
    final Ident32 articleId = article.getArticleId();
    // The chain of parent departments is built first. Its last department marks the article as
    // activated, and the article detail intent goes at the end.
    ArrayList<Intent> intentList = buildDepartmentIntentList(article.getParentDepartmentId());
    if (intentList.size() > 0) {
      intentList.get(intentList.size() - 1).putExtra("activatedId", articleId);
    }
    Intent articleDetailIntent = createArticleDetailIntent(articleId);
    articleDetailIntent.putExtra("trackContext", trackContext);
    intentList.add(articleDetailIntent);
    return intentList;
  }

  private ArrayList<Intent> buildDepartmentIntentList(Department department,
      TrackContext trackContext) {

    Ident32 departmentId = department.getDepartmentId();
    ArrayList<Intent> intentList;
    // A temporary department cannot be loaded by id, so a single intent is built from its article
    // and child ids instead.
    if (departmentId instanceof IdentTemp) {
      intentList = new ArrayList<>(1);
      intentList.add(createAdHocDepartmentIntent(department));
    } else {
      intentList = buildDepartmentIntentList(departmentId);
    }

    // Only the deepest intent carries the track context.
    if (intentList.size() > 0) {
      intentList.get(intentList.size() - 1).putExtra("trackContext", trackContext);
    }

    return intentList;
  }

  /**
   * Walks up the parent links with blocking loads and fills the list from the front, so the result
   * runs from the root to the given department. The walk stops at the first department that cannot
   * be loaded, so an unknown id gives an empty list. Each intent except the last marks its child
   * department as activated.
   */
  private ArrayList<Intent> buildDepartmentIntentList(Ident32 departmentId) {
    ArrayList<Intent> intentList = new ArrayList<>();
    ArrayList<Ident32> parentDepartmentIds = new ArrayList<>();

    // Build department chain from top to bottom
    Ident32 currentDepartmentId = departmentId;
    while ((currentDepartmentId != null)) {
      Department department = Department.loadSynchronously(currentDepartmentId);
      if(department == null) {
        break;
      }
      parentDepartmentIds.add(0, currentDepartmentId);
      currentDepartmentId = department.getParentDepartmentId();
    }

    if (!parentDepartmentIds.isEmpty()) {
      int numParentDepartments = parentDepartmentIds.size();
      for (int i = 0; i < numParentDepartments; i++) {
        Intent departmentIntent = createDepartmentIntent(parentDepartmentIds.get(i));
        if (i < numParentDepartments - 1) {
          Ident32 implicitDepartmentId = parentDepartmentIds.get(i + 1);
          departmentIntent.putExtra("activatedId", implicitDepartmentId);
        }
        intentList.add(departmentIntent);
      }
    }

    return intentList;
  }

  private Intent createArticleDetailIntent(Ident32 articleId) {
    Intent intent = new Intent(_activity, ArticleDetailViewController.class);
    intent.putExtra("articleId", articleId);
    return intent;
  }

  /**
     * Create intent to open the department with the given id.
     * @param   departmentId the id of the department to open
     * @return Intent
     * @see DepartmentProxyViewController
     */
  private Intent createDepartmentIntent(Ident32 departmentId) {
    Intent intent = new Intent(_activity, DepartmentProxyViewController.class);
    intent.putExtra("departmentId", departmentId);
    return intent;
  }

  private Intent createAdHocDepartmentIntent(Department department) {
    Intent intent = new Intent(_activity, DepartmentProxyViewController.class);
    intent.putExtra("articleIds", department.getArticleIds());
    intent.putExtra("departmentIds", department.getChildrenIds());
    return intent;
  }

  private Ident32 getDepartmentId(Intent intent) {
    return (Ident32) intent.getSerializableExtra("departmentId");
  }

  private Ident32 getArticleId(Intent intent) {
    return (Ident32) intent.getSerializableExtra("articleId");
  }

  private NavigationController getNavController() {
    return _navController;
  }

  /**
   * Any earlier updater is cancelled first, so a late result from an older navigation does not
   * overwrite the title.
   */
  private void updateNavigationBarTitle(Intent intent) {
    // set the title, might be the link is broken, thus no title for the navbar
    if (_navigationBarTitleUpdater != null) {
      _navigationBarTitleUpdater.cancel();
    }
    _navigationBarTitleUpdater = new NavigationBarTitleUpdater(intent, _navController);
  }

  /**
   * Loads the department, or failing that the article, named in the intent and sets it as the
   * title once. It stops observing after the first update or failure, and the title is cleared
   * when the item is unavailable. An intent with neither id never sets a title.
   */
  private static class NavigationBarTitleUpdater implements
      ArticleObserver, DepartmentObserver {

    private final NavigationController _navigationController;
    private Department.Observable _departmentObservable;
    private Article.Observable _articleObservable;

    public NavigationBarTitleUpdater(Intent intent, NavigationController navigationController) {
      _navigationController = navigationController;

      Ident32 departmentId = getDepartmentId(intent);
      if (departmentId != null) {
        _departmentObservable = Department.load(departmentId);
        _departmentObservable.addObserver(this, true);
      } else {
        Ident32 articleId = getArticleId(intent);
        if (articleId != null) {
          _articleObservable = Article.load(articleId);
          _articleObservable.addObserver(this, true);
        }
      }
    }

    // Implementation of ArticleObserver
    @Override
    public void onArticleUnavailable(Ident32 key, int code, int statusCode) {
      removeArticleObserver();
      _navigationController.setTitle(null);
    }

    @Override
    public void onArticleUpdated(Article article) {
      removeArticleObserver();
      _navigationController.setTitle(article.getName());
    }

    // Implementation of DepartmentObserver
    @Override
    public void onDepartmentUnavailable(Ident32 key, int code, int statusCode) {
      removeDepartmentObserver();
      _navigationController.setTitle(null);
    }

    @Override
    public void onDepartmentUpdated(Department department) {
      removeDepartmentObserver();
      _navigationController.setTitle(department.getName());
    }

    // Private methods

    private void cancel() {
      removeArticleObserver();
      removeDepartmentObserver();
    }

    private void removeArticleObserver() {
      if (_articleObservable != null) {
        _articleObservable.removeObserver(this);
        _articleObservable = null;
      }
    }

    private void removeDepartmentObserver() {
      if (_departmentObservable != null) {
        _departmentObservable.removeObserver(this);
        _departmentObservable = null;
      }
    }

    private Ident32 getDepartmentId(Intent intent) {
      return (Ident32) intent.getSerializableExtra("departmentId");
    }

    private Ident32 getArticleId(Intent intent) {
      return (Ident32) intent.getSerializableExtra("articleId");
    }
  }
}
