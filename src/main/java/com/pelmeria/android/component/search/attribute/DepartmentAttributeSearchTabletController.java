/*
 * Specialises the tablet attribute search to one department: it swaps in its own layout, turns off
 * text search in the model, and gets the department either by loading it by id or by building an
 * ad hoc department from a title and arrays of article and department ids taken from the intent.
 * The initial query from EXTRA_TEXT is applied once the department is known, right away for the ad
 * hoc case and from onDepartmentUpdated for a loaded one. Tapping an article activates it in the
 * list and raises an OpenArticleEvent, which handleEvent turns into an article detail screen in
 * the secondary pane plus a filter menu button showing the active attribute count. Tapping that
 * button returns to the attribute list and clears the list selection.
 */
package com.pelmeria.android.component.search.attribute;

import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelmeria.android.component.catalog.articledetail.ArticleDetailViewController;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.model.AttributeTrackingInformation;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IntentUtil;

/**
 * 执行属性搜索的控制器平板控制器。
 * 它处理特定部门ID/定制部门的搜索。
 */
public class DepartmentAttributeSearchTabletController extends DefaultAttributeSearchTabletController
        implements DepartmentObserver {

    public static final String EXTRA_DEPARTMENT_TITLE = "extraDepartmentTitle";

    /**
     * Set from the intent in onCreate and set to null by startSearchWithInitialQuery once used, so
     * whatever remains is what onCreateView puts into the search view.
     */
    public String _initialSearchQuery;

    public DepartmentAttributeSearchTabletController() {
        AttributeSearchModel model = getAttributeSearchModel();
        // The superclass constructor has already created the model with the Search category; this
        // switches it to Department.
        model.setTrackCategory(DefaultTrackCategory.Department);
    }

    @Override
    public boolean handleEvent(final Event event) {
        boolean finished = false;

        // OpenArticleEvent is handled here and always reported as consumed; every other event goes
        // to the superclass.
        if (event instanceof OpenArticleEvent) {
            OpenArticleEvent openArticle = (OpenArticleEvent) event;
            finished = handleOpenArticleEvent(openArticle);
        } else {
            finished = super.handleEvent(event);
        }

        return finished;
    }

    @Override
    public void onCreate() {
        // Must be set before the view is inflated; onCreateView reads the layout id later.
        setLayoutResourceId(R.layout.tablet_department_attribute_search_view);
        super.onCreate();

        AttributeSearchModel model = getAttributeSearchModel();
        model.setUseTextSearch(false);

        Intent intent = getIntent();
        boolean doPerformSearch = false;

        if (intent.hasExtra("departmentId")) {
            Ident32 departmentId = IntentUtil.getSerializableExtra(intent, "departmentId", null);
            // The department loads with this controller as observer, so the search waits for
            // onDepartmentUpdated.
            Department.load(departmentId, this);
        } else {
            String title = intent.getStringExtra(EXTRA_DEPARTMENT_TITLE);
            // Missing id arrays default to empty arrays.
            Ident32[] articles = IntentUtil.getSerializableExtra(intent, "articleIds", new Ident32[0]);
            Ident32[] departments = IntentUtil.getSerializableExtra(intent, "departmentIds", new Ident32[0]);
            Department department = Department.createAdHocDepartment(title, articles, departments);

            getAttributeSearchModel().setDepartment(department);
            doPerformSearch = true;
        }

        // 获取搜索文本
        _initialSearchQuery = intent.getStringExtra(Intent.EXTRA_TEXT);

        // Only the ad hoc department is ready here; a loaded department starts its search from
        // onDepartmentUpdated.
        if (doPerformSearch) {
            startSearchWithInitialQuery();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View contentView = super.onCreateView(inflater);

        String title = getIntent().getStringExtra(EXTRA_DEPARTMENT_TITLE);
        setTitle(title);

        // In the ad hoc case the query was already used and cleared in onCreate, so null is passed
        // here.
        setSearchViewText(_initialSearchQuery);
        return contentView;
    }

    @Override
    public void onDepartmentUnavailable(Ident32 departmentId, int state, int error) {
    }

    @Override
    public void onDepartmentUpdated(Department department) {
        AttributeSearchModel model = getAttributeSearchModel();
        model.setDepartment(department);

        // Because the query is cleared after its first use, later updates set the department again
        // without resending the text.
        startSearchWithInitialQuery();
    }

    @Override
    protected AttributeSearchResultsCatalogCellAdapter createAttributeSearchResultsCatalogCellAdapter() {

        AttributeSearchResultsCatalogCellAdapter adapter = super.createAttributeSearchResultsCatalogCellAdapter();
        // Unlike the base screen, results are shown even without a search.
        adapter.setHideResultsForEmptySearch(false);

        return adapter;
    }

    @Override
    protected void setupOnItemClickListener(ListView listView) {
        AdapterView.OnItemClickListener listener;
        // Replaces the superclass listener so tapped articles open in the secondary pane.
        listener = new DepartmentAttributeSearchTabletController.OnSearchResultClickListener();
        listView.setOnItemClickListener(listener);
    }

    private Intent createArticleDetailIntent(Ident32 articleId, TrackContext trackContext) {
        Intent intent = new Intent(getContext(), ArticleDetailViewController.class);
        // The detail intent carries the article id and the track context of the event that opened
        // it.
        intent.putExtra("articleId", articleId);
        intent.putExtra(DefaultAttributeSearchTabletController.EXTRA_TRACK_CONTEXT, trackContext);
        return intent;
    }

    // 菜单为空时返回true，即需要新建筛选菜单项。
    private boolean doesFilterMenuItemExist() {
        Menu menu = getMenu();
        // An empty menu means no filter item exists yet, so showFilterBarButton has to add one.
        return menu.size() == 0;
    }

    private String getFilterButtonTitle() {
        Resources resources = getContext().getResources();
        AttributeSearchModel model = getAttributeSearchModel();
        // Example: with 2 active attributes the title is the filter_count string formatted with 2.
        int activeAttributesCount = model.getActiveAttributes().size();

        return resources.getString(R.string.filter_count, activeAttributesCount);
    }

    private boolean handleOpenArticleEvent(OpenArticleEvent openArticle) {
        Article article = openArticle.getArticle();
        if (article != null) {
            setSecondaryRootController(createArticleDetailIntent(article.getArticleId(), openArticle.getTrackContext()));
            // The filter button appears once an article detail replaces the attribute list, giving
            // a way back to it.
            showFilterBarButton();
            hideSoftKeyboard();
        }
        return true; // 该事件现已消耗完毕。
    }

    private void hideFilterBarButton() {
        Menu menu = getMenu();

        if (menu.size() > 0) {
            // menu.add(title) gives the item the id Menu.NONE, which is 0, so removeItem(0)
            // removes that filter item.
            menu.removeItem(0);
        }
    }

    private void setupFilterMenuItem(String itemTitle) {
        Menu menu = getMenu();
        MenuItem item = menu.add(itemTitle);
        // Always shown as a toolbar action rather than in an overflow menu.
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setOnMenuItemClickListener(item1 -> {
            // Brings back the attribute list, removes this button and unchecks the article row.
            showAttributeSelectionController();
            hideFilterBarButton();
            clearListSelection();
            return true;
        });
    }

    private void showFilterBarButton() {
        String filterButtonTitle = getFilterButtonTitle();
        // Creates the item on first use; afterwards only the title of the item at index 0 is
        // refreshed with the current count.
        if (doesFilterMenuItemExist()) {
            setupFilterMenuItem(filterButtonTitle);
        } else {
            updateFilterMenuItemTitle(filterButtonTitle);
        }
    }

    private void startSearchWithInitialQuery() {
        // 使用搜索文本属性的初始值启动搜索（如果有的话）。
        if (!TextUtils.isEmpty(_initialSearchQuery)) {
            AttributeSearchModel model = getAttributeSearchModel();
            TrackContext trackContext = model.getTrackContext();
            TrackCategory trackCategory = model.getTrackCategory();

            // The tracking information records a SearchText action with no attribute.
            AttributeTrackingInformation trackingInformation = new AttributeTrackingInformation(trackCategory, trackContext, DefaultTrackAction.SearchText, null, false);

            model.getTextAttribute().setSearchText(_initialSearchQuery);
            // Cleared before the change is reported so the initial query runs at most once.
            _initialSearchQuery = null;

            model.didChangeAttribute(model.getTextAttribute(), trackingInformation);
        }
    }

    private void updateFilterMenuItemTitle(String filterButtonTitle) {
        Menu menu = getMenu();
        MenuItem item = menu.getItem(0);
        item.setTitle(filterButtonTitle);
    }

    private class OnSearchResultClickListener implements AdapterView.OnItemClickListener {
        public OnSearchResultClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            Adapter adapter = adapterView.getAdapter();
            Object listItem = adapter.getItem(position);

            Log.d("IFXShop", "Item : " + listItem.getClass().getName());

            TrackableEvent event = null;

            if (listItem instanceof Article) {
                Article article = (Article) listItem;

                // Marks the tapped article as activated in the department list before its event is
                // raised.
                setActivatedId((Ident32) article.getId());
                event = new OpenArticleEvent(article);
            }

            if (event != null) {
                event.setTrackContext(DefaultTrackContext.TextSearchResults);
                handleEvent(event);
            } else {
                // Items other than articles produce only a warning and no event.
                Log.w("IFXShop", "CatalogOnItemClickListener.onItemClick(): Unsupported model: " + listItem);
            }
        }
    }
}
