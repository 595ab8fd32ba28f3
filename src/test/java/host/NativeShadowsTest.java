/*
 * Collects a key "owner.method(types,)" for every @Implementation method of the shadows listed in
 * robolectric.properties, then reads every class file under target/classes that was compiled from
 * the build's own sources and lists each native method whose key is absent. Both halves must build
 * keys the same way: dotted class names, arrays written "T[]", a comma after each parameter. The
 * test passes only when that list is empty.
 */
package host;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Stream;

/**
 * Robolectric answers 0/null for a native method without a shadow: every one in the build needs one
 * with the same name and parameter types (a @ClassName stands for a type not in the build).
 */
public class NativeShadowsTest {
	@Test
	public void everyNativeMethodOfTheBuildHasAShadow() throws Exception {
		Properties config = new Properties();
		try (InputStream in = getClass().getResourceAsStream("/robolectric.properties")) {
			config.load(in);
		}
		Set<String> shadowed = new HashSet<>();
		// The property is comma-separated; the regex also drops blanks around each comma.
		for (String name : config.getProperty("shadows", "").split("\\s*,\\s*")) {
			Class<?> shadow = Class.forName(name.trim());
			Implements target = shadow.getAnnotation(Implements.class);
			// className, when set, names a target type that is not on the classpath; otherwise the
			// annotation's class value gives the name.
			String targetName = target.className().isEmpty() ? target.value().getName() : target.className();
			for (Method m : shadow.getDeclaredMethods()) {
				Implementation impl = m.getAnnotation(Implementation.class);
				if (impl == null) continue;
				StringBuilder params = new StringBuilder();
				for (int i = 0; i < m.getParameterCount(); i++) {
					ClassName declared = m.getParameters()[i].getAnnotation(ClassName.class);
					// ASM's Type.getClassName gives dotted names and "[]" for arrays, e.g. "int[]"
					// or "java.lang.String[]", matching what the class-file half produces.
					String type = declared != null ? declared.value() : Type.getType(m.getParameterTypes()[i]).getClassName();
					// A @ClassName value in descriptor form is rewritten: "[Ljava.lang.String;"
					// loses "[L" and ";" and becomes "java.lang.String[]".
					if (type.startsWith("[L")) type = type.substring(2, type.length() - 1) + "[]";
					params.append(type).append(',');
				}
				// methodName lets a shadow method carry a Java name different from the native it
				// replaces.
				shadowed.add(targetName + "." + (impl.methodName().isEmpty() ? m.getName() : impl.methodName()) + "(" + params + ")");
			}
		}
		List<String> missing = new ArrayList<>();
		Path classes = Paths.get("target/classes");
		try (Stream<Path> files = Files.walk(classes)) {
			// The cast turns the stream's iterator into an Iterable for the for-each loop;
			// try-with-resources closes the directory walk.
			for (Path file : (Iterable<Path>) files.filter(NativeShadowsTest::isBuiltFromSource)::iterator) {
				// SKIP_CODE is enough since only class and method headers are read.
				new ClassReader(Files.readAllBytes(file)).accept(new ClassVisitor(Opcodes.ASM9) {
					String owner;

					@Override
					public void visit(int v, int access, String name, String sig, String sup, String[] itf) {
						// ASM reports internal names with slashes; dots make them match
						// Class.getName, nested classes keeping their '$'.
						owner = name.replace('/', '.');
					}

					@Override
					public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] ex) {
						StringBuilder params = new StringBuilder();
						for (Type t : Type.getArgumentTypes(desc)) params.append(t.getClassName()).append(',');
						String key = owner + "." + name + "(" + params + ")";
						// ACC_NATIVE marks native methods; returning null skips visiting the
						// method's body.
						if ((access & Opcodes.ACC_NATIVE) != 0 && !shadowed.contains(key)) missing.add(key);
						return null;
					}
				}, ClassReader.SKIP_CODE);
			}
		}
		assertEquals("native methods without a shadow", new ArrayList<String>(), missing);
	}

	/** The build's own classes have a source in target/build-src (the AARs' classes have none). */
	private static boolean isBuiltFromSource(Path classFile) {
		String relative = Paths.get("target/classes").relativize(classFile).toString();
		if (!relative.endsWith(".class")) return false;
		// E.g. "com/x/Foo$Bar.class" loses its six-character ".class" suffix and everything from
		// the first '$', leaving "com/x/Foo" to look up as .java or .kt.
		String outer = relative.substring(0, relative.length() - 6).split("\\$")[0];
		return Files.exists(Paths.get("target/build-src", outer + ".java")) || Files.exists(Paths.get("target/build-src", outer + ".kt"));
	}
}
