/*
 * Holds a single public, mutable static int that any code can read or overwrite.
 */
package app.resources;

public final class ResourceIds {
	public static int resourceId = 2131034114;
}
