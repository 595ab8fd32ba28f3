/*
 * Shows the variations of a department. The screen is a list of article cells driven by an
 * attribute search, topped by header views for the department description and one filter per
 * variation attribute, with a bottom bar holding the result count. onCreate reads the department,
 * tracking category, tracking context and list type from the intent extras, builds the department
 * list view and its search results adapter, then sets the department, which creates the attribute
 * search model and starts the initial search. updateView rebuilds all headers and needs the
 * department, the description list from onCreateView and loaded search attributes. It runs from
 * onCreateView, setDepartment and each search model update, and does nothing until all three
 * exist.
 */
package com.pelmeria.android.component.catalog.department;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.lists.ListItemClickListener;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.catalog.CatalogOnItemClickListener;
import com.pelmeria.android.component.common.cellgroup.CellGroupsItemModelsTransformer;
import com.pelmeria.android.component.search.attribute.AttributeSearchResultsCatalogCellAdapter;
import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModelObserver;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentUtil;
import com.pelmeria.android.resources.page.CellGroup;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.attribute.AttributeFilterController;
import com.pelmeria.android.ui.list.SearchOccurrenceHeaderStyle;
import com.pelmeria.android.ui.recycler.adapter.ItemAdapter;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.android.util.list.MultipleListHeadersController;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@Product(path = "commerce", productId = ArticleVariationViewController.class)
public class DefaultArticleVariationViewController extends ViewControllerBase implements ArticleVariationViewController,
        AttributeSearchModelObserver, DepartmentSearchController, EntityListObserver<ResourceModel<?>>, ComponentAssembly {


    @Inject
    private ComponentFactory _factory;

    private Department _department;
    private TrackCategory _trackCategory;
    private TrackContext _trackContext;

    private ListView _cellListView;
    private ItemAdapter _descriptionAdapter;

    private MultipleListHeadersController _headerController;

    private DepartmentSearchResultListener _departmentSearchResultListener;

    /**
     * Turns the department's cell groups into item models for the description list; it is
     * configured in assemble.
     */
    private CellGroupsItemModelsTransformer _cellGroupsItemModelsTransformer;

    private AttributeSearchModel _attributeSearchModel;
    private DepartmentListView _departmentListView;
    /**
     * Last attribute list seen from the search model. It is replaced only when a new list is not
     * equal to it.
     */
    private List<Attribute> _attributes;
    private AttributeSearchResultsCatalogCellAdapter _attributeSearchResultsCellAdapter;

    @Override
    public boolean handleEvent(Event event) {
        return super.handleEvent(event);
    }

    @Override
    public TrackContext getTrackContext() {
        return _trackContext;
    }

    @Override
    public Object getFirstChild() {
        return DepartmentUtil.getFirstChild(_department);
    }

    @Override
    public ResourceModel getPresentedModel() {
        return _department;
    }

    @Override
    public void setSelectedChild(Object departmentViewController) {
        ModelListControllerUtil.selectChild(departmentViewController, this);
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _cellGroupsItemModelsTransformer = factory.create(CellGroupsItemModelsTransformer.class);
        // Description cells are tracked under the article detail category and context, and group
        // names are ignored.
        _cellGroupsItemModelsTransformer.setTrackingInfo(DefaultTrackCategory.ArticleDetail, DefaultTrackContext.ArticleDetail);
        _cellGroupsItemModelsTransformer.setIgnoreGroupNames(true);
    }

    @Override
    public void onAppear() {
        // No tracking happens before a department is set. Ad hoc departments are tracked by their
        // name in parentheses, so a department named Sale gives "(Sale)". Other departments are
        // tracked by their department id.
        if (_department != null) {
            if (_department.isAdHocDepartment()) {
                App.getInstance().getTracker()
                        .trackAppView(_trackCategory, _trackContext,  "(" + _department.getName() + ")");
            } else {
                App.getInstance().getTracker()
                        .trackAppViewForDepartment(_trackCategory, _trackContext, _department.getDepartmentId());
            }
        }
        super.onAppear();
    }

    @Override
    public void onCreate() {
        // Track category and context must be read before createDepartmentListView, which passes
        // them to the list view's init and to its click listener.
        DepartmentViewControllerExtrasExtractor extrasExtractor = new DepartmentViewControllerExtrasExtractor(getIntent());
        _trackCategory = extrasExtractor.getTrackCategory();
        _trackContext = extrasExtractor.getTrackContext();
        int catalogListType = extrasExtractor.getListType();
        LayoutInflater inflater = LayoutInflater.from(getContext());

        createDepartmentListView(inflater, catalogListType);
        // The header controller manages header views on the department list view, and updateView
        // clears and refills it.
        _headerController = new MultipleListHeadersController(getContext(), _departmentListView);

        _attributeSearchResultsCellAdapter = new AttributeSearchResultsCatalogCellAdapter(getActivity(), this);
        // Results stay visible even when the search is empty.
        _attributeSearchResultsCellAdapter.setHideResultsForEmptySearch(false);
        _attributeSearchResultsCellAdapter.setCellFactoryListType(catalogListType);
        // The adapter reports list content changes back to onEntityListUpdated, which forwards
        // them to the search result listener.
        _attributeSearchResultsCellAdapter.setEntityListObserver(this);
        _departmentListView.setAdapter(_attributeSearchResultsCellAdapter);

        // This runs last because it creates the search model, which needs the adapter built above
        // and which starts searching right away.
        setDepartment(extrasExtractor.getDepartment().getUnsafeModel());
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // The description list is inflated without a parent. It is not returned from here;
        // addDescriptionCells adds it as a header of the department list.
        _cellListView = (ListView) inflater.inflate(R.layout.article_variation_list_view, null);
        setTitle(getContext().getString(R.string.article_variation));
        // Calling updateView here covers the case where the department and attributes were already
        // available before the description list existed.
        updateView();
        // The department list view built in onCreate is the screen's content, so onCreate must run
        // before this.
        return _departmentListView;
    }

    @Override
    public void setActivatedId(Ident32 ident) {
        _departmentListView.setActivatedId(ident);
    }

    @Override
    public void onAttributeSearchModelUpdated(AttributeSearchModel attributeSearchModel) {
        // The stored list is replaced only when it differs, but the view is rebuilt on every
        // update.
        if (!attributeSearchModel.getAttributes().equals(_attributes)) {
            _attributes = attributeSearchModel.getAttributes();
        }
        updateView();
    }

    @Override
    public void setDepartmentSearchResultListener(DepartmentSearchResultListener departmentSearchResultListener) {
        _departmentSearchResultListener = departmentSearchResultListener;
    }

    @Override
    public void onEntityListUpdated(EntityList<ResourceModel<?>> resourceModelEntityList) {
        // Copied to a local so that the null check and the call use the same reference.
        DepartmentSearchResultListener searchResultListener = _departmentSearchResultListener;
        if (searchResultListener != null) {
            searchResultListener.onContentUpdated(resourceModelEntityList, this);
        }
    }

    private ItemAdapter createDescriptionAdapter() {
        return new ItemAdapter(getContext());
    }

    private void createDepartmentListView(LayoutInflater inflater, int catalogListType) {
        View departmentListViewRoot = inflater.inflate(R.layout.department_listview, null);
        _departmentListView = departmentListViewRoot.findViewById(R.id.list);
        _departmentListView.init(getActivity(), this, catalogListType, null, _trackCategory, _trackContext);
        _departmentListView.setOnItemClickListener(new CatalogOnItemClickListener(this, _trackContext));
        if (App.getInstance().isTablet()) {
            _departmentListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }
    }

    private void setDepartment(Department department) {
        // Setting the same department again, or setting null while none is set, does nothing.
        if (_department != department) {
            _department = department;
            createAttributeSearchModelIfMissing();
            updateView();
        }
    }

    private void updateView() {
        // Requires a department, the description list and loaded attributes. The search model is
        // non-null here because it is created whenever a department is set. Headers are removed
        // first so repeated calls rebuild them instead of adding duplicates. They are then added
        // in order: description, filters, and finally the occurrence bar.
        if (_department != null && _cellListView != null && _attributeSearchModel.getAttributes() != null) {
            _headerController.removeAllHeaderViews();
            addDescriptionCells();
            addAttributeFilters();
            addSearchOccurrenceHeader();
        }
    }

    private void addDescriptionCells() {
        List<ItemModel> models = buildDescriptionModels();
        setDescriptionListItems(models);
        _headerController.addHeaderView(_cellListView);
    }

    /**
     * Builds one filter header for each attribute named in the department's variation attribute
     * keys, following the order of the keys.
     */
    private void addAttributeFilters() {
        // Articlevariationview mit Attributfiltern
        List<Attribute> attributes = findAttributesByName(_attributeSearchModel.getAttributes(), _department.getArtVarAttrKeys());
        createFilterSelectionForAttributes(attributes);
    }

    private void addSearchOccurrenceHeader() {
        // Without article ids the bottom bar is left as it was. With them, the formatted string
        // receives the id count, so 12 ids pass 12.
        if(_attributeSearchModel.getArticleIds() != null){
            TextUI occurenceHeaderUi = _factory.create(TextUI.class);
            occurenceHeaderUi.applyStyle(_factory.create(SearchOccurrenceHeaderStyle.class));
            int results = _attributeSearchModel.getArticleIds().length;
            occurenceHeaderUi.setText(getContext().getString(R.string.article_variation_search_occurrence_header, results));
            setBottomBar(occurenceHeaderUi.getRoot());
        }
    }

    private List<ItemModel> buildDescriptionModels() {
        List<ItemModel> models = new ArrayList<>();
        // The department name item comes first, followed by the items converted from the
        // department's cell groups.
        models.add(new DepartmentNameItemModel(_department.getName()));
        CellGroup[] groups = _department.getCellGroups().toArray(new CellGroup[0]);
        models.addAll(_cellGroupsItemModelsTransformer.create(groups));
        return models;
    }

    private void setDescriptionListItems(List<ItemModel> models) {
        // The adapter is created and attached only on first use; later calls just replace its
        // models.
        if (_descriptionAdapter == null) {
            _descriptionAdapter = createDescriptionAdapter();
            _cellListView.setAdapter(_descriptionAdapter);
        }
        _descriptionAdapter.setModels(models);
        // A new click listener is set on every rebuild.
        _cellListView.setOnItemClickListener(new ListItemClickListener());
    }

    private void createAttributeSearchModelIfMissing() {
        // This runs only for the first department set. Later calls leave the existing model and
        // its department unchanged.
        if (_attributeSearchModel == null) {
            _attributeSearchModel = new AttributeSearchModel(_trackCategory, _trackContext);
            _attributeSearchModel.setUseTextSearch(false);
            // The observer is registered before the initial search, so its results reach
            // onAttributeSearchModelUpdated.
            _attributeSearchModel.addObserver(this, false);
            _attributeSearchResultsCellAdapter.setAttributeSearchModel(_attributeSearchModel);
            // The adapter has received the model, and the department is set before the initial
            // search starts.
            _attributeSearchModel.setDepartment(_department);
            _attributeSearchModel.doInitialSearch();
        }
    }

    private List<Attribute> findAttributesByName(List<Attribute> allAttributes, String[] attributeNames) {
        List<Attribute> foundAttributes = new LinkedList<>();
        // Matches follow the order of attributeNames, taking the first attribute whose title
        // equals each name. Names without a match are skipped, a repeated name adds its attribute
        // again, and a null array gives an empty list. Example: names Color and Size against
        // attributes Size, Color yield Color then Size.
        if (attributeNames != null) {
            for (String attributeName : attributeNames) {
                for (Attribute attribute : allAttributes) {
                    if (attribute.getTitle().equals(attributeName)) {
                        foundAttributes.add(attribute);
                        break;
                    }
                }
            }
        }
        return foundAttributes;
    }

    private void createFilterSelectionForAttributes(List<Attribute> filteredAttributes) {
        for (Attribute attribute : filteredAttributes) {
            // The height of the filter is not limited.
            boolean limitHeightEnabled = false;
            // Filters come from the global factory with this screen's context, not from the
            // injected factory.
            AttributeFilterController filterSelection = Factory.instance.create(AttributeFilterController.class, getContext());
            filterSelection.init(getActivity(), this, _attributeSearchModel, attribute, limitHeightEnabled);
            // Each filter's root view becomes a header placed after the description list.
            _headerController.addHeaderView(filterSelection.getAttributeFilter().getRoot());
        }
    }

}
