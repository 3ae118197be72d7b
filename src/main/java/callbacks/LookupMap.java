/*
 * An empty, final, raw-typed HashMap subclass that adds no behavior.
 */
package callbacks;

import java.util.HashMap;

public final class LookupMap extends HashMap { }
