/*
 * Resolves data-binding objects for 22 layouts of this package. getDataBinder turns an R.layout id
 * into a dense local number 1 to 22 through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag
 * against the one string that layout accepts, and constructs the matching BindingImpl; an id
 * outside the table gives null. getLayoutId goes the other way, from a tag string to an R.layout
 * id, and convertBrIdToString turns a local property id into its name. collectDependencies hands
 * back three further mappers. The LAYOUT_ constants, the literal numbers stored in the static
 * lookup and the switch cases must all agree.
 */
package com.pelmeria.ifxshop;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every table is static and filled once at class initialization, so any
 * instance behaves the same as any other.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers run 1 through 22 in alphabetical order of layout name; 0 is never used because
   * SparseIntArray.get returns 0 for a missing key, which getDataBinder treats as an unknown
   * layout.
   */
  private static final int LAYOUT_AUTOGRIDLAYOUTUI = 1;

  private static final int LAYOUT_CARETCELLUI = 2;

  private static final int LAYOUT_CHECKBOXUI = 3;

  private static final int LAYOUT_CIRCLEVIEWPAGERINDICATORUI = 4;

  private static final int LAYOUT_EDITTEXTUI = 5;

  private static final int LAYOUT_FRAMELAYOUTUI = 6;

  private static final int LAYOUT_GRIDLAYOUTUI = 7;

  private static final int LAYOUT_IMAGEGRID = 8;

  private static final int LAYOUT_IMAGEUI = 9;

  private static final int LAYOUT_LINEARLAYOUTUI = 10;

  private static final int LAYOUT_PROGRESSUI = 11;

  private static final int LAYOUT_RECYCLERUI = 12;

  private static final int LAYOUT_RELATIVELAYOUTUI = 13;

  private static final int LAYOUT_SCROLLUI = 14;

  private static final int LAYOUT_SWITCHUI = 15;

  private static final int LAYOUT_TABBARUI = 16;

  private static final int LAYOUT_TABUI = 17;

  private static final int LAYOUT_TEXTUI = 18;

  private static final int LAYOUT_TOOLBARUI = 19;

  private static final int LAYOUT_TRANSITIONINGIMAGEUI = 20;

  private static final int LAYOUT_VIEWPAGERUI = 21;

  private static final int LAYOUT_VIEWUI = 22;

  /**
   * Maps an R.layout id to its local number; the initial capacity of 22 equals the number of
   * entries put below, so the array does not need to grow.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(22);

  static {
    // The stored values are literals, not the LAYOUT_ constants, so each must equal its constant
    // by hand; for example, checkbox_ui is stored as 3 and reaches case LAYOUT_CHECKBOXUI, and a
    // mismatch would build the wrong binding class or throw for a correct tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelmeria.ifxshop.R.layout.auto_grid_layout_ui, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelmeria.ifxshop.R.layout.caret_cell_ui, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelmeria.ifxshop.R.layout.checkbox_ui, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelmeria.ifxshop.R.layout.circle_view_pager_indicator_ui, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelmeria.ifxshop.R.layout.edit_text_ui, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelmeria.ifxshop.R.layout.frame_layout_ui, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelmeria.ifxshop.R.layout.grid_layout_ui, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelmeria.ifxshop.R.layout.image_grid, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelmeria.ifxshop.R.layout.image_ui, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelmeria.ifxshop.R.layout.linear_layout_ui, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelmeria.ifxshop.R.layout.progress_ui, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelmeria.ifxshop.R.layout.recycler_ui, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelmeria.ifxshop.R.layout.relative_layout_ui, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelmeria.ifxshop.R.layout.scroll_ui, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelmeria.ifxshop.R.layout.switch_ui, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelmeria.ifxshop.R.layout.tab_bar_ui, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelmeria.ifxshop.R.layout.tab_ui, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelmeria.ifxshop.R.layout.text_ui, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelmeria.ifxshop.R.layout.toolbar_ui, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelmeria.ifxshop.R.layout.transitioning_image_ui, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelmeria.ifxshop.R.layout.view_pager_ui, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelmeria.ifxshop.R.layout.view_ui, 22);
  }

  /**
   * Looks up the local number, requires a tag on the root view, then lets the switch pick the
   * binding class from the number and the exact tag string.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id missing from the table yields 0, which skips the whole block and reaches the final
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read before the switch, so for any of the 22 known layouts a root view with no
      // tag fails with RuntimeException rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the tag "layout/<name>_0". For example, layoutId text_ui maps to 18
      // and the tag "layout/text_ui_0" builds TextUiBindingImpl, while any other tag, such as one
      // ending in _1, throws IllegalArgumentException with the received tag in the message.
      switch(localizedLayoutId) {
        case  LAYOUT_AUTOGRIDLAYOUTUI: {
          if("layout/auto_grid_layout_ui_0".equals(tag)) {
            return new com.pelmeria.ifxshop.databinding.AutoGridLayoutUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for auto_grid_layout_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_CARETCELLUI: {
          if("layout/caret_cell_ui_0".equals(tag)) {
            return new com.pelmeria.ifxshop.databinding.CaretCellUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for caret_cell_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_CHECKBOXUI: {
          if("layout/checkbox_ui_0".equals(tag)) {
            return new com.pelmeria.ifxshop.databinding.CheckboxUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for checkbox_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_CIRCLEVIEWPAGERINDICATORUI: {
          if("layout/circle_view_pager_indicator_ui_0".equals(tag)) {
            return new com.pelmeria.ifxshop.databinding.CircleViewPagerIndicatorUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for circle_view_pager_indicator_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITTEXTUI: {
          if("layout/edit_text_ui_0".equals(tag)) {
            return new com.pelmeria.ifxshop.databinding.EditTextUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_text_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAMELAYOUTUI: {
          if("layout/frame_layout_ui_0".equals(tag)) {
            return new com.pelmeria.ifxshop.databinding.FrameLayoutUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frame_layout_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_GRIDLAYOUTUI: {
          if("layout/grid_layout_ui_0".equals(tag)) {
            return new com.pelmeria.ifxshop.databinding.GridLayoutUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for grid_layout_ui is invalid. Received: " + tag);
        }
        // image_grid (8) and image_ui (9) are separate entries whose tags differ only after
        // "image_", and the exact string comparison keeps them apart.
        case  LAYOUT_IMAGEGRID: {
          if("layout/image_grid_0".equals(tag)) {
            return new com.pelmeria.ifxshop.databinding.ImageGridBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for image_grid is invalid. Received: " + tag);
        }
        case  LAYOUT_IMAGEUI: {
          if("layout/image_ui_0".equals(tag)) {
            return new com.pelmeria.ifxshop.databinding.ImageUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for image_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_LINEARLAYOUTUI: {
          if("layout/linear_layout_ui_0".equals(tag)) {
            return new com.pelmeria.ifxshop.databinding.LinearLayoutUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for linear_layout_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_PROGRESSUI: {
          if("layout/progress_ui_0".equals(tag)) {
            return new com.pelmeria.ifxshop.databinding.ProgressUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for progress_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERUI: {
          if("layout/recycler_ui_0".equals(tag)) {
            return new com.pelmeria.ifxshop.databinding.RecyclerUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_RELATIVELAYOUTUI: {
          if("layout/relative_layout_ui_0".equals(tag)) {
            return new com.pelmeria.ifxshop.databinding.RelativeLayoutUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for relative_layout_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_SCROLLUI: {
          if("layout/scroll_ui_0".equals(tag)) {
            return new com.pelmeria.ifxshop.databinding.ScrollUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scroll_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_SWITCHUI: {
          if("layout/switch_ui_0".equals(tag)) {
            return new com.pelmeria.ifxshop.databinding.SwitchUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for switch_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_TABBARUI: {
          if("layout/tab_bar_ui_0".equals(tag)) {
            return new com.pelmeria.ifxshop.databinding.TabBarUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tab_bar_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_TABUI: {
          if("layout/tab_ui_0".equals(tag)) {
            return new com.pelmeria.ifxshop.databinding.TabUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tab_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_TEXTUI: {
          if("layout/text_ui_0".equals(tag)) {
            return new com.pelmeria.ifxshop.databinding.TextUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for text_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARUI: {
          if("layout/toolbar_ui_0".equals(tag)) {
            return new com.pelmeria.ifxshop.databinding.ToolbarUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_TRANSITIONINGIMAGEUI: {
          if("layout/transitioning_image_ui_0".equals(tag)) {
            return new com.pelmeria.ifxshop.databinding.TransitioningImageUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for transitioning_image_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPAGERUI: {
          if("layout/view_pager_ui_0".equals(tag)) {
            return new com.pelmeria.ifxshop.databinding.ViewPagerUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_pager_ui is invalid. Received: " + tag);
        }
        // view_ui has the highest local number, 22, which equals the table size and the last value
        // put into the lookup.
        case  LAYOUT_VIEWUI: {
          if("layout/view_ui_0".equals(tag)) {
            return new com.pelmeria.ifxshop.databinding.ViewUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_ui is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids the table does not hold. Every number from 1 to 22 has a case, and each
    // case either returns or throws.
    return null;
  }

  /**
   * Returns null for a null or empty array. Otherwise it still returns null, but first requires
   * views[0] to carry a tag when layoutId is one of the 22 known layouts; this overload never
   * constructs a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Turns a root tag string into an R.layout id, so "layout/switch_ui_0" gives R.layout.switch_ui,
   * which getDataBinder then maps to 15. A null or unknown tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key makes the HashMap return null, and that is turned into 0 here instead of being
    // unboxed, which would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name stored in InnerBrLookup for a local id, or null when the SparseArray has no
   * entry; for example, 2 gives "text" and 5 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three mappers added. Each call builds a new list and new
    // mapper instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.pelmeria.android.DataBinderMapperImpl());
    result.add(new com.pelmeria.utils.DataBinderMapperImpl());
    return result;
  }

  /**
   * This holder class is initialized by Java on first use, so the 22-entry HashMap is built only
   * when getLayoutId first reaches a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(22);

    static {
      // The keys are the same strings getDataBinder compares in its switch. Changing one here
      // without changing the matching case makes getLayoutId hand back an id whose tag
      // getDataBinder then rejects.
      sKeys.put("layout/auto_grid_layout_ui_0", com.pelmeria.ifxshop.R.layout.auto_grid_layout_ui);
      sKeys.put("layout/caret_cell_ui_0", com.pelmeria.ifxshop.R.layout.caret_cell_ui);
      sKeys.put("layout/checkbox_ui_0", com.pelmeria.ifxshop.R.layout.checkbox_ui);
      sKeys.put("layout/circle_view_pager_indicator_ui_0", com.pelmeria.ifxshop.R.layout.circle_view_pager_indicator_ui);
      sKeys.put("layout/edit_text_ui_0", com.pelmeria.ifxshop.R.layout.edit_text_ui);
      sKeys.put("layout/frame_layout_ui_0", com.pelmeria.ifxshop.R.layout.frame_layout_ui);
      sKeys.put("layout/grid_layout_ui_0", com.pelmeria.ifxshop.R.layout.grid_layout_ui);
      sKeys.put("layout/image_grid_0", com.pelmeria.ifxshop.R.layout.image_grid);
      sKeys.put("layout/image_ui_0", com.pelmeria.ifxshop.R.layout.image_ui);
      sKeys.put("layout/linear_layout_ui_0", com.pelmeria.ifxshop.R.layout.linear_layout_ui);
      sKeys.put("layout/progress_ui_0", com.pelmeria.ifxshop.R.layout.progress_ui);
      sKeys.put("layout/recycler_ui_0", com.pelmeria.ifxshop.R.layout.recycler_ui);
      sKeys.put("layout/relative_layout_ui_0", com.pelmeria.ifxshop.R.layout.relative_layout_ui);
      sKeys.put("layout/scroll_ui_0", com.pelmeria.ifxshop.R.layout.scroll_ui);
      sKeys.put("layout/switch_ui_0", com.pelmeria.ifxshop.R.layout.switch_ui);
      sKeys.put("layout/tab_bar_ui_0", com.pelmeria.ifxshop.R.layout.tab_bar_ui);
      sKeys.put("layout/tab_ui_0", com.pelmeria.ifxshop.R.layout.tab_ui);
      sKeys.put("layout/text_ui_0", com.pelmeria.ifxshop.R.layout.text_ui);
      sKeys.put("layout/toolbar_ui_0", com.pelmeria.ifxshop.R.layout.toolbar_ui);
      sKeys.put("layout/transitioning_image_ui_0", com.pelmeria.ifxshop.R.layout.transitioning_image_ui);
      sKeys.put("layout/view_pager_ui_0", com.pelmeria.ifxshop.R.layout.view_pager_ui);
      sKeys.put("layout/view_ui_0", com.pelmeria.ifxshop.R.layout.view_ui);
    }
  }

  /**
   * A second lazily initialized holder, read only by convertBrIdToString; it holds three
   * id-to-name pairs, for ids 0, 1 and 2, and its capacity of 3 matches them.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "style");
      sKeys.put(2, "text");
    }
  }
}
