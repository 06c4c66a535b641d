/*
 * Reuses objects of one type: create hands out a pooled object when one is free and otherwise asks
 * the factory for a new one, while release returns objects for later reuse. The list pool is the
 * shared state and is locked while taking, adding and clearing. createCount counts objects made
 * since the last clear, and with disableOverSizeCreate it caps how many may be made.
 */
package com.tormelin.common.data;

import com.tormelin.net.utils.ThreadPools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ObjectPool<T> {

    public static final boolean DEBUG = false;
    private static final String TAG = ObjectPool.class.getSimpleName();

    /**
     * Free objects waiting for reuse; index 0 is handed out first, and this list is also the lock
     * object.
     */
    List<T> pool = new ArrayList<>();

    private int maxPoolSize;

    private boolean disableOverSizeCreate;

    /**
     * 创建总数
     */
    private int createCount;

    protected ObjectFactory<T> factory;

    public ObjectPool(ObjectFactory<T> factory, int maxPoolSize) {
        this(factory, maxPoolSize, false);
    }

    /**
     * @param disableOverSizeCreate 是否禁用超过池子大小却创建情况
     */
    public ObjectPool(ObjectFactory<T> factory, int maxPoolSize, boolean disableOverSizeCreate) {
        this.factory = factory;
        this.maxPoolSize = maxPoolSize;
        this.disableOverSizeCreate = disableOverSizeCreate;
    }

    /**
     * 清空池子
     */
    public void clear() {
        clear(null);
    }

    /**
     * Clearing happens later on the ThreadPools executor, so create may still return old objects
     * right after this call returns; clearJob sees each object before the list is emptied.
     */
    public void clear(ClearJob<T> clearJob) {
        // Runs asynchronously on the shared thread pool
        ThreadPools.getPool().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (pool) {
                    if (clearJob != null) {
                        Iterator<T> iterator = pool.iterator();
                        while (iterator.hasNext()) {
                            T next = iterator.next();
                            clearJob.doClear(next);
                        }
                    }
                    pool.clear();
                    createCount = 0;
                }
            }
        });
    }

    public T create() {
        synchronized (pool) {
            if (pool.size() > 0) {
                return pool.remove(0);
            } else {
                // With the cap on and maxPoolSize 10, once 10 objects have been made create
                // returns null until one is released back or clear resets the count.
                if (disableOverSizeCreate && createCount >= maxPoolSize) {

                    return null;
                } else {
                    T item = delegateCreate();
                    createCount++;
                    return item;
                }
            }
        }
    }

    /**
     * 具体创建实例的地方，可在子类进行针对性的调整
     */
    protected T delegateCreate() {
        return factory.create();
    }

    public void release(T element) {
        if (element == null) {
            return;
        }

        // An object already in the pool is ignored, so releasing it twice does not add a duplicate
        // entry.
        if (pool.indexOf(element) > -1) {
            return;
        }

        if (element instanceof Recyclable) {
            ((Recyclable) element).onRelease();
        }
        factory.release(element);

        synchronized (pool) {
            // Objects beyond maxPoolSize are dropped, but only after onRelease and factory.release
            // have already run on them.
            if (pool.size() < maxPoolSize) {
                pool.add(element);
            }
            if (pool.size() > maxPoolSize) {
                pool.remove(pool.size() - 1);
            }
        }
    }

    public void release(List<T> array) {
        if (array == null) {
            return;
        }
        Iterator<T> iterator = array.iterator();
        while (iterator.hasNext()) {
            T item = iterator.next();
            if (item instanceof Recyclable) {
                ((Recyclable) item).onRelease();
            }
            factory.release(item);
        }

        synchronized (pool) {
            pool.addAll(array);
        }
    }

    public int getCreateCount() {
        return createCount;
    }

    public interface ClearJob<T> {
        void doClear(T target);
    }
}
