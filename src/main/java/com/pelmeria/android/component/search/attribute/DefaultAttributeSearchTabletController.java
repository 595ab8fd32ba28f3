/*
 * A tablet search screen that combines a search field in a toolbar, a department list of results
 * and a secondary pane hosting an AttributeListViewController, all sharing one
 * AttributeSearchModel. The constructor creates the model and starts its initial search. onCreate
 * reads the track context from the intent once and pushes any result content or article indexes
 * already set into the model. onCreateView inflates the layout once and wires the search view,
 * toolbar, list and secondary controller in that order. Tapped results become reconstruct events
 * for articles or departments sent through handleEvent, scrolling hides the keyboard, and the
 * query text survives a destroyed view by being saved in onDestroy and resubmitted in
 * setupSearchView.
 */
package com.pelmeria.android.component.search.attribute;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.component.catalog.department.DepartmentListView;
import com.pelmeria.android.component.externalcall.events.ReconstructArticleEvent;
import com.pelmeria.android.component.externalcall.events.ReconstructDepartmentEvent;
import com.pelmeria.android.component.search.AttributeSearchResultConfiguration;
import com.pelmeria.android.component.search.AttributeSearchResultContent;
import com.pelmeria.android.component.search.SearchViewController;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.event.events.CloseEvent;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.toolbar.ToolbarStyle;
import com.pelmeria.android.ui.toolbar.ToolbarUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.common.SoftKeyboardUtil;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.Objects;

/**
 * 添加搜索查询属性选择器的搜索视图控制器。
 *
 * 模型在构造函数中创建，并在onCreate()中根据Intent进行配置。
 *
 * 子类可以通过调用 {@link #setLayoutResourceId(int)} 更改布局资源标识符，
 * 但必须在视图创建之前调用。
 */
public class DefaultAttributeSearchTabletController extends ViewControllerBase
        implements AbsListView.OnScrollListener, AttributeSearchResultConfiguration, SearchViewController {

    /**
     * Intent key for the TrackContext read in onCreate; the department subclass also writes it
     * into its article detail intents.
     */
    public static final String EXTRA_TRACK_CONTEXT = "trackContext";

    /**
     * Defaults to the tablet attribute search layout; it is read only in onCreateView, so any
     * change must come before the view is inflated.
     */
    private int _layoutResourceId;
    private ToolbarUI _toolbar;
    private SearchView _searchView;

    private AttributeSearchModel _attributeSearchModel;

    // 保存视图销毁时的搜索文本，以便重新创建视图时恢复。
    private CharSequence _lastTextSearch;
    /**
     * These two values are kept so that values set before onCreate are applied to the model there
     * as well as directly in the setters.
     */
    private int[] _articleIndexes;
    private AttributeSearchResultContent _attributeSearchResultContent;
    private AttributeSearchListViewFooterPlugin _attributeSearchListViewFooterPlugin;
    private DepartmentListView _departmentListView;
    /**
     * Stays null until onCreate; onCreate treats null as "first creation" and configures the model
     * only then.
     */
    private TrackContext _trackContext;
    private AttributeSearchSecondaryTabletNavigationController _secondaryController;
    private AttributeListViewController _attributeListViewController;

    public DefaultAttributeSearchTabletController() {
        _layoutResourceId = R.layout.tablet_attribute_search_view;

        // 模型需要预先创建；其余配置在onCreate()中完成。
        _attributeSearchModel = new AttributeSearchModel(DefaultTrackCategory.Search, _trackContext);
        _attributeSearchModel.doInitialSearch();
    }

    @Override
    public ToolbarUI getNavigationBar() {
        return _toolbar;
    }

    @Override
    public void onAppear() {
        super.onAppear();
        // Forwards the appearance to the secondary pane, which exists only after
        // setupSecondaryController has run during onCreateView.
        _secondaryController.onAppear(ViewControllerTransition.ADDING);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 仅在首次创建时根据Intent配置模型。
        if (_trackContext == null) {
            // Falls back to DefaultTrackContext.Search when the intent carries no track context
            // extra.
            _trackContext = IntentUtil.getSerializableExtra(getIntent(), EXTRA_TRACK_CONTEXT, DefaultTrackContext.Search);

            _attributeSearchModel.setTrackContext(_trackContext);

            if (_attributeSearchResultContent != null) {
                _attributeSearchModel.setAttributeSearchResultContent(_attributeSearchResultContent);
            }

            if (_articleIndexes != null) {
                _attributeSearchModel.setArticleIndexes(_articleIndexes);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // An existing view is returned unchanged, so the setup steps run once per view.
        // setupSearchView must precede setupToolbar because the toolbar step may move _searchView,
        // and setupListView reads _trackContext, so onCreate must have run first.
        View contentView = getView();

        if (contentView == null) {
            contentView = inflater.inflate(_layoutResourceId, null);

            setupSearchView(contentView);
            setupToolbar(contentView, _searchView);
            setupListView(contentView);
            setupSecondaryController(contentView);
        }

        return contentView;
    }

    @Override
    public void onDestroy() {
        // The query is saved before the view is torn down so setupSearchView can resubmit it; this
        // expects the search view to have been created.
        _lastTextSearch = _searchView.getQuery();
        super.onDestroy();
    }

    @Override
    public void setArticleIndexes(int[] articleIndexes) {
        _articleIndexes = articleIndexes;
        // The model always exists after the constructor, so the value reaches it at once; the
        // field copy is reapplied in onCreate.
        if (_attributeSearchModel != null) {
            _attributeSearchModel.setArticleIndexes(articleIndexes);
        }
    }

    @Override
    public void setAttributeSearchResultContent(AttributeSearchResultContent attributeSearchResultContent) {
        _attributeSearchResultContent = attributeSearchResultContent;
        if (_attributeSearchModel != null) {
            _attributeSearchModel.setAttributeSearchResultContent(attributeSearchResultContent);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Any change of scroll state, including returning to idle, closes the soft keyboard.
        hideSoftKeyboard();
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 什么都不需要做
    }

    public void setSecondaryRootController(Intent intent) {
        _secondaryController.setRootViewController(intent);
    }

    protected void clearListSelection() {
        // Checking INVALID_POSITION in single-choice mode leaves no row checked.
        _departmentListView.setItemChecked(AbsListView.INVALID_POSITION, true);
    }

    protected AttributeSearchResultsCatalogCellAdapter createAttributeSearchResultsCatalogCellAdapter() {
        AttributeSearchResultsCatalogCellAdapter adapter;

        Context context = getContext();
        adapter = new AttributeSearchResultsCatalogCellAdapter(context, this);
        // The base screen shows no results until there is a search; the department subclass
        // overrides this to false.
        adapter.setHideResultsForEmptySearch(true);
        adapter.setAttributeSearchModel(_attributeSearchModel);

        return adapter;
    }

    protected final AttributeSearchModel getAttributeSearchModel() {
        return _attributeSearchModel;
    }

    protected Menu getMenu() {
        return _toolbar.getMenu();
    }

    protected void hideSoftKeyboard() {
        SoftKeyboardUtil.hideKeyboard(getContext(), _searchView);
    }

    protected void setActivatedId(Ident32 id) {
        _departmentListView.setActivatedId(id);
    }

    /**
     * 设置视图所用的布局资源标识符，供子类使用。
     *
     * @param layoutResourceId 布局资源标识符
     */
    protected void setLayoutResourceId(int layoutResourceId) {
        _layoutResourceId = layoutResourceId;
    }

    /**
     * 设置搜索视图中的文本，不提交查询。
     *
     * @param text 搜索文本
     */
    protected void setSearchViewText(String text) {
        _searchView.setQuery(text, false);
    }

    protected void setupOnItemClickListener(ListView listView) {
        AdapterView.OnItemClickListener listener;
        listener = new OnSearchResultClickListener();
        listView.setOnItemClickListener(listener);
    }

    protected void setupOnScrollListener(ListView listView) {
        listView.setOnScrollListener(this);
    }

    protected void showAttributeSelectionController() {
        _secondaryController.setRootViewController(_attributeListViewController);
    }

    protected void setupListView(View contentView) {
        ActivityBase activityBase = getActivity();

        _departmentListView = contentView.findViewById(R.id.list);
        // The list is initialised with the Search category and the track context set in onCreate.
        _departmentListView.init(activityBase, this, 4, null, DefaultTrackCategory.Search, _trackContext);
        AttributeSearchResultsCatalogCellAdapter adaptor = createAttributeSearchResultsCatalogCellAdapter();
        _departmentListView.setAdapter(adaptor);
        _departmentListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        // The footer plugin is bound to both the list and the shared model.
        _attributeSearchListViewFooterPlugin = new AttributeSearchListViewFooterPlugin(_departmentListView, _attributeSearchModel);

        setupOnItemClickListener(_departmentListView);
        setupOnScrollListener(_departmentListView);
    }

    protected void setupSearchView(View contentView) {
        _searchView = (SearchView) contentView.findViewById(R.id.search_bar);

        // 搜索框位于工具栏中时，使用工具栏样式的标题颜色作为文字颜色
        Toolbar toolbar = (Toolbar) contentView.findViewById(R.id.toolbar);
        // True when the layout places the search view directly inside its toolbar; the query text
        // then takes the toolbar style's title colour.
        boolean hasSearchBeenMoved = _searchView.getParent() != null && Objects.equals(_searchView.getParent(), toolbar);
        if (hasSearchBeenMoved) {
            ToolbarStyle toolbarStyle = Factory.instance.create(ToolbarStyle.class, contentView.getContext());
            EditText searchTextView = _searchView.findViewById(androidx.appcompat.R.id.search_src_text);
            searchTextView.setTextColor(toolbarStyle.getTitleColor());
        }

        // Connects the search view's query text to the shared model.
        AttributeSearchQueryTextListener.connect(getContext(), _searchView, _attributeSearchModel);

        CharSequence textSearch = _lastTextSearch;
        if (textSearch != null) {
            // The saved text is submitted, not just shown, so the results come back too; clearing
            // the field makes this happen once per saved query.
            _searchView.setQuery(textSearch, true);
            _lastTextSearch = null;
        }
    }

    protected void setupSecondaryController(View contentView) {
        // Events form a chain: the attribute list controller reports to the secondary navigation
        // controller, which reports to this controller.
        _attributeListViewController = new AttributeListViewController(_attributeSearchModel, _trackContext);

        _secondaryController = new AttributeSearchSecondaryTabletNavigationController(_attributeListViewController);
        _secondaryController.setEventHandler(this);

        _attributeListViewController.setEventHandler(_secondaryController);

        ActivityBase activityBase = getActivity();
        // The secondary controller builds its own view, which is then added to the secondary_frame
        // container of the layout.
        View secondaryView = _secondaryController.create(getApp(), activityBase, getContext());

        ViewGroup secondaryContainer = (ViewGroup) contentView.findViewById(R.id.secondary_frame);
        secondaryContainer.addView(secondaryView);
    }

    private void setupToolbar(final View view, SearchView searchView) {
        final Toolbar toolbar = view.findViewById(R.id.toolbar);

        // If the layout's toolbar holds the search view, the search view is detached first so it
        // can be moved into the factory-made toolbar below.
        boolean hasSearchBeenMoved = searchView.getParent() != null && Objects.equals(searchView.getParent(), toolbar);
        if (hasSearchBeenMoved) {
            toolbar.removeView(searchView);
        }

        _toolbar = Factory.instance.create(ToolbarUI.class, view.getContext());

        LinearLayout tabletSearchLinearLayout = (LinearLayout) view;
        // Expects the root of the layout to be a LinearLayout whose first child is the layout's
        // toolbar, which is replaced by the factory toolbar's root view.
        tabletSearchLinearLayout.removeViewAt(0);
        tabletSearchLinearLayout.addView(_toolbar.getRoot(), 0);
        if (hasSearchBeenMoved) {
            Toolbar toolbarUI = (Toolbar) _toolbar.getRoot();
            toolbarUI.addView(searchView);
        }

        _toolbar.setNavigationIcon(R.drawable.abc_ic_clear_material);
        // The clear icon on the navigation button closes the screen by dispatching a CloseEvent
        // through this controller's handleEvent.
        _toolbar.setNavigationOnClickListener(v -> {
            Log.d("IFXShop", "Navigation clicked");
            handleEvent(new CloseEvent());
        });
    }

    /**
     * Maps a tapped result to a reconstruct event: articles and departments are supported,
     * anything else is only logged.
     */
    private class OnSearchResultClickListener implements AdapterView.OnItemClickListener {
        public OnSearchResultClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            Adapter adapter = adapterView.getAdapter();
            Object listItem = adapter.getItem(position);
            if (listItem != null) {
                handleItem(listItem);
            } else {
                // A null item produces only a debug log and no event.
                Log.d("IFXShop", "Item at position " + position + " could not be found.");
            }
        }

        private void handleItem(Object listItem) {
            Log.d("IFXShop", "Item: " + listItem.getClass().getName());

            TrackableEvent event = null;

            if (listItem instanceof Article) {
                event = new ReconstructArticleEvent((Article) listItem);
            } else if (listItem instanceof Department) {
                event = new ReconstructDepartmentEvent((Department) listItem);
            }

            if (event != null) {
                // Events from this list are tagged with the TextSearchResults track context before
                // being dispatched.
                event.setTrackContext(DefaultTrackContext.TextSearchResults);
                handleEvent(event);
            } else {
                Log.w("IFXShop", "CatalogOnItemClickListener.onItemClick(): Unsupported model: " + listItem);
            }
        }
    }
}
