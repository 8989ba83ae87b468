/*
 * Checks the cache the services use, with a serializing RAM level and no disk: a stored entry
 * reads back as an equal but distinct object, delete and invalidate empty it, and a size limit
 * evicts the oldest entries. The single test runs these steps in order on one cache, so each step
 * starts from the state the previous one left.
 */
package com.syrizo.openlibraries.android.dualcache.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiOperationsList.entities.OperationMobDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.Collections;

/** The services' cache, built as CacheHelper builds it: default serializer in RAM, no disk. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = android.app.Application.class)
public class DualCacheTest {

    /**
     * Builds an entry with a nested child list so the round trip also covers nested objects; the
     * child's id is the parent's plus "-1", e.g. "op1-1".
     */
    private static OperationMobDTO operation(String id, String label) {
        OperationMobDTO operation = new OperationMobDTO();
        operation.setId(id);
        operation.setLabelOpe(label);
        operation.setAmount(-12.5);
        OperationMobDTO child = new OperationMobDTO();
        child.setId(id + "-1");
        operation.setListChildOperations(Collections.singletonList(child));
        return operation;
    }

    @Test
    public void entriesComeBackAsCopiesUntilDeletedOrEvicted() {
        DualCache<OperationMobDTO> cache = new DualCacheBuilder<>("cache_key_for_services", 1, OperationMobDTO.class)
                .useDefaultSerializerInRam(1024).noDisk();
        OperationMobDTO stored = operation("op1", "loyer");
        cache.put("k1", stored);

        OperationMobDTO read = cache.get("k1");
        // The RAM level keeps a serialized form, so each read builds a new instance; the checks
        // below compare values, not identity.
        assertNotSame(stored, read);
        assertEquals("op1", read.getIdOpe());
        assertEquals("loyer", read.getLabelOpe());
        assertEquals(-12.5, read.getAmount(), 0);
        assertEquals("op1-1", read.getListChildOperations().get(0).getIdOpe());

        cache.delete("k1");
        assertNull(cache.get("k1"));

        // the RAM level keeps at most 1024 characters of entries: the least recently used goes first
        for (int i = 0; i < 20; i++) {
            // The twenty entries together exceed the 1024 limit, so the first ones put, k0 among
            // them, are evicted while the last, k19, stays.
            cache.put("k" + i, operation("op" + i, "libelle " + i));
        }
        assertNull(cache.get("k0"));
        assertNotNull(cache.get("k19"));

        // Empties the cache, so even the most recent entry is gone.
        cache.invalidate();
        assertNull(cache.get("k19"));
    }
}
