package com.pelmeria.android.model.shop.department;

import com.pelmeria.android.ifxcore.identifier.Ident32;

/**
 * Told when a department is loaded or changes, and when it cannot be loaded.
 */
public interface DepartmentObserver {

  void onDepartmentUpdated(Department department);

  /**
   * Called instead of the update when loading fails; state comes before error.
   */
  void onDepartmentUnavailable(Ident32 departmentId, int state, int error);
}
