package com.fenberen.pay.google.billing.local;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface OrderDao {
    @Insert
    long insert(OrderItem orderItem);

    @Delete
    void delete(OrderItem orderItem);

    @Update
    void update(OrderItem orderItem);

    @Query("update  t_google_order_v3 set state=:state where orderId = :googleOrderId")
    int updateOrderState(String googleOrderId, int state);

    @Query("update  t_google_order_v3 set state=:state where purchaseToken = :orderToken")
    int updateOrderStateByToken(String orderToken, int state);

    @Query("SELECT * FROM t_google_order_v3")
    List<OrderItem> getAll();

    @Query("SELECT * FROM t_google_order_v3 where state = :status")
    List<OrderItem> getOrderListByStatus(int status);

    @Query("SELECT * FROM t_google_order_v3 where state <> :status")
    List<OrderItem> getOrderListNotInStatus(int status);

    @Query("SELECT * FROM t_google_order_v3 where orderId = :orderId")
    OrderItem getOrderItemByGPOrderId(String orderId);

    @Query("SELECT * FROM t_google_order_v3 where cdOrderId = :orderId")
    OrderItem getOrderItemByCDOrderId(String orderId);
}
