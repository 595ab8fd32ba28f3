/*
 * Stands in for: the native sync service of "ifxcore" behind com.pelmeria.android.ifxcore.jni.JNISync
 * and its handles (JNISyncHandle). Each sync is a SyncRun on the core's worker thread.
 */
package host.ifxcore;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

@Implements(className = Core.PKG + "jni.JNISync", isInAndroidSdk = false)
public class ShadowJNISync extends ShadowJNIObject {
	static final String KEY = Core.PKG + "jni.JNIDomainKey";
	static final String KEYS = "[L" + KEY + ";";

	private ResourceCore core() { return ((ShadowJNIResourceManager.Service) Core.state(_real)).core; }

	private Object start(List<ShadowJNIDomainKey.Key> keys, boolean simulation) {
		SyncRun run = new SyncRun(core(), keys, simulation);
		run.handle = Core.wrap("jni.JNISyncHandle", run);
		Core.WORKER.execute(run::run);
		return run.handle;
	}

	private static List<ShadowJNIDomainKey.Key> keys(Object jniKeys) {
		List<ShadowJNIDomainKey.Key> keys = new ArrayList<>();
		for (Object k : (Object[]) jniKeys) keys.add(ShadowJNIDomainKey.keyOf(k));
		return keys;
	}

	@Implementation
	protected Object getSyncInfoForDomainKeyImpl(@ClassName(KEY) Object key) {
		return core().syncInfo(ShadowJNIDomainKey.keyOf(key).toString());
	}

	/** Whether a domain has local changes that its next sync sends up (ResourceCore.upChanges). */
	@Implementation
	protected boolean domainsNeedUpSyncImpl(@ClassName(KEYS) Object keys) {
		for (ShadowJNIDomainKey.Key k : keys(keys)) {
			java.util.Map<String, Object[]> up = core().upChanges.get(k.toString());
			if (up != null && !up.isEmpty()) return true;
		}
		return false;
	}

	@Implementation
	protected Object syncDomainsImpl(@ClassName(KEYS) Object keys) { return start(keys(keys), false); }

	@Implementation
	protected Object syncDomainConfigsImpl(@ClassName("[L" + Core.PKG + "Domain;") Object domains) {
		List<ShadowJNIDomainKey.Key> keys = new ArrayList<>();
		for (Object d : (Object[]) domains) keys.add(ShadowJNIDomainKey.keyOf(Core.call(d, "getKey")));
		return start(keys, false);
	}

	@Implementation
	protected Object syncDomainsSimulationImpl(@ClassName(KEYS) Object keys) { return start(keys(keys), true); }

	@Implementation
	protected boolean cancelSyncImpl(@ClassName(Core.PKG + "jni.JNISyncHandle") Object handle) {
		SyncRun run = Core.state(handle);
		if (run == null || run.state != SyncRun.RUNNING) return false;
		run.cancelled = true;
		return true;
	}

	@Implementation
	protected void addSyncListener(@ClassName(Core.PKG + "SyncListener") Object listener) { core().syncListeners.add(listener); }

	@Implementation
	protected void removeSyncListener(@ClassName(Core.PKG + "SyncListener") Object listener) { core().syncListeners.remove(listener); }

	@Implements(className = Core.PKG + "jni.JNISyncHandle", isInAndroidSdk = false)
	public static class ShadowJNISyncHandle extends ShadowJNIObject {
		private SyncRun run() { return Core.state(_real); }

		static Object keyArray(List<ShadowJNIDomainKey.Key> keys) {
			Object array = Array.newInstance(Core.cls("jni.JNIDomainKey"), keys.size());
			for (int i = 0; i < keys.size(); i++) Array.set(array, i, ShadowJNIDomainKey.wrap(keys.get(i)));
			return array;
		}

		@Implementation
		protected Object getError() { return run().error; }

		@Implementation
		protected boolean isInitSync() { return run().initSync; }

		@Implementation
		protected boolean isSimulation() { return run().simulation; }

		@Implementation
		protected boolean isAutoSync() { return false; }

		@Implementation
		protected int getSyncStateValue() { return run().state; }

		@Implementation
		protected Object getUpChanges() { return Core.wrap("jni.JNISyncChanges", run().up); }

		@Implementation
		protected float getUpProgress() { return run().state == SyncRun.RUNNING ? 0f : 1f; }

		@Implementation
		protected int getDownChangeCount() { return run().downCount; }

		@Implementation
		protected int getDownChangeCountProcessed() { return run().downProcessed; }

		@Implementation
		protected Object getDownChanges() { return Core.wrap("jni.JNISyncChanges", run().down); }

		@Implementation
		protected float getDownProgress() { return run().downProgress; }

		@Implementation
		protected Object getDomainsFinished() { return keyArray(run().finished); }

		@Implementation
		protected Object getDomainKeys() { return keyArray(run().keys); }

		@Implementation
		protected void cancel() { run().cancelled = true; }
	}
}
