/*
 * Wraps one slot of a configurable article resource, keeping its position index and exposing the
 * slot's name, optional flag, default article and allowed article groups. The group Observables
 * are batch-loaded once from the slot's group ids and cached. getArticleGroupEntityList wraps that
 * same cached list in an entity list on its first call, so both accessors share a single batch
 * load.
 */
package com.pelmeria.android.model.shop.article;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.ResourceModelEntityList;

import java.util.List;

public class ConfigArticleSlot
{
	private com.pelmeria.android.resources.article.ConfigArticleSlot _instance;
	private ResourceModelEntityList<ArticleGroup> _articleGroupEntityList;
	private List<ArticleGroup.Observable> _articleGroups;
	/**
	 * Position given by the creator through the constructor; it is not read from the resource
	 * instance.
	 */
	private int _index;

	public ConfigArticleSlot(com.pelmeria.android.resources.article.ConfigArticleSlot instance, int index) {
		_instance = instance;
		_index = index;
	}

	public EntityList<ArticleGroup> getArticleGroupEntityList() {
		if (_articleGroupEntityList == null) {
			List<ArticleGroup.Observable> observables = loadArticleGroups();
			_articleGroupEntityList = new ResourceModelEntityList<ArticleGroup>();
			_articleGroupEntityList.setEntitiesObservables(observables);
		}

		return _articleGroupEntityList;
	}

	public Ident32[] getArticleGroupIds() {
		return _instance.getArticleGroupIds();
	}

	public Ident32 getDefaultArticleId() {
		return _instance.getDefaultArticleId();
	}

	public int getIndex() {
		return _index;
	}

	public String getName() {
		return _instance.getName();
	}

	public boolean isOptional() {
		return _instance.isOptional();
	}

	public List<ArticleGroup.Observable> loadArticleGroups() {
		if (_articleGroups == null) {
			_articleGroups = ArticleGroup.load(_instance.getArticleGroupIds());
		}

		return _articleGroups;
	}
}
