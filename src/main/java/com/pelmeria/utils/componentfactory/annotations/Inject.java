package com.pelmeria.utils.componentfactory.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field the component factory fills when it creates the product: an Android context, a
 * component factory, or a product created for productId (the field's type when Void).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Inject {

	/**
	 * Void.class means "use the field's declared type"; set it when the wanted product differs
	 * from that type.
	 */
	Class<?> productId() default Void.class;
}
