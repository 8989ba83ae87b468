// Stand-in for the live-agent companion library (not served): the device orientation.
package f.o.a.a.a.e.g;

public enum Orientation {
    PORTRAIT,
    LANDSCAPE,
    UNKNOWN
}
