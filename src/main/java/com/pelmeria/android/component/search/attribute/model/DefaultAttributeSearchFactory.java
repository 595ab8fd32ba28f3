/*
 * Builds AttributeSearch engines from strategies supplied by the component factory. assemble must
 * run before createAttributeSearch. It fills the article sort, department sort and attribute
 * search strategies. Without it those fields are still null, and reading the ignored attribute ids
 * would fail. Each call to createAttributeSearch produces a new engine, but all engines share the
 * same strategy instances.
 */
package com.pelmeria.android.component.search.attribute.model;

import com.pelmeria.android.component.search.attribute.model.sort.ArticleAttributeSearchSortStrategy;
import com.pelmeria.android.component.search.attribute.model.sort.DepartmentAttributeSearchSortStrategy;
import com.pelmeria.android.component.search.attribute.model.strategy.AttributeSearchStrategy;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = AttributeSearchFactory.class)
public class DefaultAttributeSearchFactory implements AttributeSearchFactory, ComponentAssembly
{
	private ArticleAttributeSearchSortStrategy _articleAttributeSearchSortStrategy;
	private DepartmentAttributeSearchSortStrategy _departmentAttributeSearchSortStrategy;
	private AttributeSearchStrategy _attributeSearchStrategy;


	/**
	 * Passes both sort strategies and the ignored attribute ids from the search strategy to a
	 * fresh builder, then returns the built engine.
	 */
	@Override
	public AttributeSearch createAttributeSearch()
	{
		AttributeSearch.Builder builder = new AttributeSearch.Builder();
		builder.setSortArticlesStrategy(_articleAttributeSearchSortStrategy);
		builder.setSortDepartmentsStrategy(_departmentAttributeSearchSortStrategy);
		builder.setIgnoredAttributeIds(_attributeSearchStrategy.getIgnoredAttributes());
		return builder.build();
	}


	@Override
	public void assemble(ComponentFactory factory, AssemblyContext context)
	{
		_articleAttributeSearchSortStrategy = factory.create(ArticleAttributeSearchSortStrategy.class);
		_departmentAttributeSearchSortStrategy = factory.create(DepartmentAttributeSearchSortStrategy.class);
		_attributeSearchStrategy = factory.create(AttributeSearchStrategy.class);
	}
}
