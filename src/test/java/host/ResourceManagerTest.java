/*
 * Sets up the resource manager against the running shop server with one key-value resource,
 * SHOPCONFIGURATIONS, and one domain. One test loads that resource's model synchronously and
 * checks the decoded entries; the other starts a sync of domain 0 and waits for the listener's
 * report, pumping the main looper because the core reports on it. Both rely on setUp having
 * registered the resource and the domain.
 */
package host;

import android.app.Application;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelmeria.android.ifxcore.Domain;
import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.ifxcore.StorageDescriptor;
import com.pelmeria.android.ifxcore.StoreType;
import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.ifxcore.SyncListener;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.domain.GenericDomainKey;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.jni.JNIDevice;
import com.pelmeria.android.ifxcore.jni.JNIResourceManager;
import com.pelmeria.android.ifxcore.model.ResourceModelManagerImpl;
import com.pelmeria.android.model.shop.shopconfig.ShopConfigurationList;
import com.pelmeria.android.resources.shop.ShopConfiguration;
import com.pelmeria.utils.reflect.NamedResourceRegistry;

import host.server.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** Loads and syncs through the app's resource manager against the shop server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceManagerTest {
	private static final String SERVER = "http://" + ShopServer.hostName();
	private JNIResourceManager _rm;
	private Resource _shopConfigurations;

	@Before
	public void setUp() throws Exception {
		ShopServer.start();
		_rm = JNIResourceManager.init(1, 1, SERVER + "/sync?version=1", RuntimeEnvironment.getApplication().getCacheDir().getPath(),
			UUID.randomUUID(), JNIDevice.withValues("android", "phone", "test", "host", "Android", "15", 35), new NamedResourceRegistry());
		_shopConfigurations = new Resource(0, "SHOPCONFIGURATIONS", new StorageDescriptor(StoreType.KV, null), 2,
			com.pelmeria.android.resources.shop.ShopConfigurationList.class);
		_shopConfigurations.setModelClass(ShopConfigurationList.class);
		// The first sync downloads the whole resource; later syncs fetch only differences.
		_shopConfigurations.setInitSyncStrategy(com.pelmeria.android.ifxcore.syncstrategy.SyncStrategyFull.getStrategy());
		_shopConfigurations.setUpdateSyncStrategy(com.pelmeria.android.ifxcore.syncstrategy.SyncStrategyDiff.getStrategy());
		// The query names show the placeholders the core fills per request: tenant, domain key,
		// resource name and instance.
		_shopConfigurations.setUrl(SERVER + "/resource?tenantId=%u&domainKey=%s&resourceName=%s&instanceId=%s");
		_rm.registerResource(_shopConfigurations);
		_rm.registerDomain(new Domain(0, new int[] {0}, new int[0]));
	}

	@Test
	public void modelArrivesDecodedAsTheServerHoldsIt() {
		// A model manager on top of the resource manager turns the stored resource into a
		// ShopConfigurationList.
		ResourceModelManagerImpl models = new ResourceModelManagerImpl(_rm);
		models.registerResource(_shopConfigurations);
		// Blocks until instance zero of domain 0 is loaded and decoded.
		ShopConfigurationList list = models.getModelSynchronously(0, Ident32.zero());
		ShopConfiguration[] shops = list.getShopConfigurations();
		// Names and order come back as the server holds them, including the non-shop entries
		// "USER" and "ANALYTICS".
		assertEquals(Arrays.asList("Sesco Ontario", "Sesco Québec", "USER", "ANALYTICS"),
			Arrays.stream(shops).map(ShopConfiguration::getName).collect(java.util.stream.Collectors.toList()));
		// The second entry carries its own domain id and language, so fields beyond the name
		// decode too.
		assertEquals(2, shops[1].getDomainId());
		assertEquals("fr", shops[1].getLanguage());
	}

	@Test
	public void syncReportsTheServersChangesToTheListener() throws Exception {
		CompletableFuture<SyncHandle> finished = new CompletableFuture<>();
		// The future completes on finish or fails with the handle's error, so a failed sync makes
		// get below throw.
		_rm.addSyncListener(new SyncListener() {
			@Override public void syncStarted(SyncHandle h) { }
			@Override public void syncFinished(SyncHandle h) { finished.complete(h); }
			@Override public void syncFailed(SyncHandle h) { finished.completeExceptionally(new AssertionError(h.getError())); }
		});
		_rm.syncDomains(new int[] {0});
		// the core reports on the main thread
		for (int i = 0; i < 100 && !finished.isDone(); i++) {
			// Up to 100 rounds of idling the main looper for 100 ms plus a 20 ms sleep let the
			// core's callbacks run; the get below still waits up to ten seconds.
			org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			Thread.sleep(20);
		}
		SyncHandle handle = finished.get(10, TimeUnit.SECONDS);
		// The shared key of domain 0, with no instance value.
		DomainKey shared = new GenericDomainKey<>(0, null);
		// The down changes name resource 0 for the shared key, its instance zero counts as
		// updated, and exactly one domain finished.
		assertArrayEquals(new int[] {0}, handle.getDownChanges().getResourceIds(shared));
		assertTrue(handle.getDownChanges().isInstanceUpdated(Ident32.zero(), shared, 0));
		assertEquals(1, handle.getDomainsFinished().length);
	}
}
