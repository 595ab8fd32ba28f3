/*
 * Tracks the chain of components being assembled as a stack held in two parallel lists, products
 * and their ids, which pushProduct and popProduct keep the same length. Readers see the stacks
 * only through unmodifiable views, and copy gives a separate context starting from the same chain,
 * so a nested factory can push without altering the original.
 */
package com.pelmeria.utils.componentfactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Contains information about the current component assembly.
 * 
 */
public class AssemblyContextImpl implements AssemblyContext {

	private List<Object> _productHierarchy = new ArrayList<>();
	private List<Class<?>> _productIdHierarchy = new ArrayList<>();

	// Unmodifiable views of the product and product id hierarchies.
	private List<Object> _immutableProductHierarchy;
	private List<Class<?>> _immutableProductIdHierarchy;

	public AssemblyContextImpl() {
		updateImmutableLists();
	}

	/**
	 * Used by copy; the entries go into this instance's own lists, so later pushes and pops on
	 * either context leave the other unchanged.
	 */
	private AssemblyContextImpl(List<Object> componentHierarchy, List<Class<?>> componentIdHierarchy) {
		if (componentHierarchy != null) {
			_productHierarchy.addAll(componentHierarchy);
		}
		if (componentIdHierarchy != null) {
			_productIdHierarchy.addAll(componentIdHierarchy);
		}
		updateImmutableLists();
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.pelmeria.utils.componentfactory.AssemblyContext#getProductHierarchy
	 * ()
	 */
	@Override
	public List<Object> getProductHierarchy() {
		return _immutableProductHierarchy;
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelmeria.utils.componentfactory.AssemblyContext#
	 * getProductIdHierarchy()
	 */
	@Override
	public List<Class<?>> getProductIdHierarchy() {
		return _immutableProductIdHierarchy;
	}

	@Override
	public boolean isChildOf(Class<?> dependencyId) {
		// True only if the id sits below the top of the stack, with indexOf finding its first
		// occurrence. With ids [A, B, C], isChildOf(A) is true because index 0 < 2, while
		// isChildOf(C) is false because index 2 is the current product.
		return _immutableProductHierarchy.size() > 1
				&& _immutableProductIdHierarchy.contains(dependencyId)
				&& (_immutableProductIdHierarchy.indexOf(dependencyId) < (_productIdHierarchy.size() - 1));
	}

	public AssemblyContextImpl copy() {
		return new AssemblyContextImpl(_productHierarchy, _productIdHierarchy);
	}

	public void popProduct() {
		// Removing from an empty list throws IndexOutOfBoundsException, so each pop must follow a
		// matching push.
		_productHierarchy.remove(_productHierarchy.size() - 1);
		_productIdHierarchy.remove(_productIdHierarchy.size() - 1);
		updateImmutableLists();
	}

	public void pushProduct(Class<?> productId, Object component) {
		_productHierarchy.add(component);
		_productIdHierarchy.add(productId);
		updateImmutableLists();
	}

	private synchronized void updateImmutableLists() {
		_immutableProductHierarchy = Collections.unmodifiableList(_productHierarchy);
		_immutableProductIdHierarchy = Collections.unmodifiableList(_productIdHierarchy);
	}
}
