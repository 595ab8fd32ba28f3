/*
 * Shows a settings list with two rows for the app's stored data. The first row reports how much
 * space the internal and external data directories use, and has a button that wipes the data after
 * the user confirms. The second row holds a storage-location spinner. onCreate inflates both rows
 * as standalone views, keeps them in a list and passes that list to an adapter that returns the
 * views unchanged. updateUsedSpace computes the two directory paths and writes their sizes into
 * the first row, and deleteData reads those paths, so updateUsedSpace has to run first.
 */
package com.pelmeria.android.space;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.appstart.AppStart;
import com.pelmeria.android.service.core.CoreDataDir;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.FileUtil;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.defaults.IFXDefaults;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ManageSpaceActivity extends ListActivity {
  private static final boolean LOG_DEBUG = App.LOG_DEBUG;
  private CoreDataDir _coreDataDir;
  private TextView _usedSpaceTextView;
  private Spinner _spinner;
  /**
   * Index of the spinner option treated as the current location; 0 is the first option, auto.
   */
  private int _selectedLocation;
  /**
   * Set by updateUsedSpace and read by deleteData, so it stays null until updateUsedSpace has run
   * once.
   */
  private File _internalDataDir;
  private File _externalDataDir;
  private ArrayList<View> _items;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (LOG_DEBUG) Log.d("IFXShop", "ManageSpaceActivity.onCreate(): pid=" + android.os.Process.myPid());
    _items = new ArrayList<>();
    View view = null;
    ViewGroup group = null;

    // Inflated without a parent because the adapter returns this view directly as a list row.
    view = getLayoutInflater().inflate(R.layout.manage_space_list_item_text_two_lines, null);
    TextView tv = (TextView) view.findViewById(R.id.text1);
    tv.setText(R.string.used_space);
    // Must be assigned before the updateUsedSpace call below, which writes the size text into this
    // view.
    _usedSpaceTextView = (TextView) view.findViewById(R.id.text2);
    updateUsedSpace();

    group = (ViewGroup) view.findViewById(R.id.widget_frame);
    Button button = new Button(this);
    button.setText(R.string.clear);
    // The button only opens a confirmation dialog; data is deleted only from that dialog's
    // positive button.
    button.setOnClickListener(v -> {
      showClearDataDialog();
    });
    group.addView(button);
    _items.add(view);

    _coreDataDir = Factory.instance.create(CoreDataDir.class, this);

    view = getLayoutInflater().inflate(R.layout.manage_space_list_item_text, null);
    tv = (TextView) view.findViewById(R.id.text);
    tv.setText(R.string.data_storage_location);
    group = (ViewGroup) view.findViewById(R.id.widget_frame);
    _spinner = new Spinner(this);
    String[] options = new String[] {
      getString(R.string.auto),
      getString(R.string.internal),
      getString(R.string.external)
    };
    ArrayAdapter<String> adapter = new ArrayAdapter<String> (this,
      android.R.layout.simple_spinner_item,
      options);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    _spinner.setAdapter(adapter);
    _selectedLocation = 0;
    _coreDataDir.isUsingExternalStorage();
    group.addView(_spinner);
    _items.add(view);

    ManageSpaceActivity.ListItemAdapter listItemAdapter = new ManageSpaceActivity.ListItemAdapter(_items);
    setListAdapter(listItemAdapter);
  }

  /**
   * Divides by 1024 twice and keeps one decimal, so 1,572,864 bytes gives 1.5MB; String.format
   * uses the default locale, so the decimal mark can be a comma.
   */
  private String bytesToMBString(long size) {
    float mb = (float)size/1024f/1024f;
    return String.format("%.1fMB", mb);
  }

  private void deleteData() {
    if (LOG_DEBUG) Log.d("IFXShop", "deleting data:\n" + _internalDataDir + "\n" + _externalDataDir);
    // Both defaults stores are reset and the next app start is flagged for a reset before any
    // files are deleted.
    IFXDefaults.Companion.ifx(this).reset();
    IFXDefaults.Companion.standard(this).reset();
    Factory.instance.create(AppStart.class, this).resetOnNextAppStart();

    if (_internalDataDir.exists()) {
      FileUtil.deleteFast(_internalDataDir);
    }

    // The external directory is deleted only while external storage is mounted.
    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
      if (_externalDataDir.exists()) FileUtil.deleteFast(_externalDataDir);
    }
  }

  private void selectOption(int location) {
    // Choosing the location that is already current does nothing, so reselecting it shows no
    // dialog.
    if (location == _selectedLocation) return;
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.clear_data);
    builder.setMessage(R.string.confirm_change_storage_location);
    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // Cancel sets the spinner back to the stored location, which undoes the user's choice on
        // screen.
        _spinner.setSelection(_selectedLocation);
      }
    });

    AlertDialog dialog = builder.create();
    dialog.show();
  }

  private void showClearDataDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.clear_data);
    builder.setMessage(R.string.confirm_clear_data);
    builder.setPositiveButton(R.string.delete, (dialog, which) -> {
      deleteData();
      stopApp();
    });
    builder.setNegativeButton(R.string.cancel, (dialog, which) -> {});

    AlertDialog dialog = builder.create();
    // Tapping outside the dialog dismisses it like cancel, and the cancel button only closes it.
    dialog.setCanceledOnTouchOutside(true);
    dialog.show();
  }

  private void stopApp() {
    // Sizes are recomputed first so the row shows the result of the deletion; AppStart is stopped
    // only when the core service reports it as started.
    updateUsedSpace();
    if (CoreService.isStarted("AppStart")) {
      Factory.instance.create(AppStart.class, this).stop();
    }
  }

  private void updateUsedSpace() {
    // Both paths are rebuilt on every call. The external path is the external storage root, then
    // /Android/data/<package>/files/, then the internal directory's own name, so an internal
    // directory named core maps to .../files/core.
    _internalDataDir = App.getInstance().getCoreDataDir();
    File sdcard = Environment.getExternalStorageDirectory();
    _externalDataDir = new File(sdcard, "/Android/data/" + getPackageName() + "/files/" + _internalDataDir.getName());
    if (LOG_DEBUG) {
      Log.d("IFXShop", "internal dir: " + _internalDataDir.getPath());
      Log.d("IFXShop", "external dir: " + _externalDataDir.getPath());
    }
    long internalSize = FileUtil.getDirSize(_internalDataDir);
    // A missing external directory counts as 0 bytes instead of being measured.
    long externalSize = _externalDataDir.exists() ? FileUtil.getDirSize(_externalDataDir) : 0;
    _items = new ArrayList<>();
    String sizeText = getString(R.string.internal) + ": " + bytesToMBString(internalSize) + ", " +
                      getString(R.string.external) + ": " + bytesToMBString(externalSize);
    _usedSpaceTextView.setText(sizeText);
  }

  /**
   * Returns the prebuilt views by position and ignores convertView, so rows are never recycled;
   * each item id is its position.
   */
  private static class ListItemAdapter extends BaseAdapter {
    private List<View> items;

    public ListItemAdapter(List<View> items) {
      this.items = items;
    }

    @Override
    public int getCount() {
      return items.size();
    }

    @Override
    public Object getItem(int index) {
      return items.get(index);
    }

    @Override
    public long getItemId(int index) {
      return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
      return items.get(index);
    }
  }

}
