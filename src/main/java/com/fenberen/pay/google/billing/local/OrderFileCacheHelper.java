/*
 * Keeps one file per pending order under the app's files/temp/order directory, named by the order
 * id and holding the order as JSON text. addToCache writes an OrderItem, and updateToCache
 * rewrites it with state 2 and the purchase's original JSON. The deleteCache overloads remove a
 * file by id, by item or by purchase, and getOrderItems reads every file back. All paths come from
 * getFile, so while ContextHolder.context is unset each method does nothing or returns an empty
 * list.
 */
package com.fenberen.pay.google.billing.local;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.Purchase;
import com.tormelin.commonlib.ContextHolder;
import com.tormelin.commonlib.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class OrderFileCacheHelper {

    public static final String tempFileDirectory = File.separator + "temp" + File.separator + "order" + File.separator;

    public static void addToCache(OrderItem orderItem) {
        File file = getFile(orderItem.cdOrderId);
        if (null != file) {
            // Parent directories are created only for a new file; an existing file is overwritten
            // with the item's toString output.
            if (!file.exists()) {
                Log.e("test", "====================创建文件=mkdirs=" + file.getParentFile().mkdirs());
            }
            FileUtils.writeFile(file, orderItem.toString());
        }
    }

    public static void updateToCache(String orderId, Purchase purchase) {
        File file = getFile(orderId);
        if (null != file && file.exists()) {
            try {
                OrderItem fileOrderItem = JSON.parseObject(FileUtils.readFile(file), OrderItem.class);
                fileOrderItem.state = 2;
                fileOrderItem.purchaseInfo = purchase.getOriginalJson();

                // The file is removed and written again rather than edited in place; a parse
                // failure happens before the delete and leaves the file as it was.
                file.delete();
                FileUtils.writeFile(file, fileOrderItem.toString());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static void deleteCache(String orderId) {
        File file = getFile(orderId);
        if (null != file && file.exists()) {
            file.delete();
        }
    }

    public static void deleteCache(OrderItem orderItem) {
        deleteCache(orderItem.cdOrderId);
    }

    /**
     * The value from accountIdentifiers.getObfuscatedAccountId() is used as the order file name; nothing is deleted
     * when the purchase has no identifiers.
     */
    public static void deleteCache(Purchase purchase) {
        AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
        if (null != accountIdentifiers) {
            deleteCache(accountIdentifiers.getObfuscatedAccountId());
        }
    }

    /**
     * Returns null while ContextHolder.context is null, so callers must check the result.
     */
    private static File getFile(String fileName) {
        File file = null;
        if (ContextHolder.context != null) {
            // 订单缓存位于应用 files 目录下的 temp/order
            file = new File(ContextHolder.context.getFilesDir().getAbsolutePath() + File.separator + "temp" + File.separator + "order", fileName);
        }
        return file;
    }

    public static List<OrderItem> getOrderItems() {
        List<OrderItem> orderItems = new ArrayList<>();
        // An empty name makes getFile return the order directory itself, so listing it gives every
        // cached order file.
        File dir = getFile("");
        File[] files = null != dir ? dir.listFiles() : null;
        if (null != files) {
            OrderItem item;
            for (File file : files) {
                try {
                    item = JSON.parseObject(FileUtils.readFile(file), OrderItem.class);
                    // A file whose parsed item has no cdOrderId is deleted, while a file that
                    // fails to parse is skipped and kept on disk.
                    if (!TextUtils.isEmpty(item.cdOrderId)) {
                        orderItems.add(item);
                    } else {
                        file.delete();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return orderItems;
    }
}
