/*
 * Drives a DefaultNavigationController directly, attached to the activity the app driver launches,
 * with two screens that only build an empty FrameLayout. Events the controller sends up to its
 * parent are collected in a list, so each step can check both the stack and what reached the
 * parent.
 */
package com.pelmeria.android.common.navigation;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.CloseEvent;

import host.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import start.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The navigation mechanics every screen rests on, in the activity the app's start shows: screens
 * pushed from intents, back, clear to top, and a back press on the root turned into a CloseEvent.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationControllerTest {

	public static class FirstScreen extends ViewControllerBase {
		@Override
		public View onCreateView(LayoutInflater inflater) {
			return new FrameLayout(getContext());
		}
	}

	/**
	 * A second class, so the stack's order can be told apart by class.
	 */
	public static class SecondScreen extends ViewControllerBase {
		@Override
		public View onCreateView(LayoutInflater inflater) {
			return new FrameLayout(getContext());
		}
	}

	@Test
	public void pushesGoesBackClearsToTopAndClosesAtTheRoot() throws Exception {
		ShopServer.start();
		AppDriver driver = new AppDriver();
		ActivityBase activity = (ActivityBase) driver.launch();

		List<Event> parentEvents = new ArrayList<>();
		DefaultNavigationController navigation = new DefaultNavigationController(false);
		navigation.create(App.getInstance(), activity, activity);
		// Stays empty until the back press on the root screen.
		navigation.setEventHandler(event -> parentEvents.add(event));

		navigation.addViewController(new Intent(activity, FirstScreen.class), false);
		navigation.addViewController(new Intent(activity, SecondScreen.class), false);
		// The same class pushed twice gives two entries: First, Second, Second, so the size is 3.
		navigation.addViewController(new Intent(activity, SecondScreen.class), false);
		assertEquals(3, navigation.getViewControllers().size());
		assertTrue(navigation.getCurrentViewController() instanceof SecondScreen);

		// Pops the top and returns true: 3 entries become 2.
		assertTrue(navigation.onBackPressed());
		assertEquals(2, navigation.getViewControllers().size());

		Intent clearTop = new Intent(activity, FirstScreen.class);
		clearTop.setFlags(NavigationController.FLAG_CLEAR_TOP);
		// With the stack at First, Second, clear to top with FirstScreen leaves a single
		// FirstScreen.
		navigation.addViewController(clearTop, false);
		assertEquals(1, navigation.getViewControllers().size());
		assertSame(FirstScreen.class, navigation.getCurrentViewController().getClass());
		assertTrue(parentEvents.isEmpty());

		// On the single root screen, back still returns true, and exactly one event, a CloseEvent,
		// reaches the parent handler.
		assertTrue(navigation.onBackPressed());
		assertEquals(1, parentEvents.size());
		assertTrue(parentEvents.get(0) instanceof CloseEvent);
	}
}
