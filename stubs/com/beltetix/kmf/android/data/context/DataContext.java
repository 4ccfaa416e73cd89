// Stand-in for the maker's framework class (not served): a small working version with only the members the app uses.
// Statements come from assets/statements.properties (id=SQL with :name parameters); the question bank is
// created as "bank.db" from assets/bank.sql, the user's db as "userdb.db" from assets/userdb.sql, on first use.
// Ids the app's server answers are handed to server.ServerStandIn.
package com.beltetix.kmf.android.data.context;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.util.Log;

import com.beltetix.kmf.android.data.bean.DaoResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import server.ServerStandIn;

public class DataContext {
    private static final String TAG = "DataContext";
    private static DataContext instance;

    private final Context context;
    private Properties statements;
    private SQLiteDatabase bankDb;
    private SQLiteDatabase userDb;

    private DataContext(Context context) {
        this.context = context;
    }

    /** Called with the application context; a different context replaces the current one. */
    public static synchronized void init(Context appContext) {
        if (instance != null && instance.context == appContext) {
            return;
        }
        if (instance != null) {
            instance.close();
        }
        instance = new DataContext(appContext);
    }

    public static synchronized DataContext getContext() {
        return instance;
    }

    /** params: "k=v&k=v" (may be empty). */
    public DaoResult doBexById(String id, String params) {
        Map<String, String> map = new HashMap<String, String>();
        if (params != null) {
            for (String pair : params.split("&")) {
                if (pair.length() == 0) {
                    continue;
                }
                int eq = pair.indexOf('=');
                if (eq < 0) {
                    map.put(pair, "");
                } else {
                    map.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return run(id, map);
    }

    public DaoResult doBexById(String id, Map params) {
        Map<String, String> map = new HashMap<String, String>();
        if (params != null) {
            for (Object o : params.entrySet()) {
                Map.Entry e = (Map.Entry) o;
                map.put(String.valueOf(e.getKey()), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
        }
        return run(id, map);
    }

    private DaoResult run(String id, Map<String, String> params) {
        try {
            if (ServerStandIn.handles(id)) {
                return ServerStandIn.run(context, id, params);
            }
            String sql = statements().getProperty(id);
            if (sql == null) {
                Log.e(TAG, "unknown statement id: " + id);
                return new DaoResult(0, null);
            }
            SQLiteDatabase db = "userdb".equals(params.get("dataBaseName")) ? userDb() : bankDb();
            List<String> names = new ArrayList<String>();
            String positional = toPositional(sql, names);
            Object[] args = new Object[names.size()];
            for (int i = 0; i < args.length; i++) {
                args[i] = params.get(names.get(i));
            }
            String head = positional.trim().toUpperCase(Locale.US);
            if (head.startsWith("SELECT") || head.startsWith("WITH")) {
                return new DaoResult(1, query(db, positional, args));
            }
            db.execSQL(positional, args);
            return new DaoResult(1, null);
        } catch (Exception e) {
            Log.e(TAG, "statement " + id + " failed", e);
            return new DaoResult(0, null);
        }
    }

    /** Replaces each :name outside quoted literals by ?, collecting the names in order. */
    private static String toPositional(String sql, List<String> names) {
        StringBuilder out = new StringBuilder();
        char quote = 0;
        for (int i = 0; i < sql.length(); i++) {
            char c = sql.charAt(i);
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                }
            } else if (c == '\'' || c == '"') {
                quote = c;
            } else if (c == ':' && i + 1 < sql.length()
                    && (Character.isLetter(sql.charAt(i + 1)) || sql.charAt(i + 1) == '_')) {
                int end = i + 1;
                while (end < sql.length() && (Character.isLetterOrDigit(sql.charAt(end)) || sql.charAt(end) == '_')) {
                    end++;
                }
                names.add(sql.substring(i + 1, end));
                out.append('?');
                i = end - 1;
                continue;
            }
            out.append(c);
        }
        return out.toString();
    }

    /** Rows of a query (also the server stand-in's); rawQuery cannot bind null, so the arguments are bound in a cursor factory. */
    public static List<Map> query(SQLiteDatabase db, String sql, final Object... args) {
        Cursor cursor = db.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase d, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
                for (int i = 0; i < args.length; i++) {
                    if (args[i] == null) {
                        query.bindNull(i + 1);
                    } else {
                        query.bindString(i + 1, args[i].toString());
                    }
                }
                return new SQLiteCursor(driver, editTable, query);
            }
        }, sql, null, null);
        List<Map> rows = new ArrayList<Map>();
        try {
            while (cursor.moveToNext()) {
                Map<String, Object> row = new HashMap<String, Object>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    Object value;
                    switch (cursor.getType(i)) {
                        case Cursor.FIELD_TYPE_INTEGER: value = cursor.getInt(i); break;
                        case Cursor.FIELD_TYPE_FLOAT: value = cursor.getDouble(i); break;
                        case Cursor.FIELD_TYPE_STRING: value = cursor.getString(i); break;
                        case Cursor.FIELD_TYPE_BLOB: value = cursor.getBlob(i); break;
                        default: value = null;
                    }
                    row.put(cursor.getColumnName(i), value);
                }
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    private synchronized Properties statements() throws IOException {
        if (statements == null) {
            Properties p = new Properties();
            Reader reader = new InputStreamReader(context.getAssets().open("statements.properties"), StandardCharsets.UTF_8);
            try {
                p.load(reader);
            } finally {
                reader.close();
            }
            statements = p;
        }
        return statements;
    }

    private synchronized SQLiteDatabase bankDb() throws IOException {
        if (bankDb == null || !bankDb.isOpen()) {
            bankDb = open("bank.db", "bank.sql");
        }
        return bankDb;
    }

    private synchronized SQLiteDatabase userDb() throws IOException {
        if (userDb == null || !userDb.isOpen()) {
            userDb = open("userdb.db", "userdb.sql");
        }
        return userDb;
    }

    /** Opens the db file, running the asset script once (user_version 0 = not yet created). */
    private SQLiteDatabase open(String name, String script) throws IOException {
        File file = context.getDatabasePath(name);
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        if (db.getVersion() != 0) {
            return db;
        }
        try {
            db.beginTransaction();
            try {
                for (String statement : readScript(script)) {
                    db.execSQL(statement);
                }
                db.setVersion(1);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (RuntimeException | IOException e) {
            db.close();
            throw e;
        }
        return db;
    }

    /** Statements of an asset script: a line ending in ';' ends one; lines starting with "--" are skipped. */
    private List<String> readScript(String asset) throws IOException {
        List<String> statements = new ArrayList<String>();
        InputStream in = context.getAssets().open(asset);
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            StringBuilder current = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                String trimmed = line.trim();
                if (trimmed.startsWith("--")) {
                    continue;
                }
                current.append(line).append('\n');
                if (trimmed.endsWith(";")) {
                    statements.add(current.toString());
                    current.setLength(0);
                }
            }
            if (current.toString().trim().length() > 0) {
                statements.add(current.toString());
            }
        } finally {
            in.close();
        }
        return statements;
    }

    private void close() {
        try {
            if (bankDb != null) {
                bankDb.close();
            }
            if (userDb != null) {
                userDb.close();
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "close failed", e);
        }
    }

}
