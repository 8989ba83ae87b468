/*
 * Runs screen tagging end to end under Robolectric, with a JDK HttpServer on a free local port
 * answering "/hit.xiti". Before each test the server starts, its address goes into the
 * at.collect.url system property and ATTag.init runs; after each test the property is cleared and
 * the server stopped. The handler records a hit's raw query only when it answers 200. Switching
 * the status lets the test refuse a hit, watch it wait in ATDbHelper's table, and see it resent
 * first once hits are accepted again.
 */
package com.at;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Screen tagging: ATParams.xt_sendTag, as StatisticHelper calls it, reaches the collect server. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = android.app.Application.class)
public class ATTagTest {

    /**
     * Filled on the server's handler thread and read with timed polls, so the test blocks until a
     * hit arrives instead of sleeping for a fixed time.
     */
    private final LinkedBlockingQueue<String> hits = new LinkedBlockingQueue<>();
    private HttpServer server;
    /**
     * Volatile because the test thread writes it and the server thread reads it on each request;
     * 200 records the hit, any other code refuses it unrecorded.
     */
    private volatile int status = 200;

    @Before
    public void startCollectServer() throws Exception {
        // Port 0 lets the system pick a free port; the chosen one is read back from getAddress for
        // the property.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/hit.xiti", exchange -> {
            // Read once, so the recording decision and the status sent agree even if the test
            // switches status during the request.
            int answer = status;
            if (answer == 200) {
                hits.add(exchange.getRequestURI().getRawQuery());
            }
            // A length of -1 sends the response with no body.
            exchange.sendResponseHeaders(answer, -1);
            exchange.close();
        });
        server.start();
        // Set before ATTag.init, which the test expects to send its hits to this server.
        System.setProperty("at.collect.url", "http://127.0.0.1:" + server.getAddress().getPort());
        Context context = RuntimeEnvironment.getApplication();
        ATTag.init(context, "logs128", "PHONE_SITE_ID");
    }

    @After
    public void stopCollectServer() {
        System.clearProperty("at.collect.url");
        server.stop(0);
    }

    /**
     * level2 is used twice: tag("mes_comptes", 3) yields "&p=mes_comptes&s2=3" and
     * "&at=visitor+1&ac=3", where the space in "visitor 1" arrives form-encoded as "+".
     */
    private static void tag(String page, int level2) {
        ATParams atp = new ATParams();
        atp.setPage(page);
        atp.setLevel2(Integer.toString(level2));
        atp.setVisitorIdentified(false, "visitor 1", Integer.toString(level2));
        atp.xt_sendTag();
    }

    @Test
    public void pageTagIsSentAndRefusedOneWaits() throws Exception {
        tag("mes_comptes", 3);
        String hit = hits.poll(10, TimeUnit.SECONDS);
        assertTrue(hit, hit.startsWith("s=PHONE_SITE_ID&"));
        assertTrue(hit, hit.contains("&p=mes_comptes&s2=3"));
        assertTrue(hit, hit.contains("&at=visitor+1&ac=3"));

        // a refused hit waits in the database and goes out first, with its time stamp
        status = 503;
        // With 503 nothing reaches the queue, so the test instead polls the waiting table every
        // 100 ms, up to 100 times (about 10 seconds), until the refused tag shows up.
        tag("virement", 5);
        ATDbHelper db = new ATDbHelper(RuntimeEnvironment.getApplication());
        List<ATTagOperation> waiting = null;
        for (int i = 0; i < 100 && (waiting == null || waiting.isEmpty()); i++) {
            Thread.sleep(100);
            waiting = db.getWaitTask();
        }
        assertEquals(1, waiting.size());

        status = 200;
        // This accepted send also flushes the waiting tag, which must go out before the new one
        // and carry a "&ts=" time stamp; afterwards the table is empty.
        tag("accueil", 1);
        String first = hits.poll(10, TimeUnit.SECONDS);
        String second = hits.poll(10, TimeUnit.SECONDS);
        assertTrue(first, first.contains("&p=virement&") && first.contains("&ts="));
        assertTrue(second, second.contains("&p=accueil&"));
        assertTrue(db.getWaitTask().isEmpty());
    }
}
