/*
 * Builds the header, the attribute editor container and the attribute list, and has an
 * AttributeSearchHeaderViewManager switch between them. It listens to the manager's state changes
 * to set the toolbar title, back icon mode and background. init must run before most other
 * methods, because they use the views and the manager it creates. The toolbar icon and background
 * are saved before they are first changed and restored when the default header returns. Each
 * attribute edit runs in an AttributeEditingSession, which ends whenever the header state changes.
 * The shown department is observed, and its name becomes the title while the default header is
 * showing.
 */
package com.pelmeria.android.component.search.attribute.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.search.attribute.AttributeEditingSession;
import com.pelmeria.android.component.search.attribute.AttributeListView;
import com.pelmeria.android.component.search.attribute.NumericAttributeView;
import com.pelmeria.android.component.search.attribute.ValuesAttributeView;
import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.model.NumericAttribute;
import com.pelmeria.android.component.search.attribute.model.ValuesAttribute;
import com.pelmeria.android.component.search.attribute.util.EditViewLayout;
import com.pelmeria.android.component.search.attribute.view.header.AttributeHeaderView;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.ui.toolbar.ToolbarStyle;
import com.pelmeria.android.util.ThemeUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path="commerce", productId=DepartmentAttributeSearchHeaderView.class)
public class DefaultDepartmentAttributeSearchHeaderView implements
        DepartmentAttributeSearchHeaderView, AttributeSearchHeaderViewStateChangedListener,
        DepartmentObserver, ComponentAssembly {

    private AttributeHeaderView _attributeHeaderView;
    private AttributeListView _attributeListView;
    /**
     * assemble reads this, so it must be injected before assemble runs.
     */
    @Inject private Context _context;
    private Department _department;
    private ViewController _viewController;
    private ViewGroup _editViewContainer;
    private AttributeSearchHeaderViewManager _attributeSearchHeaderViewManager;
    private String _originalTitle;
    /**
     * null means nothing has been saved yet, and -1 means the saved mode has already been
     * restored. In both cases the next temporary mode saves the current one.
     */
    private Integer _originalBackNavigationIconMode;
    /**
     * Non-null only while the filter background replaces the saved toolbar background.
     */
    private Drawable _originalNavigationBarBackground;
    private ToolbarStyle _toolbarStyle;
    /**
     * The session of the attribute editor currently shown, or null.
     */
    private AttributeEditingSession _editingSession;
    private AttributeSearchModel _attributeSearchModel;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _toolbarStyle = factory.create(ToolbarStyle.class, _context);
    }

    @Override
    public void init(EventHandler eventHandler, ViewGroup parentView,
            ViewController viewController) {
        
        _viewController = viewController;
        
        // The container that holds both the header and the edit view
        ViewGroup viewContainer = (ViewGroup) parentView.findViewById(R.id.header);
        viewContainer.setFocusableInTouchMode(true);
        viewContainer.setFocusable(true);
        
        _attributeHeaderView = new AttributeHeaderView(_context);
        _attributeHeaderView.setEventHandler(eventHandler);
        // All three views start GONE. The manager's constructor then makes the header visible.
        _attributeHeaderView.setVisibility(View.GONE);
        viewContainer.addView(_attributeHeaderView);
        
        _editViewContainer = new EditViewLayout(_context);
        _editViewContainer.setBackgroundColor(ThemeUtil.resolveAttributeColor(_context,
                R.attr.attributeMainBackgroundColor));
        _editViewContainer.setVisibility(View.GONE);
        viewContainer.addView(_editViewContainer);        

        // The list layout goes into parentView and fills it, instead of the header container that
        // holds the other two views.
        LinearLayout attributeLayout = new LinearLayout(_context);
        attributeLayout.setVisibility(View.GONE);
        _attributeListView = new AttributeListView(_context, eventHandler);

        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        attributeLayout.addView(_attributeListView, ll);

        TextView emptyListTextView = new TextView(_context);
        emptyListTextView.setText(R.string.no_filters);
        emptyListTextView.setGravity(Gravity.CENTER);
        emptyListTextView
                .setTextColor(ThemeUtil.resolveAttributeColor(_context,
                        R.attr.attributeTextPrimaryColor));
        emptyListTextView.setBackgroundColor(ThemeUtil.resolveAttributeColor(_context,
                R.attr.attributeMainBackgroundColor));

        ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        attributeLayout.addView(emptyListTextView, ll);
        // The text sits next to the list in the same layout and is registered as its empty view.
        _attributeListView.setEmptyView(emptyListTextView);

        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        parentView.addView(attributeLayout, rl);
        
        // The manager's constructor runs compact() before setListener, so the first transition
        // does not call onHeaderViewStateChanged.
        _attributeSearchHeaderViewManager = new AttributeSearchHeaderViewManager(_context,
                _attributeHeaderView, _editViewContainer, attributeLayout);
        _attributeSearchHeaderViewManager.setListener(this);
        
        // Save the viewController's title for later reference
        _originalTitle = _viewController.getTitle();
        viewContainer.setBackgroundResource(ThemeUtil.resolveAttributeResourceId(_context,
                R.attr.attributeHeaderBackground));
    }
    
    @Override
    public void onDepartmentUnavailable(Ident32 id, int errorCode, int flags) {
    }

    /**
     * Moves the observer registration when a different Department object arrives. It only sets the
     * title in the compact or expanded state, because the list and editor set their own titles in
     * updateActionBar.
     */
    @Override
    public void onDepartmentUpdated(Department department) {        
        if (_department != department) {
            if (_department != null) {
                _department.removeObserver(this);
            }
            _department = department;
            if (department != null) {
                _department.addObserver(this, true);
            }
        }
        
        if (_department != null) {
            if (isCompact() || isExpanded()) {
                _viewController.setTitle(_department.getName());            
            }
        }
    }

    /**
     * The manager only calls this on a real state change, so any open editing session ends when
     * the editor closes or gives way to the list.
     */
    @Override
    public void onHeaderViewStateChanged(int state) {
        if (_editingSession != null) {
            _editingSession.end();
            _editingSession = null;
        }
        updateActionBar();
    }

    @Override
    public void compact() {
        _attributeSearchHeaderViewManager.compact();
    }

    /**
     * Builds an editor for values or numeric attributes. Any other type, including null, throws.
     */
    @Override
    public void editAttribute(Attribute attribute) {
        
        View editView;
        if (attribute instanceof ValuesAttribute) {
            ValuesAttribute vAttr = (ValuesAttribute) attribute;
            editView = new ValuesAttributeView(_context, vAttr, true).getView();
        } else if (attribute instanceof NumericAttribute) {
            NumericAttribute nAttr = (NumericAttribute) attribute;
            editView = new NumericAttributeView(_context, nAttr).getView();
        } else {
            throw new RuntimeException("Unsupported attribute: " + attribute);
        }
        
        // This must be read before showEditAttributeView, which changes the state. If the editor
        // was not showing, that call reaches onHeaderViewStateChanged, which ends the old session
        // and updates the toolbar.
        boolean wasEditing = _attributeSearchHeaderViewManager.isEditing();
        _attributeSearchHeaderViewManager.showEditAttributeView(editView, attribute.getTitle());
        if (wasEditing) {
            // Going from one editor to another keeps the state, so the listener does not run.
            if (_editingSession != null) {
                _editingSession.end();
                _editingSession = null;
            }
            updateActionBar();
        }
        
        // The new session is created only after the state change. Otherwise the listener would end
        // it at once.
        _editingSession = new AttributeEditingSession(attribute, _attributeSearchModel);
        _editingSession.start();
    }

    @Override
    public void expand() {
        _attributeSearchHeaderViewManager.expand();
    }

    @Override
    public View getSearchView() {
        return _attributeHeaderView.getSearchView();
    }

    @Override
    public boolean isAttributeListShown() {
        return _attributeSearchHeaderViewManager.isList();
    }
    
    @Override
    public boolean isCompact() {
        return _attributeSearchHeaderViewManager.isCompact();
    }    
    
    @Override
    public boolean isEditing() {
        return _attributeSearchHeaderViewManager.isEditing();
    }    
    
    @Override
    public boolean isExpanded() {
        return _attributeSearchHeaderViewManager.isExpanded();
    }

    /**
     * Gives the model to the list and the header. It starts a Department.load, with this component
     * as observer, only when the model's department id differs from the current department. A null
     * model or a missing id just stops observing.
     */
    @Override
    public void setAttributeSearchModel(AttributeSearchModel searchModel) {
        _attributeListView.setAttributeSearchModel(searchModel);
        _attributeHeaderView.setAttributeSearchModel(searchModel);
        _attributeSearchModel = searchModel;
        
        if (searchModel != null && searchModel.getDepartmentId() != null) {
            if (_department == null || !_department.getDepartmentId()
                    .equals(searchModel.getDepartmentId())) {
                removeObserverFromDepartment();
                Department.load(searchModel.getDepartmentId(), this);
            }
        } else {
            removeObserverFromDepartment();
        }
    }    
    
    /**
     * Swaps the observer like onDepartmentUpdated, but leaves the title unchanged.
     */
    @Override
    public void setDepartment(Department department) {
        if (_department != department) {
            if (_department != null) {
                _department.removeObserver(this);
            }
            _department = department;
            if (department != null) {
                _department.addObserver(this, true);
            }
        }
    }

    @Override
    public void showAttributeList() {
        _attributeSearchHeaderViewManager.showAttributeList();
    }    
    
    @Override
    public void setAlwaysShowSearchBar(boolean alwaysShowSearchBar) {
        _attributeHeaderView.setSearchBarAlwaysVisible(alwaysShowSearchBar);
    }
    
    /**
     * Used for the list state. Going through setTemporaryBackNavigationIconMode keeps the saved
     * original mode.
     */
    private void removeNavigationIcon() {
        setTemporaryBackNavigationIconMode(0);
    }
    
    private void removeObserverFromDepartment() {
        if (_department != null) {
            _department.removeObserver(this);
        }
    }

    /**
     * Restores only a saved mode that is non-null and not negative, then sets the field to -1 so
     * the next temporary mode saves again. Example: if mode m was saved before the list opened,
     * returning to the header sets m and leaves -1 behind.
     */
    private void restoreOriginalNavigationIcon() {
        if (_originalBackNavigationIconMode != null && _originalBackNavigationIconMode.intValue() > -1) {
            _viewController.getNavigationController()
                .setBackNavigationIconMode(_originalBackNavigationIconMode);
            _originalBackNavigationIconMode = -1;
        }
    }
    
    /**
     * The current mode is saved only when nothing is saved yet, so going between the list and the
     * editor keeps the mode saved before either, and that mode is restored on return.
     */
    private void setTemporaryBackNavigationIconMode(int backNavigationIconMode) {
        // The current mode is read on every call but only kept when nothing is saved.
        int originalBackNavigationIconMode = 
                _viewController.getNavigationController().getBackNavigationIconMode();
        if (_originalBackNavigationIconMode == null || _originalBackNavigationIconMode.intValue() < 0) {
            _originalBackNavigationIconMode = originalBackNavigationIconMode;
        }
        _viewController.getNavigationController().setBackNavigationIconMode(backNavigationIconMode);
    }    
    
    /**
     * Applies the saved background back to the navigation bar through the shared _toolbarStyle.
     */
    private void restoreOriginalNavigationBackground() {
        if (_originalNavigationBarBackground != null) {
            _toolbarStyle.setBackgroundDrawable(_originalNavigationBarBackground);
            _viewController.getNavigationBar().applyStyle(_toolbarStyle);
            _originalNavigationBarBackground = null;
        }
    }
    
    /**
     * Saves the background only once, so the list and the editor share one saved original.
     */
    private void setTemporaryNavigationBackground() {
        if (_originalNavigationBarBackground == null) {
            _originalNavigationBarBackground = _toolbarStyle.getBackground();
            _toolbarStyle.setBackgroundResourceId(
                    R.color.department_attribute_filter_navbar_color);
            _viewController.getNavigationBar().applyStyle(_toolbarStyle);
        }
    }

    /**
     * Each branch matches a manager state and invalidates the options menu so the menu follows the
     * new state. The editor and list branches apply the temporary icon and background, and the
     * default branch restores both.
     */
    private void updateActionBar() {
        if (_attributeSearchHeaderViewManager.isEditing()) {
            // The tag is set by showEditAttributeView before any state change or update, so it is
            // present whenever the editor shows.
            String attributeTitle = _editViewContainer.getTag().toString();
            // Set the title of the editing view
            _viewController.setTitle(attributeTitle);
            _viewController.invalidateOptionsMenu();
            
            setTemporaryBackNavigationIconMode(1);
            setTemporaryNavigationBackground();
        } else if (_attributeSearchHeaderViewManager.isList()) {
            _viewController.setTitle(_context.getString(R.string.attribute_selection));
            _viewController.invalidateOptionsMenu();

            removeNavigationIcon();
            setTemporaryNavigationBackground();
        } else {
            if (_department != null) {
                _viewController.setTitle(_department.getName());
            } else {
                // With no department, the title saved in init is shown again.
                _viewController.setTitle(_originalTitle);
            }
            _viewController.invalidateOptionsMenu();
            restoreOriginalNavigationIcon();
            restoreOriginalNavigationBackground();
        }
    }    
}
