package com.pelmeria.android.model.shop.article;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Article put together from one article per slot; each slot offers article groups to choose from.
 */
public class ConfigArticle
extends Article
{
	private com.pelmeria.android.resources.article.ConfigArticle _slotsSource;
	private List<ConfigArticleSlot> _slots = Collections.emptyList();

	@Override
	public com.pelmeria.android.resources.article.ConfigArticle getInstance() {
		return (com.pelmeria.android.resources.article.ConfigArticle) super.getInstance();
	}

	/**
	 * The slots in order; rebuilt when the resource instance changes.
	 */
	public synchronized List<ConfigArticleSlot> getConfigArticleSlots() {
		com.pelmeria.android.resources.article.ConfigArticle instance = getInstance();
		// The cache is keyed on the identity of the instance. The list is rebuilt only when
		// getInstance returns a different object.
		if (instance != _slotsSource) {
			_slotsSource = instance;
			List<ConfigArticleSlot> slots = new ArrayList<>();
			com.pelmeria.android.resources.article.ConfigArticleSlot[] resourceSlots =
				instance != null ? instance.getSlots() : null;
			if (resourceSlots != null) {
				for (int i = 0; i < resourceSlots.length; i++) {
					// Each slot keeps its 0-based position in the resource array.
					slots.add(new ConfigArticleSlot(resourceSlots[i], i));
				}
			}
			// A null instance or a null slot array gives an empty list. Callers cannot modify the
			// list.
			_slots = Collections.unmodifiableList(slots);
		}
		return _slots;
	}

	public int getSlotCount() {
		return getConfigArticleSlots().size();
	}
}
