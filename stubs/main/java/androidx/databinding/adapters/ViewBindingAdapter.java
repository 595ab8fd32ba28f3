// Stand-in for androidx.databinding.adapters.ViewBindingAdapter (data-binding adapters, not
// served): the background adapter the bindings call and the attach callback type.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewBindingAdapter {

	public static void setBackground(View view, Drawable drawable) {
		view.setBackground(drawable);
	}

	public interface OnViewAttachedToWindow {
		void onViewAttachedToWindow(View v);
	}
}
