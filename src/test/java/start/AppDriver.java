package start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProviderClient;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.startup.Initializer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of running the app under Robolectric: launches the launcher activity, starts the
 * activities the app asks for, runs the main looper while the app's background work (core stand-in,
 * server calls) goes on, and reads, taps and draws what is on screen. It takes no step of the app's
 * own start.
 */
public class AppDriver {

	public static final String START_ACTIVITY = "com.pelmeria.android.appstart.StartActivity";

	private final List<ActivityController<? extends Activity>> _controllers = new ArrayList<>();

	@SuppressWarnings("unchecked")
	public Activity launch() throws ReflectiveOperationException {
		// The start activity is loaded by name, so the driver compiles without a reference to the
		// app's class.
		Class<? extends Activity> startClass = (Class<? extends Activity>) Class.forName(START_ACTIVITY);
		// Runs before the activity is built, as a process start runs providers and initializers
		// first.
		startContentProviders();
		// The runtime sets the default HTTP user agent of the process; the JVM host doesn't.
		if (System.getProperty("http.agent") == null) {
			System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; "
					+ Build.MODEL + " Build/" + Build.ID + ")");
		}
		// The device's Android keystore (the app keeps its credentials encrypted with its key).
		host.android.AndroidKeyStoreProvider.install();
		// setup() takes the activity through create, start, resume and visible. settle then lets
		// it hand over to the screens it starts.
		_controllers.add(Robolectric.buildActivity(startClass).setup());
		settle();
		return top();
	}

	/**
	 * The runtime creates the app's content providers when its process starts; the host creates a
	 * provider on its first use, so each provider the manifest declares is acquired once. The
	 * androidx.startup provider runs the initializers its meta-data names (WorkManager's among
	 * them): the host runs them itself, as the startup library's tracing isn't on its class path.
	 */
	private static void startContentProviders() throws ReflectiveOperationException {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info;
		try {
			info = app.getPackageManager().getPackageInfo(app.getPackageName(),
					PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		// A manifest without providers leaves this array null.
		if (info.providers == null) {
			return;
		}
		for (ProviderInfo provider : info.providers) {
			// The startup provider itself is never acquired; its initializers are run directly
			// instead.
			if (provider.name.equals("androidx.startup.InitializationProvider")) {
				if (provider.metaData != null) {
					for (String name : provider.metaData.keySet()) {
						// Only meta-data entries whose value is "androidx.startup" name
						// initializers. Other entries are left alone.
						if ("androidx.startup".equals(provider.metaData.getString(name))) {
							((Initializer<?>) Class.forName(name).getDeclaredConstructor().newInstance()).create(app);
						}
					}
				}
				continue;
			}
			// An authority string may hold several authorities split by ";". Acquiring each one
			// makes the host create the provider, and the client is closed at once.
			for (String authority : provider.authority.split(";")) {
				ContentProviderClient client = app.getContentResolver().acquireContentProviderClient(authority);
				if (client != null) {
					client.close();
				}
			}
		}
	}

	/**
	 * Runs the main looper and starts requested activities until nothing has changed for quietMillis
	 * (background threads post their results to the main looper), at most maxMillis.
	 */
	public void settle() {
		settle(1500, 30000);
	}

	public void settle(long quietMillis, long maxMillis) {
		// Both limits are measured in real milliseconds of wall time.
		long end = System.currentTimeMillis() + maxMillis;
		long lastChange = System.currentTimeMillis();
		String last = null;
		while (System.currentTimeMillis() < end) {
			// The host's clock runs on with the real one, so the app's delayed work comes due.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			boolean changed = startRequestedActivities();
			// the texts as a set: the world page's news carousel keeps turning its pages (a second
			// "NEW" badge comes and goes) without anything changing on screen for the user
			String now = String.valueOf(top()) + new java.util.TreeSet<>(texts());
			// A newly started activity counts as a change even when the texts are unchanged, so
			// its screen is waited for.
			if (changed || !now.equals(last)) {
				last = now;
				lastChange = System.currentTimeMillis();
			} else if (System.currentTimeMillis() - lastChange > quietMillis) {
				return;
			}
			// Gives background threads real time to post their results.
			sleep(20);
		}
	}

	@SuppressWarnings("unchecked")
	private boolean startRequestedActivities() {
		boolean started = false;
		Application app = RuntimeEnvironment.getApplication();
		// The application and every activity so far can request starts, so all of them are asked.
		List<Activity> sources = new ArrayList<>();
		for (ActivityController<? extends Activity> c : _controllers) {
			sources.add(c.get());
		}
		Intent intent;
		while ((intent = nextStarted(app, sources)) != null) {
			if (intent.getComponent() == null) {
				// an implicit intent goes to the system or another app (e.g. the permission request
				// dialog), which the host doesn't run: it stays unanswered
				continue;
			}
			try {
				Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
				// The cleared task is finished before the new activity is built, so with
				// CLEAR_TASK the new activity ends up alone.
				finishClearedTask(intent);
				// an activity that finishes in onCreate is destroyed without being started, as the
				// runtime does (e.g. an app screen asked for while the app restarts)
				ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).create();
				// A finishing activity is still added, already destroyed. top() skips it, and the
				// next finishClearedTask drops it.
				_controllers.add(c.get().isFinishing() ? c.destroy()
						: c.start().postCreate(null).resume().visible().topActivityResumed(true));
				started = true;
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
		return started;
	}

	/** Intents asked for but not started yet, oldest first. */
	private final java.util.ArrayDeque<Intent> _started = new java.util.ArrayDeque<>();

	/**
	 * The host hands out the most recent intent first; the runtime starts them in the order they
	 * were asked for (e.g. a restart's close activity before the launcher that clears it).
	 */
	private Intent nextStarted(Application app, List<Activity> sources) {
		java.util.ArrayDeque<Intent> newer = new java.util.ArrayDeque<>();
		Intent intent;
		// Drains every pending intent, newest first. Pushing each one reverses them, so the oldest
		// ends up at the head.
		while ((intent = mostRecentStarted(app, sources)) != null) {
			newer.push(intent);
		}
		_started.addAll(newer);
		// Intents left from earlier calls stay ahead of newly found ones. Returns null when none
		// is waiting.
		return _started.poll();
	}

	private static Intent mostRecentStarted(Application app, List<Activity> sources) {
		// The application's queue is asked first, then each activity's queue in the order the
		// activities were started.
		Intent intent = shadowOf(app).getNextStartedActivity();
		if (intent != null) {
			return intent;
		}
		for (Activity a : sources) {
			intent = shadowOf(a).getNextStartedActivity();
			if (intent != null) {
				return intent;
			}
		}
		return null;
	}

	/**
	 * FLAG_ACTIVITY_CLEAR_TASK removes the task's activities: the host destroys them.
	 */
	private void finishClearedTask(Intent intent) {
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
			for (ActivityController<? extends Activity> c : _controllers) {
				if (!c.get().isFinishing()) {
					c.get().finish();
				}
			}
		}
		// Every call also drops activities that finished on their own. Those not yet destroyed are
		// paused, stopped and destroyed, in that lifecycle order.
		List<ActivityController<? extends Activity>> alive = new ArrayList<>();
		for (ActivityController<? extends Activity> c : _controllers) {
			if (c.get().isFinishing() || c.get().isDestroyed()) {
				if (!c.get().isDestroyed()) {
					c.pause().stop().destroy();
				}
			} else {
				alive.add(c);
			}
		}
		_controllers.clear();
		_controllers.addAll(alive);
	}

	/**
	 * The user leaves the app (Home): its started activities pause and stop.
	 */
	public void background() {
		for (ActivityController<? extends Activity> c : _controllers) {
			// Stopped activities stay in the list, so top() still returns them.
			if (!c.get().isFinishing() && !c.get().isDestroyed()) {
				c.pause().stop();
			}
		}
		// A short settle (300 ms of quiet, at most 5 s) lets the work posted on leaving the app
		// run.
		settle(300, 5000);
	}

	/**
	 * An exception that left the main looper (here: the app's code run by a tap) ends the app's process:
	 * the runtime hands it to the uncaught-exception handler (the app's crash reporter, then the
	 * runtime's own, which logs it and kills the process). The device's storage outlives the process:
	 * it is kept for the next start (restoreStorage).
	 */
	public void crash(Throwable e) throws IOException {
		// The handler runs on this thread, so whatever it does finishes before the storage is
		// copied.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		File dataDir = new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir);
		// Copied into a new temp folder under the data folder's own name, which restoreStorage
		// uses to put it back.
		Path kept = Files.createTempDirectory("device-storage").resolve(dataDir.getName());
		copy(dataDir.toPath(), kept);
		// A system property is JVM-wide, so it outlives this sandbox's class loader and reaches
		// the next test.
		System.setProperty(KEPT_STORAGE, kept.toString());
	}

	/**
	 * The app's next start in a new process (a test of its own Robolectric sandbox, i.e. its own class
	 * loader, with its application created lazily): puts the storage the crashed process left back
	 * into the app's data folder before the app is created.
	 */
	public static void restoreStorage() throws IOException {
		// Needs a crash() earlier in the same JVM. Without the property, Paths.get gets null and
		// throws.
		Path kept = Paths.get(System.getProperty(KEPT_STORAGE));
		// Restores into the folder of the same name in this sandbox's temp directory.
		copy(kept, RuntimeEnvironment.getTempDirectory().createIfNotExists(kept.getFileName().toString()));
	}

	private static final String KEPT_STORAGE = "host.keptStorage";

	private static void copy(Path from, Path to) throws IOException {
		try (Stream<Path> paths = Files.walk(from)) {
			for (Path p : (Iterable<Path>) paths::iterator) {
				Path target = to.resolve(from.relativize(p).toString());
				if (Files.isDirectory(p)) {
					Files.createDirectories(target);
				} else {
					// Existing files are overwritten; files found only in the target stay.
					Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}

	/**
	 * The topmost activity that is not finishing.
	 */
	public Activity top() {
		// Searched newest first, skipping finishing or destroyed activities. Returns null when
		// none is left.
		for (int i = _controllers.size() - 1; i >= 0; i--) {
			Activity a = _controllers.get(i).get();
			if (!a.isFinishing() && !a.isDestroyed()) {
				return a;
			}
		}
		return null;
	}

	/**
	 * The window on top: the last shown dialog still showing (unless its activity is gone), else the
	 * top activity's.
	 */
	public View topView() {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			Dialog dialog = dialogs.get(i);
			// A dialog whose context unwraps to no activity is kept, since isGone gives false for
			// null.
			if (dialog.isShowing() && !isGone(activityOf(dialog.getContext()))) {
				return dialog.getWindow().getDecorView();
			}
		}
		Activity a = top();
		return a != null ? a.getWindow().getDecorView() : null;
	}

	private static Activity activityOf(android.content.Context context) {
		// Unwraps context wrappers, such as a themed dialog context, down to the activity.
		while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
			context = ((android.content.ContextWrapper) context).getBaseContext();
		}
		return context instanceof Activity ? (Activity) context : null;
	}

	private static boolean isGone(Activity activity) {
		return activity != null && (activity.isFinishing() || activity.isDestroyed());
	}

	public List<String> texts() {
		List<String> texts = new ArrayList<>();
		View root = topView();
		if (root != null) {
			collectTexts(root, texts);
		}
		return texts;
	}

	private static void collectTexts(View v, List<String> out) {
		// Hidden subtrees add nothing, so the texts are those of visible views. Overlap and scroll
		// position are not considered.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			// An empty field adds its hint in brackets, so a hint never passes for typed text.
			if (t != null && t.length() > 0) {
				out.add(t.toString());
			} else if (v instanceof EditText && ((EditText) v).getHint() != null) {
				out.add("[" + ((EditText) v).getHint() + "]");
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collectTexts(g.getChildAt(i), out);
			}
		}
	}

	/**
	 * Taps the visible view showing exactly this text (or its nearest clickable parent); in a list
	 * (ListView rows take item clicks, not view clicks) it taps the row holding it.
	 */
	public void click(String text) {
		View v = view(text);
		// as a user does, waits a while for it to show (the app fills screens from background work)
		for (long end = System.currentTimeMillis() + 45000; v == null && System.currentTimeMillis() < end; ) {
			settle(500, 2000);
			v = view(text);
		}
		if (v == null) {
			throw new AssertionError("no \"" + text + "\" on screen: " + texts());
		}
		View row = v;
		// Climbs to an AdapterView's direct child when there is one; otherwise it stops at the
		// root.
		while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
			row = (View) row.getParent();
		}
		if (row.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) row.getParent();
			// The position is taken from the row view, so a scrolled list reports the right item.
			int position = list.getPositionForView(row);
			list.performItemClick(row, position, list.getItemIdAtPosition(position));
			settle();
			return;
		}
		View target = v;
		while (target != null && !target.isClickable() && target.getParent() instanceof View) {
			target = (View) target.getParent();
		}
		(target != null && target.isClickable() ? target : v).performClick();
		settle();
	}

	/**
	 * The visible view showing exactly this text, scrolled to when a list holds it further on; null
	 * when there is none.
	 */
	public View view(String text) {
		// Whole-text match: a longer label that merely contains the text is not found.
		return view(text::contentEquals);
	}

	/** The visible view whose text matches, scrolled to as view(text) does. */
	public View view(Predicate<String> match) {
		View v = find(topView(), match);
		// Scrolling is tried only when nothing visible matches, and it leaves the lists where the
		// match appeared.
		return v != null ? v : scrollTo(match);
	}

	/**
	 * Scrolls the top window's scrollable views (up, then down) until a view's text matches; the
	 * host lays out only the rows of a list that fit on its screen.
	 */
	private View scrollTo(Predicate<String> match) {
		List<View> scrollables = new ArrayList<>();
		collectScrollables(topView(), scrollables);
		for (View s : scrollables) {
			// Up first, then down, since a list may already be scrolled past the match.
			for (int direction : new int[] {-1, 1}) {
				// At most 50 steps each way, each half the view's height and at least 1 px. For
				// example, an 800 px list moves 400 px a step.
				for (int i = 0; i < 50 && s.canScrollVertically(direction); i++) {
					int step = direction * Math.max(s.getHeight() / 2, 1);
					// A list view scrolls through scrollListBy, which lays out the rows it brings
					// in.
					if (s instanceof android.widget.AbsListView) {
						((android.widget.AbsListView) s).scrollListBy(step);
					} else {
						s.scrollBy(0, step);
					}
					// Lets the scrolled view lay out its new content before the search.
					shadowOf(Looper.getMainLooper()).idle();
					View v = find(topView(), match);
					if (v != null) {
						return v;
					}
				}
			}
		}
		return null;
	}

	private static void collectScrollables(View v, List<View> out) {
		if (v == null || v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Text views that scroll their own text are left out; only containers are scrolled.
		if (!(v instanceof TextView) && (v.canScrollVertically(1) || v.canScrollVertically(-1))) {
			out.add(v);
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collectScrollables(g.getChildAt(i), out);
			}
		}
	}

	/**
	 * Selects the menu item with this id: in a navigation bar (toolbar) showing it on screen, else
	 * in the last toolbar holding it, else in the top activity's options menu.
	 */
	public void menu(int itemId) {
		List<View> toolbars = new ArrayList<>();
		collectToolbars(topView(), itemId, toolbars);
		View chosen = null;
		for (View t : toolbars) {
			// Of the toolbars on screen with the item visible, the last one in tree order wins.
			// Pages of a pager beside the screen also hold toolbars.
			if (onScreen(t) && menuOf(t).findItem(itemId).isVisible()) {
				chosen = t;
			}
		}
		if (chosen == null && !toolbars.isEmpty()) {
			chosen = toolbars.get(toolbars.size() - 1);
		}
		if (chosen != null) {
			menuOf(chosen).performIdentifierAction(itemId, 0);
		} else if (!shadowOf(top()).clickMenuItem(itemId)) {
			throw new AssertionError("no menu item " + itemId + " on screen: " + texts());
		}
		settle();
	}

	/** Whether the view lies within its window horizontally (pages of a pager beside it do not). */
	private static boolean onScreen(View v) {
		int[] location = new int[2];
		v.getLocationInWindow(location);
		// Only x is checked: positions from 0 up to the window's width minus 1 count as on screen.
		return location[0] >= 0 && location[0] < v.getRootView().getWidth();
	}

	private static android.view.Menu menuOf(View v) {
		return v instanceof android.widget.Toolbar ? ((android.widget.Toolbar) v).getMenu()
			: v instanceof androidx.appcompat.widget.Toolbar ? ((androidx.appcompat.widget.Toolbar) v).getMenu() : null;
	}

	private static void collectToolbars(View v, int itemId, List<View> out) {
		if (v == null) {
			return;
		}
		android.view.Menu menu = menuOf(v);
		if (menu != null && menu.findItem(itemId) != null) {
			out.add(v);
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collectToolbars(g.getChildAt(i), itemId, out);
			}
		}
	}

	/**
	 * Types into the n-th visible edit field of the top window.
	 */
	public void type(int index, String text) {
		List<EditText> fields = new ArrayList<>();
		collectEditTexts(topView(), fields);
		// index counts the visible edit fields in tree order, starting at 0.
		if (index >= fields.size()) {
			throw new AssertionError("no edit field " + index + " on screen: " + texts());
		}
		// setText replaces the whole text at once; no key events are sent.
		fields.get(index).setText(text);
		settle(300, 5000);
	}

	private static View find(View v, Predicate<String> match) {
		if (v == null || v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && match.test(String.valueOf(((TextView) v).getText()))) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = find(g.getChildAt(i), match);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void collectEditTexts(View v, List<EditText> out) {
		if (v == null || v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof EditText) {
			out.add((EditText) v);
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collectEditTexts(g.getChildAt(i), out);
			}
		}
	}

	/**
	 * Draws the top window into a PNG (needs graphics mode NATIVE).
	 */
	public void screenshot(File file) throws IOException {
		View root = topView();
		// At least 1×1, since createBitmap rejects a width or height of 0, e.g. before layout.
		int width = Math.max(root.getWidth(), 1);
		int height = Math.max(root.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value 100 has no effect on it.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Keeps the interrupt flag set rather than swallowing it.
			Thread.currentThread().interrupt();
		}
	}
}
