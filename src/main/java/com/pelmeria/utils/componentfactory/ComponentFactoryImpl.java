/*
 * Creates components by id: it looks up the ProductFactory registered for the id, instantiates the
 * product, and for a newly made product pushes it onto an assembly context, fills its @Inject
 * fields, lets a ComponentAssembly attach its children, applies registered patches and pops it
 * again. Nested creation runs through the inner AssemblyContextComponentFactory, which carries the
 * assembly context and Android context so dependencies see the chain of products above them.
 * Injection metadata is cached per product class in a static cache shared by every factory.
 */
package com.pelmeria.utils.componentfactory;

import android.content.Context;
import android.util.LruCache;

import com.pelmeria.utils.common.ValidationUtil;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.componentfactory.injection.InjectionInfo;
import com.pelmeria.utils.componentfactory.injection.InjectionPoint;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.Collection;

public class ComponentFactoryImpl implements ComponentFactory {
	private ProductRepository _productRepository;
	private ComponentPatchRegistry _patchRegistry;

	/**
	 * Holds at most 200 classes; the least recently used entry is evicted and rebuilt by
	 * getInjectionInfo on its next use.
	 */
	private static LruCache<Class<?>, InjectionInfo> _injectionCache = new LruCache<Class<?>, InjectionInfo>(200);

	/**
	 * Constructor.
	 * 
	 * @param productRepository
	 *        repository used as component registry.
	 * @param patchRegistry
	 *        registry of patches applied to created components.
	 */
	/* non-public */ComponentFactoryImpl(
			ProductRepository productRepository, ComponentPatchRegistry patchRegistry) {
		ValidationUtil.validateNotNull(productRepository, "productRepository");
		ValidationUtil.validateNotNull(patchRegistry, "patchRegistry");
		_productRepository = productRepository;
		_patchRegistry = patchRegistry;
	}

	@Override
	public <T> T create(Class<? extends T> productId, Context context) {
		ValidationUtil.validateNotNull(productId, "productId");
		ValidationUtil.validateNotNull(context, "context");
		return createProduct(productId, context);
	}

	@Override
	public <T> T create(Class<? extends T> productId) {
		ValidationUtil.validateNotNull(productId, "productId");
		// With no Android context the factory's own one is used; for a top-level factory that is
		// null, so context fields are injected with null.
		return createProduct(productId, null);
	}

	@Override
	public <T> Class<T> getClass(Class<? extends T> productId) {
		ValidationUtil.validateNotNull(productId, "productId");
		// Only looks up the registered class without creating anything, so a missing id throws
		// ProductNotFoundException directly rather than wrapped.
		return getFactoryOrThrow(productId).getProductClass();
	}

	// The given factory carries the assembly context and is passed in to
	// the component, so dependencies are created within that context.
	private <T> T assemble(AssemblyContextComponentFactory factory, Class<? extends T> productId, Context context) throws IllegalAccessException {

		// Instantiate new component without patches and injections
		ProductFactory productFactory = getFactoryOrThrow(productId);
		ProductCreationResult<T> creationResult = productFactory.create();
		T product = creationResult.getProduct();

		// A product its factory reports as not new is returned as is, with no injection, assembly
		// or patching.
		if (creationResult.isNew()) {
			// Pushing before injection means dependencies created below see this product at the
			// top of the hierarchy; patches also run while it is still pushed.
			factory.getAssemblyContext().pushProduct(productId, product);

			injectConstructionDependencies(factory, product, context);

			assembleRecursive(factory, product);

			patch(factory, productId, product);
			factory.getAssemblyContext().popProduct();
		}

		return product;
	}

	/*
	 * Recursively assemble components as we walk down the component hierarchy.
	 */
	@SuppressWarnings("unchecked")
	private <T> void assembleRecursive(AssemblyContextComponentFactory factory, T product) {
		if ( product instanceof ComponentAssembly) {
			ComponentAssembly assembly = (ComponentAssembly) product;
			assembly.assemble(factory, factory.getAssemblyContext());
		}
	}

	private <T> T createProduct(Class<? extends T> productId, Context context) {
		try {
			AssemblyContextComponentFactory factory = getOrCreateAssemblyContextComponentFactory(context);
			return assemble(factory, productId,
					null != context ? context : factory.getAndroidContext());
		} catch (ComponentAssemblyException e) {
			// Rethrown unchanged so a failure in a nested creation is not wrapped twice; any other
			// exception is wrapped with this productId.
			throw e;
		} catch (Exception e) {
			throw new ComponentAssemblyException(productId, e);
		}
	}

	private void injectConstructionDependencies(AssemblyContextComponentFactory factory, Object product, Context context) throws IllegalAccessException {
        InjectionInfo injectionInfo = getInjectionInfo(product);
	    Context appContext = context;

	    // Set all context dependencies
        for (Field appContextDependency : injectionInfo.getContextInjectionPoints()) {
            appContextDependency.set(product, appContext);
        }

		// The sequencing here is important: we don't want to create a data
		// factory if all we really need is an Android context.
		Collection<Field> factoryDependencies = injectionInfo.getFactoryInjectionPoints();

		if (!factoryDependencies.isEmpty()) {
	        // The injected factory gets a copy of the current assembly context, which already
	        // includes this product, so components it creates later start from this chain without
	        // touching the caller's stack.
	        AssemblyContextComponentFactory dependentFactory = new AssemblyContextComponentFactory(
				factory.getAssemblyContext().copy(),
				_productRepository,
				_patchRegistry,
				appContext);

	        for (Field dependency : factoryDependencies) {
	            dependency.set(product, dependentFactory);
	        }
		}

        for (InjectionPoint injectionPoint : injectionInfo.getOtherInjectionPoints()) {
            // Calling create without a context on the context-carrying factory reuses that same
            // factory and assembly context, so the dependency is pushed above this product and
            // popped again before the field is set.
            Object dependentProduct = factory.create(injectionPoint.fieldClass);
            injectionPoint.field.set(product, dependentProduct);
        }
	}

	private InjectionInfo getInjectionInfo(Object product) {
	    Class<? extends Object> productClass = product.getClass();

	    // Keyed by the runtime class, so each subclass gets its own entry.
	    InjectionInfo injectionInfo = _injectionCache.get(productClass);

	    if (null == injectionInfo) {
	        injectionInfo = new InjectionInfo();

	        for (Field field : Injector.getInjectionFields(product)) {
	            Class<?> productId = getProductId(field);
	            injectionInfo.addInjectionPoint(new InjectionPoint(field, productId));
	        }

	        _injectionCache.put(productClass, injectionInfo);
	    }

	    return injectionInfo;
	}

	private Class<?> getProductId(Field field) {
        Annotation annotation = field.getAnnotation(Inject.class);
        Class<?> productId = ((Inject)annotation).productId();

        // A productId of Void.class falls back to the field's declared type, so an injected field
        // of type Foo resolves to Foo.class.
        if (productId.equals(Void.class)) {
            productId = field.getType();
        }

        return productId;
	}

	private ProductFactory getFactoryOrThrow(Class<?> productId) throws ProductNotFoundException {
		ProductFactory factory = _productRepository.find(productId);
		if (null == factory) {
			throw new ProductNotFoundException(productId);
		}
		return factory;
	}

	private AssemblyContextComponentFactory getOrCreateAssemblyContextComponentFactory(Context context) {
		// A factory that already carries an assembly context is reused, unless
		// a new Android context is given; then its assembly context is copied.
		if( this instanceof AssemblyContextComponentFactory) {
			if (null==context) {
				return (AssemblyContextComponentFactory) this;
			} else {
				AssemblyContextImpl contextCopy = ((AssemblyContextComponentFactory) this)
						.getAssemblyContext().copy();
				return new AssemblyContextComponentFactory(
						contextCopy,
						_productRepository,
						_patchRegistry,
						context);
			}
		} else {
			// A factory that carries no assembly context starts a new, empty one.
			return new AssemblyContextComponentFactory(
				new AssemblyContextImpl(),
				_productRepository,
				_patchRegistry,
				context);
		}
	}

	private <T> void patch(AssemblyContextComponentFactory factory, Class<?> productId, T product) {
		// Patches run in the order find returns them, each given the context-carrying factory and
		// the current assembly context.
		for (ComponentPatch patch : _patchRegistry.find( productId )) {
			patch.applyTo(product, factory, factory.getAssemblyContext());
		}
	}

	/**
	 * Being a ComponentFactoryImpl itself, this factory takes the reuse branch of
	 * getOrCreateAssemblyContextComponentFactory, keeping its assembly context across nested
	 * create calls.
	 */
	class AssemblyContextComponentFactory extends ComponentFactoryImpl {
		private AssemblyContextImpl _assemblyContext;
		private Context _androidContext;

		AssemblyContextComponentFactory(
				AssemblyContextImpl assemblyContext,
				ProductRepository productRepository,
				ComponentPatchRegistry patchRegistry,
				Context context) {
			super(productRepository, patchRegistry);
			this._assemblyContext = assemblyContext;
			this._androidContext = context;
		}

		public AssemblyContextImpl getAssemblyContext() {
			return _assemblyContext;
		}

		Context getAndroidContext() {
			return _androidContext;
		}
	}
}
