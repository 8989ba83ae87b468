// Stand-in for the live-agent companion library (not served): hears the messages of each long poll.
package f.o.a.a.a.b;

public interface d_2 {
    void onMessagesResponse(f.o.a.a.a.b.o.c_2 response);
}
