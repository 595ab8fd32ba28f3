/*
 * Acts as a placeholder screen that waits for the department named in the intent, then builds the
 * real department view controller and hands almost every call on to it. onCreateView inflates a
 * frame and observes the department, and the first onDepartmentUpdated stops observing, picks the
 * content controller type, sets it up and adds its view to the frame. Lifecycle, back, title,
 * toolbar and menu calls fall back to defaults while no content controller exists. The model,
 * tracking and child-selection methods call it directly, so they need the department to have
 * arrived first. Search results from the content controller are passed on to this proxy's own
 * listener.
 */
package com.pelmeria.android.component.catalog.department;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.component.catalog.ModelListController;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.toolbar.ToolbarUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

/**
 * Registered with the component factory as the DepartmentProxyViewController product on the
 * "commerce" path, so factory users get this proxy rather than a concrete department screen.
 */
@Product(productId = DepartmentProxyViewController.class, path = "commerce")
public class DefaultDepartmentProxyViewController extends ViewControllerBase implements DepartmentProxyViewController, DepartmentObserver, DepartmentSearchController, DepartmentSearchResultListener {
    @Inject
    private ComponentFactory _factory;
    /**
     * Stays null until onDepartmentUpdated runs; the null checks in the forwarding methods depend
     * on this.
     */
    private DepartmentViewController _contentViewController;
    private FrameLayout _frame;
    /**
     * Set by whoever owns this proxy; while it is null, search results coming from the content
     * controller are dropped.
     */
    private DepartmentSearchResultListener _departmentSearchResultListener;

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.view_controller, null);
        // Assigned before the observer is registered, because onDepartmentUpdated adds the content
        // view into this frame and may run as soon as it is registered.
        _frame = (FrameLayout) view.findViewById(R.id.content_frame);

        Intent intent = getIntent();
        DepartmentViewControllerExtrasExtractor extractor = new DepartmentViewControllerExtrasExtractor(intent);
        Department.Observable observable = extractor.getDepartment();
        // onDepartmentUpdated builds the content once the department is available;
        // onDepartmentUnavailable leaves the frame empty.
        observable.addObserver(this, true);

        return view;
    }

    @Override
    public void onDepartmentUnavailable(Ident32 departmentId, int state, int error) {
    }

    @Override
    public void onDepartmentUpdated(Department department) {
        // Unregisters first so a later update cannot build a second content controller and stack a
        // second view in the frame.
        department.removeObserver(this);
        _contentViewController = createContentViewController(department);
        // The child gets this screen's intent so that its own extras extractor reads the same
        // department and tracking values.
        _contentViewController.setIntent(getIntent());
        _contentViewController.setEventHandler(this);
        _contentViewController.setNavigationController(getNavigationController());
        // create returns the child's root view, which becomes the only content of the frame
        // inflated in onCreateView.
        View view = _contentViewController.create(getApp(), getActivity(), getContext());
        _frame.addView(view);

        // Only content controllers that report search results get the proxy as their listener, and
        // onContentUpdated passes their results on.
        if (_contentViewController instanceof DepartmentSearchController) {
            ((DepartmentSearchController) _contentViewController).setDepartmentSearchResultListener(this);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Once content exists its answer is final and super is not asked, even when the child
        // returns false.
        if (_contentViewController != null) {
            return _contentViewController.onBackPressed();
        }
        return super.onBackPressed();
    }

    @Override
    public String getTitle() {
        if (_contentViewController != null) {
            return _contentViewController.getTitle();
        }
        return null;
    }

    @Override
    public ToolbarUI getNavigationBar() {
        if (_contentViewController != null) {
            return _contentViewController.getNavigationBar();
        }
        return super.getNavigationBar();
    }

    @Override
    public void onAppear() {
        if (_contentViewController != null) {
            _contentViewController.onAppear();
        }
    }

    @Override
    public void onAppear(ViewControllerTransition transition) {
        if (_contentViewController != null) {
            _contentViewController.onAppear(transition);
        }
    }

    @Override
    public void onDisappear() {
        if (_contentViewController != null) {
            _contentViewController.onDisappear();
        }
    }

    @Override
    public void onDisappear(ViewControllerTransition transition) {
        if (_contentViewController != null) {
            _contentViewController.onDisappear(transition);
        }
    }

    @Override
    public void onDestroy() {
        if (_contentViewController != null) {
            _contentViewController.onDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (_contentViewController != null) {
            _contentViewController.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returns false, meaning no menu to show, until the content controller exists.
        return _contentViewController != null && _contentViewController.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return _contentViewController != null && _contentViewController.onOptionsItemSelected(item);
    }

    /**
     * No null check here, so calling this before the department has arrived throws.
     */
    @Override
    public ResourceModel getPresentedModel() {
        return _contentViewController.getPresentedModel();
    }

    @Override
    public TrackContext getTrackContext() {
        return _contentViewController.getTrackContext();
    }

    @Override
    public Object getFirstChild() {
        return _contentViewController.getFirstChild();
    }

    @Override
    public void setSelectedChild(Object child) {
        _contentViewController.setSelectedChild(child);
    }

    @Override
    public void setActivatedId(Ident32 activatedId) {
        _contentViewController.setActivatedId(activatedId);
    }

    @Override
    public void setDepartmentSearchResultListener(DepartmentSearchResultListener listener) {
        _departmentSearchResultListener = listener;
    }

    @Override
    public void onContentUpdated(EntityList<ResourceModel<?>> contentModel, ModelListController contentModelController) {
        if (_departmentSearchResultListener != null) {
            _departmentSearchResultListener.onContentUpdated(contentModel, this);
        }
    }

    /**
     * Reads getArtVarAttrKeys().length directly, so the array must not be null. An empty array,
     * for example, yields a plain DepartmentViewController, and one or more keys yield an
     * ArticleVariationViewController. Subclasses can override this to choose other types.
     */
    protected DepartmentViewController createContentViewController(Department department){
        String[] artVarAttrKeys = department.getArtVarAttrKeys();
        if (artVarAttrKeys.length == 0) {
            return _factory.create(DepartmentViewController.class);
        } else {
            return _factory.create(ArticleVariationViewController.class);
        }
    }
}
