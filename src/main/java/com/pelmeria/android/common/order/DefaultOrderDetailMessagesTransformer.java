/*
 * Turns the order detail's info messages into a single "information" item. Each message becomes an
 * icon-and-text row, with the icon taken from the message type. When there are no messages it
 * returns an empty list instead of an empty card.
 */
package com.pelmeria.android.common.order;

import android.content.Context;

import com.pelmeria.android.component.common.item.order.information.OrderDetailInformationItemModel;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.resources.user.InfoMessage;
import com.pelmeria.android.ui.icontext.IconTextModel;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;

@Product( path = "commerce", productId = OrderDetailMessagesTransformer.class )
public class DefaultOrderDetailMessagesTransformer implements OrderDetailMessagesTransformer {
  @Inject
  private Context _context;

  @Override
  public List<ItemModel> transform( OrderDetail orderDetail ) {
    List<InfoMessage> messages = orderDetail.getMessages();
    List<ItemModel> result = new ArrayList<>();
    // Skipping the empty case means no titled card appears without messages. getMessages must not
    // return null.
    if( !messages.isEmpty() ) {
      List<IconTextModel> iconTextModels = new ArrayList<>();
      for( InfoMessage message : messages ) {
        String text = message.getText();
        // Each message type supplies its own icon resource; the text is passed as is.
        IconTextModel model = new IconTextModel( message.getType().getIconResourceId(), text );
        iconTextModels.add( model );
      }
      String title = _context.getString( R.string.information );
      ItemModel item = new OrderDetailInformationItemModel( title, iconTextModels );
      result.add( item );
    }
    return result;
  }
}
