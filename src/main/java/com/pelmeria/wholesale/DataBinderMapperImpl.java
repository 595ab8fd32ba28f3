/*
 * Turns a layout resource id and an inflated root view into the binding object for three layouts.
 * The layout id is first mapped to a small local index. The root view's tag must then equal the
 * expected layout tag before a binding is built. The class also maps tags back to layout ids and
 * binding property ids back to names, and it lists four other mappers used as dependencies. Layout
 * ids missing from the lookup give null rather than an error.
 */
package com.pelmeria.wholesale;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.wholesale.databinding.CarouselUiBindingImpl;
import com.pelmeria.wholesale.databinding.GridUiBindingImpl;
import com.pelmeria.wholesale.databinding.LegacyWorldAssortmentTitleBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_CAROUSELUI = 1;

  private static final int LAYOUT_GRIDUI = 2;

  private static final int LAYOUT_LEGACYWORLDASSORTMENTTITLE = 3;

  /**
   * Keys are R.layout ids and values are the local indices 1 to 3. SparseIntArray.get returns 0
   * for an unknown key, which is why the callers test for a value greater than 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.carousel_ui, LAYOUT_CAROUSELUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.grid_ui, LAYOUT_GRIDUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.legacy_world_assortment_title, LAYOUT_LEGACYWORLDASSORTMENTTITLE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout with no tag is an error, while an unknown layout just returns null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CAROUSELUI: {
          // Tag equality ties the view to this exact layout. For example, a view tagged
          // "layout/grid_ui_0" passed with the carousel_ui id fails here with
          // IllegalArgumentException.
          if ("layout/carousel_ui_0".equals(tag)) {
            return new CarouselUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for carousel_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_GRIDUI: {
          if ("layout/grid_ui_0".equals(tag)) {
            return new GridUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for grid_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_LEGACYWORLDASSORTMENTTITLE: {
          if ("layout/legacy_world_assortment_title_0".equals(tag)) {
            return new LegacyWorldAssortmentTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for legacy_world_assortment_title is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
          return null;
      }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout here is bound from several root views, so this switch has no cases. A known id
      // with a tagged first view still ends in null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives 0, the same as null. For example, "layout/grid_ui_0" gives
    // R.layout.grid_ui, but any tag not in the map gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids outside 0 to 5.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.pelmeria.android.DataBinderMapperImpl());
    result.add(new com.pelmeria.ifxshop.DataBinderMapperImpl());
    result.add(new com.pelmeria.utils.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "actionStyle");
      sKeys.put(2, "chevronStyle");
      sKeys.put(3, "style");
      sKeys.put(4, "text");
      sKeys.put(5, "titleStyle");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/carousel_ui_0", com.pelmeria.wholesale.R.layout.carousel_ui);
      sKeys.put("layout/grid_ui_0", com.pelmeria.wholesale.R.layout.grid_ui);
      sKeys.put("layout/legacy_world_assortment_title_0", com.pelmeria.wholesale.R.layout.legacy_world_assortment_title);
    }
  }
}
