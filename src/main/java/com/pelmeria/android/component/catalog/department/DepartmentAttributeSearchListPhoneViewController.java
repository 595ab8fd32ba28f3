/*
 * Phone department screen that shows a department's content list with an attribute search header,
 * an adapter switcher and a list footer, all sharing one AttributeSearchModel. onCreate reads
 * tracking values, list type, activated id and the department observable from the intent, builds
 * the list controller and switcher, and only then observes the department. onCreateView puts the
 * list into the root layout and creates the footer and header plugins. Each newly received
 * department rebuilds the model in updateChildren, which replays the cached article indexes and
 * result content and hands the model to every plugin. The department may arrive before or after
 * the view exists, so setters cache their value and push it on only to parts that already exist.
 */
package com.pelmeria.android.component.catalog.department;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.common.widget.TouchEventRelativeLayout;
import com.pelmeria.android.component.search.AttributeSearchResultConfiguration;
import com.pelmeria.android.component.search.AttributeSearchResultContent;
import com.pelmeria.android.component.search.attribute.AttributeSearchListViewFooterPlugin;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.plugin.DepartmentAttributeSearchAdapterSwitcher;
import com.pelmeria.android.component.search.plugin.DepartmentAttributeSearchHeaderPlugin;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.model.shop.department.DepartmentUtil;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

/**
 * Department list with attribute search for phones.
 */
@Product(productId = DepartmentViewController.class, path = "commerce")
public class DepartmentAttributeSearchListPhoneViewController extends ViewControllerBase implements DepartmentViewController, DepartmentObserver, AttributeSearchResultConfiguration {
    /**
     * Created in onCreate. onAppear, setActivatedId and onCreateView use it without a check, so
     * onCreate must run before them.
     */
    private DepartmentListController _departmentListController;
    @Inject
    private ComponentFactory _factory;
    private DepartmentAttributeSearchHeaderPlugin _searchHeaderPlugin;
    private DepartmentAttributeSearchAdapterSwitcher _searchAdapterSwitcher;
    private AttributeSearchModel _attributeSearchModel;
    /**
     * Cached so a value set before onCreateView is applied when the header plugin is created
     * there.
     */
    private boolean _searchBarAlwaysVisible = false;
    /**
     * This and the result content below are kept outside the model so they survive the model being
     * rebuilt in updateChildren.
     */
    private int[] _articleIndexes;
    private AttributeSearchResultContent _attributeSearchResultContent;
    private TrackCategory _trackCategory;
    private TrackContext _trackContext;
    /**
     * Replaced only when onDepartmentUpdated gets a different instance; stays null until the first
     * update.
     */
    private Department _department;
    private AttributeSearchListViewFooterPlugin _listViewFooterPlugin;


    @Override
    public TrackContext getTrackContext(){
        return _trackContext;
    }

    @Override
    public Object getFirstChild(){
        return DepartmentUtil.getFirstChild(_department);
    }

    @Override
    public ResourceModel getPresentedModel(){
        return _department;
    }

    @Override
    public void setSelectedChild(Object child){
        ModelListControllerUtil.selectChild(child, this);
    }

    @Override
    public void onAppear() {
        // List tracking runs before the base class handles the appearance.
        _departmentListController.trackView();
        super.onAppear();
    }

    @Override
    public void onDisappear(ViewControllerTransition transition) {
        super.onDisappear(transition);
        // The header plugin is null until onCreateView has run.
        if(_searchHeaderPlugin != null)
            _searchHeaderPlugin.onDisappear(transition);
    }

    @Override
    public boolean onBackPressed(){
        // The search header gets the first chance to consume back, and super only runs if it does
        // not. This needs onCreateView to have run.
        return _searchHeaderPlugin.onBackPressed() || super.onBackPressed();
    }

    @Override
    public void onCreate() {
        Intent intent = getIntent();

        DepartmentViewControllerExtrasExtractor extractor = new DepartmentViewControllerExtrasExtractor(intent);
        _trackCategory = extractor.getTrackCategory();
        _trackContext = extractor.getTrackContext();
        _departmentListController = new DepartmentListController(getActivity(), extractor.getListType(), this, extractor.getActivatedId(), _trackCategory, _trackContext);

        // Built before the department observer is registered, because updateChildren uses the
        // switcher without a null check and the update can come right away.
        _searchAdapterSwitcher = new DepartmentAttributeSearchAdapterSwitcher(getActivity(), this, 4, _departmentListController.getView());
        Department.Observable departmentObservable = extractor.getDepartment();
        departmentObservable.addObserver(this, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        TouchEventRelativeLayout view = (TouchEventRelativeLayout) inflater.inflate(R.layout.department_rootview, null);

        ViewGroup contentGroup = (ViewGroup) view.findViewById(R.id.content);
        contentGroup.addView(_departmentListController.getView());

        _listViewFooterPlugin = new AttributeSearchListViewFooterPlugin(_departmentListController.getView());
        // The model is still null here if no department has arrived yet; updateChildren gives the
        // footer the model later.
        _listViewFooterPlugin.setAttributeSearchModel(_attributeSearchModel);

        _searchHeaderPlugin = _factory.create(DepartmentAttributeSearchHeaderPlugin.class);
        _searchHeaderPlugin.init(_departmentListController.getView(), view, this, DefaultTrackContext.Assortment, this);
        _searchHeaderPlugin.setSearchBarAlwaysVisible(_searchBarAlwaysVisible);
        // Applies a model and ad hoc department that may already have arrived before the view was
        // created.
        updateSearchHeaderPlugin();

        return view;
    }

    @Override
    public void onDepartmentUnavailable(Ident32 departmentId, int statusCode, int errorCode) {

    }

    @Override
    public void onDepartmentUpdated(Department department) {
        // A repeated update with the same instance is ignored. A new instance makes the old one
        // stop being observed and rebuilds the list and search state.
        if (_department != department) {
            if (_department != null) {
                _department.removeObserver(this);
            }
            _department = department;
            updateChildren();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The header plugin handles the item first; if it returns false, super decides.
        return _searchHeaderPlugin.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The header's return value is ignored; only super decides whether the menu is shown.
        _searchHeaderPlugin.onPrepareOptionsMenu(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void setActivatedId(Ident32 activatedId) {
        _departmentListController.setActivatedId(activatedId);
    }

    @Override
    public void setArticleIndexes(int[] articleIndexes) {
        // Cached for models built later, and pushed into the current model if one exists.
        _articleIndexes = articleIndexes;
        if (_attributeSearchModel != null) {
            _attributeSearchModel.setArticleIndexes(articleIndexes);
        }
    }

    @Override
    public void setAttributeSearchResultContent(AttributeSearchResultContent content) {
        _attributeSearchResultContent = content;
        if (_attributeSearchModel != null) {
            _attributeSearchModel.setAttributeSearchResultContent(content);
        }
    }

    public void setSearchBarAlwaysVisible(boolean alwaysVisible) {
        // An unchanged value returns early, so the header plugin is not reconfigured.
        if (_searchBarAlwaysVisible == alwaysVisible) {
            return;
        }
        _searchBarAlwaysVisible = alwaysVisible;
        if (_searchHeaderPlugin != null) {
            _searchHeaderPlugin.setSearchBarAlwaysVisible(_searchBarAlwaysVisible);
        }
    }

    private void updateChildren() {
        _departmentListController.setDepartment(_department);
        // A fresh model for each department drops the previous search state, except for the cached
        // article indexes and result content replayed below.
        _attributeSearchModel = new AttributeSearchModel(_trackCategory, _trackContext);
        _attributeSearchModel.setDepartment(_department);
        if (_articleIndexes != null) {
            _attributeSearchModel.setArticleIndexes(_articleIndexes);
        }
        if (_attributeSearchResultContent != null) {
            _attributeSearchModel.setAttributeSearchResultContent(_attributeSearchResultContent);
        }

        updateSearchHeaderPlugin();
        _searchAdapterSwitcher.setAttributeSearchModel(_attributeSearchModel);

        // The footer is null until onCreateView; after that, every rebuilt model reaches it.
        if(_listViewFooterPlugin != null)
            _listViewFooterPlugin.setAttributeSearchModel(_attributeSearchModel);
    }

    private void updateSearchHeaderPlugin() {
        if (_searchHeaderPlugin != null) {
            _searchHeaderPlugin.setAttributeSearchModel(_attributeSearchModel);
            // The header receives the department itself only for ad hoc departments; otherwise it
            // works through the model alone.
            if (_department != null && _department.isAdHocDepartment()) {
                _searchHeaderPlugin.setDepartment(_department);
            }
        }
    }
}
