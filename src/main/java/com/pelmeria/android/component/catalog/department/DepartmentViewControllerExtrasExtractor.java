package com.pelmeria.android.component.catalog.department;

import android.content.Intent;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * Reads the extras of a department intent: "departmentId", or for an ad hoc department
 * "articleIds", "departmentIds" and "title"; "activatedId" and "trackContext".
 */
public class DepartmentViewControllerExtrasExtractor {

    private final Intent _intent;

    public DepartmentViewControllerExtrasExtractor(Intent intent) {
        _intent = intent;
    }

    /**
     * The department of the intent; an ad hoc department when the intent names no department id.
     */
    public Department.Observable getDepartment() {
        // A department id takes precedence: the ad hoc extras are read only when this extra is
        // absent.
        Ident32 departmentId = (Ident32) _intent.getSerializableExtra("departmentId");
        if (departmentId != null) {
            return Department.load(departmentId);
        }
        // Title, article ids and department ids may each be missing; a missing extra arrives here
        // as null.
        Department department = Department.createAdHocDepartment(_intent.getStringExtra("title"),
                (Ident32[]) _intent.getSerializableExtra("articleIds"),
                (Ident32[]) _intent.getSerializableExtra("departmentIds"));
        // The ad hoc department is created here, so its observable comes from that instance
        // instead of from a load.
        return department.getObservable();
    }

    public Ident32 getActivatedId() {
        // Null when the intent carries no "activatedId" extra.
        return (Ident32) _intent.getSerializableExtra("activatedId");
    }

    /**
     * The catalog list type (0); no department intent names another.
     */
    public int getListType() {
        return 0;
    }

    public TrackCategory getTrackCategory() {
        // Always the department category, whatever the intent holds.
        return DefaultTrackCategory.Department;
    }

    public TrackContext getTrackContext() {
        // Null when the intent carries no "trackContext" extra.
        return (TrackContext) _intent.getSerializableExtra("trackContext");
    }

}
