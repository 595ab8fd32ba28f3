/*
 * Wraps a platform MenuItem and passes nearly every call straight to it, while optionally tying a
 * ComponentUI to the item as its action view. setActionComponent stores the component and installs
 * its root view as the action view. A title change is mirrored into the component when it is a
 * TextUI, setting an icon drops the component, and enabling or disabling also reaches the
 * component's root view. The plain setActionView overloads reach only the delegate and leave the
 * stored component unchanged. Setters return whatever the delegate returns, so chained calls
 * continue on that value rather than on this wrapper.
 */
package com.pelmeria.android.ui.toolbar;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.ui.ComponentUI;

class MenuItemWrapper implements MenuItem {
    /**
     * The platform item that receives every call; it is set once in the constructor and never
     * replaced.
     */
    private MenuItem _delegate;
    /**
     * Optional action component; it is null when none was set or after an icon was set.
     */
    private ComponentUI _component;

    MenuItemWrapper(MenuItem delegate) {
        _delegate = delegate;
    }

    @Override
    public int getItemId() {
        return _delegate.getItemId();
    }

    @Override
    public int getGroupId() {
        return _delegate.getGroupId();
    }

    @Override
    public int getOrder() {
        return _delegate.getOrder();
    }

    @Override
    public MenuItem setTitle(CharSequence title) {
        // Mirrors the title into a text action component so the visible text matches; the delegate
        // still receives the title.
        if (_component instanceof TextUI) {
            ((TextUI) _component).setText(title);
        }
        return _delegate.setTitle(title);
    }

    @Override
    public MenuItem setTitle(int title) {
        // Same as the CharSequence overload, but with a string resource id that TextUI resolves.
        if (_component instanceof TextUI) {
            ((TextUI) _component).setText(title);
        }
        return _delegate.setTitle(title);
    }

    @Override
    public CharSequence getTitle() {
        // Reads from the delegate, not from the component.
        return _delegate.getTitle();
    }

    @Override
    public MenuItem setTitleCondensed(CharSequence title) {
        return _delegate.setTitleCondensed(title);
    }

    @Override
    public CharSequence getTitleCondensed() {
        return _delegate.getTitleCondensed();
    }

    @Override
    public MenuItem setIcon(Drawable icon) {
        // Clearing the component also clears the delegate's action view, so the icon is not hidden
        // behind an old component view.
        setActionComponent(null);
        return _delegate.setIcon(icon);
    }

    @Override
    public MenuItem setIcon(int icon) {
        // Same as the Drawable overload, for an icon resource id.
        setActionComponent(null);
        return _delegate.setIcon(icon);
    }

    @Override
    public Drawable getIcon() {
        return _delegate.getIcon();
    }

    /**
     * Tinting affects only the delegate's icon; a component's root view is left as it is.
     */
    @Override
    public MenuItem setIconTintList(ColorStateList tint) {
        return _delegate.setIconTintList(tint);
    }

    @Override
    public ColorStateList getIconTintList() {
        return _delegate.getIconTintList();
    }

    @Override
    public MenuItem setIconTintMode(PorterDuff.Mode tintMode) {
        return _delegate.setIconTintMode(tintMode);
    }

    @Override
    public PorterDuff.Mode getIconTintMode() {
        return _delegate.getIconTintMode();
    }

    @Override
    public MenuItem setIntent(Intent intent) {
        return _delegate.setIntent(intent);
    }

    @Override
    public Intent getIntent() {
        return _delegate.getIntent();
    }

    /**
     * Shortcut setters and getters pass straight through and have no link to the component.
     */
    @Override
    public MenuItem setShortcut(char numericChar, char alphaChar) {
        return _delegate.setShortcut(numericChar, alphaChar);
    }

    @Override
    public MenuItem setShortcut(char numericChar, char alphaChar, int numericModifiers, int alphaModifiers) {
        return _delegate.setShortcut(numericChar, alphaChar, numericModifiers, alphaModifiers);
    }

    @Override
    public MenuItem setNumericShortcut(char numericChar) {
        return _delegate.setNumericShortcut(numericChar);
    }

    @Override
    public MenuItem setNumericShortcut(char numericChar, int numericModifiers) {
        return _delegate.setNumericShortcut(numericChar, numericModifiers);
    }

    @Override
    public char getNumericShortcut() {
        return _delegate.getNumericShortcut();
    }

    @Override
    public int getNumericModifiers() {
        return _delegate.getNumericModifiers();
    }

    @Override
    public MenuItem setAlphabeticShortcut(char alphaChar) {
        return _delegate.setAlphabeticShortcut(alphaChar);
    }

    @Override
    public MenuItem setAlphabeticShortcut(char alphaChar, int alphaModifiers) {
        return _delegate.setAlphabeticShortcut(alphaChar, alphaModifiers);
    }

    @Override
    public char getAlphabeticShortcut() {
        return _delegate.getAlphabeticShortcut();
    }

    @Override
    public int getAlphabeticModifiers() {
        return _delegate.getAlphabeticModifiers();
    }

    /**
     * Checkable and checked state live only on the delegate.
     */
    @Override
    public MenuItem setCheckable(boolean checkable) {
        return _delegate.setCheckable(checkable);
    }

    @Override
    public boolean isCheckable() {
        return _delegate.isCheckable();
    }

    @Override
    public MenuItem setChecked(boolean checked) {
        return _delegate.setChecked(checked);
    }

    @Override
    public boolean isChecked() {
        return _delegate.isChecked();
    }

    /**
     * Visibility is handled by the delegate alone; the component's root view is not changed.
     */
    @Override
    public MenuItem setVisible(boolean visible) {
        return _delegate.setVisible(visible);
    }

    @Override
    public boolean isVisible() {
        return _delegate.isVisible();
    }

    @Override
    public MenuItem setEnabled(boolean enabled) {
        // The component's root view is enabled or disabled first, then the delegate, so both end
        // in the same state.
        ComponentUI component = getActionComponent();
        if (component != null) {
            component.getRoot().setEnabled(enabled);
        }
        return _delegate.setEnabled(enabled);
    }

    @Override
    public boolean isEnabled() {
        return _delegate.isEnabled();
    }

    @Override
    public boolean hasSubMenu() {
        return _delegate.hasSubMenu();
    }

    @Override
    public SubMenu getSubMenu() {
        return _delegate.getSubMenu();
    }

    @Override
    public MenuItem setOnMenuItemClickListener(OnMenuItemClickListener menuItemClickListener) {
        // The listener goes to the delegate unchanged; this wrapper adds no debouncing of its own.
        return _delegate.setOnMenuItemClickListener(menuItemClickListener);
    }

    @Override
    public ContextMenu.ContextMenuInfo getMenuInfo() {
        return _delegate.getMenuInfo();
    }

    @Override
    public void setShowAsAction(int actionEnum) {
        // Returns nothing, matching the MenuItem signature, unlike setShowAsActionFlags.
        _delegate.setShowAsAction(actionEnum);
    }

    @Override
    public MenuItem setShowAsActionFlags(int actionEnum) {
        return _delegate.setShowAsActionFlags(actionEnum);
    }

    @Override
    public MenuItem setActionView(View view) {
        // Sets only the delegate's action view, and _component keeps its old value;
        // setActionComponent is the way to keep both in step.
        return _delegate.setActionView(view);
    }

    @Override
    public MenuItem setActionView(int resId) {
        return _delegate.setActionView(resId);
    }

    @Override
    public View getActionView() {
        return _delegate.getActionView();
    }

    @Override
    public MenuItem setActionProvider(ActionProvider actionProvider) {
        return _delegate.setActionProvider(actionProvider);
    }

    @Override
    public ActionProvider getActionProvider() {
        return _delegate.getActionProvider();
    }

    /**
     * Expansion state and the expand listener are kept by the delegate.
     */
    @Override
    public boolean expandActionView() {
        return _delegate.expandActionView();
    }

    @Override
    public boolean collapseActionView() {
        return _delegate.collapseActionView();
    }

    @Override
    public boolean isActionViewExpanded() {
        return _delegate.isActionViewExpanded();
    }

    @Override
    public MenuItem setOnActionExpandListener(OnActionExpandListener listener) {
        return _delegate.setOnActionExpandListener(listener);
    }

    @Override
    public MenuItem setContentDescription(CharSequence contentDescription) {
        return _delegate.setContentDescription(contentDescription);
    }

    @Override
    public CharSequence getContentDescription() {
        return _delegate.getContentDescription();
    }

    @Override
    public MenuItem setTooltipText(CharSequence tooltipText) {
        // Tooltip text and content description are not mirrored into a component.
        return _delegate.setTooltipText(tooltipText);
    }

    @Override
    public CharSequence getTooltipText() {
        return _delegate.getTooltipText();
    }

    /**
     * Passing null clears both the stored component and the action view. setActionView on this
     * wrapper forwards the root view, or null, to the delegate.
     */
    void setActionComponent(ComponentUI component) {
        _component = component;
        setActionView((component != null) ? component.getRoot() : null);
    }

    /**
     * Read by setEnabled; returns null when no component is set.
     */
    ComponentUI getActionComponent() {
        return _component;
    }
}
