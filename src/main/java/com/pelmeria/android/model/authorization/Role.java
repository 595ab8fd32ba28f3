/*
 * Holds a set of permissions built from name strings and answers whether a given permission is in
 * it; the lookup works because Permission equality depends only on the name.
 */
package com.pelmeria.android.model.authorization;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Helper object that provides the user with fine granular permissions in the application.
 */

public class Role {

    private Set<Permission> _permissions;

    public Role() {
        // Immutable empty set: a default role grants nothing, and hasPermission returns false for
        // every argument.
        _permissions = Collections.emptySet();
    }

    public Role(Set<String> permissions) {
        _permissions = createPermissions(permissions);
    }

    @Override
    public String toString() {
        return "Role{" + "_permissions=" + _permissions + '}';
    }

    public boolean hasPermission(Permission permission) {
        return _permissions.contains(permission);
    }

    public Set<Permission> getPermissions() {
        // A new HashSet, so callers can change the returned set without changing this role.
        return new HashSet<>(_permissions);
    }

    private HashSet<Permission> createPermissions(Set<String> permissions) {
        HashSet<Permission> permissionSet = new HashSet<>();
        // Duplicate names collapse into one entry; a null set throws NullPointerException here.
        for (String name : permissions) {
            permissionSet.add(new Permission(name));
        }
        return permissionSet;
    }
}
