/*
 * Stands in for: one native sync of "ifxcore" (the object behind JNISyncHandle). It fetches each
 * domain's changes from the shop server (the sync URL with "&domainKey=<key>&since=<stamp>"),
 * applies them to storage, and reports to the SyncListeners in the order the app reads them:
 * syncStarted, then per domain syncDomainStarted, syncDownStarted, syncDownProgressed,
 * syncDomainFinished, then syncFinished (or syncFailed with the handle's error), each posted to the
 * main looper.
 * The server's answer: long stamp, length n, n times (string resource name, string instance id,
 * bool deleted, bytes instance unless deleted).
 * Up: a domain with local changes (ResourceCore.upChanges) posts them to the same URL first, in
 * the same form (length n, n times resource name, instance id, deleted, bytes unless deleted);
 * the server takes them and answers its changes since the stamp, the taken ones among them.
 * Sync states (ordinals handed to SyncState.fromOrdinal): 0 running, 1 finished, 2 failed,
 * 3 cancelled.
 */
package host.ifxcore;

import host.server.Wire;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

final class SyncRun {
	static final int RUNNING = 0, FINISHED = 1, FAILED = 2, CANCELLED = 3;

	/** The changes of one resource in one domain. */
	static final class ResourceChanges {
		final Set<IdentValue> updated = new LinkedHashSet<>();
		final Set<IdentValue> deleted = new LinkedHashSet<>();
		boolean cleared;
	}

	/** The changes of a sync, by domain and resource (the state behind JNISyncChanges). */
	static final class Changes {
		final Map<ShadowJNIDomainKey.Key, Map<Integer, ResourceChanges>> byDomain = new LinkedHashMap<>();

		ResourceChanges of(ShadowJNIDomainKey.Key key, int resourceId) {
			return byDomain.computeIfAbsent(key, k -> new LinkedHashMap<>()).computeIfAbsent(resourceId, r -> new ResourceChanges());
		}

		ResourceChanges get(ShadowJNIDomainKey.Key key, int resourceId) {
			Map<Integer, ResourceChanges> d = byDomain.get(key);
			ResourceChanges c = d == null ? null : d.get(resourceId);
			return c == null ? new ResourceChanges() : c;
		}

		int count(ShadowJNIDomainKey.Key key, Integer resourceId) {
			int n = 0;
			for (Map.Entry<ShadowJNIDomainKey.Key, Map<Integer, ResourceChanges>> d : byDomain.entrySet()) {
				if (key != null && !key.equals(d.getKey())) continue;
				for (Map.Entry<Integer, ResourceChanges> r : d.getValue().entrySet()) {
					if (resourceId == null || resourceId.equals(r.getKey())) n += r.getValue().updated.size() + r.getValue().deleted.size();
				}
			}
			return n;
		}
	}

	final ResourceCore core;
	final List<ShadowJNIDomainKey.Key> keys;
	final boolean simulation;
	final boolean initSync;
	final List<ShadowJNIDomainKey.Key> finished = new CopyOnWriteArrayList<>();
	final Changes down = new Changes();
	final Changes up = new Changes();
	final CountDownLatch done = new CountDownLatch(1);
	volatile int state = RUNNING;
	volatile Object error;
	volatile boolean cancelled;
	volatile int downCount;
	volatile int downProcessed;
	volatile float downProgress;
	Object handle;

	SyncRun(ResourceCore core, List<ShadowJNIDomainKey.Key> keys, boolean simulation) {
		this.core = core;
		this.keys = keys;
		this.simulation = simulation;
		boolean init = false;
		for (ShadowJNIDomainKey.Key k : keys) init |= !core.syncStamps.containsKey(k.toString());
		this.initSync = init;
	}

	private void tell(String callback, Object... args) {
		Object[] all = new Object[args.length + 1];
		all[0] = handle;
		System.arraycopy(args, 0, all, 1, args.length);
		// The reports reach the listeners on the main thread, after the call that started the sync
		// (the app's SyncService registers the handle and presents its sync screen once
		// syncDomains has returned, and keeps its sync state unguarded on the main thread).
		new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
			for (Object listener : core.syncListeners) Core.call(listener, callback, all);
		});
	}

	void run() {
		tell("syncStarted");
		try {
			for (int i = 0; i < keys.size() && !cancelled; i++) {
				ShadowJNIDomainKey.Key key = keys.get(i);
				Object jniKey = ShadowJNIDomainKey.wrap(key);
				tell("syncDomainStarted", jniKey);
				tell("syncDownStarted");
				syncDomain(key);
				downProgress = (i + 1f) / keys.size();
				tell("syncDownProgressed");
				finished.add(key);
				tell("syncDomainFinished", jniKey);
			}
			state = cancelled ? CANCELLED : FINISHED;
		} catch (ResourceCore.Failure f) {
			error = f.error;
			state = FAILED;
		}
		done.countDown();
		tell(state == FINISHED ? "syncFinished" : "syncFailed");
	}

	private void syncDomain(ShadowJNIDomainKey.Key key) throws ResourceCore.Failure {
		String id = key.toString();
		long since = core.syncStamps.getOrDefault(id, 0L);
		String url = core.syncUrl + (core.syncUrl.endsWith("?") ? "" : "&") + "domainKey=" + ResourceCore.enc(id) + "&since=" + since;
		Map<String, Object[]> pending = new LinkedHashMap<>(core.upChanges.getOrDefault(id, Map.of()));
		ResourceCore.Answer a = pending.isEmpty() || simulation ? core.get(url) : core.http("POST", url, upBody(key, pending), 30, core.sessionId);
		if (!a.ok()) throw new ResourceCore.Failure(ResourceCore.errorFor(a));
		if (!pending.isEmpty() && !simulation) {
			for (Map.Entry<String, Object[]> e : pending.entrySet()) {
				core.upChanges.get(id).remove(e.getKey(), e.getValue());
				ResourceChanges changes = up.of(key, (Integer) e.getValue()[0]);
				(Boolean.TRUE.equals(e.getValue()[2]) ? changes.deleted : changes.updated).add((IdentValue) e.getValue()[1]);
			}
		}
		Wire.In in = new Wire.In(a.body);
		long stamp = in.zint();
		int n = (int) in.uvarint();
		downCount += n;
		for (int i = 0; i < n; i++) {
			String resourceName = in.str();
			String instanceId = in.str();
			boolean deleted = in.bool();
			byte[] bytes = deleted ? null : in.bytes();
			Object resource = resourceNamed(resourceName);
			downProcessed++;
			if (resource == null) continue;
			int resourceId = (Integer) Core.call(resource, "getResourceId");
			IdentValue ident = ResourceCore.identOf(resource, instanceId);
			ResourceChanges changes = down.of(key, resourceId);
			if (deleted) {
				changes.deleted.add(ident);
				if (!simulation) ResourceCore.delete(core.file(key, resourceId, ident, null));
			} else {
				changes.updated.add(ident);
				if (!simulation) core.write(core.file(key, resourceId, ident, null), bytes);
			}
		}
		if (!simulation) {
			core.synced(id, stamp);
		}
	}

	/** The local changes to send: a change whose instance is no longer stored goes as a delete. */
	private byte[] upBody(ShadowJNIDomainKey.Key key, Map<String, Object[]> pending) {
		Wire.Out out = new Wire.Out().uvarint(pending.size());
		for (Object[] change : pending.values()) {
			int resourceId = (Integer) change[0];
			IdentValue ident = (IdentValue) change[1];
			byte[] bytes = Boolean.TRUE.equals(change[2]) ? null : ResourceCore.read(core.file(key, resourceId, ident, null));
			out.str((String) Core.call(core.resources.get(resourceId), "getName")).str(ident.identifierString()).bool(bytes == null);
			if (bytes != null) out.bytes(bytes);
		}
		return out.toByteArray();
	}

	/** The registered resource of this name that takes part in syncs (it has a sync strategy); else null. */
	private Object resourceNamed(String name) {
		for (Object r : core.resources.values()) {
			if (name.equals(Core.call(r, "getName"))) return Core.call(r, "getUpdateSyncStrategy") != null ? r : null;
		}
		return null;
	}

}
