/*
 * Represents a location in the product tree as a non-empty list of non-empty segments. Equality
 * and hash come from the segment list, so equal paths work as HashMap keys in the repository
 * builder. getParent drops the last segment and returns null at a one-segment path, which callers
 * use to walk towards the root.
 */
package com.pelmeria.utils.componentfactory;

import com.pelmeria.utils.common.StringUtil;
import com.pelmeria.utils.common.ValidationUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Specifies a location within the product tree.
 */
public class ProductPath { //NO_UCD

	public static final String PATH_SEPARATOR = "/";

	//--- Members
	private List<String> _pathElements;

	/**
	 * Creates a product path from a list of path elements
	 */
	public ProductPath(String[] pathElements) {
		this(Arrays.asList(pathElements));
	}

	/**
	 * Creates a product path from a path string, e.g. level1/level2/level3
	 */
	public ProductPath(String path) {
		// Examples: "a/b" gives [a, b], and "a/" gives [a] because split drops trailing empty
		// strings. "/a", "a//b" and "" each yield an empty segment and are rejected below.
		this(path.split(PATH_SEPARATOR));
	}

	/**
	 * Creates a product path from a list of path elements
	 */
	public ProductPath(List<String> pathElements) {
		ValidationUtil.validateNotNull(pathElements, "pathElements");

		if (pathElements.isEmpty()) {
			throw new IllegalArgumentException("pathElements is empty");
		}

		for (String pathElement : pathElements) {
			if (pathElement.length() == 0) {
				throw new IllegalArgumentException("Invalid path " + pathElements);
			}
		}

		// The list is kept as passed, not copied, so later changes by the caller to that list show
		// in this path; getPathElements hands out a read-only view.
		_pathElements = pathElements;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		ProductPath that = (ProductPath) o;

		if (_pathElements != null ? !_pathElements.equals(that._pathElements) : that._pathElements != null)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		return _pathElements != null ? _pathElements.hashCode() : 0;
	}

	@Override
	public String toString() {
		return StringUtil.join(_pathElements, PATH_SEPARATOR);
	}

	public int getLength() {
		return _pathElements.size();
	}

	public ProductPath getParent() {
		ProductPath parent = null;
		if (_pathElements.size() > 1) {
			// For a/b/c the parent is a/b, built on a subList view of this path's list.
			List<String> pathElements = _pathElements.subList(0, _pathElements.size() - 1);
			parent = new ProductPath(pathElements);
		}
		return parent;
	}

	public String getPathElement(int index) {
		return _pathElements.get(index);
	}

	public List<String> getPathElements() {
		return Collections.unmodifiableList(_pathElements);
	}

}
