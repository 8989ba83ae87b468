/*
 * Checks the app's four event buses, each fetched through its own getInstance. Calling the first
 * getInstance again must give the same object, and neighbouring buses in the list must differ. One
 * event posted on each bus must reach exactly the subscriber registered on that bus. Subscribers
 * are unregistered in finally because the buses outlive the test.
 */
package mobi.ixrito.mobile.lappli.message.eventbus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.EventBusAuthentication;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.MessageAuthentCanceled;
import mobi.ixrito.mobile.lappli.message.eventbus.error.EventBusSGError;
import mobi.ixrito.mobile.lappli.message.eventbus.sectionFilter.EventBusSectionFilter;
import mobi.ixrito.mobile.lappli.message.eventbus.statistics.EventBusStatistics;
import mobi.ixrito.mobile.lappli.message.eventbus.statistics.MessageStatistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

/**
 * Each bus is one bus for the whole app, and an event posted on it reaches the subscribers
 * registered on it, and on no other bus.
 */
@RunWith(RobolectricTestRunner.class)
public class EventBusesTest {

    /** A subscriber as the screens write them: one onEvent(Object) method. */
    public static class Subscriber {
        /**
         * Every event delivered, in order of arrival.
         */
        final List<Object> received = new ArrayList<>();

        /**
         * This EventBus finds handlers by the method name onEvent. An Object parameter takes any
         * event type, so an event meant for another bus would land here too.
         */
        public void onEvent(Object event) {
            received.add(event);
        }
    }

    @Test
    public void eachBusDeliversItsOwnEvents() {
        EventBus[] buses = {EventBusAuthentication.getInstance(), EventBusSGError.getInstance(),
                EventBusStatistics.getInstance(), EventBusSectionFilter.getInstance()};
        Subscriber[] subscribers = new Subscriber[buses.length];
        for (int i = 0; i < buses.length; i++) {
            subscribers[i] = new Subscriber();
            buses[i].register(subscribers[i]);
        }
        try {
            assertSame(EventBusAuthentication.getInstance(), buses[0]);
            for (int i = 1; i < buses.length; i++) {
                // Only neighbours are compared, covering each adjacent pair of the four.
                assertNotSame(buses[i - 1], buses[i]);
            }
            // Events of different kinds, one per bus, listed in the same order as the buses.
            Object[] events = {new MessageAuthentCanceled(), "error", new MessageStatistic("timeout::/tag"), "filter"};
            for (int i = 0; i < buses.length; i++) {
                buses[i].post(events[i]);
            }
            for (int i = 0; i < buses.length; i++) {
                // Each subscriber takes any type, so a size above one would mean some bus
                // delivered another bus's event.
                assertEquals(1, subscribers[i].received.size());
                assertSame(events[i], subscribers[i].received.get(0));
            }
        } finally {
            // The buses are app-wide instances, so subscribers left registered would keep
            // receiving in later tests.
            for (int i = 0; i < buses.length; i++) {
                buses[i].unregister(subscribers[i]);
            }
        }
    }
}
