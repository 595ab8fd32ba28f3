/*
 * Declares the contract for turning a resource Action into an app Event that can be dispatched.
 */
package com.pelmeria.android.component.common.cellgroup.cell.action.event;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.resources.action.Action;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ActionEventFactory {

  Event createEvent(Action action);
}
