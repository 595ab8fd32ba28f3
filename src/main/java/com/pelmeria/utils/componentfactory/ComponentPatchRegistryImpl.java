/*
 * Maps product ids to ordered lists of patches; add appends to an id's list and find returns a
 * copy, so callers cannot change the registry through the result.
 */
package com.pelmeria.utils.componentfactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Default implementation of a registry for association of patches with products.
 *
 */
public class ComponentPatchRegistryImpl implements ComponentPatchRegistry {

	private Map<Class<?>, List<ComponentPatch>> _product2patchesMap = new HashMap<>();

	public ComponentPatchRegistryImpl() {
	}

	@Deprecated
	public ComponentPatchRegistryImpl(String path) {
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelmeria.utils.componentfactory.ComponentPatchRegistry#find(java.lang.Class)
	 */
	@Override
	public List<ComponentPatch> find(Class<?> productId) {
		return new ArrayList<ComponentPatch>( getProductPatches(productId));
	}

	public void add(Class<?> productId, ComponentPatch patch) {
		getProductPatches(productId).add(patch);
	}

	private List<ComponentPatch> getProductPatches( Class<?> productId) {
		// An unknown id gets a new empty list stored for it, so even find on an unregistered id
		// adds an entry.
		List<ComponentPatch> patches = _product2patchesMap.get(productId);
		if (patches == null) {
			patches = new ArrayList<ComponentPatch>();
			_product2patchesMap.put(productId, patches);
		}
		return patches;
	}
}
