/*
 * Maps each delivery to a numeric group key, and the comments on the constants show that the keys
 * also set group order. Pickup-ready, in-transit and ready-for-delivery deliveries take the small
 * keys 0, 1 and 2. Open and scheduled deliveries with an estimated time use that time in
 * milliseconds as their key, so they are grouped by exact instant and fall in between. Scheduled
 * and open deliveries without an estimate, then delivered, then cancelled take the four largest
 * long values.
 */
package com.pelmeria.android.component.order.delivery;

import com.pelmeria.android.model.group.Grouper;
import com.pelmeria.android.model.user.order.Delivery;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.utils.common.IfxAssert;

/**
 * The grouper for deliveries.
 */
public class DeliveryGrouper
   implements Grouper<Long, Delivery>
{
   private static final long GROUP_PICKUP_READY = 0;
   private static final long GROUP_IN_TRANSIT = 1;
   private static final long GROUP_READY_FOR_DELIVERY = 2;
   /**
    * These keys sit after any real timestamp, so deliveries without an estimate come just before
    * delivered and cancelled ones.
    */
   private static final long GROUP_SCHEDULED = Long.MAX_VALUE - 3;
   private static final long GROUP_OPEN = Long.MAX_VALUE - 2;
   private static final long GROUP_DELIVERED = Long.MAX_VALUE - 1; // Delivered second to last
   private static final long GROUP_CANCELLED = Long.MAX_VALUE; // Cancelled last
   
   @Override
   public Long getGroupId(Delivery delivery)
   {
      // A null delivery is rejected instead of being put into a group.
      if (delivery == null)
      {
         throw new IllegalArgumentException("delivery must not be null");
      }
      
      long groupId;
      
      DateTime estimatedDeliveryTime = delivery.getEstimatedDeliveryTime();
      
      switch (delivery.getState())
      {
         case OPEN:
            
            // Two open deliveries share a group only when their estimates match to the
            // millisecond; for example, both at 1000 ms give key 1000.
            if (estimatedDeliveryTime != null)
            {
               // Group open deliveries by estimated delivery time
               groupId = estimatedDeliveryTime.getTimestampMillis();
            }
            else
            {
               groupId = GROUP_OPEN;
            }
            
            break;
            
         case SCHEDULED:
            
            if (estimatedDeliveryTime != null)
            {
               // Group scheduled deliveries by estimated delivery time
               groupId = estimatedDeliveryTime.getTimestampMillis();
            }
            else
            {
               groupId = GROUP_SCHEDULED;
            }
            
            break;
            
         case READY_FOR_DELIVERY:
            
            groupId = GROUP_READY_FOR_DELIVERY;
            break;
            
         case IN_TRANSIT:
            
            groupId = GROUP_IN_TRANSIT;
            break;
            
         case DELIVERED:
            
            groupId = GROUP_DELIVERED;
            break;
            
         case CANCELLED:
            
            groupId = GROUP_CANCELLED;
            break;
            
         case PICKUP_READY:
            
            groupId = GROUP_PICKUP_READY;
            break;
            
         default:
            
            // Any other state gets the cancelled key, so it sorts last, and debugFail then reports
            // the state it did not expect.
            groupId = GROUP_CANCELLED;
            IfxAssert.debugFail("Unsupported delivery state: " + delivery.getState());
            break;
      }
      
      return groupId;
   }
}
