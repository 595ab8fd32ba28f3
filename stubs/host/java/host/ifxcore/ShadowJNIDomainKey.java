/*
 * Stands in for: the native domain keys and qualifiers behind
 * com.pelmeria.android.ifxcore.jni.JNIDomainKey and JNIDomainQualifier, held as values.
 * A qualifier is a sorted map of components; its string form is "key=value" pairs joined by
 * ';' (a string without '=' is the single component "" with that value). A domain key's string
 * form (as it goes into URLs) is "<id>" or "<id>:<qualifier>".
 */
package host.ifxcore;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

@Implements(className = Core.PKG + "jni.JNIDomainKey", isInAndroidSdk = false)
public class ShadowJNIDomainKey extends ShadowJNIObject {
	static final String QUALIFIER = Core.PKG + "jni.JNIDomainQualifier";

	/** A domain key value. */
	static final class Key {
		final int id;
		final Qualifier qualifier;

		Key(int id, Qualifier qualifier) { this.id = id; this.qualifier = qualifier; }

		@Override
		public boolean equals(Object o) {
			return o instanceof Key && ((Key) o).id == id && Objects.equals(((Key) o).qualifier, qualifier);
		}

		@Override
		public int hashCode() { return Objects.hash(id, qualifier); }

		@Override
		public String toString() { return qualifier == null ? Integer.toString(id) : id + ":" + qualifier; }
	}

	/** A domain qualifier value. */
	static final class Qualifier {
		final Map<String, String> components;

		Qualifier(Map<String, String> components) { this.components = new TreeMap<>(components); }

		static Qualifier parse(String s) {
			Map<String, String> c = new TreeMap<>();
			if (!s.contains("=")) {
				c.put("", s);
			} else {
				for (String part : s.split(";")) {
					int eq = part.indexOf('=');
					if (eq > 0) c.put(part.substring(0, eq), part.substring(eq + 1));
				}
			}
			return new Qualifier(c);
		}

		@Override
		public boolean equals(Object o) { return o instanceof Qualifier && ((Qualifier) o).components.equals(components); }

		@Override
		public int hashCode() { return components.hashCode(); }

		@Override
		public String toString() {
			if (components.size() == 1 && components.containsKey("")) return components.get("");
			StringBuilder sb = new StringBuilder();
			for (Map.Entry<String, String> e : components.entrySet()) {
				if (sb.length() > 0) sb.append(';');
				sb.append(e.getKey()).append('=').append(e.getValue());
			}
			return sb.toString();
		}
	}

	/** The key value of any DomainKey (JNI or not). */
	static Key keyOf(Object domainKey) {
		if (domainKey == null) return null;
		Object state = Core.state(domainKey);
		if (state instanceof Key) return (Key) state;
		Object q = Core.call(domainKey, "getDomainQualifier");
		return new Key((Integer) Core.call(domainKey, "getId"), q == null ? null : Qualifier.parse((String) Core.call(q, "stringRepresentation")));
	}

	static Object wrap(Key key) { return Core.wrap("jni.JNIDomainKey", key); }

	@Implementation
	protected static Object withId(int id) { return wrap(new Key(id, null)); }

	@Implementation
	protected static Object withIdAndQualifier(int id, @ClassName(QUALIFIER) Object qualifier) {
		return wrap(new Key(id, qualifier == null ? null : (Qualifier) Core.state(qualifier)));
	}

	@Implementation
	protected int getId() { return ((Key) Core.state(_real)).id; }

	@Implementation
	protected Object getDomainQualifier() {
		Qualifier q = ((Key) Core.state(_real)).qualifier;
		return q == null ? null : Core.wrap("jni.JNIDomainQualifier", q);
	}

	@Implements(className = QUALIFIER, isInAndroidSdk = false)
	public static class ShadowJNIDomainQualifier extends ShadowJNIObject {
		private Qualifier qualifier() { return Core.state(_real); }

		@Implementation
		protected static Object withString(String s) { return Core.wrap("jni.JNIDomainQualifier", Qualifier.parse(s)); }

		@Implementation
		protected String stringRepresentation() { return qualifier().toString(); }

		@Implementation
		protected String[] getComponents() { return qualifier().components.keySet().toArray(new String[0]); }

		@Implementation
		protected String getValueForComponent(String key) { return qualifier().components.get(key); }
	}
}
