package com.pelmeria.utils.componentfactory;

import android.content.Context;

public interface ComponentFactory {

	/**
	 * Create the product specified by the given id. This is equivalent to
	 * calling create(id, null);
	 *
	 * @param id the id of the component to create.
	 * @return new component instance corresponding to the specified id
	 * @throws ComponentAssemblyException if the component cannot be assembled
	 */
	public <T> T create(Class<? extends T> id);

	/**
	 * Create the component specified by the given id. The context is provided to use to
	 * set up the component later.
	 *
	 * @param id the id of the product to create.
	 * @param context android context. Android components will be associated with
	 *        this context.
	 * @return new product instance corresponding to the specified id
	 * @throws ComponentAssemblyException if the component cannot be assembled
	 */
	public <T> T create(Class<? extends T> id, Context context);

	/**
	 * Get the class of the specified id.
	 *
	 * @return the class instance corresponding to the specified id
	 */
	public <T> Class<T> getClass(Class<? extends T> id);
}
