package com.pelmeria.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.android.ui.transitioningimage.TransitioningImageUI;
import com.pelmeria.utils.componentfactory.Factory;

import host.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The path every screen takes: with the app started (the manifest's SOCAApp), UIs made by the
 * component factory inflate their data-bound layouts and show their style once they are on screen;
 * a transitioning image cross-fades to each new image.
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
		rowStyle.setPaddingTop(7);
		row.applyStyle(rowStyle);

		TextUI text = Factory.instance.create(TextUI.class, activity);
		TextStyle textStyle = Factory.instance.create(TextStyle.class);
		textStyle.setPaddingLeft(12);
		textStyle.setTextSize(18);
		textStyle.setMaxLines(2);
		text.applyStyle(textStyle);
		text.setText("Pelmeni");
		row.addElement(text);

		activity.setContentView(row.getRoot());
		ShadowLooper.idleMainLooper();

		LinearLayout rowView = (LinearLayout) row.getRoot();
		assertEquals(LinearLayout.VERTICAL, rowView.getOrientation());
		assertEquals(StyleUtil.dpToPixel(7), rowView.getPaddingTop());
		assertSame(rowView, text.getRoot().getParent());

		TextView label = (TextView) text.getRoot();
		assertEquals("Pelmeni", text.getText());
		assertEquals(StyleUtil.dpToPixel(12), label.getPaddingLeft());
		assertEquals(2, label.getMaxLines());
		assertEquals(18 * activity.getResources().getDisplayMetrics().density, label.getTextSize(), 0.01f);

		// A transitioning image cross-fades to a new image, also when the new image comes while the
		// previous fade still runs: the incoming view is raised on top and fades in from transparent.
		// Animation frames come only as the clock advances (a frame for each step), so a fade can
		// be seen midway.
		ShadowChoreographer.setPaused(true);
		TransitioningImageUI image = Factory.instance.create(TransitioningImageUI.class, activity);
		row.addElement(image);
		ViewGroup imageViews = (ViewGroup) image.getRoot();
		ColorDrawable first = new ColorDrawable(Color.RED);
		ColorDrawable second = new ColorDrawable(Color.GREEN);
		ColorDrawable third = new ColorDrawable(Color.BLUE);
		image.setImageDrawable(first);
		ShadowLooper.idleMainLooper();
		image.setImageDrawable(second);
		for (int step = 0; step < 15; step++) ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
		ImageView fadingIn = (ImageView) imageViews.getChildAt(1);
		assertSame(second, fadingIn.getDrawable());
		assertTrue("alpha " + fadingIn.getAlpha(), fadingIn.getAlpha() > 0f && fadingIn.getAlpha() < 1f);
		image.setImageDrawable(third);
		for (int step = 0; step < 15; step++) ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
		fadingIn = (ImageView) imageViews.getChildAt(1);
		assertSame(third, fadingIn.getDrawable());
		assertTrue("alpha " + fadingIn.getAlpha(), fadingIn.getAlpha() > 0f && fadingIn.getAlpha() < 1f);
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals(1f, fadingIn.getAlpha(), 0f);
		assertSame(third, image.getImageDrawable());
	}
}
