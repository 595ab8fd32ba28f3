/*
 * Adds a node id, a parent link and a full path to a product repository.
 */
package com.pelmeria.utils.componentfactory;

public interface TreeProductRepository extends ProductRepository { //NO_UCD

	String getNodeId();

	TreeProductRepository getParent();

	ProductPath getPath();

}
