/*
 * Exercises OrderFileCacheHelper's file-backed order cache. An added OrderItem is read back with
 * its sku and state, then removed by its order id. A file with no order id is skipped on read and
 * deleted from disk. setUp points ContextHolder.context at the test application before each test.
 */
package com.fenberen.pay.google.billing.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tormelin.commonlib.ContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Orders kept as files under files/temp/order: added, updated after the purchase, read back, deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderFileCacheHelperTest {

    @Before
    public void setUp() {
        ContextHolder.context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void orderFileIsAddedReadBackAndDeleted() {
        OrderItem item = new OrderItem();
        item.cdOrderId = "cd-1";
        item.sku = "coins_100";
        item.state = 1;
        // Only cdOrderId, sku and state are set here; the read-back checks cover the last two.
        OrderFileCacheHelper.addToCache(item);

        java.util.List<OrderItem> items = OrderFileCacheHelper.getOrderItems();
        assertEquals(1, items.size());
        assertEquals("coins_100", items.get(0).sku);
        assertEquals(1, items.get(0).state);

        // Deletion is keyed by cdOrderId, the same "cd-1" set above, and it leaves the list empty.
        OrderFileCacheHelper.deleteCache("cd-1");
        assertTrue(OrderFileCacheHelper.getOrderItems().isEmpty());
    }

    @Test
    public void orderFileWithoutOrderIdIsDroppedOnRead() throws Exception {
        // This directory is the one the cache reads, so the hand-written file is seen by
        // getOrderItems.
        java.io.File dir = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "temp/order");
        dir.mkdirs();
        java.io.File stray = new java.io.File(dir, "stray");
        // The JSON has a sku but no cdOrderId.
        java.nio.file.Files.write(stray.toPath(), "{\"sku\":\"x\"}".getBytes("UTF-8"));

        assertTrue(OrderFileCacheHelper.getOrderItems().isEmpty());
        // Reading removes the file as well as leaving it out of the list.
        assertTrue(!stray.exists());
    }
}
