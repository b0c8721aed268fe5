// Stands in for OkGo's cache modes (seen here as d.g.a.b.b_2), which no registry serves.
package d.g.a.b;

/**
 * How requests use the response cache.
 */
public enum b_2 {
    NO_CACHE
}
