// Stand-in for the app-level androidx.databinding.DataBinderMapperImpl that the data-binding build
// generates: the merged mapper of the app module (com.pelmeria.sesco) and, through its
// collectDependencies, of every module it depends on. The app module's mapper is named by class
// name, so the runtime stand-in compiles (and stays in the build) before the app's mappers do.
package androidx.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {

	static final String APP_MAPPER = "com.pelmeria.sesco.DataBinderMapperImpl";

	DataBinderMapperImpl() {
		try {
			addMapper((DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("the app's data binder mapper " + APP_MAPPER + " is not in the build", e);
		}
	}
}
