package com.pelmeria.utils.componentfactory;

import java.util.List;

/**
 * Registration for association of patches with products.
 *
 */
public interface ComponentPatchRegistry {

	/**
	 * Find the patch(es) associated with the specified product.
	 *
	 * @return the patches associated with the specified product id
	 */
	public List<ComponentPatch> find(Class<?> productId );
}
