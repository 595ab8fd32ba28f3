/*
 * Pager adapter over a fixed list of number controllers, where each page's key object is the
 * controller itself and the page view is that controller's view. instantiateItem adds the view to
 * the container and returns the controller, and isViewFromObject and destroyItem map back through
 * getView. getController gives the picker direct access by position.
 */
package com.pelmeria.android.component.common.picker;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class SwipeNumberPickerViewPagerAdapter extends PagerAdapter {

    /**
     * Kept as passed in, so the page count follows that list.
     */
    private List<NumberController> _controllers;

    public SwipeNumberPickerViewPagerAdapter(List<NumberController> controllers) {
        _controllers = controllers;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof NumberController) {
            container.removeView(((NumberController) object).getView());
        }
    }

    @Override
    public int getCount() {
        return _controllers.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        NumberController controllerUI = _controllers.get(position);

        // Add view
        container.addView(controllerUI.getView());

        return controllerUI;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((NumberController) object).getView();
    }

    public NumberController getController(int position) {
        return _controllers.get(position);
    }
}
