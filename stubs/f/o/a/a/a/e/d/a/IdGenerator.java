// Stand-in for the live-agent companion library (not served): makes random ids.
package f.o.a.a.a.e.d.a;

import java.util.UUID;

public class IdGenerator {

    public UUID generate() {
        return UUID.randomUUID();
    }
}
