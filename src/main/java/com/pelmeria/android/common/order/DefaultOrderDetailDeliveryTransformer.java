/*
 * Writes an order's deliveries into a GroupedListBuilder as sections of position rows, in one of
 * two layouts chosen by _showDeliveryCells. The flat layout opens one section per delivery that
 * has positions. The grouped layout groups deliveries with DeliveryGrouper, opens one section per
 * group titled from its first delivery, and puts a header item before each delivery's positions,
 * which are then indented. The setters configure fields read during transform, so they take effect
 * on later calls. transform also stores showPrices in a field that createPositionModel reads while
 * rows are built.
 */
package com.pelmeria.android.common.order;

import android.content.Context;
import android.text.TextUtils;

import com.pelmeria.android.common.list.grouped.GroupedListBuilder;
import com.pelmeria.android.common.order.delivery.DeliveryHeaderItem;
import com.pelmeria.android.common.order.delivery.DeliveryHeaderItemModel;
import com.pelmeria.android.common.order.delivery.OpenDeliveryDetailEvent;
import com.pelmeria.android.component.common.item.order.position.OrderDetailPositionItemModel;
import com.pelmeria.android.component.common.item.order.position.OrderDetailPositionItemStyle;
import com.pelmeria.android.component.order.delivery.DeliveryGrouper;
import com.pelmeria.android.model.group.Group;
import com.pelmeria.android.model.group.Groups;
import com.pelmeria.android.model.user.order.Delivery;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.android.util.DateUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.CalendarUtil;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Product( path = "commerce", productId = OrderDetailDeliveryTransformer.class )
public class DefaultOrderDetailDeliveryTransformer implements OrderDetailDeliveryTransformer {
  @Inject
  private Context _context;
  @Inject
  private ComponentFactory _factory;
  /**
   * Left padding for position rows, applied only in the grouped layout so rows sit under their
   * delivery header.
   */
  private float _leftIndent;
  private boolean _positionsClickable;
  private boolean _showDeliveryCells;
  /**
   * When true, a delivery without an estimated delivery time gets a null section title.
   */
  private boolean _showTitleOnlyWithEstimatedDelivery;
  /**
   * Overwritten on every transform call and read by createPositionModel during that call.
   */
  private boolean _showPrices;

  public DefaultOrderDetailDeliveryTransformer() {
    // Computed once, from the theme's default left padding plus 26.
    _leftIndent = AppTheme.getDefaultPadding().left + 26;
  }

  @Override
  public void transform( OrderDetail orderDetail, GroupedListBuilder target ) {
    // Prices are shown by default.
    transform( orderDetail, target, true );
  }

  @Override
  public void transform( OrderDetail orderDetail, GroupedListBuilder target, boolean showPrices ) {
    // Must be stored before either branch runs, because createPositionModel reads it for every
    // row.
    _showPrices = showPrices;
    List<Delivery> deliveries = orderDetail.getDeliveries();
    if( _showDeliveryCells ) {
      transformGroupedDeliveries( target, deliveries );
    } else {
      transformDeliveries( target, deliveries );
    }
  }

  @Override
  public void setShowDeliveryCells( boolean value ) {
    _showDeliveryCells = value;
  }

  @Override
  public void setShowTitleOnlyWithEstimatedDelivery( boolean value ) {
    _showTitleOnlyWithEstimatedDelivery = value;
  }

  @Override
  public void setPositionsClickable( boolean positionsClickable ) {
    _positionsClickable = positionsClickable;
  }

  protected boolean getPositionsClickable() {
    return _positionsClickable;
  }

  protected void transformGroupedDeliveries( GroupedListBuilder target, List<Delivery> deliveries ) {
    // Deliveries are grouped by DeliveryGrouper's Long key, and each group keeps its list of
    // deliveries.
    List<Group<Long, Delivery>> groups = Groups.group( deliveries, new DeliveryGrouper() );
    for( Group<Long, Delivery> group : groups ) {
      List<Delivery> elements = group.getElements();
      if( !elements.isEmpty() ) {
        Delivery firstDelivery = elements.get( 0 );
        // Only the first delivery decides the section title, so the other deliveries in the group
        // share it.
        String sectionTitle = getDeliveryStateSectionTitle( firstDelivery );
        // The section is started for any non-empty group, even if none of its deliveries has
        // positions.
        target.startSection( sectionTitle );
        for( Delivery delivery : elements ) {
          List<Position> positions = delivery.getPositions();
          // A delivery without positions gets no header item.
          if( !positions.isEmpty() ) {
            ItemModel deliveryHeaderItem = transformGroupedDeliveryHeaderItem( delivery );
            target.addModel( deliveryHeaderItem );
            List<ItemModel> itemModels = transformDeliveryPositionModels( positions );
            target.addModels( itemModels );
          }
        }
      }
    }
  }

  protected void transformDeliveries( GroupedListBuilder target, List<Delivery> deliveries ) {
    for( Delivery delivery : deliveries ) {
      List<Position> positions = delivery.getPositions();
      // In the flat layout a delivery without positions opens no section at all.
      if( !positions.isEmpty() ) {
        String sectionTitle = getDeliveryStateSectionTitle( delivery );
        target.startSection( sectionTitle );
        List<ItemModel> itemModels = transformDeliveryPositionModels( positions );
        target.addModels( itemModels );
      }
    }
  }

  /**
   * A fresh style is created for each position. Padding is added only in the grouped layout.
   */
  protected OrderDetailPositionItemStyle createPositionStyle() {
    OrderDetailPositionItemStyle style = _factory.create( OrderDetailPositionItemStyle.class );
    if( _showDeliveryCells ) {
      style.getContainerStyle().setPaddingLeft( _leftIndent );
    }
    return style;
  }

  protected Context getContext() {
    return _context;
  }

  protected ItemModel transformGroupedDeliveryHeaderItem( Delivery delivery ) {
    ItemModel headerItem;
    String deliveryTitle = getDeliveryHeaderTitle( delivery );
    String deliveryInfoText = getDeliveryHeaderText( delivery );
    DeliveryHeaderItemModel headerItemModel;
    // The header carries an OpenDeliveryDetailEvent only when the delivery has a detail id;
    // otherwise it is built without one.
    if( delivery.getDeliveryDetailId() != null ) {
      OpenDeliveryDetailEvent deliveryDetailEvent = new OpenDeliveryDetailEvent( delivery );
      headerItemModel = new DeliveryHeaderItemModel( deliveryTitle, deliveryInfoText, deliveryDetailEvent );
    } else {
      headerItemModel = new DeliveryHeaderItemModel( deliveryTitle, deliveryInfoText );
    }
    headerItemModel.setProductId( DeliveryHeaderItem.class );
    headerItem = headerItemModel;
    return headerItem;
  }

  protected List<ItemModel> transformDeliveryPositionModels( List<Position> positions ) {
    List<ItemModel> assemble = new ArrayList<>();
    for( Position position : positions ) {
      ItemModel positionItemModel = createPositionModel( position );
      assemble.add( positionItemModel );
    }
    return assemble;
  }

  /**
   * Returns null for a null date.
   */
  protected String formatDateAndTime( DateTime date ) {
    String formatted = null;
    if( date != null ) {
      Date _date = date.toDate();
      formatted = DateUtil.formatDateAndTime( _context, _date );
    }
    return formatted;
  }

  protected String getDeliveryStateSectionTitle( Delivery delivery ) {
    String sectionTitle;
    // With the flag set and no estimated time the title is null. Otherwise it comes from the
    // delivery state.
    if( delivery.getEstimatedDeliveryTime() == null && _showTitleOnlyWithEstimatedDelivery ) {
      sectionTitle = null;
    } else {
      sectionTitle = getDeliverySectionTitleByState( delivery );
    }
    return sectionTitle;
  }

  protected ItemModel createPositionModel( Position position ) {
    return new OrderDetailPositionItemModel( position, createPositionStyle(), _showPrices, _positionsClickable );
  }

  protected String getDeliverySectionTitleByState( Delivery delivery ) {
    Context context = getContext();
    String result = null;
    // A state not listed here triggers a debug assertion and returns a null title.
    switch( delivery.getState() ) {
      case READY_FOR_DELIVERY:
        result = context.getString( R.string.delivery_state_ready_for_delivery );
        break;
      // With an estimated time, the calendar day is compared with today and with today plus one
      // day. Example: an estimate for tomorrow at 09:00 yields the approx text, a space, then the
      // tomorrow string. Any later or earlier day gets the short date.
      case SCHEDULED: {
        DateTime etaDate = delivery.getEstimatedDeliveryTime();
        if( etaDate != null ) {
          Date date = CalendarUtil.getDateToday();
          Date tomorrow = CalendarUtil.getDateByAddingDays( 1, date );
          Date date2 = etaDate.toDate();
          String approx = context.getString( R.string.delivery_approx );
          boolean isToday = CalendarUtil.isSameDay( date2, date );
          if( isToday ) {
            result = approx + " " + context.getString( R.string.today );
          } else {
            boolean isTomorrow = CalendarUtil.isSameDay( date2, tomorrow );
            if( isTomorrow ) {
              result = approx + " " + context.getString( R.string.tomorrow );
            } else {
              result = approx + " " + formatDateShort( etaDate );
            }
          }
        } else {
          result = context.getString( R.string.delivery_state_scheduled );
        }
      }
      break;
      // Unlike SCHEDULED, OPEN always shows the short date and never the today or tomorrow
      // wording.
      case OPEN: {
        DateTime estimatedDeliveryTime = delivery.getEstimatedDeliveryTime();
        if( estimatedDeliveryTime != null ) {
          result = context.getString( R.string.delivery_approx ) + " " + formatDateShort( estimatedDeliveryTime );
        } else {
          result = context.getString( R.string.delivery_state_open );
        }
      }
      break;
      case IN_TRANSIT:
        result = context.getString( R.string.delivery_state_in_transit );
        break;
      case DELIVERED:
        result = context.getString( R.string.delivery_state_delivered );
        break;
      case CANCELLED:
        result = context.getString( R.string.delivery_state_cancelled );
        break;
      case PICKUP_READY:
        result = context.getString( R.string.delivery_state_pickup_ready );
        break;
      default:
        IfxAssert.debugFail( "Unsupported delivery state: " + delivery.getState() );
    }
    return result;
  }

  /**
   * time must be non-null; callers check it first.
   */
  protected String formatDateShort( DateTime time ) {
    return DateUtil.formatDate( getContext(), time.toDate() );
  }

  /**
   * Shows a placeholder when the name is empty, otherwise the abbreviation, ": " and the name.
   * Non-empty transport info is appended in parentheses.
   */
  protected String getDeliveryHeaderTitle( Delivery delivery ) {
    String name = delivery.getName();
    String deliveryTitle;
    if( TextUtils.isEmpty( name ) ) {
      deliveryTitle = getContext().getString( R.string.delivery_name_placeholder );
    } else {
      String abbreviation = getContext().getString( R.string.delivery_slip_abbreviation );
      deliveryTitle = abbreviation + ": " + name;
    }
    if( !TextUtils.isEmpty( delivery.getTransportInfo() ) ) {
      deliveryTitle += " (" + delivery.getTransportInfo() + ")";
    }
    return deliveryTitle;
  }

  /**
   * Takes the first timestamp present, in the order unload, estimated, load, pack, create, with
   * its matching label. When isTimeZero reports true only the date is shown, otherwise date and
   * time. With no timestamp it returns null, so the resource id of 0 is never looked up.
   */
  private String getDeliveryHeaderText( Delivery delivery ) {
    int resourceId = 0;
    DateTime time = null;
    if( delivery.getUnloadTime() != null ) {
      resourceId = R.string.delivery_unload_time;
      time = delivery.getUnloadTime();
    } else if( delivery.getEstimatedDeliveryTime() != null ) {
      resourceId = R.string.delivery_eta;
      time = delivery.getEstimatedDeliveryTime();
    } else if( delivery.getLoadTime() != null ) {
      resourceId = R.string.delivery_load_time;
      time = delivery.getLoadTime();
    } else if( delivery.getPackTime() != null ) {
      resourceId = R.string.delivery_pack_time;
      time = delivery.getPackTime();
    } else if( delivery.getCreateTime() != null ) {
      resourceId = R.string.delivery_create_time;
      time = delivery.getCreateTime();
    }
    String result = null;
    if( time != null ) {
      StringBuilder builder = new StringBuilder();
      builder.append( getContext().getString( resourceId ) );
      builder.append( ": " );
      if( time.isTimeZero() ) {
        builder.append( formatDateShort( time ) );
      } else {
        builder.append( formatDateAndTime( time ) );
      }
      result = builder.toString();
    }
    return result;
  }
}
