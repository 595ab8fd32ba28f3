package com.pelmeria.android.component.articleconfigurator;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.articleconfigurator.event.OpenArticleGroupEvent;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.shop.article.ArticleGroup;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

/**
 * Displays a list of {@link ArticleGroup}s for a config article slot. Clicking a group opens it
 * for article selection.
 */
public class ArticleGroupListController extends ViewControllerBase implements AdapterView.OnItemClickListener {

  private ListView _listView;
  private ArticleGroupListAdapter _adapter;
  private EntityList<ArticleGroup> _articleGroupList;
  private ConfigArticlePositionSlot _slot;
  private TrackCategory _trackCategory;
  private TrackContext _trackContext;

  @Override
  public String getTitle() {
    // The title is fixed and does not depend on the groups shown.
    return getContext().getString(R.string.article_groups_title);
  }

  @Override
  public void onAppear() {
    super.onAppear();
    // If setTrackInfo was not called first, null category and context are passed to the tracker.
    getApp().getTracker().trackAppView(_trackCategory, _trackContext);
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater) {
    View view = layoutInflater.inflate(R.layout.list_view, null);
    _listView = (ListView) view.findViewById(R.id.list);
    _listView.setOnItemClickListener(this);
    return view;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Clicks before setArticleGroups fail, since the adapter is created there.
    ArticleGroup group = _adapter.getItem(position);
    // The slot goes with the event so the chosen article fills the right slot.
    handleEvent(new OpenArticleGroupEvent(group, _slot));
  }

  /**
   * Must follow onCreateView, because the list view is needed; every call builds a new adapter.
   */
  public void setArticleGroups(EntityList<ArticleGroup> articleGroupList,
                               ConfigArticlePositionSlot slot) {
    _articleGroupList = articleGroupList;
    _slot = slot;
    _adapter = new ArticleGroupListAdapter(getContext(), _articleGroupList);
    _listView.setAdapter(_adapter);
  }

  /**
   * Add TrackInformation to use for this View.
   * Has to be called before onAppear.
   *
   * @param category Track category to use for app view tracking.
   * @param context  Trackcontext to use for view tracking.
   */
  public void setTrackInfo(TrackCategory category, TrackContext context) {
    _trackCategory = category;
    _trackContext = context;
  }
}
