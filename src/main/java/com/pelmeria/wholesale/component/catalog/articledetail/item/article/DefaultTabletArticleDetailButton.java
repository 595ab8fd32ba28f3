/*
 * Builds a tablet export button: a vertical linear layout holding one tinted export icon, and
 * turns taps on that icon into an ExportButtonClickedEvent for whatever event handler has been
 * set. assemble must run before getLinearLayoutUI returns a layout. The handler can be set at any
 * time, and taps made before one is set are dropped. The layout is exposed through
 * getLinearLayoutUI so a caller can place further elements inside it.
 */
package com.pelmeria.wholesale.component.catalog.articledetail.item.article;

import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelmeria.android.event.events.ExportButtonClickedEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.FormFactor;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.R;

@Product(formFactor = FormFactor.TABLET, path = "commerce", productId = TabletArticleDetailExportButton.class)
public class DefaultTabletArticleDetailButton extends ComponentUIBase implements
		TabletArticleDetailExportButton, ComponentAssembly, View.OnClickListener {

	/**
	 * State sets paired by index with the colors in createTint. The pressed state comes first and
	 * the empty set, which matches any state, comes last, because ColorStateList uses the first
	 * set that matches.
	 */
	private static final int[][] STATES = new int[][]{
			new int[]{ android.R.attr.state_pressed },
			new int[]{}
	};
	private LinearLayoutUI _linearLayoutUI;
	private EventHandler _eventHandler;


	@Override
	public void assemble(ComponentFactory factory, AssemblyContext context) {

		_linearLayoutUI = factory.create(LinearLayoutUI.class);
		LinearLayout layout = (LinearLayout) _linearLayoutUI.getRoot();
		// Turns off baseline alignment of the children, so the layout does not line them up by
		// text baseline when measuring.
		layout.setBaselineAligned(false);
		LinearLayoutStyle linearLayoutStyle = factory.create(LinearLayoutStyle.class);
		linearLayoutStyle.setOrientation(LinearLayout.VERTICAL);
		linearLayoutStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);
		linearLayoutStyle.setGravity(Gravity.CENTER_HORIZONTAL);
		_linearLayoutUI.applyStyle(linearLayoutStyle);

		ImageUI imageUI = factory.create(ImageUI.class);
		imageUI.setImageResourceId(R.drawable.export);
		ImageStyle exportIcon = factory.create(ImageStyle.class);
		exportIcon.setTintColorStateList(createTint());
		exportIcon.setScaleType(ImageView.ScaleType.CENTER);
		exportIcon.setLayoutGravity(Gravity.CENTER_HORIZONTAL);
		exportIcon.setPaddingBottom(10);
		exportIcon.setPaddingTop(10);
		imageUI.applyStyle(exportIcon);
		_linearLayoutUI.addElement(imageUI);
		// Only the icon view is clickable, so anything a caller adds to the layout later does not
		// trigger onClick.
		imageUI.getRoot().setOnClickListener(this);

		// The outer layout becomes this component's root view, so placing the component places the
		// whole column.
		setRoot(_linearLayoutUI.getRoot());
	}

	@Override
	public void setEventHandler(EventHandler eventHandler) {
		_eventHandler = eventHandler;
	}

	@Override
	public void onClick(View v) {
		// Without a handler the tap is ignored and no event object is created.
		if (_eventHandler != null) {
			ExportButtonClickedEvent clickedEvent = new ExportButtonClickedEvent();
			_eventHandler.handleEvent(clickedEvent);
		}
	}

	@Override
	public LinearLayoutUI getLinearLayoutUI() {
		return _linearLayoutUI;
	}

	/**
	 * A pressed icon is tinted with the first color and every other state with the second,
	 * following the order of STATES.
	 */
	private ColorStateList createTint() {
		int[] colors = new int[] {
			0xFFCCCCCC,
			0xFFBFBFBF
		};
		return new ColorStateList(STATES, colors);
	}
}
