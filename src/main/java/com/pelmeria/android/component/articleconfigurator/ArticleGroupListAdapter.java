/*
 * Adapter for an Android list that shows one text row per article group name, fed by an EntityList
 * it observes. Each update replaces the whole backing list and tells the list view to redraw. Rows
 * use the platform's single-line layout and are recycled when possible.
 */
package com.pelmeria.android.component.articleconfigurator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.shop.article.ArticleGroup;

import java.util.Collections;
import java.util.List;

/**
 * Lists the names of the article groups a slot can be filled from; follows the entity list.
 */
public class ArticleGroupListAdapter extends BaseAdapter implements EntityListObserver<ArticleGroup> {

  private final Context _context;
  /**
   * Empty until the first update arrives, so getCount returns 0 instead of failing on null.
   */
  private List<ArticleGroup> _articleGroups = Collections.emptyList();

  public ArticleGroupListAdapter(Context context, EntityList<ArticleGroup> articleGroupList) {
    _context = context;
    // The context is assigned before registering, so an update delivered during registration can
    // already inflate rows.
    articleGroupList.addObserver(this, true);
  }

  @Override
  public void onEntityListUpdated(EntityList<ArticleGroup> entityList) {
    // The list returned by getEntities replaces the old one, and notifyDataSetChanged makes the
    // view ask for the count and rows again.
    _articleGroups = entityList.getEntities();
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return _articleGroups.size();
  }

  @Override
  public ArticleGroup getItem(int position) {
    return _articleGroups.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position serves as the id, so an id names a group only until the list changes.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = convertView;
    if (view == null) {
      // Only a missing view is inflated; a recycled view keeps its layout and just gets the new
      // text.
      view = LayoutInflater.from(_context).inflate(android.R.layout.simple_list_item_1, parent, false);
    }
    ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getName());
    return view;
  }
}
