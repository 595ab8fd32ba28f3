package com.pelmeria.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.Factory;

import host.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The path every screen takes: with the app started (the manifest's SOCAApp), UIs made by the
 * component factory inflate their data-bound layouts and show their style once they are on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ComponentUIStyleTest {

	@Test
	public void factoryMadeUIsInflateTheirBindingAndApplyTheirStyle() {
		ShopServer.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		LinearLayoutUI row = Factory.instance.create(LinearLayoutUI.class, activity);
		LinearLayoutStyle rowStyle = Factory.instance.create(LinearLayoutStyle.class);
		rowStyle.setOrientation(LinearLayout.VERTICAL);
		// Padding is given in dp. It is expected as StyleUtil.dpToPixel(7) pixels, not as 7
		// pixels.
		rowStyle.setPaddingTop(7);
		row.applyStyle(rowStyle);

		TextUI text = Factory.instance.create(TextUI.class, activity);
		TextStyle textStyle = Factory.instance.create(TextStyle.class);
		textStyle.setPaddingLeft(12);
		// Expected as 18 × display density pixels: 18 at density 1.0, 36 at 2.0.
		textStyle.setTextSize(18);
		textStyle.setMaxLines(2);
		text.applyStyle(textStyle);
		text.setText("Pelmeni");
		row.addElement(text);

		// The style takes effect once the view is on screen, so the looper is idled before
		// anything is read.
		activity.setContentView(row.getRoot());
		ShadowLooper.idleMainLooper();

		LinearLayout rowView = (LinearLayout) row.getRoot();
		assertEquals(LinearLayout.VERTICAL, rowView.getOrientation());
		assertEquals(StyleUtil.dpToPixel(7), rowView.getPaddingTop());
		// addElement must attach the text's root view directly to the row's root.
		assertSame(rowView, text.getRoot().getParent());

		TextView label = (TextView) text.getRoot();
		assertEquals("Pelmeni", text.getText());
		assertEquals(StyleUtil.dpToPixel(12), label.getPaddingLeft());
		assertEquals(2, label.getMaxLines());
		assertEquals(18 * activity.getResources().getDisplayMetrics().density, label.getTextSize(), 0.01f);
	}
}
