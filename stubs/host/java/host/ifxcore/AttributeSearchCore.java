/*
 * Stands in for: the native attribute search of "ifxcore" (placeholder until the search peers
 * are in the build).
 */
package host.ifxcore;

final class AttributeSearchCore {
	private AttributeSearchCore() {}

	static void run(ResourceCore core, Object query, Object listener) {
	}
}
