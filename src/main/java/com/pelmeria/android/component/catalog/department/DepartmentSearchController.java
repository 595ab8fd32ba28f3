/*
 * Lets a caller register the listener that receives department search results.
 */
package com.pelmeria.android.component.catalog.department;

public interface DepartmentSearchController{
    public void setDepartmentSearchResultListener(DepartmentSearchResultListener listener);

}
