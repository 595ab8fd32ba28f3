/*
 * Maps a cell class to the CellTransformer that handles it in a HashMap, so lookup needs the exact
 * class, a second registration for a class replaces the first, and an unknown class yields null.
 */
package com.pelmeria.android.component.common.cellgroup.cell;

import com.pelmeria.utils.common.IfxAssert;

import java.util.HashMap;
import java.util.Map;

public class CellItemModelFactoryRegistry {

    private Map<Class<?>, CellTransformer> _factories;

    public CellItemModelFactoryRegistry() {
        _factories = new HashMap<>();
    }

    public void register(Class<?> type, CellTransformer factory) {
        IfxAssert.debugAssertNotNull(type, "type is null");
        IfxAssert.debugAssertNotNull(factory, "factory is null");

        _factories.put(type, factory);
    }

    public CellTransformer getFactoryForType(Class<?> type) {
        IfxAssert.debugAssertNotNull(type, "type is null");
        return _factories.get(type);
    }
}
