package com.pelmeria.utils.componentfactory;

/**
 * Creating, injecting or assembling a product failed.
 */
public class ComponentAssemblyException extends RuntimeException {
	/**
	 * productId must be non-null; only its class name goes into the message.
	 */
	public ComponentAssemblyException(Class<?> productId, Throwable cause) {
		super("Unable to assemble product: " + productId.getName(), cause);
	}
}
