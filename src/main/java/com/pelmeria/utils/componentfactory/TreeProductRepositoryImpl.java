package com.pelmeria.utils.componentfactory;

import com.pelmeria.utils.common.ValidationUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A node of the repository tree. Lookups that miss here continue through the ancestors.
 */
public class TreeProductRepositoryImpl extends ProductRepositoryImpl implements TreeProductRepository {

	//--- Members
	private String _nodeId;
	private TreeProductRepository _parent;

	public TreeProductRepositoryImpl(String nodeId) {
		ValidationUtil.validateNotNull(nodeId, "nodeId");
		_nodeId = nodeId;
	}

	public TreeProductRepositoryImpl(String nodeId, TreeProductRepository parent) {
		ValidationUtil.validateNotNull(nodeId, "nodeId");
		ValidationUtil.validateNotNull(parent, "parent");
		_nodeId = nodeId;
		_parent = parent;
	}

	/**
	 * Searches the product in the current product repository node and, if not found, in any parent nodes.
	 *
	 * @param productId the product id
	 *
	 * @return the ProductFactory for the product or null if the product or the node is not registered
	 */
	@Override
	public ProductFactory find(Class<?> productId) {
		ValidationUtil.validateNotNull(productId, "productId");

		// A local entry hides a factory registered for the same productId in an ancestor.
		ProductFactory productFactory = findLocal(productId);
		if (productFactory == null) {
			productFactory = findParent(productId);
		}

		return productFactory;
	}

	@Override
	public String getNodeId() {
		return _nodeId;
	}

	@Override
	public TreeProductRepository getParent() {
		return _parent;
	}

	/**
	 * Rebuilds the path from node ids by walking up to the root and then reversing the list, so a,
	 * b, c comes back as a/b/c.
	 */
	@Override
	public ProductPath getPath() {
		List<String> nodeIds = new ArrayList<String>();

		nodeIds.add(_nodeId);
		TreeProductRepository currentNode = _parent;
		while (currentNode != null) {
			nodeIds.add(currentNode.getNodeId());
			currentNode = currentNode.getParent();
		}
		Collections.reverse(nodeIds);

		return new ProductPath(nodeIds);
	}

	@Override
	public String toString() {
		return "TreeProductRepositoryImpl{" +
				"_nodeId='" + _nodeId + '\'' +
				'}';
	}

	private ProductFactory findLocal(Class<?> productId) {
		return super.find(productId);
	}

	private ProductFactory findParent(Class<?> productId) {
		return _parent != null ? _parent.find(productId) : null;
	}
}
