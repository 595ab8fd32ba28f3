package com.pelmeria.android.common.list.grouped;

import android.content.Context;

import com.pelmeria.android.common.list.grouped.section.SectionHeaderModel;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the item models of a grouped list: each section starts with a {@link SectionHeaderModel}
 * (its title, or none) followed by the section's models.
 */
public class GroupedListBuilder {

    private final Context _context;
    private final List<ItemModel> _models = new ArrayList<>();

    public GroupedListBuilder(Context context) {
        _context = context;
    }

    /**
     * Starts a section without a title.
     */
    public GroupedListBuilder startSection() {
        return startSection(null);
    }

    public GroupedListBuilder startSection(String title) {
        // A null title still adds a header model, so every section starts with one.
        _models.add(new SectionHeaderModel(title));
        return this;
    }

    /**
     * Starts a section titled with the given string resource.
     */
    public GroupedListBuilder startSection(int titleResId) {
        // The resource is resolved now, with the builder's context.
        return startSection(_context.getString(titleResId));
    }

    public GroupedListBuilder addModel(ItemModel model) {
        // Models added before any startSection come before the first header.
        _models.add(model);
        return this;
    }

    public GroupedListBuilder addModels(List<? extends ItemModel> models) {
        _models.addAll(models);
        return this;
    }

    /**
     * @return the models in the order they were added
     */
    public List<ItemModel> build() {
        // Returns a copy, so further adds don't change a list already built.
        return new ArrayList<>(_models);
    }
}
