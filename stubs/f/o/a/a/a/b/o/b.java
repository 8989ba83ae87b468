// Stand-in for the live-agent companion library (not served): the answer to a request that returns
// nothing but its success.
package f.o.a.a.a.b.o;

public class b {
}
