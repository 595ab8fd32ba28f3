/*
 * Shows one delivery's details as a list of sections inside a status indicator frame. onCreateView
 * builds the frame and the list, then passes the delivery from the intent to setDelivery, which
 * sets the title and subscribes this controller and the status indicator to a DeliveryDetail load.
 * When a changed detail arrives through onDeliveryDetailUpdated, update rebuilds every list item
 * from the delivery and its detail and hands them to a single adapter. onDestroy removes both
 * registrations from the load.
 */
package com.pelmeria.android.component.order.delivery;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.lists.ListItemAdapter;
import com.pelmeria.android.common.lists.items.KeyValueItem;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SectionListItem;
import com.pelmeria.android.common.maps.StaticMapListItem;
import com.pelmeria.android.common.statusindicator.StatusIndicator;
import com.pelmeria.android.common.statusindicator.StatusIndicatorView;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.user.order.Delivery;
import com.pelmeria.android.model.user.order.DeliveryDetail;
import com.pelmeria.android.model.user.order.DeliveryDetailObserver;
import com.pelmeria.android.resources.geolocation.GeoLocation;
import com.pelmeria.android.resources.order.Package;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.util.DateUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Default delivery detail view controller.
 */
@Product(path = "commerce", 
         productId = DeliveryDetailViewController.class)
public class DefaultDeliveryDetailViewController
   extends ViewControllerBase
   implements DeliveryDetailViewController,
      DeliveryDetailObserver, AdapterView.OnItemClickListener
{
   private static final boolean LOG_DEBUG = App.LOG_DEBUG;
   
   /**
    * The delivery from the intent; it supplies the title, the detail id and the dates shown in the
    * progress section.
    */
   protected Delivery _delivery;
   /**
    * The latest detail received; it stays null until the first update and is set back to null in
    * onDestroy, and update dereferences it.
    */
   protected DeliveryDetail _deliveryDetail;
   protected ListView _listView;
   /**
    * Created on the first update and reused afterwards, so later updates only replace its items.
    */
   protected ListItemAdapter _adapter;
   /**
    * The handle returned by DeliveryDetail.load; it is kept so the observer and the status
    * listener can be removed when the delivery changes or the view is destroyed.
    */
   protected DeliveryDetail.Observable _deliveryDetailObservable;
   /**
    * Wraps the frame view and listens to the load's state, with the load and update failure
    * messages set in onCreateView.
    */
   protected StatusIndicator _statusIndicator;
   
   @Override
   public void onAppear()
   {
      super.onAppear();
      // Records an app view in the delivery detail category each time the screen appears.
      getApp().getTracker().trackAppView(DefaultTrackCategory.DeliveryDetail,
            DefaultTrackContext.Order);
   }
   
   /**
    * The returned root is the status indicator frame, with the list view as its child. The intent
    * must carry a delivery under "delivery", because setDelivery calls getName on it.
    */
   @Override
   public View onCreateView(LayoutInflater layoutInflater)
   {
      // Create status indicator
      StatusIndicatorView statusIndicatorView = (StatusIndicatorView)layoutInflater.
            inflate(R.layout.status_indicator_frame, null);
      // Created before setDelivery runs, because setDelivery registers this indicator as a
      // listener on the load.
      _statusIndicator = new StatusIndicator(getContext(), statusIndicatorView);
      _statusIndicator.setLoadFailedMessage(R.string.delivery_detail_load_error);
      _statusIndicator.setUpdateFailedMessage(R.string.delivery_detail_update_error);
      
      // Create list view
      _listView = (ListView)layoutInflater.inflate(R.layout.list_view, null);
      _listView.setOnItemClickListener(this);
      _listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
      statusIndicatorView.addView(_listView);
      
      // Runs last so the list and the status indicator already exist when the load starts and its
      // listeners are attached.
      setDelivery((Delivery)getIntent().getSerializableExtra("delivery"));
      
      return statusIndicatorView;
   }
   
   // DeliveryDetailObserver
   
   @Override
   public void onDeliveryDetailUpdated(DeliveryDetail deliveryDetail)
   {
      // Update if necessary
      if (!deliveryDetail.equals(_deliveryDetail))
      {
         // A repeat of the detail already shown is skipped; on the first call _deliveryDetail is
         // null, which equals treats as different, so the list gets built.
         _deliveryDetail = deliveryDetail;
         update();
      }
   }
   
   /**
    * Does nothing; any display of a failure is left to the status indicator that listens to the
    * load's state.
    */
   @Override
   public void onDeliveryDetailUnavailable(Ident deliveryDetailId, int errorCode,
         int errorCount)
   {
   }
   
   @Override
   public void onDestroy()
   {
      // Stays null when the delivery had no detail id, because then setDelivery never started a
      // load.
      if (_deliveryDetailObservable != null)
      {
         // Both registrations are removed before super.onDestroy, so the load no longer calls into
         // this controller.
         _deliveryDetailObservable.removeStateChangeListener(_statusIndicator);
         _deliveryDetailObservable.removeObserver(this);
         _deliveryDetailObservable = null;
         _deliveryDetail = null;
      }
      
      super.onDestroy();
   }
   
   // OnItemClickListener
   
   @Override
   public void onItemClick(AdapterView<?> listView, View view, int position, long id)
   {
      LISTVIEW_ITEMCLICK:
      {
         // Gets the clicked row's item from the adapter; disabled items, such as every key-value
         // row built in this class, ignore the click.
         ListItem item = (ListItem)listView.getAdapter().getItem(position);
         
         if (item.isEnabled())
         {
            item.performClick();
         }
      }
   }
   
   /**
    * Wraps a bitmap in an image row that spans the list width; adjustViewBounds with FIT_CENTER
    * keeps the bitmap's aspect ratio. AbsListView layout params are used because the view becomes
    * a ListView row.
    */
   protected void addImageItem(List<ListItem> in, Bitmap bitmap)
   {
      Context context = getContext();
      
      // Create image view
      AppCompatImageView imageView = new AppCompatImageView(context);
      
      if (LOG_DEBUG)
      {
         Log.d("IFXShop", "Delivery detail bitmap size: " + bitmap.getWidth() + "x" +
               bitmap.getHeight());
      }
      
      imageView.setAdjustViewBounds(true);
      imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
      imageView.setBackgroundResource(R.drawable.menu_item_background_normal);
      imageView.setImageBitmap(bitmap);
      imageView.setPadding(0, 0, 0, 1);
      imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
            AbsListView.LayoutParams.WRAP_CONTENT));
      
      in.add(new ListItem(context, imageView));
   }
   
   /**
    * Adds a disabled key-value row with the formatted date, or adds nothing when the date is null,
    * so unset steps are left out.
    */
   protected void addKeyValueDateItem(List<ListItem> in, int keyStringId, DateTime dateTime)
   {
      Context context = getContext();
      
      // Create item if necessary
      if (dateTime != null)
      {
         String key = context.getString(keyStringId);
         String value = formatDate(dateTime);
         KeyValueItem item = new KeyValueItem(context, R.layout.list_item_key_value_cell_small,
               key, value);
         item.setEnabled(false);
         in.add(item);
      }
   }
   
   /**
    * Works like the date version but takes a ready string; a null value adds no row.
    */
   protected void addKeyValueItem(List<ListItem> in, int keyStringId, String value)
   {
      Context context = getContext();
      
      if (value != null)
      {
         String key = context.getString(keyStringId);
         KeyValueItem item = new KeyValueItem(context, R.layout.list_item_key_value_cell_small,
               key, value);
         item.setEnabled(false);
         in.add(item);
      }
   }
   
   protected void addSectionTitleItem(List<ListItem> in, String title)
   {
      in.add(new SectionListItem(getContext(), title));
   }
   
   /**
    * Adds a section header followed by a map item for the location; update calls this only when
    * the unload location is non-null.
    */
   protected void buildLocationSection(List<ListItem> in, GeoLocation location)
   {
      // Create static map item
      Context context = getContext();
      addSectionTitleItem(in, context.getString(R.string.delivery_location));
      in.add(new StaticMapListItem(context, location));
   }
   
   /**
    * Adds the section only when at least one package exists. Each row's key joins type and number,
    * so type "Box" with number "12" gives "Box 12", and the value is the formatted delivery time,
    * which is null when that time is missing.
    */
   protected void buildPackagesSection(List<ListItem> in, Package[] packages)
   {
      Context context = getContext();
      
      if (packages != null && packages.length > 0)
      {
         addSectionTitleItem(in, context.getString(R.string.shipments));
         
         for (Package pkg : packages)
         {
            String key = pkg.getType() + " " + pkg.getNumber();
            String value = formatDate(pkg.getDeliveryTime());
            KeyValueItem item = new KeyValueItem(context,
                  R.layout.list_item_key_value_cell_small, key, value);
            item.setEnabled(false);
            in.add(item);
         }
      }
   }
   
   protected void buildPhotoSection(List<ListItem> in, Bitmap bitmap)
   {
      addSectionTitleItem(in, getContext().getString(R.string.photo_proof));
      addImageItem(in, bitmap);
   }
   
   /**
    * The rows keep the order create, pack, load, unload, and each row is skipped when its date is
    * null.
    */
   protected void buildProgressSection(List<ListItem> in, Delivery delivery)
   {
      if (needsProgressSection(delivery))
      {
         addSectionTitleItem(in, getContext().getString(R.string.delivery_progress));
         addKeyValueDateItem(in, R.string.delivery_create_time, delivery.getCreateTime());
         addKeyValueDateItem(in, R.string.delivery_pack_time, delivery.getPackTime());
         addKeyValueDateItem(in, R.string.delivery_load_time, delivery.getLoadTime());
         addKeyValueDateItem(in, R.string.delivery_unload_time, delivery.getUnloadTime());
         
         // The estimated time is shown only while no unload time exists; once the delivery is
         // unloaded, the estimate is dropped.
         if (delivery.getUnloadTime() == null)
         {
            addKeyValueDateItem(in, R.string.delivery_eta, delivery.getEstimatedDeliveryTime());
         }
      }
   }
   
   protected void buildSignatureSection(List<ListItem> in, Bitmap bitmap)
   {
      addSectionTitleItem(in, getContext().getString(R.string.signature));
      addImageItem(in, bitmap);
   }
   
   /**
    * Returns null for null input. A DateTime whose time part is zero is formatted as a date only,
    * and any other as date and time, using the context's settings.
    */
   protected String formatDate(DateTime dateTime)
   {
      String result = null;
      
      if (dateTime != null)
      {
         Date date = dateTime.toDate();
         
         if (dateTime.isTimeZero())
         {
            result = DateUtil.formatDate(getContext(), date);
         }
         else
         {
            result = DateUtil.formatDateAndTime(getContext(), date);
         }
      }
      
      return result;
   }
   
   /**
    * Stores the delivery and titles the screen with its name. When the delivery has a detail id,
    * any earlier detail subscription is replaced with a new one.
    */
   protected void setDelivery(Delivery delivery)
   {
      _delivery = delivery;
      
      // Set name
      setTitle(delivery.getName());
      
      // Load delivery detail
      Ident deliveryDetailId = delivery.getDeliveryDetailId();
      
      if (deliveryDetailId != null)
      {
         // The previous load is detached first so that an earlier delivery's detail cannot update
         // this screen.
         if (_deliveryDetailObservable != null)
         {
            _deliveryDetailObservable.removeStateChangeListener(_statusIndicator);
            _deliveryDetailObservable.removeObserver(this);
         }
         
         _deliveryDetailObservable = DeliveryDetail.load(deliveryDetailId,
               this, 2);
         _deliveryDetailObservable.addStateChangeListener(_statusIndicator, true);
      }
   }
   
   /**
    * Rebuilds the whole item list in display order: location, progress, packages, receipt photo,
    * then signature, leaving out sections with no data. In this class it is called only from
    * onDeliveryDetailUpdated, after _deliveryDetail has been set.
    */
   protected void update()
   {
      // Create list items
      ArrayList<ListItem> items = new ArrayList<ListItem>();
      GeoLocation location = _deliveryDetail.getUnloadLocation();
      
      if (location != null)
      {
         buildLocationSection(items, location);
      }
      
      // The progress dates come from the delivery passed in the intent, not from the loaded
      // detail.
      buildProgressSection(items, _delivery);
      buildPackagesSection(items, _deliveryDetail.getPackages());
      
      Bitmap receipt = _deliveryDetail.getReceipt();
      
      if (receipt != null)
      {
         buildPhotoSection(items, receipt);
      }
      
      Bitmap signature = _deliveryDetail.getSignature();
      
      if (signature != null)
      {
         buildSignatureSection(items, signature);
      }
      
      // Update list
      if (_adapter == null)
      {
         // The first update creates the adapter and attaches it to the list; later updates only
         // pass it the new items.
         _adapter = new ListItemAdapter(getContext(), items);
         _listView.setAdapter(_adapter);
      }
      else
      {
         _adapter.setListItems(items);
      }
   }
   
   /**
    * Returns a value indicating whether the progress section is needed
    * for the specified delivery.
    * @param delivery
    * The delivery.
    * @return
    * true if the progress section is needed, or false if not needed.
    */
   private boolean needsProgressSection(Delivery delivery)
   {
      // True if any of the five dates is non-null; a delivery with all five null gets no progress
      // header.
      return (delivery.getCreateTime() != null ||
            delivery.getPackTime() != null ||
            delivery.getLoadTime() != null ||
            delivery.getUnloadTime() != null ||
            delivery.getEstimatedDeliveryTime() != null);
   }
}
