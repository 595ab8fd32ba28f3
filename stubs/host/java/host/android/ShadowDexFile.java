/*
 * Stands in for: dalvik.system.DexFile, the runtime's view of the classes inside the APK. On the
 * JVM host the app's classes are not in a dex file but in the class path's folders
 * (target/classes), so entries() lists the classes found in every folder of the class path but
 * the tests' own (target/test-classes).
 */
package host.android;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import dalvik.system.DexFile;

@Implements(DexFile.class)
public class ShadowDexFile {
	private static List<String> _classNames;

	/**
	 * The file name is ignored, and every instance lists the same class path classes, unlike
	 * DexFile, which reads the named file.
	 */
	@Implementation
	protected void __constructor__(String fileName) {
	}

	@Implementation
	protected void __constructor__(File file) {
	}

	@Implementation
	protected Enumeration<String> entries() {
		return Collections.enumeration(classNames());
	}

	@Implementation
	protected void close() {
	}

	/** The class path's folders, also where a launcher jar (surefire) hides the class path. */
	private static Set<Path> classPathFolders() {
		Set<Path> folders = new LinkedHashSet<>();
		String path = System.getProperty("java.class.path", "") + File.pathSeparator + System.getProperty("surefire.test.class.path", "");
		for (String entry : path.split(File.pathSeparator)) {
			if (!entry.isEmpty() && Files.isDirectory(Paths.get(entry))) folders.add(Paths.get(entry).toAbsolutePath().normalize());
		}
		try {
			for (URL url : Collections.list(ShadowDexFile.class.getClassLoader().getResources(""))) {
				if (url.getProtocol().equals("file")) folders.add(Paths.get(url.toURI()).toAbsolutePath().normalize());
			}
			// The tests' own output (where this stand-in is compiled) is not part of the APK.
			URL self = ShadowDexFile.class.getClassLoader().getResource("host/android/ShadowDexFile.class");
			if (self != null && self.getProtocol().equals("file")) {
				folders.remove(Paths.get(self.toURI()).getParent().getParent().getParent().toAbsolutePath().normalize());
			}
		} catch (IOException | URISyntaxException e) {
			throw new IllegalStateException(e);
		}
		return folders;
	}

	private static synchronized List<String> classNames() {
		if (_classNames == null) {
			List<String> names = new ArrayList<>();
			for (Path root : classPathFolders()) {
				try (Stream<Path> files = Files.walk(root)) {
					files.filter(p -> p.toString().endsWith(".class")).forEach(p -> {
						String relative = root.relativize(p).toString();
						names.add(relative.substring(0, relative.length() - 6).replace(File.separatorChar, '.'));
					});
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
			}
			_classNames = Collections.unmodifiableList(names);
		}
		return _classNames;
	}
}
