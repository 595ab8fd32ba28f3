package com.pelmeria.android.component.externalcall.events

import com.pelmeria.android.ifxcore.identifier.Ident32
import com.pelmeria.android.model.shop.department.Department
import com.pelmeria.android.service.analytics.TrackContext

/**
 * Opens a department with all the departments above it. Built from the department itself or from
 * its id only (news actions, deep links); then the department is loaded on first access and is
 * null when it is not available.
 */
class ReconstructDepartmentEvent private constructor(val departmentId: Ident32, private var department: Department?) : ReconstructionEvent {
    private var trackContext: TrackContext? = null

    constructor(departmentId: Ident32) : this(departmentId, null)

    /**
     * Takes the id from the department, so departmentId is set no matter which constructor was
     * used.
     */
    constructor(department: Department) : this(department.departmentId, department)

    override fun getTrackContext() = trackContext
    override fun setTrackContext(trackContext: TrackContext?) { this.trackContext = trackContext }

    /** Blocks until the department is loaded when the event was built from the id only. */
    fun getDepartment(): Department? {
        // A department that cannot be loaded leaves the field null, so every later call runs the
        // blocking load again.
        if (department == null) {
            department = Department.loadSynchronously(departmentId)
        }
        return department
    }

    override fun toString(): String {
        // Prints only the id, so logging the event never triggers the blocking load in
        // getDepartment.
        return "ReconstructDepartmentEvent [departmentId=$departmentId]"
    }
}
