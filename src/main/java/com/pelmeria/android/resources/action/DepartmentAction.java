/*
 * Action carrying a single department identifier, reported with the DEPARTMENT_ACTION code.
 */
package com.pelmeria.android.resources.action;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.utils.common.HashCodeUtil;

public class DepartmentAction extends Action {
  private static final long serialVersionUID = 1L;
  @SerializableField(position=0, type=22)
  private Ident32 _departmentId;

  /**
   * Leaves the identifier null, which toString prints as id=null.
   */
  public DepartmentAction() {
    super();
  }

  public DepartmentAction(Ident32 departmentId) {
    _departmentId = departmentId;
  }

  @Override
  public int hashCode() {
    // Seeds the hash with 23 and folds in the identifier through HashCodeUtil, the same pattern
    // ArticleAction uses.
    return HashCodeUtil.hash(23, _departmentId);
  }

  @Override
  public String toString() {
    return "DepartmentAction: id=" + _departmentId;
  }

  public Ident32 getDepartmentId() {
    return _departmentId;
  }

  @Override
  public int getType() {
    return Action.DEPARTMENT_ACTION;
  }
}
