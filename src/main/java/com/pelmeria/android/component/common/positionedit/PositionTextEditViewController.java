/*
 * Shows a single multi-line text field for the position remark, bound to the StringEditTextModel
 * passed in, so typed text lands in that model. The field takes focus and opens the soft keyboard
 * each time the view appears, and the keyboard is hidden when it disappears.
 */
package com.pelmeria.android.component.common.positionedit;

import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.common.lists.FormListView;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.edittext.EditTextListItem;
import com.pelmeria.android.common.lists.items.edittext.EditTextModel;
import com.pelmeria.android.common.lists.items.edittext.StringEditTextModel;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.SoftKeyboardUtil;

import java.util.ArrayList;
import java.util.List;

public class PositionTextEditViewController extends ViewControllerBase{
  private EditTextModel _editTextModel;
  private EditTextListItem _editTextListItem;

  public PositionTextEditViewController(StringEditTextModel stringEditTextModel) {
    super();
    _editTextModel = stringEditTextModel;
  }

  /**
   * Relies on onCreateView having built _editTextListItem. Focus is requested before the keyboard
   * is shown so the keyboard targets this field.
   */
  @Override
  public void onAppear() {
    super.onAppear();

    View view = _editTextListItem.getView();

    view.requestFocus();
    SoftKeyboardUtil.showKeyboard(getContext(), view);
  }

  @Override
  public boolean onBackPressed() {
    return super.onBackPressed();
  }

  /**
   * The field accepts at most 255 characters and allows line breaks. It writes into the same model
   * object that was passed to the constructor.
   */
  @Override
  public View onCreateView(LayoutInflater inflater) {
    View content = inflater.inflate(R.layout.position_edit_text, null);

    FormListView formListView = (FormListView) content.findViewById(R.id.list);

    EditTextListItem.Builder editTextListItemBuilder = new EditTextListItem.Builder(getContext());
    editTextListItemBuilder.setLabel(R.string.position_text);
    editTextListItemBuilder.setMultiLine();
    editTextListItemBuilder.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
    editTextListItemBuilder.setMaxLength(255);
    editTextListItemBuilder.setModel(_editTextModel);
    _editTextListItem = editTextListItemBuilder.build();

    List<ListItem> listItems = new ArrayList<>();
    listItems.add(_editTextListItem);

    formListView.setItems(listItems);

    return content;
  }

  /**
   * Hides the keyboard while the view still exists, before the base class tears it down.
   */
  @Override
  public void onDisappear() {
    View view = _editTextListItem.getView();

    SoftKeyboardUtil.hideKeyboard(getContext(), view);

    super.onDisappear();
  }
}
