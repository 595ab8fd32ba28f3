/*
 * Builds a tree of TreeProductRepositoryImpl nodes, each stored under its full ProductPath. add
 * creates any missing ancestors first, so every node gets its parent link and lookups can fall
 * back upward. Only one root is allowed per builder. getRepository resolves a path to its own node
 * or the nearest registered ancestor.
 */
package com.pelmeria.utils.componentfactory;

import com.pelmeria.utils.common.ValidationUtil;

import java.util.HashMap;
import java.util.Map;

public class TreeProductRepositoryBuilderImpl implements TreeProductRepositoryBuilder {

	//--- Members
	private Map<ProductPath, TreeProductRepositoryImpl> _path2repositoryMap = new HashMap<ProductPath, TreeProductRepositoryImpl>();

	public TreeProductRepositoryBuilderImpl() {
	}

	@Override
	public TreeProductRepositoryBuilder add(ProductPath location, Class<?> productId, ProductFactory factory) {
		ValidationUtil.validateNotNull(location, "path");
		ValidationUtil.validateNotNull(productId, "productId");
		ValidationUtil.validateNotNull(factory, "factory");

		getOrCreateRepository(location).add(productId, factory);

		return this;
	}

	@Override
	public TreeProductRepository getRepository(ProductPath path) {
		ValidationUtil.validateNotNull(path, "path");

		TreeProductRepositoryImpl repository = null;

		ProductPath currentPath = path;
		// Example: with nodes a and a/b registered, a request for a/b/c/d checks a/b/c/d and
		// a/b/c, then stops at a/b. A path under a different root finds nothing and throws.
		while (currentPath != null) {
			repository = _path2repositoryMap.get(currentPath);
			if (repository != null) {
				break;
			}
			currentPath = currentPath.getParent();
		}

		if (repository == null) {
			throw new ProductRepositoryNotFoundException("No repository found for path: " + path);
		}

		return repository;
	}

	private TreeProductRepositoryImpl createTreeProductRepository(String nodeId, TreeProductRepository parent) {
		TreeProductRepositoryImpl parentRepository;
		if (parent != null) {
			parentRepository = new TreeProductRepositoryImpl(nodeId, parent);
		}
		else {
			parentRepository = new TreeProductRepositoryImpl(nodeId);
		}
		return parentRepository;
	}

	private TreeProductRepositoryImpl getOrCreateRepository(ProductPath location) {
		ValidationUtil.validateNotNull(location, "location");

		TreeProductRepositoryImpl repositoryImpl = _path2repositoryMap.get(location);
		if (repositoryImpl == null) {
			ProductPath parentPath = location.getParent();

			TreeProductRepositoryImpl parentRepository = null;
			if (parentPath != null) {
				// The recursion builds parents top-down, so each parent node exists before its
				// child is constructed with a link to it.
				parentRepository = getOrCreateRepository(parentPath);
			}
			else if (!_path2repositoryMap.isEmpty()) {
				throw new IllegalArgumentException("Tree node with multiple parents: cannot insert root node '" + location + "'");
			}

			// The node id is the last segment, so the node for a/b is named b and its full path is
			// rebuilt from the parent chain.
			repositoryImpl = createTreeProductRepository(location.getPathElement(location.getLength() - 1), parentRepository);
			_path2repositoryMap.put(location, repositoryImpl);
		}

		return repositoryImpl;
	}
}
