/*
 * Builds component factories from annotated nested classes and checks how a factory chooses,
 * injects and caches products. build feeds every class's product annotations into a tree
 * repository for one form factor, then roots a factory at a path; the tests vary only the path,
 * the form factor and the set of classes. The fixtures declare two product ids, implementations at
 * "commerce" and "commerce/wholesale", a singleton counter, and a Shop whose fields the factory
 * fills.
 */
package com.pelmeria.utils.componentfactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.componentfactory.annotations.Products;

import org.junit.Test;

/**
 * The component factory rules the app rests on: products registered from their annotations,
 * lookup falling back to the nearest ancestor path, injection and singletons.
 */
public class ComponentFactoryTest {

	@ProductId
	public interface Greeter {
	}

	@ProductId
	public interface Counter {
	}

	@Product(path = "commerce", productId = Greeter.class)
	public static class DefaultGreeter implements Greeter {
	}

	/**
	 * At the wholesale path this class serves Greeter on every form factor but Counter only on
	 * tablets.
	 */
	@Product(path = "commerce/wholesale", productId = Greeter.class)
	@Product(path = "commerce/wholesale", productId = Counter.class, formFactor = FormFactor.TABLET)
	public static class WholesaleGreeter implements Greeter, Counter {
	}

	@Products({@Product(path = "commerce", productId = Counter.class, isSingleton = true)})
	public static class DefaultCounter implements Counter {
	}

	@Product(path = "commerce", productId = Shop.class)
	public static class Shop {
		@Inject
		Greeter greeter;
		/**
		 * The field's type, Object, names no product, so productId says what to inject.
		 */
		@Inject(productId = Counter.class)
		Object counter;
		@Inject
		ComponentFactory factory;
	}

	private static ComponentFactory build(String path, FormFactor formFactor, Class<?>... classes) {
		TreeProductRepositoryBuilderImpl repositoryBuilder = new TreeProductRepositoryBuilderImpl();
		ProductAnnotationScanner scanner = new ProductAnnotationScanner(formFactor, null);
		for (Class<?> c : classes) {
			scanner.registerProducts(repositoryBuilder, c);
		}
		// Lookups start at this path and climb towards the root.
		return new DefaultComponentFactoryBuilder(path).buildComponentFactory(repositoryBuilder);
	}

	private static final Class<?>[] ALL = {DefaultGreeter.class, WholesaleGreeter.class, DefaultCounter.class, Shop.class};

	@Test
	public void nearestPathWinsAndFallsBackToAncestors() {
		// Nothing is registered at "commerce/wholesale/ca/sesco" or "commerce/wholesale/ca", so
		// the nearest ancestor with a Greeter, "commerce/wholesale", supplies it.
		assertEquals(WholesaleGreeter.class, build("commerce/wholesale/ca/sesco", FormFactor.PHONE, ALL).create(Greeter.class).getClass());
		assertEquals(DefaultGreeter.class, build("commerce", FormFactor.PHONE, ALL).create(Greeter.class).getClass());
	}

	@Test
	public void formFactorSelectsProducts() {
		// On a phone the tablet-only Counter at "commerce/wholesale" is not registered, so lookup
		// falls back to DefaultCounter at "commerce".
		assertEquals(DefaultCounter.class, build("commerce/wholesale", FormFactor.PHONE, ALL).create(Counter.class).getClass());
		assertEquals(WholesaleGreeter.class, build("commerce/wholesale", FormFactor.TABLET, ALL).create(Counter.class).getClass());
	}

	@Test
	public void injectsProductsAndFactoryAndKeepsSingletons() {
		ComponentFactory factory = build("commerce/wholesale", FormFactor.PHONE, ALL);
		Shop shop = factory.create(Shop.class);
		assertTrue(shop.greeter instanceof WholesaleGreeter);
		// Counter is a singleton, so the injected field and a later create give the same object.
		assertSame(factory.create(Counter.class), shop.counter);
		assertNotNull(shop.factory);
		// The injected factory resolves from the same path, hence the wholesale Greeter.
		assertTrue(shop.factory.create(Greeter.class) instanceof WholesaleGreeter);
		// Greeter is not a singleton: every create builds a new instance.
		assertNotSame(factory.create(Greeter.class), factory.create(Greeter.class));
	}

	@Test
	public void unknownConflictingAndMismatchedProductsFail() {
		ComponentAssemblyException missing = assertThrows(ComponentAssemblyException.class,
				() -> build("commerce", FormFactor.PHONE, DefaultGreeter.class).create(Counter.class));
		// A missing product surfaces wrapped: the factory throws ComponentAssemblyException with
		// ProductNotFoundException as cause.
		assertTrue(missing.getCause() instanceof ProductNotFoundException);
		// Scanning the same class twice gives two products for one path and id, which fails while
		// building.
		assertThrows(ConflictingProductAnnotationException.class,
				() -> build("commerce", FormFactor.PHONE, DefaultCounter.class, DefaultCounter.class));
		assertThrows(InvalidProductAnnotationException.class,
				() -> build("commerce", FormFactor.PHONE, BadProduct.class));
	}

	/**
	 * Declares Greeter as its product without implementing it, which registration rejects as
	 * invalid.
	 */
	@Product(path = "commerce", productId = Greeter.class)
	public static class BadProduct {
	}
}
