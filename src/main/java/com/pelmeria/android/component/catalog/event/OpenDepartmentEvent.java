/*
 * Carries a request to open one department and is serialized as just its id and track context. The
 * Department sits in a transient field. After the id-only constructor or after deserialization,
 * getDepartment loads it from the id once and caches it.
 */
package com.pelmeria.android.component.catalog.event;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.TrackContext;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class OpenDepartmentEvent implements TrackableEvent, Serializable
{
	private static final long serialVersionUID = 1L;

	private Ident32 _departmentId;
	private transient Department _department;
	
	/**
	 * Unlike the article event this has no default, so it stays null until setTrackContext is
	 * called.
	 */
	private TrackContext _trackContext;
	
	public OpenDepartmentEvent(final Department department)
	{
		this(department.getDepartmentId());
		_department = department;
	}
	
	public OpenDepartmentEvent(Ident32 departmentId)
	{
		_departmentId = departmentId;
	}

	@Override
	public TrackContext getTrackContext()
	{
		return _trackContext;
	}

	@Override
	public void setTrackContext(TrackContext trackContext)
	{
		_trackContext = trackContext;
	}

	@Override
	public String toString()
	{
		return "OpenDepartmentEvent [_departmentId=" + _departmentId + "]";
	}

	public Department getDepartment()
	{
		if(_department == null)
		{
			_department = Department.loadSynchronously(_departmentId);
		}
		
		return _department;
	}

	public void setDepartment(Department department)
	{
		// The id is read first, so a null department throws before either field changes.
		_departmentId = department.getDepartmentId();
		_department = department;
	}

	private void readObject(ObjectInputStream s)
	    	throws IOException, ClassNotFoundException 
	{
		s.defaultReadObject();
	}

    private void writeObject(ObjectOutputStream s)
    		throws IOException
    {
        s.defaultWriteObject();
    }
}
