// Stand-in for androidx.databinding.ViewDataBinding (data-binding runtime, not served): the base
// of the generated *BindingImpl classes. It finds the bound views of an inflated layout (the root
// by its "layout/<name>_N" tag, the others by "binding_N" tags or by their ids), and runs the
// generated executeBindings when bindings are pending: at once on executePendingBindings, or on
// the main thread after a variable changed (requestRebind), once the root is attached to a window.
package androidx.databinding;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding extends BaseObservable {

	private static final String BINDING_TAG_PREFIX = "binding_";
	private static final String LAYOUT_TAG_PREFIX = "layout/";
	// root view -> its binding; weak both ways, so a binding and its views go when the UI lets go of them
	private static final Map<View, WeakReference<ViewDataBinding>> sRootBindings = new WeakHashMap<>();
	private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

	private final View mRoot;
	protected final DataBindingComponent mBindingComponent;
	private boolean mPendingRebind;
	private boolean mIsExecutingPendingBindings;
	private boolean mWaitingForAttach;

	private final Runnable mRebindRunnable = new Runnable() {
		@Override
		public void run() {
			synchronized (ViewDataBinding.this) {
				mPendingRebind = false;
			}
			if (!mRoot.isAttachedToWindow()) {
				waitForAttach();
				return;
			}
			executePendingBindings();
		}
	};

	/**
	 * localFieldCount is ignored and nothing in this class calls onFieldChange; the library
	 * watches that many observable fields and calls it when one changes.
	 */
	protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
		mBindingComponent = (DataBindingComponent) bindingComponent;
		mRoot = root;
	}

	public View getRoot() {
		return mRoot;
	}

	public abstract boolean setVariable(int variableId, Object value);

	public abstract boolean hasPendingBindings();

	public abstract void invalidateAll();

	protected abstract void executeBindings();

	protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

	/** Runs the pending bindings now, on the calling thread. */
	public void executePendingBindings() {
		if (mIsExecutingPendingBindings) {
			requestRebind();
			return;
		}
		if (!hasPendingBindings()) {
			return;
		}
		mIsExecutingPendingBindings = true;
		try {
			executeBindings();
		} finally {
			mIsExecutingPendingBindings = false;
		}
	}

	/** Schedules executePendingBindings on the main thread, once the root is attached. */
	protected void requestRebind() {
		synchronized (this) {
			if (mPendingRebind) {
				return;
			}
			mPendingRebind = true;
		}
		// Posted to the main looper; the library uses Choreographer frame callbacks from API 16
		// and skips the rebind while a set lifecycle owner is not started.
		sMainHandler.post(mRebindRunnable);
	}

	private void waitForAttach() {
		if (mWaitingForAttach) {
			return;
		}
		mWaitingForAttach = true;
		mRoot.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				v.removeOnAttachStateChangeListener(this);
				mWaitingForAttach = false;
				executePendingBindings();
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
			}
		});
	}

	protected void setRootTag(View view) {
		synchronized (sRootBindings) {
			sRootBindings.put(view, new WeakReference<>(this));
		}
	}

	static ViewDataBinding getBinding(View root) {
		synchronized (sRootBindings) {
			WeakReference<ViewDataBinding> binding = root == null ? null : sRootBindings.get(root);
			return binding == null ? null : binding.get();
		}
	}

	protected static int getBuildSdkInt() {
		return Build.VERSION.SDK_INT;
	}

	protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
			ViewGroup parent, boolean attachToParent, Object bindingComponent) {
		return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
				(DataBindingComponent) bindingComponent);
	}

	protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
		return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
	}

	/**
	 * Collects the bound views under root into an array of numBindings slots: a "layout/..._N" tag on
	 * the root and a "binding_N" tag give slot N, an id listed in viewsWithIds gives its slot.
	 */
	protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
			IncludedLayouts includes, SparseIntArray viewsWithIds) {
		Object[] bindings = new Object[numBindings];
		mapBindings(root, bindings, viewsWithIds, true);
		return bindings;
	}

	private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
		if (getBinding(view) != null) {
			return; // a view bound by another binding
		}
		Object tag = view.getTag();
		String tagString = tag instanceof String ? (String) tag : null;
		int index = -1;
		if (isRoot && tagString != null && tagString.startsWith(LAYOUT_TAG_PREFIX)) {
			index = parseTagInt(tagString, tagString.lastIndexOf('_') + 1);
		} else if (tagString != null && tagString.startsWith(BINDING_TAG_PREFIX)) {
			index = parseTagInt(tagString, BINDING_TAG_PREFIX.length());
		} else if (viewsWithIds != null && view.getId() != View.NO_ID) {
			index = viewsWithIds.get(view.getId(), -1);
		}
		if (index >= 0 && index < bindings.length && bindings[index] == null) {
			bindings[index] = view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
			}
		}
	}

	private static int parseTagInt(String tag, int start) {
		try {
			return Integer.parseInt(tag.substring(start));
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** The included layouts of a binding; no layout here includes another. */
	protected static class IncludedLayouts {
	}
}
