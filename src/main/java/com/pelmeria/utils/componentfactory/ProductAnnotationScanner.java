/*
 * Finds classes carrying Product or Products annotations through the given AnnotationScanner and
 * adds one factory per annotation to the repository builder at the annotation's path. An
 * annotation whose form factor is neither UNSPECIFIED nor the scanner's own is skipped.
 * _existingFormFactors lives as long as the scanner and records which form factor won each (path,
 * productId) pair. A specific form factor thus replaces an UNSPECIFIED registration whatever order
 * the classes arrive in. Two UNSPECIFIED, or two specific, registrations for the same pair raise
 * ConflictingProductAnnotationException.
 */
package com.pelmeria.utils.componentfactory;

import com.pelmeria.utils.common.ValidationUtil;
import com.pelmeria.utils.componentfactory.annotations.Products;
import com.pelmeria.utils.reflect.AnnotationScanner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Scans for classes annotated with {@link Product} or {@link Products} and registers them in a product repository.
 */
public class ProductAnnotationScanner implements ProductRepositoryPopulator { //NO_UCD

    protected static final String LOG_TAG = "ComponentFactory";
    protected static final boolean LOG_DEBUG = false;

    private FormFactor _formFactor;
    private AnnotationScanner _ass;
    /**
     * Keyed by path plus product id, so the same id may be registered independently at different
     * paths.
     */
    private Map<FormFactorKey, FormFactor> _existingFormFactors = new HashMap<FormFactorKey, FormFactor>();

    public ProductAnnotationScanner(FormFactor formFactor, AnnotationScanner ass) {
        _formFactor = formFactor;
        _ass = ass;
    }

    @Override
    public void populateProductRepository(TreeProductRepositoryBuilder repositoryBuilder) {

        ValidationUtil.validateNotNull(repositoryBuilder, "repositoryBuilder");

        System.currentTimeMillis();

        for (Class<?> productClass : _ass.getClassesWithAnnotations(Product.class, Products.class)) {
            registerProducts(repositoryBuilder, productClass);
        }

        System.currentTimeMillis();
    }

    void registerProducts(TreeProductRepositoryBuilder repositoryBuilder, Class<?> productClass) {
        for (Product product : getProductList(productClass)) {
            registerProduct(repositoryBuilder, productClass, product);
        }
    }

    private void registerProduct(TreeProductRepositoryBuilder repositoryBuilder, Class<?> productClass, Product product) {
        // The annotation's path string is split on "/", so "app/main" becomes the two-segment path
        // [app, main].
        ProductPath path = new ProductPath(product.path());
        Class<?> productId = product.productId();
        FormFactor formFactor = product.formFactor();

        // Checked before the form-factor filter, so even annotations that are skipped must name an
        // interface the class implements; e.g. class FooImpl with productId Foo passes only if
        // FooImpl is a Foo.
        if (!productId.isAssignableFrom(productClass)) {
            throw new InvalidProductAnnotationException(productClass, "does not implement the productId interface: " + productId.getName());
        }

        if (formFactor == FormFactor.UNSPECIFIED || formFactor == _formFactor) {
            ProductFactory productFactory = createProductFactory(productClass, product);
            validateAndAdd(repositoryBuilder, path, productId, productFactory, formFactor);
        }
    }

    /**
     * The single Product annotation comes first, then the Products entries in their declared
     * order.
     */
    private List<Product> getProductList(Class<?> productClass) {
        List<Product> productList = new ArrayList<Product>();

        Product product = productClass.getAnnotation(Product.class);
        if (product != null) {
            productList.add(product);
        }

        Products products = productClass.getAnnotation(Products.class);
        if (products != null) {
            Collections.addAll(productList, products.value());
        }

        return productList;
    }

    private ProductFactory createProductFactory(Class<?> productClass, final Product product) {
        // A singleton factory caches the first instance it builds, while the default factory is
        // used otherwise.
        if (product.isSingleton()) {
            return new SingletonProductFactory(productClass);
        }
        else {
            return new DefaultProductFactory(productClass);
        }
    }

    private void validateAndAdd(TreeProductRepositoryBuilder repositoryBuilder, ProductPath path, Class<?> productId, ProductFactory currentProductFactory, FormFactor formFactor) {

        FormFactorKey formFactorKey = new FormFactorKey(path, productId);
        FormFactor existingFormFactor = _existingFormFactors.get(formFactorKey);

        // The conflict is checked before any add, so on conflict neither the map nor the builder
        // changes.
        if (areFormFactorsConflicting(existingFormFactor, formFactor)) {
            // Invalid annotation
            Class<?> existingProductClass = getExistingClass(repositoryBuilder, path, productId);
            ProductFactory newFactory = currentProductFactory;
            throw new ConflictingProductAnnotationException(productId, existingProductClass, existingFormFactor, newFactory.getProductClass(), formFactor);
        }

        // Add product if there is no existing form factor or it is unspecified
        if (replaceProduct(existingFormFactor)) {
            _existingFormFactors.put(formFactorKey, formFactor);
            repositoryBuilder.add(path, productId, currentProductFactory);
        }
    }

    private boolean replaceProduct(FormFactor existingFormFactor) {
        return existingFormFactor == null || existingFormFactor == FormFactor.UNSPECIFIED;
    }

    private boolean areFormFactorsConflicting(FormFactor existingFormFactor, FormFactor formFactor) {
        // True only for UNSPECIFIED after UNSPECIFIED, or specific after specific. A first
        // registration, where the existing value is null, never conflicts.
        return existingFormFactor == FormFactor.UNSPECIFIED && formFactor == FormFactor.UNSPECIFIED || (existingFormFactor != null && existingFormFactor != FormFactor.UNSPECIFIED && formFactor != FormFactor.UNSPECIFIED);
    }

    private Class<?> getExistingClass(TreeProductRepositoryBuilder repositoryBuilder, ProductPath path, Class<?> productId) {
        ProductRepository repository = repositoryBuilder.getRepository(path);
        ProductFactory factory = repository.find(productId);
        return factory != null ? factory.getProductClass() : null;
    }

    /**
     * Equality covers both the path's segment list and the id, so two separately parsed equal path
     * strings hit the same map entry.
     */
    private static class FormFactorKey {

        private ProductPath _productPath;
        private Class<?> _productId;

        FormFactorKey(ProductPath productPath, Class<?> productId) {
            _productPath = productPath;
            _productId = productId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            FormFactorKey that = (FormFactorKey) o;

            if (!Objects.equals(_productPath, that._productPath)) return false;
            if (!Objects.equals(_productId, that._productId)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            return Objects.hash(_productPath, _productId);
        }
    }
}
