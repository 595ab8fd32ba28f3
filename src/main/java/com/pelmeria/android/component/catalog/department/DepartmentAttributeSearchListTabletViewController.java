/*
 * Tablet department screen that combines a department list with a
 * DepartmentAttributeSearchTabletPlugin, which carries the attribute search state itself instead
 * of a shared model. onCreate reads tracking values, list type, activated id and the department
 * from the intent, builds the list controller and then observes the department. onCreateView
 * creates the plugin and replays the cached article indexes, result content and department into
 * it. Department changes update the list, the plugin and the title. As a
 * DepartmentSearchController it passes entity list updates to a listener, which is how the proxy
 * screen picks up its search results.
 */
package com.pelmeria.android.component.catalog.department;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.widget.TouchEventRelativeLayout;
import com.pelmeria.android.component.search.AttributeSearchResultConfiguration;
import com.pelmeria.android.component.search.AttributeSearchResultContent;
import com.pelmeria.android.component.search.plugin.DepartmentAttributeSearchTabletPlugin;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.model.shop.department.DepartmentUtil;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.FormFactor;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

/**
 * Same product id and path as the phone controller, limited to the TABLET form factor, so the
 * factory chooses between the two by device form factor.
 */
@Product(productId = DepartmentViewController.class, path = "commerce", formFactor = FormFactor.TABLET)
public class DepartmentAttributeSearchListTabletViewController extends ViewControllerBase implements DepartmentViewController, DepartmentObserver, EntityListObserver<ResourceModel<?>>, AttributeSearchResultConfiguration, DepartmentSearchController {
    /**
     * Set by the parent; while it is null, entity list updates are not passed on.
     */
    private DepartmentSearchResultListener _departmentSearchResultListener;
    private DepartmentListController _departmentListController;
    @Inject
    private ComponentFactory _factory;
    private DepartmentAttributeSearchTabletPlugin _attributeSearchPlugin;
    /**
     * This field and the result content below are cached so that values set before onCreateView
     * reach the plugin when it is created.
     */
    private int[] _articleIndexes;
    private AttributeSearchResultContent _attributeSearchResultContent;
    private TrackCategory _trackCategory;
    private TrackContext _trackContext;
    private Department _department;

    @Override
    public TrackContext getTrackContext() {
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
    public void onCreate() {
        Intent intent = getIntent();

        DepartmentViewControllerExtrasExtractor extractor = new DepartmentViewControllerExtrasExtractor(intent);
        _trackCategory = extractor.getTrackCategory();
        _trackContext = extractor.getTrackContext();
        // Created before the department observer is registered, because onDepartmentUpdated uses
        // the list controller without a check.
        _departmentListController = new DepartmentListController(getActivity(), extractor.getListType(), this, extractor.getActivatedId(), _trackCategory, _trackContext);
        Department.Observable departmentObservable = extractor.getDepartment();
        departmentObservable.addObserver(this, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        TouchEventRelativeLayout view = (TouchEventRelativeLayout) inflater.inflate(R.layout.department_rootview, null);

        ViewGroup contentGroup = (ViewGroup) view.findViewById(R.id.content);
        contentGroup.addView(_departmentListController.getView());

        _attributeSearchPlugin = _factory.create(DepartmentAttributeSearchTabletPlugin.class);
        // The plugin gets the list view, the root layout, the list type and the tracking values,
        // and this controller twice, once as its owner and once as the result configuration.
        _attributeSearchPlugin.init(this, _departmentListController.getView(), view, _departmentListController.getListType(), _trackCategory, _trackContext, this);
        if(_articleIndexes != null)
            _attributeSearchPlugin.setArticleIndexes(_articleIndexes);
        if(_attributeSearchResultContent != null)
            _attributeSearchPlugin.setAttributeSearchResultContent(_attributeSearchResultContent);
        // _department may still be null if it has not arrived yet; onDepartmentUpdated sets the
        // plugin's department later.
        _attributeSearchPlugin.setDepartment(_department);

        return view;
    }

    @Override
    public void onDepartmentUnavailable(Ident32 departmentId, int statusCode, int errorCode) {

    }

    @Override
    public void onDepartmentUpdated(Department department) {
        // An update with the same instance is ignored; a new instance makes the old one stop being
        // observed.
        if (_department != department) {
            if (_department != null) {
                _department.removeObserver(this);
            }
            _department = department;
            _departmentListController.setDepartment(_department);
            // The plugin is null until onCreateView; the department is given to it there instead.
            if (_attributeSearchPlugin != null) {
                _attributeSearchPlugin.setDepartment(_department);
            }
            updateTitle();
        }
    }

    @Override
    public void onEntityListUpdated(EntityList<ResourceModel<?>> list) {
        // Passes the updated list on with this controller as the source, and does nothing if no
        // listener is set.
        if(_departmentSearchResultListener != null)
            _departmentSearchResultListener.onContentUpdated(list, this);
    }

    @Override
    public void setActivatedId(Ident32 activatedId) {
        _departmentListController.setActivatedId(activatedId);
    }

    @Override
    public void setArticleIndexes(int[] articleIndexes) {
        _articleIndexes = articleIndexes;
        if (_attributeSearchPlugin != null) {
            _attributeSearchPlugin.setArticleIndexes(articleIndexes);
        }
    }

    @Override
    public void setAttributeSearchResultContent(AttributeSearchResultContent content) {
        _attributeSearchResultContent = content;
        if (_attributeSearchPlugin != null) {
            _attributeSearchPlugin.setAttributeSearchResultContent(content);
        }
    }

    @Override
    public void setDepartmentSearchResultListener(DepartmentSearchResultListener listener) {
        _departmentSearchResultListener = listener;
    }

    public void showSoftKeyboardIfNecessary() {
        // Does nothing before onCreateView, because the plugin does not exist yet.
        if (_attributeSearchPlugin != null) {
            _attributeSearchPlugin.showSoftKeyboard();
        }
    }

    /**
     * The title follows the department name, and falls back to an empty string when there is no
     * department.
     */
    private void updateTitle() {
        if (_department != null) {
            setTitle(_department.getName());
        } else {
            setTitle("");
        }
    }
}
