// Stand-in for Cloud Firestore (Firebase), which needs Google's servers.
package c.e.d.m.c0;

public enum i0 {
    /**
     * Only the two set sources exist here; the library also has sources for updates and query
     * arguments.
     */
    Set,
    MergeSet
}
