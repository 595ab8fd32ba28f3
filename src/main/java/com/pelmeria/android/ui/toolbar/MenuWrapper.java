/*
 * Wraps a platform Menu so that every item added through the add overloads gets a MenuItemWrapper
 * carrying a TextUI action component, is tinted with the current accent ColorStateList, and is
 * stored in a map keyed by the delegate item. Most other Menu calls pass straight through to the
 * delegate. setStyle and setOnMenuItemClickListener walk the stored wrappers to push a new tint,
 * text style or click listener onto items that already exist. Items added later pick up the stored
 * tint, style and listener when they are created.
 */
package com.pelmeria.android.ui.toolbar;

import android.content.ComponentName;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.Toolbar;

import androidx.core.util.Consumer;
import androidx.core.view.MenuItemCompat;

import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

class MenuWrapper implements Menu {
    private final ComponentFactory _factory;
    private final Menu _delegate;
    /**
     * Keyed by the delegate's own item, so findItem and getItem can translate delegate items back
     * to their wrappers.
     */
    private final Map<MenuItem, MenuItemWrapper> _menuItemWrappers = new HashMap<>();
    /**
     * Read at click time by the lambdas installed in wrapMenuItem and setOnMenuItemClickListener,
     * so replacing or clearing it takes effect on existing items; while it is null, clicks do
     * nothing.
     */
    private Toolbar.OnMenuItemClickListener _listener;
    private TextStyle _menuItemTextStyle;
    private ColorStateList _tintColorStateList;

    MenuWrapper(ComponentFactory factory, Menu delegate) {
        _factory = factory;
        _delegate = delegate;
    }

    @Override
    public MenuItem add(CharSequence title) {
        // Each add overload lets the delegate create the item, then wraps it and sets the title
        // again on the wrapper.
        return wrapAndTintMenuItem(_delegate.add(title), title);
    }

    @Override
    public MenuItem add(int titleRes) {
        return wrapAndTintMenuItem(_delegate.add(titleRes), titleRes);
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
        return wrapAndTintMenuItem(_delegate.add(groupId, itemId, order, title), title);
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, int titleRes) {
        return wrapAndTintMenuItem(_delegate.add(groupId, itemId, order, titleRes), titleRes);
    }

    /**
     * Sub-menus are returned unwrapped and get no tint, no action component and no map entry.
     */
    @Override
    public SubMenu addSubMenu(CharSequence title) {
        return _delegate.addSubMenu(title);
    }

    @Override
    public SubMenu addSubMenu(int titleRes) {
        return _delegate.addSubMenu(titleRes);
    }

    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
        return _delegate.addSubMenu(groupId, itemId, order, title);
    }

    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) {
        return _delegate.addSubMenu(groupId, itemId, order, titleRes);
    }

    @Override
    public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller, Intent[] specifics, Intent intent, int flags, MenuItem[] outSpecificItems) {
        return _delegate.addIntentOptions(groupId, itemId, order, caller, specifics, intent, flags, outSpecificItems);
    }

    @Override
    public void removeItem(int id) {
        _delegate.removeItem(id);
    }

    @Override
    public void removeGroup(int groupId) {
        _delegate.removeGroup(groupId);
    }

    @Override
    public void clear() {
        _delegate.clear();
    }

    @Override
    public void setGroupCheckable(int group, boolean checkable, boolean exclusive) {
        _delegate.setGroupCheckable(group, checkable, exclusive);
    }

    @Override
    public void setGroupVisible(int group, boolean visible) {
        _delegate.setGroupVisible(group, visible);
    }

    @Override
    public void setGroupEnabled(int group, boolean enabled) {
        _delegate.setGroupEnabled(group, enabled);
    }

    @Override
    public boolean hasVisibleItems() {
        return _delegate.hasVisibleItems();
    }

    @Override
    public MenuItem findItem(int id) {
        // Returns the wrapper registered in wrapMenuItem; a delegate item with no map entry, or a
        // null from the delegate, yields null.
        final MenuItem item = _delegate.findItem(id);
        return _menuItemWrappers.get(item);
    }

    @Override
    public int size() {
        return _delegate.size();
    }

    @Override
    public MenuItem getItem(int index) {
        // Same lookup as findItem, but by the delegate's position index.
        final MenuItem item = _delegate.getItem(index);
        return _menuItemWrappers.get(item);
    }

    @Override
    public void close() {
        _delegate.close();
    }

    @Override
    public boolean performShortcut(int keyCode, KeyEvent event, int flags) {
        return _delegate.performShortcut(keyCode, event, flags);
    }

    @Override
    public boolean isShortcutKey(int keyCode, KeyEvent event) {
        return _delegate.isShortcutKey(keyCode, event);
    }

    @Override
    public boolean performIdentifierAction(int id, int flags) {
        return _delegate.performIdentifierAction(id, flags);
    }

    @Override
    public void setQwertyMode(boolean isQwerty) {
        _delegate.setQwertyMode(isQwerty);
    }

    @Override
    public void setGroupDividerEnabled(boolean groupDividerEnabled) {
        _delegate.setGroupDividerEnabled(groupDividerEnabled);
    }

    void setStyle(final ToolbarStyle style) {
        // Both setters run before the loop, so the fields already hold the new values when
        // applyTint and applyTextStyle read them; each setter returns whether its part changed, so
        // an unchanged tint is not reapplied.
        final boolean tintChanged = setTintColorStateList(style.getAccentColor());
        final boolean textStyleChanged = setTextStyle(style.getMenuItemTextStyle());
        forEach(menuItem -> {
            if (tintChanged) {
                applyTint(menuItem);
            }
            if (textStyleChanged) {
                applyTextStyle(menuItem);
            }
        });
    }

    void setOnMenuItemClickListener(final Toolbar.OnMenuItemClickListener listener) {
        _listener = listener;
        // Only wrappers with an action view get a listener; the lambda captures its wrapper, so
        // the listener receives the wrapper rather than the delegate item.
        forEach(menuItemWrapper -> {
            final View actionView = menuItemWrapper.getActionView();
            if (actionView != null) {
                actionView.setOnClickListener(view -> {
                    if (_listener != null) {
                        _listener.onMenuItemClick(menuItemWrapper);
                    }
                });
            }
        });
    }

    private boolean setTintColorStateList(final ColorStateList tintColorStateList) {
        // Objects.equals treats two nulls as equal, so setting a null accent twice reports no
        // change.
        if (Objects.equals(_tintColorStateList, tintColorStateList)) {
            return false;
        }
        _tintColorStateList = tintColorStateList;
        return true;
    }

    private boolean setTextStyle(final TextStyle textStyle) {
        // The same instance may have been updated in place, so it is always reapplied; only a
        // repeated null is skipped.
        if (textStyle == null && _menuItemTextStyle == null) {
            return false;
        }
        _menuItemTextStyle = textStyle;
        return true;
    }

    /**
     * The wrapper is registered and tinted inside wrapMenuItem before the title is set on it.
     */
    private MenuItem wrapAndTintMenuItem(final MenuItem menuItem, int titleRes) {
        MenuItem item = wrapMenuItem(menuItem);
        item.setTitle(titleRes);
        return item;
    }

    private MenuItem wrapAndTintMenuItem(final MenuItem menuItem, CharSequence title) {
        MenuItem item = wrapMenuItem(menuItem);
        item.setTitle(title);
        return item;
    }

    private MenuItem wrapMenuItem(final MenuItem menuItem) {
        // A fresh TextUI is created for each item and styled with whatever text style is current;
        // items added before the first setStyle get the stored value, which may be null.
        final TextUI ui = _factory.create(TextUI.class);
        ui.applyStyle(_menuItemTextStyle);
        ui.getRoot().setOnClickListener(view -> {
            if (_listener != null) {
                _listener.onMenuItemClick(menuItem);
            }
        });

        applyTint(menuItem);
        final MenuItemWrapper result = new MenuItemWrapper(menuItem);
        // Put in the map before returning, so later setStyle, setOnMenuItemClickListener, findItem
        // and getItem calls reach this item.
        _menuItemWrappers.put(menuItem, result);
        result.setActionComponent(ui);
        return result;
    }

    private void applyTint(final MenuItem menuItem) {
        // Uses the current field value, so newly added items match the tint from the last
        // setStyle.
        MenuItemCompat.setIconTintList(menuItem, _tintColorStateList);
    }

    private void applyTextStyle(final MenuItemWrapper menuItemWrapper) {
        final ComponentUI ui = menuItemWrapper.getActionComponent();
        // Only TextUI action components are restyled; an action component of any other type is
        // left as it is.
        if (ui instanceof TextUI) {
            final TextUI menuItemTextUI = (TextUI) ui;
            menuItemTextUI.applyStyle(_menuItemTextStyle);
        }
    }

    private void forEach(Consumer<MenuItemWrapper> method) {
        // HashMap iteration order is unspecified, so items are visited in no particular order.
        for (final MenuItemWrapper menuItemWrapper : _menuItemWrappers.values()) {
            method.accept(menuItemWrapper);
        }
    }
}
