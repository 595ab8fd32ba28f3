/*
 * Toolbar component built from an inflated data-binding layout, with a wrapped menu and a style
 * object of its own. Each style change is copied into that one style object. It is then pushed to
 * the binding and the menu and used to tint the navigation, collapse and overflow icons. The icon
 * setters re-tint right away so a newly set drawable also gets the accent color. Menu item clicks
 * go through a debouncing listener that ignores further clicks until a runnable posted to the root
 * view's queue has run.
 */
package com.pelmeria.android.ui.toolbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toolbar;

import androidx.core.util.Consumer;

import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.ifxshop.databinding.ToolbarUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = ToolbarUI.class)
public class DefaultToolbarUI extends ComponentUIBase implements ComponentAssembly, ToolbarUI
{
    private ToolbarUiBinding _binding;

    @Inject private ComponentFactory _factory;
    @Inject private Context _context;

    private MenuWrapper _menu;
    private ToolbarStyle _style;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext args)
    {
        _binding = ToolbarUiBinding.inflate(LayoutInflater.from(_context));
        setBinding(_binding);

        // The wrapper wraps the toolbar's own menu, so getMenu gives callers this wrapper rather
        // than the raw menu.
        _menu = new MenuWrapper(_factory, _binding.toolbar.getMenu());
        // This instance lasts as long as the component; later styles are copied into it rather
        // than replacing it.
        _style = factory.create(ToolbarStyle.class);

        applyStyle();
    }

    @Override
    public void applyStyle(ToolbarStyle style)
    {
        // Copying keeps _style as the one object given to the binding and the menu, and the
        // elevation setters also write into it.
        _style.copyFrom(style);
        applyStyle();
    }

    @Override
    public Menu getMenu()
    {
        return _menu;
    }

    @Override
    public void setNavigationIcon(int iconResId)
    {
        _binding.toolbar.setNavigationIcon(iconResId);
        // The same icon serves as both the navigation icon and the collapse icon, and both are
        // re-tinted after the change.
        _binding.toolbar.setCollapseIcon(iconResId);
        updateNavigationIconTint();
        updateCollapseIconTint();
    }

    @Override
    public void setNavigationIcon(Drawable drawable)
    {
        _binding.toolbar.setNavigationIcon(drawable);
        _binding.toolbar.setCollapseIcon(drawable);
        updateNavigationIconTint();
        updateCollapseIconTint();
    }

    @Override
    public void setLogo(int resId)
    {
        _binding.logo.setImageResource(resId);
    }

    @Override
    public void setLogo(Drawable drawable)
    {
        _binding.logo.setImageDrawable(drawable);
    }

    @Override
    public void setTitle(int resId)
    {
        _binding.toolbar.setTitle(resId);
    }

    @Override
    public void setTitle(CharSequence title)
    {
        _binding.toolbar.setTitle(title);
    }

    @Override
    public void setNavigationOnClickListener(View.OnClickListener onClickListener)
    {
        _binding.toolbar.setNavigationOnClickListener(onClickListener);
    }

    @Override
    public void setOnMenuItemClickListener(Toolbar.OnMenuItemClickListener onMenuItemClickListener)
    {
        DebouncingOnMenuItemClickListener listener;
        if (onMenuItemClickListener != null) {
            // The root view's post method puts the re-enable runnable on that view's message
            // queue.
            listener = new DebouncingOnMenuItemClickListener(onMenuItemClickListener, getRoot()::post);
            _binding.toolbar.setOnMenuItemClickListener(listener::onMenuItemClick);
        } else {
            listener = null;
            _binding.toolbar.setOnMenuItemClickListener(null);
        }
        // The menu wrapper gets the same debouncing listener, or null to clear it.
        _menu.setOnMenuItemClickListener(listener);
    }

    @Override
    public float getElevation()
    {
        return _binding.toolbar.getElevation();
    }

    @Override
    public void setElevation(float elevationPx)
    {
        // The style keeps elevation in dp while the view takes pixels; storing it in the style
        // lets a later style application reproduce it.
        _style.setElevation(StyleUtil.pixelToDp(elevationPx));
        _binding.toolbar.setElevation(elevationPx);
    }

    @Override
    public void setElevationDp(float elevationDp)
    {
        _style.setElevation(elevationDp);
        _binding.toolbar.setElevation(StyleUtil.dpToPixel(elevationDp));
    }

    /**
     * Does nothing when no navigation icon is set; the tint is the style's accent color list.
     */
    private void updateNavigationIconTint()
    {
        Drawable navigationIcon = _binding.toolbar.getNavigationIcon();
        if (null != navigationIcon) {
            navigationIcon.setTintList(_style.getAccentColor());
        }
    }

    /**
     * Same as the navigation icon, for the collapse icon.
     */
    private void updateCollapseIconTint()
    {
        Drawable collapseIcon = _binding.toolbar.getCollapseIcon();
        if (null != collapseIcon) {
            collapseIcon.setTintList(_style.getAccentColor());
        }
    }

    private void applyStyle()
    {
        _binding.setStyle(_style);
        _menu.setStyle(_style);
        updateNavigationIconTint();
        updateCollapseIconTint();

        Drawable overflowIcon = _binding.toolbar.getOverflowIcon();
        if (overflowIcon != null) {
            overflowIcon.setTintList(_style.getAccentColor());
        }

        // When attached, the bindings run now. Otherwise every binding expression is marked dirty,
        // so all of them are evaluated at the next binding pass.
        if (hasParent()) {
            _binding.executePendingBindings();
        } else {
            _binding.invalidateAll();
        }
    }

    private static class DebouncingOnMenuItemClickListener implements Toolbar.OnMenuItemClickListener
    {
        /**
         * Static, so one click in any toolbar blocks menu clicks in every toolbar until
         * ENABLE_AGAIN runs.
         */
        private static boolean _enabled = true;

        private static final Runnable ENABLE_AGAIN = () -> _enabled = true;

        private final Toolbar.OnMenuItemClickListener _listener;

        private final Consumer<Runnable> _post;

        DebouncingOnMenuItemClickListener(Toolbar.OnMenuItemClickListener listener, Consumer<Runnable> post)
        {
            _listener = listener;
            _post = post;
        }

        @Override
        public final boolean onMenuItemClick(MenuItem item)
        {
            // A blocked click still returns true, which reports it as handled without calling the
            // wrapped listener.
            boolean result = true;

            if (_enabled) {
                // The flag is cleared and the re-enable is posted before the wrapped listener
                // runs, so the re-enable is queued even if that listener throws.
                _enabled = false;
                _post.accept(ENABLE_AGAIN);
                result = _listener.onMenuItemClick(item);
            }

            return result;
        }
    }
}
