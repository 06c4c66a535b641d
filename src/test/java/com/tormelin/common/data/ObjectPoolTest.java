/*
 * Checks ObjectPool reuse. A factory and size are registered for a class with ObjectPoolCenter,
 * and the pool for that class is fetched. A released instance is expected back from the next
 * create, and a capped pool returns null once its size is used up.
 */
package com.tormelin.common.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ObjectPoolTest {

    /**
     * Counts onRelease calls so the test can see that the pool calls it on release.
     */
    static class Item implements Recyclable {
        int released;

        @Override
        public void onRelease() {
            released++;
        }
    }

    @Test
    public void releasedInstancesAreHandedOutAgain() {
        ObjectPoolCenter.register(Item.class, Item::new, 2);
        ObjectPool<Item> pool = ObjectPoolCenter.getInstance(Item.class);
        Item first = pool.create();
        pool.release(first);
        assertEquals(1, first.released);
        assertSame(first, pool.create());
        // The count stays at 1 because the second create is served from the released instance, not
        // from the factory.
        assertEquals(1, pool.getCreateCount());
    }

    @Test
    public void aCappedPoolCreatesNoMoreThanItsSize() {
        // The third argument true caps the pool. With a size of 1, a second create while the first
        // object is still out returns null.
        ObjectPool<Item> pool = new ObjectPool<>(Item::new, 1, true);
        pool.create();
        assertNull(pool.create());
    }
}
