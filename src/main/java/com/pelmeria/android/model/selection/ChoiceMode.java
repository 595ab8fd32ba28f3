package com.pelmeria.android.model.selection;

/**
 * Whether one (SINGLE) or several (MULTIPLE) entities of a list can be selected.
 */
public enum ChoiceMode {
    /**
     * In SINGLE mode, toggling selects an entity but never deselects it.
     */
    SINGLE,
    MULTIPLE
}
