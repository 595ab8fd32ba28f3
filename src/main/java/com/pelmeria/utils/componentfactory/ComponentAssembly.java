package com.pelmeria.utils.componentfactory;

/**
 * Interface for implementing factory-based component assembly.
 *
 */
public interface ComponentAssembly {

	/**
	 * Assemble this component.
	 * This will be called after a component is created and injected, in order to
	 * attach its child components together.
	 *
	 * @param factory the factory that created this component. It can be used to
	 *                retrieve and attach other dependency components.
	 * @param assemblyContext provides information about the component assembly.
	 */
	public void assemble(ComponentFactory factory, AssemblyContext assemblyContext);
}
