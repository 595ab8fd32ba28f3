/*
 * Wraps a department resource as an observable model. Static load methods fetch departments by id
 * from the app's resource model manager, and the instance getters read the ids, name, fields, cell
 * groups and icon id straight from the loaded resource. Each model lazily creates a single
 * Observable, which turns state changes from onStateChanged into DepartmentObserver callbacks for
 * update or unavailable events. Ad hoc departments are built locally under a temporary id instead
 * of being fetched. loadArticles, loadChildren and loadIcon follow the stored ids to the related
 * models.
 */
package com.pelmeria.android.model.shop.department;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.IdentTemp;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.ifxcore.model.ResourceModelsLoad;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.icon.Icon;
import com.pelmeria.android.model.shop.icon.IconObserver;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.department.DepartmentFields;
import com.pelmeria.android.resources.page.CellGroup;
import com.pelmeria.utils.common.ArrayUtil;

import java.util.ArrayList;
import java.util.List;

public class Department extends ResourceModel<com.pelmeria.android.resources.department.Department> {

    public static final int TYPE_DEFAULT = 0x00;
    public static final int TYPE_GRID    = 0x01;

    private Observable _observable;

    public Department() {

        // simply use default constructor
    }

    /**
     * Builds the resource in memory rather than loading it, so the model can be used without a
     * fetch; only createAdHocDepartment calls this constructor.
     */
    private Department(Ident id, String name, Ident32[] articleIds, Ident32[] childrenIds) {

        com.pelmeria.android.resources.department.Department wResource = new com.pelmeria.android.resources.department.Department();

        wResource.setArticleIds(articleIds);
        wResource.setChildrenIds(childrenIds);
        wResource.setName(name);

        setId(id);
        setResourceInstance(wResource, false);
    }

    /**
     * Each state change of the model is forwarded to the shared Observable, which turns it into
     * callbacks on the registered DepartmentObserver instances.
     */
    @Override
    protected void onStateChanged(ResourceModelState state) {

        getObservable().notifyOnStateChanged(state);
    }

    /**
     * Gives the department a fresh IdentTemp, which is what isAdHocDepartment checks. Null arrays
     * become empty ones, so getArticleCount and getChildrenCount return 0 instead of failing on
     * length.
     */
    public static Department createAdHocDepartment(String name, Ident32[] articleIds, Ident32[] childrenIds) {

        Ident wId = new IdentTemp();

        articleIds = ArrayUtil.emptyArrayIfNull(articleIds);
        childrenIds = ArrayUtil.emptyArrayIfNull(childrenIds);

        return new Department(wId, name, articleIds, childrenIds);
    }

    /**
     * Returns the observable of the model the manager hands out for this id; callers attach
     * observers to it to learn when the data is updated or unavailable.
     */
    public static Observable load(Ident32 departmentId) {

        ResourceModelManager rmanager = App.getInstance().getResourceModelManager();

        Department wDepartment = (Department) rmanager.getModel(
                ResourceId.DEPARTMENT,
                departmentId
        );

        return wDepartment.getObservable();
    }

    /**
     * Requests all ids in one manager call and returns one observable per model, in the order the
     * load result lists them.
     */
    public static List<Observable> load(Ident32[] departmentIds) {

        List<Observable> wObservables = new ArrayList<>();

        for(Department department: loadInternal(departmentIds).getModels()) {

            wObservables.add(department.getObservable());
        }

        return wObservables;
    }

    /**
     * Loads the department and adds the observer with an initial notification.
     */
    public static void load(Ident32 departmentId, DepartmentObserver observer) {

        ResourceModelManager rmanager = App.getInstance().getResourceModelManager();

        Department model = (Department) rmanager.getModel(
                ResourceId.DEPARTMENT,
                departmentId
        );

        model.addObserver(observer, true);
    }

    /**
     * Unlike the load methods, returns the model itself from the manager's synchronous lookup
     * rather than an observable; DepartmentUtil relies on this form.
     */
    public static Department loadSynchronously(Ident32 departmentId) {

        ResourceModelManager rmanager = App.getInstance()
                .getResourceModelManager();

        return (Department) rmanager.getModelSynchronously(
                ResourceId.DEPARTMENT,
                departmentId
        );
    }

    /**
     * Copies the ids into an Ident list because the manager takes generic identifiers. An empty
     * array gives an empty request, and a null array fails on length.
     */
    private static ResourceModelsLoad<Department> loadInternal(Ident32[] departmentIds) {

        ResourceModelManager rmanager = App.getInstance().getResourceModelManager();

        ArrayList<Ident> wDepartmentIdentifiers = new ArrayList<>(departmentIds.length);

        for(int i=0, x=departmentIds.length; i<x; i++) {

            wDepartmentIdentifiers.add(departmentIds[i]);
        }

        return rmanager.getModels(ResourceId.DEPARTMENT, wDepartmentIdentifiers);
    }

    public void addObserver(DepartmentObserver observer, boolean initialNotification) {

        getObservable().addObserver(observer, initialNotification);
    }

    public int getArticleCount() {

        return getInstance().getArticleIds().length;
    }

    public Ident32[] getArticleIds() {

        return getInstance().getArticleIds();
    }

    public int getChildrenCount() {

        return getInstance().getChildrenIds().length;
    }

    public Ident32[] getChildrenIds() {

        return getInstance().getChildrenIds();
    }

    public Ident32 getDepartmentId() {

        return (Ident32) getId();
    }

    public DepartmentFields getFields() {

        return getInstance().getFields();
    }

    public Ident32 getIconId() {

        return getInstance().getIconId();
    }

    /**
     * Created on first use and then kept, so addObserver, removeObserver and onStateChanged all
     * act on the same instance.
     */
    public Observable getObservable() {

        if(_observable == null) {

            _observable = new Observable(this);
        }

        return _observable;
    }

    public Ident32 getParentDepartmentId() {

        return getInstance().getParentDepartmentId();
    }

    public String getName() {

        return getInstance().getName();
    }

    @Deprecated
    public String getNameHyphened() {

        return getInstance().getNameHyphened();
    }

    public List<CellGroup> getCellGroups() {

        return getInstance().getCellGroups();
    }

    public String[] getArtVarAttrKeys() {

        return getInstance().getArtVarAttrKeys();
    }

    /**
     * True only for departments made by createAdHocDepartment, whose id is an IdentTemp rather
     * than an id passed to load.
     */
    public boolean isAdHocDepartment() {

        return getId() instanceof IdentTemp;
    }

    /**
     * Follows the stored article ids and returns one observable per article, in array order;
     * loadChildren does the same for child department ids.
     */
    public List<Article.Observable> loadArticles() {

        return Article.load(getArticleIds());
    }

    public List<Observable> loadChildren() {

        return Department.load(getChildrenIds());
    }

    /**
     * Returns null without contacting the observer when the department has no icon id, so callers
     * must check the result before using it.
     */
    public Icon.Observable loadIcon(ImageSize imageSize, IconObserver observer) {

        Ident32 wIconId = getInstance().getIconId();

        if(wIconId != null) { return Icon.load(wIconId, imageSize, observer); }
        else {

            return null;
        }
    }

    public void removeObserver(DepartmentObserver observer) {

        getObservable().removeObserver(observer);
    }

    public static class Observable extends
            ResourceModelObservable<Department, DepartmentObserver> {

        public Observable(Department model) {

            super(model);
        }

        /**
         * The id is cast to Ident32, so observers receive the same id type the load methods take.
         */
        @Override
        public void notifyModelUnavailable(DepartmentObserver observer, Ident id, int reason, int errorCode) {

            observer.onDepartmentUnavailable((Ident32) id, reason, errorCode);
        }

        @Override
        public void notifyModelUpdated(DepartmentObserver observer, Department model) {

            observer.onDepartmentUpdated(model);
        }

    }
}
