// Stand-in for androidx.databinding.DataBindingUtil (data-binding runtime, not served): inflates a
// data-bound layout and hands the inflated views to the app's merged mapper, which builds the
// generated binding for them.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

	private static final DataBinderMapper sMapper = new DataBinderMapperImpl();
	/**
	 * No setter exists in this stub, so the default component stays null, unlike the library,
	 * whose setDefaultComponent replaces it for later inflations.
	 */
	private static DataBindingComponent sDefaultComponent = null;

	private DataBindingUtil() {
	}

	public static DataBindingComponent getDefaultComponent() {
		return sDefaultComponent;
	}

	public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
			boolean attachToParent, DataBindingComponent bindingComponent) {
		boolean useChildren = parent != null && attachToParent;
		int startChildren = useChildren ? parent.getChildCount() : 0;
		View view = inflater.inflate(layoutId, parent, attachToParent);
		if (!useChildren) {
			return bind(bindingComponent, view, layoutId);
		}
		int added = parent.getChildCount() - startChildren;
		if (added == 1) {
			return bind(bindingComponent, parent.getChildAt(startChildren), layoutId);
		}
		View[] views = new View[added];
		for (int i = 0; i < added; i++) {
			views[i] = parent.getChildAt(startChildren + i);
		}
		return bind(bindingComponent, views, layoutId);
	}

	@SuppressWarnings("unchecked")
	static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
		ViewDataBinding existing = ViewDataBinding.getBinding(root);
		if (existing != null) {
			return (T) existing;
		}
		return (T) sMapper.getDataBinder(bindingComponent, root, layoutId);
	}

	@SuppressWarnings("unchecked")
	static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View[] roots, int layoutId) {
		return (T) sMapper.getDataBinder(bindingComponent, roots, layoutId);
	}
}
