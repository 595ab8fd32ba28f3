/*
 * Pages child view controllers in a ViewPager, creating each one only when the pager asks for its
 * page and destroying it when the page is dropped. instantiateItem wires, creates and appears a
 * controller, adds its root view and records it as active, and destroyItem undoes these steps. The
 * active list lets the owner pass appear, disappear and destroy calls to just the controllers
 * whose views exist. Each page's key object is its root view.
 */
package com.pelmeria.android.common.viewcontroller;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;

import java.util.ArrayList;
import java.util.List;

public class ViewControllerPagerAdapter extends PagerAdapter {
    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    private List<ViewController> _viewControllers;
    /**
     * Controllers whose pages are currently instantiated, in creation order.
     */
    private List<ViewController> _activeViewControllers;
    private NavigationController _navController;
    private ActivityBase _activity;
    private App          _app;

    public ViewControllerPagerAdapter(App app, ActivityBase activity,
                                      NavigationController navController, List<ViewController> viewControllers) {
        _app = app;
        _activity = activity;
        _navController = navController;
        _viewControllers = viewControllers;
        _activeViewControllers = new ArrayList<>();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (LOG_DEBUG)
            Log.d("IFXShop", "ViewControllerPagerAdapter.destroyItem(): " + position);

        ViewController vc = getItem(position);
        // Disappear runs while the view is still attached. Destroy runs last, after the controller
        // has left the active list, so the owner's later calls no longer reach it.
        vc.onDisappear();

        container.removeView((View) object);

        _activeViewControllers.remove(vc);
        vc.onDestroy();
    }

    @Override
    public int getCount() {
        return _viewControllers.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        ViewController vc = getItem(position);

        // Titles may be asked for pages not yet instantiated; giving the controller the activity
        // as its context lets a title set as a string resource resolve first.
        if (vc.getActivity() == null) {
            vc.setActivity(_activity);
            vc.setContext(_activity);
        }

        return vc.getTitle();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (LOG_DEBUG)
            Log.d("IFXShop", "ViewControllerPagerAdapter.instantiateItem(): " + position);

        ViewController vc = getItem(position);
        vc.setNavigationController(_navController);
        vc.setEventHandler(_navController);

        // The activity serves as both the activity and the context.
        View layout = vc.create(_app, _activity, _activity);
        vc.onAppear(ViewControllerTransition.ADDING);
        container.addView(layout);
        _activeViewControllers.add(vc);
        return layout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check, since instantiateItem returns the root view itself as the page object.
        return view == object;
    }

    public void onAppear(ViewControllerTransition transition) {
        for (ViewController ac : _activeViewControllers)
            ac.onAppear(transition);
    }

    public void onDestroy() {
        for (ViewController ac : _activeViewControllers)
            ac.onDestroy();
    }

    public void onDisappear(ViewControllerTransition transition) {
        for (ViewController ac : _activeViewControllers)
            ac.onDisappear(transition);
    }

    private ViewController getItem(int position) {
        return _viewControllers.get(position);
    }
}
