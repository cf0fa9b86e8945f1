// Stand-in for Cloud Firestore (Firebase), which needs Google's servers.
package c.e.d.m;

public enum q {
    INCLUDE,
    EXCLUDE
}
