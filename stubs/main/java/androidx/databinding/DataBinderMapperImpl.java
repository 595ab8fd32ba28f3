// Stand-in for the app-level androidx.databinding.DataBinderMapperImpl that the data-binding
// build generates: it merges the app's module mapper (com.pelmeria.sesco) with every mapper that
// mapper depends on, each once, and asks them in that order.
package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataBinderMapperImpl extends DataBinderMapper {

	private final List<DataBinderMapper> mappers = new ArrayList<>();
	private final Set<Class<? extends DataBinderMapper>> added = new HashSet<>();

	DataBinderMapperImpl() {
		addMapper(new com.pelmeria.sesco.DataBinderMapperImpl());
	}

	private void addMapper(DataBinderMapper mapper) {
		if (added.add(mapper.getClass())) {
			mappers.add(mapper);
			for (DataBinderMapper dependency : mapper.collectDependencies()) {
				addMapper(dependency);
			}
		}
	}

	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
		for (DataBinderMapper mapper : mappers) {
			ViewDataBinding binding = mapper.getDataBinder(bindingComponent, view, layoutId);
			if (binding != null) {
				return binding;
			}
		}
		return null;
	}

	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
		for (DataBinderMapper mapper : mappers) {
			ViewDataBinding binding = mapper.getDataBinder(bindingComponent, views, layoutId);
			if (binding != null) {
				return binding;
			}
		}
		return null;
	}

	@Override
	public int getLayoutId(String tag) {
		for (DataBinderMapper mapper : mappers) {
			int layoutId = mapper.getLayoutId(tag);
			if (layoutId != 0) {
				return layoutId;
			}
		}
		return 0;
	}

	@Override
	public String convertBrIdToString(int id) {
		for (DataBinderMapper mapper : mappers) {
			String name = mapper.convertBrIdToString(id);
			if (name != null) {
				return name;
			}
		}
		return null;
	}
}
