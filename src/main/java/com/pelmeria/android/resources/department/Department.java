/*
 * Describes one catalog department: its name, optional parent and icon, the ids of its articles
 * and child departments, its cell groups, article variation attribute keys and extra fields.
 * Departments link into a tree by id only, each holding its parent's id and its children's ids
 * rather than object references. Getters and setters hand out and store array and list references
 * directly, so a change a caller makes to a returned array shows up in the department.
 */
package com.pelmeria.android.resources.department;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.resources.page.CellGroup;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class Department implements Serializable {

	public static final long serialVersionUID = 1L;

	@SerializableField(position = 0, type = 13)
	protected String _name;

	/**
	 * Optional, so this may be null when absent from the data, as may _iconId.
	 */
	@SerializableField(position = 1, type = 22, optional = true)
	protected Ident32 _parentDepartmentId;

	@SerializableField(position = 2, type = 23)
	protected Ident32[] _articleIds;

	@SerializableField(position = 3, type = 23)
	protected Ident32[] _childrenIds;

	@SerializableField(position = 4, type = 22, optional = true)
	protected Ident32 _iconId;

	@SerializableField(position = 5, type = 24)
	protected List<CellGroup> _cellGroups;

	/**
	 * Starts as an empty array so getArtVarAttrKeys returns non-null unless deserialization or a
	 * caller stores null.
	 */
	@SerializableField(position = 6, type = 19)
	protected String[] _artVarAttrKeys = new String[]{};

	@SerializableField(position = 7, type = 22)
	protected DepartmentFields _fields;


	@Override
	public String toString() {
		return "Department: name=" + _name + ",\n  parent department: " + _parentDepartmentId + ",\n  icon: " + _iconId + ",\n  articles: " + Arrays.toString(_articleIds) + ",\n  child departments: " + Arrays.toString(_childrenIds) + ",\n  cell groups=" + _cellGroups + ",\n  article variation attribute keys=" + Arrays.toString(_artVarAttrKeys) + ",\n  fields: " + _fields;
	}

	public Ident32[] getArticleIds() {
		return _articleIds;
	}

	public Ident32[] getChildrenIds() {
		return _childrenIds;
	}

	public DepartmentFields getFields() {
		return _fields;
	}

	public Ident32 getIconId() {
		return _iconId;
	}

	public String getName() {
		return _name;
	}

	@Deprecated
	public String getNameHyphened() {
		// replaces soft hyphens with a visible hyphen and a line break
		return _name.replace(String.valueOf((char) 173), "-\n");
	}

	public Ident32 getParentDepartmentId() {
		return _parentDepartmentId;
	}

	public List<CellGroup> getCellGroups() {
		return _cellGroups;
	}

	public String[] getArtVarAttrKeys() {
		return _artVarAttrKeys;
	}

	/**
	 * Stores the caller's array itself, so later edits to it change this department's article
	 * list.
	 */
	public void setArticleIds(Ident32[] articleIds) {
		_articleIds = articleIds;
	}

	public void setChildrenIds(Ident32[] childrenIds) {
		_childrenIds = childrenIds;
	}

	public void setName(String name) {
		_name = name;
	}

}
