/*
 * Stores feed data as JSON text in two SQLite tables: pulsate_inbox, looked up by alias, and
 * pulsate_messages, looked up by guid and alias together. The two insert methods each write one
 * row inside a write transaction, and a conflicting row is replaced. The two getters bind their
 * arguments when called, then read at most one row on Room's query dispatcher. Every public method
 * is a Kotlin suspend function seen from Java: it takes a Continuation and returns its result
 * through CoroutinesRoom.execute, all against the one RoomDatabase given to the constructor.
 */
package com.obvora.internal.features.feed.feed.data.room;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.obvora.internal.features.feed.feed.data.room.models.PulsateInboxDBO;
import com.obvora.internal.features.feed.feed.data.room.models.PulsateMessagesDBO;

import kotlin.Unit;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PulsateFeedDao_Impl implements PulsateFeedDao {
    // Shared by every query and transaction here, and the insertion adapters are bound to it as
    // well.
    private final RoomDatabase __db;

    // Holds the inbox insert SQL and its binding logic; Room reuses the compiled statement between
    // inserts.
    private final EntityInsertionAdapter<PulsateInboxDBO> __insertionAdapterOfPulsateInboxDBO;

    private final EntityInsertionAdapter<PulsateMessagesDBO> __insertionAdapterOfPulsateMessagesDBO;

    public PulsateFeedDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPulsateInboxDBO = new EntityInsertionAdapter<PulsateInboxDBO>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that conflicts on a key is deleted and the new one is
                // written, so saving again acts as an update instead of throwing.
                return "INSERT OR REPLACE INTO `pulsate_inbox` (`alias`,`inboxJSON`) VALUES (?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final PulsateInboxDBO value) {
                if (value.getAlias() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getAlias());
                }
                if (value.getInboxJSON() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getInboxJSON());
                }
            }
        };
        this.__insertionAdapterOfPulsateMessagesDBO = new EntityInsertionAdapter<PulsateMessagesDBO>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `pulsate_messages` (`guid`,`alias`,`messagesJSON`) VALUES (?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final PulsateMessagesDBO value) {
                if (value.getGuid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getGuid());
                }
                if (value.getAlias() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAlias());
                }
                if (value.getMessagesJSON() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getMessagesJSON());
                }
            }
        };
    }

    @Override
    public Object insertFeed(final PulsateInboxDBO pulsateInboxDBO,
                             final Continuation<? super Unit> continuation) {
        // The true flag makes Room run the callable on its transaction dispatcher, so the write
        // stays off the caller's thread.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Because endTransaction runs in finally, a throwing insert skips
                // setTransactionSuccessful. The transaction then rolls back and the exception
                // reaches the calling coroutine.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfPulsateInboxDBO.insert(pulsateInboxDBO);
                    __db.setTransactionSuccessful();
                    // Unit.INSTANCE is the Kotlin "no value" result of the suspend function.
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertMessages(final PulsateMessagesDBO pulsateMessagesDBO,
                                 final Continuation<? super Unit> continuation) {
        // Works the same way as insertFeed, but writes to the messages table through its own
        // adapter.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfPulsateMessagesDBO.insert(pulsateMessagesDBO);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getFeedForAlias(final String alias,
                                  final Continuation<? super PulsateInboxDBO> continuation) {
        final String _sql = "SELECT * FROM pulsate_inbox WHERE alias=?";
        // The second argument is the number of placeholders, here 1. RoomSQLiteQuery objects are
        // pooled, which is why the finally block below calls release().
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (alias == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, alias);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false means a plain read with no transaction, run on Room's query dispatcher.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PulsateInboxDBO>() {
            @Override
            public PulsateInboxDBO call() throws Exception {
                // false tells DBUtil not to copy the cursor, so rows are read straight from it
                // before it is closed.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Columns are located by name rather than by position in SELECT *, and a
                    // missing column throws at once.
                    final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
                    final int _cursorIndexOfInboxJSON = CursorUtil.getColumnIndexOrThrow(_cursor, "inboxJSON");
                    final PulsateInboxDBO _result;
                    // Only the first row is read. When nothing matches, the result is null, so an
                    // unknown alias returns null rather than throwing.
                    if (_cursor.moveToFirst()) {
                        final String _tmpAlias;
                        if (_cursor.isNull(_cursorIndexOfAlias)) {
                            _tmpAlias = null;
                        } else {
                            _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
                        }
                        final String _tmpInboxJSON;
                        if (_cursor.isNull(_cursorIndexOfInboxJSON)) {
                            _tmpInboxJSON = null;
                        } else {
                            _tmpInboxJSON = _cursor.getString(_cursorIndexOfInboxJSON);
                        }
                        _result = new PulsateInboxDBO(_tmpAlias,_tmpInboxJSON);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closing the cursor and releasing the pooled statement happen on every path,
                    // including an exception while reading.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getMessages(final String guid, final String alias,
                              final Continuation<? super PulsateMessagesDBO> continuation) {
        // Both conditions must hold. A null argument is bound as NULL, and because NULL = NULL is
        // not true in SQL, a call with a null guid or alias matches no row.
        final String _sql = "SELECT * FROM pulsate_messages WHERE guid=? AND alias=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (guid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, guid);
        }
        // The second placeholder takes the alias, following guid in the WHERE clause.
        _argIndex = 2;
        if (alias == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, alias);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PulsateMessagesDBO>() {
            @Override
            public PulsateMessagesDBO call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
                    final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
                    final int _cursorIndexOfMessagesJSON = CursorUtil.getColumnIndexOrThrow(_cursor, "messagesJSON");
                    final PulsateMessagesDBO _result;
                    // Same first-row-or-null rule as getFeedForAlias. For example, a guid stored
                    // under alias "a" but requested with alias "b" returns null.
                    if (_cursor.moveToFirst()) {
                        final String _tmpGuid;
                        if (_cursor.isNull(_cursorIndexOfGuid)) {
                            _tmpGuid = null;
                        } else {
                            _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
                        }
                        final String _tmpAlias;
                        if (_cursor.isNull(_cursorIndexOfAlias)) {
                            _tmpAlias = null;
                        } else {
                            _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
                        }
                        final String _tmpMessagesJSON;
                        if (_cursor.isNull(_cursorIndexOfMessagesJSON)) {
                            _tmpMessagesJSON = null;
                        } else {
                            _tmpMessagesJSON = _cursor.getString(_cursorIndexOfMessagesJSON);
                        }
                        _result = new PulsateMessagesDBO(_tmpGuid,_tmpAlias,_tmpMessagesJSON);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Cleanup mirrors getFeedForAlias: the cursor is closed and the statement
                    // returned to the pool whether or not reading succeeded.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    // No type converters are needed, because every column is read and written as a plain String.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
