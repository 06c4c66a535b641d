/*
 * Saves, changes and reads order rows in the SQLite table t_google_order_v3 through the
 * RoomDatabase handed to the constructor. The constructor prepares five reusable statement
 * holders. Three of them are keyed on the id column: an insert, a delete and a full-row update.
 * The other two are state-only updates, one keyed on orderId and one on purchaseToken. Every write
 * binds its values and runs inside a transaction that commits only if the statement finishes; the
 * two state-only updates also give their statement back in a finally block. Every read binds any
 * argument to a pooled query, copies each row column by column into a new OrderItem, then closes
 * the cursor and releases the query. Every method that touches the database first asserts it is
 * not running inside a suspending transaction.
 */
package com.fenberen.pay.google.billing.local;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Answers each OrderDao call with SQL on t_google_order_v3; every field is final and set once in
 * the constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OrderDao_Impl implements OrderDao {
    // Database on which every statement below is compiled and whose transactions wrap each write;
    // the adapters and shared statements are tied to it in the constructor.
    private final RoomDatabase __db;

    // Inserts one OrderItem and reports the new row id; used only by insert.
    private final EntityInsertionAdapter<OrderItem> __insertionAdapterOfOrderItem;

    // Deletes by primary key alone; used only by delete.
    private final EntityDeletionOrUpdateAdapter<OrderItem> __deletionAdapterOfOrderItem;

    // Rewrites all twelve columns of the row whose id matches; used only by update.
    private final EntityDeletionOrUpdateAdapter<OrderItem> __updateAdapterOfOrderItem;

    // One reusable statement that changes only state for rows with a given orderId; acquire and
    // release around each use let later calls reuse the compiled statement.
    private final SharedSQLiteStatement __preparedStmtOfUpdateOrderState;

    // Same reuse scheme as the holder above, but rows are matched on purchaseToken.
    private final SharedSQLiteStatement __preparedStmtOfUpdateOrderStateByToken;

    // Builds the five statement holders; each one only supplies SQL text and binding code here,
    // and the text is asked for through createQuery when a statement is needed, so no SQL runs
    // during construction.
    public OrderDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfOrderItem = new EntityInsertionAdapter<OrderItem>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint conflict, such as inserting an id that already
                // exists, fail the statement with an exception instead of replacing the row.
                // nullif(?, 0) turns an id of 0 into NULL so the database picks the key: a fresh
                // OrderItem with id 0 is stored under a key chosen by the database, which insert
                // then returns, while an item with id 5 is stored with id 5.
                return "INSERT OR ABORT INTO `t_google_order_v3` (`id`,`orderId`,`sku`,`purchaseToken`,`purchaseInfo`,`signature`,`itemType`,`couponId`,`configId`,`cdOrderId`,`jumpUrl`,`state`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, OrderItem value) {
                stmt.bindLong(1, value.id);
                // Each text field binds SQL NULL when the Java value is null, because bindString
                // does not accept null; the same pattern repeats for every string column below.
                if (value.orderId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.orderId);
                }
                if (value.sku == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.sku);
                }
                if (value.purchaseToken == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.purchaseToken);
                }
                if (value.purchaseInfo == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.purchaseInfo);
                }
                if (value.signature == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.signature);
                }
                if (value.itemType == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.itemType);
                }
                if (value.couponId == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.couponId);
                }
                if (value.configId == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.configId);
                }
                if (value.cdOrderId == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.cdOrderId);
                }
                if (value.jumpUrl == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.jumpUrl);
                }
                // state is an int and widens to long for binding, so a row written here always has
                // a state value.
                stmt.bindLong(12, value.state);
            }
        };
        this.__deletionAdapterOfOrderItem = new EntityDeletionOrUpdateAdapter<OrderItem>(__db) {
            @Override
            public String createQuery() {
                // Only the id of the passed item is used; its other fields may differ from the
                // stored row, and an id with no stored row deletes nothing.
                return "DELETE FROM `t_google_order_v3` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, OrderItem value) {
                stmt.bindLong(1, value.id);
            }
        };
        this.__updateAdapterOfOrderItem = new EntityDeletionOrUpdateAdapter<OrderItem>(__db) {
            @Override
            public String createQuery() {
                // Every column, id included, is overwritten from the passed item, and OR ABORT
                // makes a constraint failure throw rather than skip. The WHERE clause adds a
                // thirteenth parameter, so it must be bound as well as the twelve SET values.
                return "UPDATE OR ABORT `t_google_order_v3` SET `id` = ?,`orderId` = ?,`sku` = ?,`purchaseToken` = ?,`purchaseInfo` = ?,`signature` = ?,`itemType` = ?,`couponId` = ?,`configId` = ?,`cdOrderId` = ?,`jumpUrl` = ?,`state` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, OrderItem value) {
                // Parameters 1 to 12 follow the SET list in the same order as the insert binding;
                // parameter 1 sets id to the same value used in the WHERE clause.
                stmt.bindLong(1, value.id);
                if (value.orderId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.orderId);
                }
                if (value.sku == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.sku);
                }
                if (value.purchaseToken == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.purchaseToken);
                }
                if (value.purchaseInfo == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.purchaseInfo);
                }
                if (value.signature == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.signature);
                }
                if (value.itemType == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.itemType);
                }
                if (value.couponId == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.couponId);
                }
                if (value.configId == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.configId);
                }
                if (value.cdOrderId == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.cdOrderId);
                }
                if (value.jumpUrl == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.jumpUrl);
                }
                stmt.bindLong(12, value.state);
                // Binding the same id to the WHERE parameter means this update never moves a row
                // to a new key; an item whose id is not stored updates no row and raises no error.
                stmt.bindLong(13, value.id);
            }
        };
        this.__preparedStmtOfUpdateOrderState = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Changes state on every row whose orderId matches, not just one, and leaves the
                // other columns as they are.
                final String _query = "update  t_google_order_v3 set state=? where orderId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateOrderStateByToken = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Same as the orderId statement, but rows are chosen by purchaseToken.
                final String _query = "update  t_google_order_v3 set state=? where purchaseToken = ?";
                return _query;
            }
        };
    }

    // Adds one row and returns its row id as chosen by the insert SQL; a constraint conflict
    // throws and nothing is kept.
    @Override
    public long insert(final OrderItem OrderItem) {
        // Throws when called inside a suspending transaction, where this blocking call must not
        // run.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // insertAndReturnId binds the item through the adapter's bind method, runs the INSERT
            // and yields the row id of the new row.
            long _result = __insertionAdapterOfOrderItem.insertAndReturnId(OrderItem);
            // Marking success only after the insert returns means a thrown exception skips this
            // line, and endTransaction then rolls the insert back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // Ends the transaction on every path; it commits only if the success mark above was
            // reached.
            __db.endTransaction();
        }
    }

    // Removes the stored row with the item's id; the count of removed rows from handle is dropped,
    // so a missing row goes unnoticed.
    @Override
    public void delete(final OrderItem orderItem) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds this item's id and runs the DELETE within the transaction opened above.
            __deletionAdapterOfOrderItem.handle(orderItem);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Writes every field of the item over the stored row with the same id; a missing row changes
    // nothing and the changed-row count is dropped.
    @Override
    public void update(final OrderItem orderItem) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds all thirteen parameters and runs the UPDATE within the transaction
            // opened above.
            __updateAdapterOfOrderItem.handle(orderItem);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Sets state on all rows whose orderId equals googleOrderId and returns how many rows changed:
    // with two rows for order "A", updateOrderState("A", 2) returns 2, and an unknown id returns
    // 0.
    @Override
    public int updateOrderState(final String googleOrderId, final int state) {
        __db.assertNotSuspendingTransaction();
        // acquire hands back the holder's compiled statement when no other call is using it,
        // otherwise a new one; the release in the finally block makes the shared statement free
        // again.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOrderState.acquire();
        // Values are bound in SQL order, state first and then the key, although the method takes
        // them in the other order.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, state);
        _argIndex = 2;
        // A null id binds SQL NULL, and since orderId = NULL is never true in SQL, the update then
        // changes no rows and returns 0.
        if (googleOrderId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, googleOrderId);
        }
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows the UPDATE changed, which becomes the
            // method result.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            // The statement goes back to its holder after the transaction ends, on success and on
            // exception alike.
            __preparedStmtOfUpdateOrderState.release(_stmt);
        }
    }

    // Sets state on all rows whose purchaseToken equals orderToken and returns the changed-row
    // count; a null token binds NULL, which matches no row, so the result is 0.
    @Override
    public int updateOrderStateByToken(final String orderToken, final int state) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOrderStateByToken.acquire();
        int _argIndex = 1;
        // Same order as the SQL: state as parameter 1, the token as parameter 2.
        _stmt.bindLong(_argIndex, state);
        _argIndex = 2;
        if (orderToken == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, orderToken);
        }
        __db.beginTransaction();
        try {
            // The changed-row count is returned only after the success mark below; an exception
            // here rolls back.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            // release pairs with the acquire above so the next call can reuse the compiled
            // statement.
            __preparedStmtOfUpdateOrderStateByToken.release(_stmt);
        }
    }

    // Returns every stored row as a new list; an empty table gives an empty list, never null. The
    // read runs without an explicit transaction.
    @Override
    public List<OrderItem> getAll() {
        final String _sql = "SELECT * FROM t_google_order_v3";
        // The query takes zero bound arguments; the pooled query object must be released once the
        // cursor is done, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // false asks the helper not to copy the result into an in-memory cursor, and null passes
        // no cancellation signal; the cursor is read directly below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop, and reused for every
            // row; if the result lacks any of these columns the lookup throws instead of reading
            // the wrong column.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
            final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
            final int _cursorIndexOfPurchaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseToken");
            final int _cursorIndexOfPurchaseInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseInfo");
            final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
            final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemType");
            final int _cursorIndexOfCouponId = CursorUtil.getColumnIndexOrThrow(_cursor, "couponId");
            final int _cursorIndexOfConfigId = CursorUtil.getColumnIndexOrThrow(_cursor, "configId");
            final int _cursorIndexOfCdOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "cdOrderId");
            final int _cursorIndexOfJumpUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "jumpUrl");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            // Sized to the row count so the list does not grow while rows are added.
            final List<OrderItem> _result = new ArrayList<OrderItem>(_cursor.getCount());
            // Each step moves to the next row and the loop ends after the last one, so a cursor
            // with no rows adds nothing.
            while (_cursor.moveToNext()) {
                final OrderItem _item;
                _item = new OrderItem();
                final long _tmpId;
                // id and state are read straight into primitive fields with no null check, unlike
                // the text columns.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.id = _tmpId;
                // Text columns are tested with isNull so a SQL NULL becomes a Java null on the
                // item.
                if (_cursor.isNull(_cursorIndexOfOrderId)) {
                    _item.orderId = null;
                } else {
                    _item.orderId = _cursor.getString(_cursorIndexOfOrderId);
                }
                if (_cursor.isNull(_cursorIndexOfSku)) {
                    _item.sku = null;
                } else {
                    _item.sku = _cursor.getString(_cursorIndexOfSku);
                }
                if (_cursor.isNull(_cursorIndexOfPurchaseToken)) {
                    _item.purchaseToken = null;
                } else {
                    _item.purchaseToken = _cursor.getString(_cursorIndexOfPurchaseToken);
                }
                if (_cursor.isNull(_cursorIndexOfPurchaseInfo)) {
                    _item.purchaseInfo = null;
                } else {
                    _item.purchaseInfo = _cursor.getString(_cursorIndexOfPurchaseInfo);
                }
                if (_cursor.isNull(_cursorIndexOfSignature)) {
                    _item.signature = null;
                } else {
                    _item.signature = _cursor.getString(_cursorIndexOfSignature);
                }
                if (_cursor.isNull(_cursorIndexOfItemType)) {
                    _item.itemType = null;
                } else {
                    _item.itemType = _cursor.getString(_cursorIndexOfItemType);
                }
                if (_cursor.isNull(_cursorIndexOfCouponId)) {
                    _item.couponId = null;
                } else {
                    _item.couponId = _cursor.getString(_cursorIndexOfCouponId);
                }
                if (_cursor.isNull(_cursorIndexOfConfigId)) {
                    _item.configId = null;
                } else {
                    _item.configId = _cursor.getString(_cursorIndexOfConfigId);
                }
                if (_cursor.isNull(_cursorIndexOfCdOrderId)) {
                    _item.cdOrderId = null;
                } else {
                    _item.cdOrderId = _cursor.getString(_cursorIndexOfCdOrderId);
                }
                if (_cursor.isNull(_cursorIndexOfJumpUrl)) {
                    _item.jumpUrl = null;
                } else {
                    _item.jumpUrl = _cursor.getString(_cursorIndexOfJumpUrl);
                }
                final int _tmpState;
                // Read as int, the same type the insert and update statements bind for state.
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _item.state = _tmpState;
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query released on every path, including a throw from a
            // missing column.
            _cursor.close();
            _statement.release();
        }
    }

    // Returns all rows whose state equals status, in no set order; no match gives an empty list.
    // For example, status 1 returns only rows last written with state 1.
    @Override
    public List<OrderItem> getOrderListByStatus(final int status) {
        final String _sql = "SELECT * FROM t_google_order_v3 where state = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // status becomes parameter 1 of the WHERE clause.
        _statement.bindLong(_argIndex, status);
        __db.assertNotSuspendingTransaction();
        // From here the cursor is read the same way as in getAll; only the WHERE clause differs.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
            final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
            final int _cursorIndexOfPurchaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseToken");
            final int _cursorIndexOfPurchaseInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseInfo");
            final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
            final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemType");
            final int _cursorIndexOfCouponId = CursorUtil.getColumnIndexOrThrow(_cursor, "couponId");
            final int _cursorIndexOfConfigId = CursorUtil.getColumnIndexOrThrow(_cursor, "configId");
            final int _cursorIndexOfCdOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "cdOrderId");
            final int _cursorIndexOfJumpUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "jumpUrl");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final List<OrderItem> _result = new ArrayList<OrderItem>(_cursor.getCount());
            // One new OrderItem per matching row, added in cursor order.
            while (_cursor.moveToNext()) {
                final OrderItem _item;
                _item = new OrderItem();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.id = _tmpId;
                if (_cursor.isNull(_cursorIndexOfOrderId)) {
                    _item.orderId = null;
                } else {
                    _item.orderId = _cursor.getString(_cursorIndexOfOrderId);
                }
                if (_cursor.isNull(_cursorIndexOfSku)) {
                    _item.sku = null;
                } else {
                    _item.sku = _cursor.getString(_cursorIndexOfSku);
                }
                if (_cursor.isNull(_cursorIndexOfPurchaseToken)) {
                    _item.purchaseToken = null;
                } else {
                    _item.purchaseToken = _cursor.getString(_cursorIndexOfPurchaseToken);
                }
                if (_cursor.isNull(_cursorIndexOfPurchaseInfo)) {
                    _item.purchaseInfo = null;
                } else {
                    _item.purchaseInfo = _cursor.getString(_cursorIndexOfPurchaseInfo);
                }
                if (_cursor.isNull(_cursorIndexOfSignature)) {
                    _item.signature = null;
                } else {
                    _item.signature = _cursor.getString(_cursorIndexOfSignature);
                }
                if (_cursor.isNull(_cursorIndexOfItemType)) {
                    _item.itemType = null;
                } else {
                    _item.itemType = _cursor.getString(_cursorIndexOfItemType);
                }
                if (_cursor.isNull(_cursorIndexOfCouponId)) {
                    _item.couponId = null;
                } else {
                    _item.couponId = _cursor.getString(_cursorIndexOfCouponId);
                }
                if (_cursor.isNull(_cursorIndexOfConfigId)) {
                    _item.configId = null;
                } else {
                    _item.configId = _cursor.getString(_cursorIndexOfConfigId);
                }
                if (_cursor.isNull(_cursorIndexOfCdOrderId)) {
                    _item.cdOrderId = null;
                } else {
                    _item.cdOrderId = _cursor.getString(_cursorIndexOfCdOrderId);
                }
                if (_cursor.isNull(_cursorIndexOfJumpUrl)) {
                    _item.jumpUrl = null;
                } else {
                    _item.jumpUrl = _cursor.getString(_cursorIndexOfJumpUrl);
                }
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _item.state = _tmpState;
                _result.add(_item);
            }
            return _result;
        } finally {
            // Cleanup runs even if a column lookup or read throws.
            _cursor.close();
            _statement.release();
        }
    }

    // Returns every row whose state differs from status: with stored states 0, 1 and 2 and status
    // 2, the rows with 0 and 1 come back. No match gives an empty list.
    @Override
    public List<OrderItem> getOrderListNotInStatus(final int status) {
        // <> excludes exactly the one given value; every other state value is included.
        final String _sql = "SELECT * FROM t_google_order_v3 where state <> ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, status);
        __db.assertNotSuspendingTransaction();
        // Cursor read the same way as in getAll.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
            final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
            final int _cursorIndexOfPurchaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseToken");
            final int _cursorIndexOfPurchaseInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseInfo");
            final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
            final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemType");
            final int _cursorIndexOfCouponId = CursorUtil.getColumnIndexOrThrow(_cursor, "couponId");
            final int _cursorIndexOfConfigId = CursorUtil.getColumnIndexOrThrow(_cursor, "configId");
            final int _cursorIndexOfCdOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "cdOrderId");
            final int _cursorIndexOfJumpUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "jumpUrl");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final List<OrderItem> _result = new ArrayList<OrderItem>(_cursor.getCount());
            // Every row whose state is not the given one is copied here.
            while (_cursor.moveToNext()) {
                final OrderItem _item;
                _item = new OrderItem();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.id = _tmpId;
                if (_cursor.isNull(_cursorIndexOfOrderId)) {
                    _item.orderId = null;
                } else {
                    _item.orderId = _cursor.getString(_cursorIndexOfOrderId);
                }
                if (_cursor.isNull(_cursorIndexOfSku)) {
                    _item.sku = null;
                } else {
                    _item.sku = _cursor.getString(_cursorIndexOfSku);
                }
                if (_cursor.isNull(_cursorIndexOfPurchaseToken)) {
                    _item.purchaseToken = null;
                } else {
                    _item.purchaseToken = _cursor.getString(_cursorIndexOfPurchaseToken);
                }
                if (_cursor.isNull(_cursorIndexOfPurchaseInfo)) {
                    _item.purchaseInfo = null;
                } else {
                    _item.purchaseInfo = _cursor.getString(_cursorIndexOfPurchaseInfo);
                }
                if (_cursor.isNull(_cursorIndexOfSignature)) {
                    _item.signature = null;
                } else {
                    _item.signature = _cursor.getString(_cursorIndexOfSignature);
                }
                if (_cursor.isNull(_cursorIndexOfItemType)) {
                    _item.itemType = null;
                } else {
                    _item.itemType = _cursor.getString(_cursorIndexOfItemType);
                }
                if (_cursor.isNull(_cursorIndexOfCouponId)) {
                    _item.couponId = null;
                } else {
                    _item.couponId = _cursor.getString(_cursorIndexOfCouponId);
                }
                if (_cursor.isNull(_cursorIndexOfConfigId)) {
                    _item.configId = null;
                } else {
                    _item.configId = _cursor.getString(_cursorIndexOfConfigId);
                }
                if (_cursor.isNull(_cursorIndexOfCdOrderId)) {
                    _item.cdOrderId = null;
                } else {
                    _item.cdOrderId = _cursor.getString(_cursorIndexOfCdOrderId);
                }
                if (_cursor.isNull(_cursorIndexOfJumpUrl)) {
                    _item.jumpUrl = null;
                } else {
                    _item.jumpUrl = _cursor.getString(_cursorIndexOfJumpUrl);
                }
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _item.state = _tmpState;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns the first row whose orderId equals the argument, or null when none matches. With no
    // ORDER BY, which row comes first is not fixed when several rows share an orderId.
    @Override
    public OrderItem getOrderItemByGPOrderId(final String orderId) {
        final String _sql = "SELECT * FROM t_google_order_v3 where orderId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument binds NULL, and orderId = NULL matches nothing in SQL, so the method
        // then returns null.
        if (orderId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, orderId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
            final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
            final int _cursorIndexOfPurchaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseToken");
            final int _cursorIndexOfPurchaseInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseInfo");
            final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
            final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemType");
            final int _cursorIndexOfCouponId = CursorUtil.getColumnIndexOrThrow(_cursor, "couponId");
            final int _cursorIndexOfConfigId = CursorUtil.getColumnIndexOrThrow(_cursor, "configId");
            final int _cursorIndexOfCdOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "cdOrderId");
            final int _cursorIndexOfJumpUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "jumpUrl");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final OrderItem _result;
            // moveToFirst is false when the query found no row, which leads to the null result
            // below; only the first row is read even if more matched.
            if (_cursor.moveToFirst()) {
                _result = new OrderItem();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.id = _tmpId;
                if (_cursor.isNull(_cursorIndexOfOrderId)) {
                    _result.orderId = null;
                } else {
                    _result.orderId = _cursor.getString(_cursorIndexOfOrderId);
                }
                if (_cursor.isNull(_cursorIndexOfSku)) {
                    _result.sku = null;
                } else {
                    _result.sku = _cursor.getString(_cursorIndexOfSku);
                }
                if (_cursor.isNull(_cursorIndexOfPurchaseToken)) {
                    _result.purchaseToken = null;
                } else {
                    _result.purchaseToken = _cursor.getString(_cursorIndexOfPurchaseToken);
                }
                if (_cursor.isNull(_cursorIndexOfPurchaseInfo)) {
                    _result.purchaseInfo = null;
                } else {
                    _result.purchaseInfo = _cursor.getString(_cursorIndexOfPurchaseInfo);
                }
                if (_cursor.isNull(_cursorIndexOfSignature)) {
                    _result.signature = null;
                } else {
                    _result.signature = _cursor.getString(_cursorIndexOfSignature);
                }
                if (_cursor.isNull(_cursorIndexOfItemType)) {
                    _result.itemType = null;
                } else {
                    _result.itemType = _cursor.getString(_cursorIndexOfItemType);
                }
                if (_cursor.isNull(_cursorIndexOfCouponId)) {
                    _result.couponId = null;
                } else {
                    _result.couponId = _cursor.getString(_cursorIndexOfCouponId);
                }
                if (_cursor.isNull(_cursorIndexOfConfigId)) {
                    _result.configId = null;
                } else {
                    _result.configId = _cursor.getString(_cursorIndexOfConfigId);
                }
                if (_cursor.isNull(_cursorIndexOfCdOrderId)) {
                    _result.cdOrderId = null;
                } else {
                    _result.cdOrderId = _cursor.getString(_cursorIndexOfCdOrderId);
                }
                if (_cursor.isNull(_cursorIndexOfJumpUrl)) {
                    _result.jumpUrl = null;
                } else {
                    _result.jumpUrl = _cursor.getString(_cursorIndexOfJumpUrl);
                }
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _result.state = _tmpState;
            } else {
                // No row matched, so callers receive null rather than an empty item.
                _result = null;
            }
            return _result;
        } finally {
            // Closing and releasing happen whether or not a row was found.
            _cursor.close();
            _statement.release();
        }
    }

    // Same lookup as getOrderItemByGPOrderId, but matched on cdOrderId: first matching row or
    // null, and a null argument matches nothing.
    @Override
    public OrderItem getOrderItemByCDOrderId(final String orderId) {
        // The argument named orderId is compared with the cdOrderId column here, not with orderId.
        final String _sql = "SELECT * FROM t_google_order_v3 where cdOrderId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (orderId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, orderId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
            final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
            final int _cursorIndexOfPurchaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseToken");
            final int _cursorIndexOfPurchaseInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseInfo");
            final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
            final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemType");
            final int _cursorIndexOfCouponId = CursorUtil.getColumnIndexOrThrow(_cursor, "couponId");
            final int _cursorIndexOfConfigId = CursorUtil.getColumnIndexOrThrow(_cursor, "configId");
            final int _cursorIndexOfCdOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "cdOrderId");
            final int _cursorIndexOfJumpUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "jumpUrl");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final OrderItem _result;
            // Only the first matching row is copied; later matches are ignored.
            if (_cursor.moveToFirst()) {
                _result = new OrderItem();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.id = _tmpId;
                if (_cursor.isNull(_cursorIndexOfOrderId)) {
                    _result.orderId = null;
                } else {
                    _result.orderId = _cursor.getString(_cursorIndexOfOrderId);
                }
                if (_cursor.isNull(_cursorIndexOfSku)) {
                    _result.sku = null;
                } else {
                    _result.sku = _cursor.getString(_cursorIndexOfSku);
                }
                if (_cursor.isNull(_cursorIndexOfPurchaseToken)) {
                    _result.purchaseToken = null;
                } else {
                    _result.purchaseToken = _cursor.getString(_cursorIndexOfPurchaseToken);
                }
                if (_cursor.isNull(_cursorIndexOfPurchaseInfo)) {
                    _result.purchaseInfo = null;
                } else {
                    _result.purchaseInfo = _cursor.getString(_cursorIndexOfPurchaseInfo);
                }
                if (_cursor.isNull(_cursorIndexOfSignature)) {
                    _result.signature = null;
                } else {
                    _result.signature = _cursor.getString(_cursorIndexOfSignature);
                }
                if (_cursor.isNull(_cursorIndexOfItemType)) {
                    _result.itemType = null;
                } else {
                    _result.itemType = _cursor.getString(_cursorIndexOfItemType);
                }
                if (_cursor.isNull(_cursorIndexOfCouponId)) {
                    _result.couponId = null;
                } else {
                    _result.couponId = _cursor.getString(_cursorIndexOfCouponId);
                }
                if (_cursor.isNull(_cursorIndexOfConfigId)) {
                    _result.configId = null;
                } else {
                    _result.configId = _cursor.getString(_cursorIndexOfConfigId);
                }
                if (_cursor.isNull(_cursorIndexOfCdOrderId)) {
                    _result.cdOrderId = null;
                } else {
                    _result.cdOrderId = _cursor.getString(_cursorIndexOfCdOrderId);
                }
                if (_cursor.isNull(_cursorIndexOfJumpUrl)) {
                    _result.jumpUrl = null;
                } else {
                    _result.jumpUrl = _cursor.getString(_cursorIndexOfJumpUrl);
                }
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _result.state = _tmpState;
            } else {
                // No row had this cdOrderId, so null is returned.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns an empty list: every OrderItem field is read and written as a plain long, int or
    // String, so no type converters are needed.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
