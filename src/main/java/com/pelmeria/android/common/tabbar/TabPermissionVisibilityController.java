/*
 * Shows or hides one tab depending on whether the account's current role has a given permission.
 * After init stores the listener and tab, the controller registers itself as a role observer with
 * the app account. Each role update is reduced to a yes/no check of the permission. The listener
 * is told only when that answer differs from the last one.
 */
package com.pelmeria.android.common.tabbar;

import com.pelmeria.android.App;
import com.pelmeria.android.common.tabbar.tab.Tab;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;

public class TabPermissionVisibilityController implements RoleObserver, TabVisibilityController {

    private final Permission _permission;
    /**
     * Starts true, so a role that grants the permission causes no callback; only a change to
     * false, or back, is reported.
     */
    private boolean _showTab = true;
    private TabVisibilityListener _tabVisibilityListener;
    private Tab _tab;

    public TabPermissionVisibilityController(Permission permission) {
        _permission = permission;
    }

    @Override
    public void onRoleUpdated(Role role) {
        setShowTab(role.hasPermission(_permission));
    }

    protected void setShowTab(boolean showTab) {
        if (_showTab != showTab) {
            _showTab = showTab;
            // Requires init to have run first, since the listener and tab are only set there.
            _tabVisibilityListener.onTabVisibilityChanged(_tab, showTab);
        }
    }

    @Override
    public void init(TabVisibilityListener tabVisibilityListener, Tab tab) {
        _tabVisibilityListener = tabVisibilityListener;
        _tab = tab;
        // Registration comes last so that any role callback already finds the listener and tab in
        // place.
        registerObserver();
    }

    private void registerObserver() {
        App.getInstance().getAccount().addRoleObserver(this, true);
    }
}
