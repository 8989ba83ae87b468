// Stand-in for the live-agent companion library (not served): the kind of network in use.
package f.o.a.a.a.e.d.b;

public enum NetworkType {
    WIFI,
    MOBILE,
    NONE
}
