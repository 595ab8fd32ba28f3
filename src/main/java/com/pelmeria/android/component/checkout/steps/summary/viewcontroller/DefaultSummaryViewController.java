/*
 * Shows the checkout summary as a grouped vertical list built from the order detail, with a bottom
 * bar whose button opens the terms and conditions page. Assembly creates the list UI and four
 * transformers, each turning the order detail into items for one part of the list. Both
 * onCreateView and setOrderDetail rebuild the list. The rebuild is skipped while no context is
 * available, so whichever of them runs later with a context fills the list.
 */
package com.pelmeria.android.component.checkout.steps.summary.viewcontroller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.common.list.grouped.GroupedListBuilder;
import com.pelmeria.android.common.order.OrderDetailBasketTotalTransformer;
import com.pelmeria.android.common.order.OrderDetailDeliveryTransformer;
import com.pelmeria.android.common.order.OrderDetailDetailCellsTransformer;
import com.pelmeria.android.common.order.OrderDetailMessagesTransformer;
import com.pelmeria.android.component.checkout.steps.CheckoutStepName;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerBase;
import com.pelmeria.android.component.info.AboutPageViewController;
import com.pelmeria.android.model.shop.about.About;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.ui.list.VerticalListUI;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

@Product(path = "commerce", productId = SummaryViewController.class)
public class DefaultSummaryViewController extends CheckoutViewControllerBase implements SummaryViewController
{
  private VerticalListUI _listUI;
  private OrderDetailDetailCellsTransformer _detailCellsTransformer;
  private OrderDetailBasketTotalTransformer _basketTotalTransformer;
  private OrderDetailMessagesTransformer _detailMessagesTransformer;
  private OrderDetailDeliveryTransformer _detailDeliveryTransformer;

  /**
   * Null until setOrderDetail, and while it is null or unavailable the list is built with no
   * sections.
   */
  private OrderDetail _orderDetail;

  @Override
  public View onCreateView(final LayoutInflater inflater)
  {
    setTitle(R.string.summary);

    // Rebuilds here as well, because an earlier setOrderDetail may have been skipped for lack of a
    // context.
    updateView();

    return _listUI.getRoot();
  }

  @Override
  public void onAppear()
  {
    super.onAppear();

    getApp().getTracker().trackAppView(DefaultTrackCategory.Checkout,
                                       DefaultTrackContext.Checkout,
                                       CheckoutStepName.SUMMARY.getName());
  }

  @Override
  public View onCreateBottomBar(LayoutInflater inflater)
  {
    // Inflated with no parent, so the layout comes back detached for the caller to attach.
    View toolBar = inflater.inflate(R.layout.checkout_summary_toolbar, null);
    View tosButton = toolBar.findViewById(R.id.tos_button);
    tosButton.setOnClickListener(v -> {
      Intent intent = new Intent(getContext(), AboutPageViewController.class);
      // This extra tells the opened about page which information type to show.
      intent.putExtra("informationType", About.InformationType.TermsConditions);
      getNavigationController().addViewController(intent);
    });
    return toolBar;
  }

  @Override
  public void setOrderDetail(final OrderDetail orderDetail)
  {
    _orderDetail = orderDetail;
    updateView();
  }

  @Override
  public void assemble(ComponentFactory f, AssemblyContext context)
  {
    super.assemble(f, context);

    _listUI = f.create(VerticalListUI.class);
    // Summary items differ in height, so uniform item sizing is switched off.
    _listUI.setUniformItemHeight(false);

    _basketTotalTransformer = f.create(OrderDetailBasketTotalTransformer.class);

    _detailCellsTransformer = f.create(OrderDetailDetailCellsTransformer.class);
    // Events from the detail cells are tracked under the checkout category and context.
    _detailCellsTransformer.setTrackingInfo(DefaultTrackCategory.Checkout, DefaultTrackContext.Checkout);

    _detailMessagesTransformer = f.create(OrderDetailMessagesTransformer.class);

    _detailDeliveryTransformer = f.create(OrderDetailDeliveryTransformer.class);
    _detailDeliveryTransformer.setShowTitleOnlyWithEstimatedDelivery(true);
  }

  private void updateView()
  {
    final Context context = getContext();
    // getContext can be null before the view exists, and the list then keeps its previous models.
    if (context != null) {
      final List<ItemModel> models = createModels(context);
      _listUI.setModels(models);
    }
  }

  private List<ItemModel> createModels(final Context context)
  {
    final GroupedListBuilder builder = new GroupedListBuilder(context);
    if (_orderDetail != null && _orderDetail.isAvailable()) {

      // Three sections in order: basket total, detail cells, then messages.
      builder.startSection()
             .addModels(_basketTotalTransformer.transform(_orderDetail))
             .startSection()
             .addModels(_detailCellsTransformer.transform(_orderDetail))
             .startSection()
             .addModels(_detailMessagesTransformer.transform(_orderDetail));

      // The delivery transformer writes into the builder itself rather than returning models, so
      // its items follow the messages section.
      _detailDeliveryTransformer.transform(_orderDetail, builder);
    }
    // With no usable detail this builds from an empty builder, so setModels receives an empty
    // result.
    return builder.build();
  }
}
