// Stand-in for the app's server (not served): answers the server's statement ids locally, on its own SQLite db
// "server.db" in the app's databases dir, with its own schema and seed below. Used by DataContext.
package server;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.beltetix.kmf.android.data.bean.DaoResult;

import static com.beltetix.kmf.android.data.context.DataContext.query;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class ServerStandIn {
    private static final List<String> IDS = Arrays.asList("product_price_list", "recharge_product_list",
            "user_register", "user_login", "user_modify_password", "user_recharge", "user_favorite_add",
            "user_favorite_query_count", "user_favorite_upload", "user_favorite_all_query", "error_report_add");

    private static final String[] SCHEMA = {
            "CREATE TABLE users(mobile TEXT PRIMARY KEY, password TEXT NOT NULL, uuid TEXT, vipvalidtime TEXT)",
            "CREATE TABLE product(id INTEGER PRIMARY KEY, product_name TEXT, remark TEXT, money TEXT, days INTEGER)",
            "CREATE TABLE app_version(versioncode TEXT, versionname TEXT, update_remark TEXT, update_address TEXT)",
            "CREATE TABLE user_favorite(mobile TEXT, test_id, test_type, book_id, chapter_id, type, time)",
            "CREATE TABLE error_report(id INTEGER PRIMARY KEY, test_id TEXT, content TEXT, mobile TEXT, time TEXT)",
            "INSERT INTO product(id, product_name, remark, money, days) VALUES"
                    + " (1, '月度授权', '30天内使用全部题目与云端同步', '9.9', 30),"
                    + " (2, '季度授权', '90天内使用全部题目与云端同步', '25.0', 90),"
                    + " (3, '年度授权', '365天内使用全部题目与云端同步', '68.0', 365)",
            "INSERT INTO app_version VALUES ('1', '1.0', '1.新增题型练习\\n2.修正已知问题', 'http://localhost:8080/exercise.apk')",
    };

    private static SQLiteDatabase db;

    private ServerStandIn() {
    }

    public static boolean handles(String id) {
        return IDS.contains(id);
    }

    /** Runs one server statement; params hold String values (absent or null = not given). */
    public static DaoResult run(Context context, String id, Map<String, String> p) {
        SQLiteDatabase db = db(context);
        String mobile = p.get("mobile");
        if ("product_price_list".equals(id)) {
            return ok(query(db, "SELECT id, product_name, remark, money, days FROM product ORDER BY id"));
        }
        if ("recharge_product_list".equals(id)) {
            return ok(query(db, "SELECT versioncode, versionname, update_remark, update_address FROM app_version"));
        }
        if ("user_register".equals(id)) {
            if (empty(mobile) || empty(p.get("password"))
                    || !query(db, "SELECT 1 FROM users WHERE mobile=?", mobile).isEmpty()) {
                return fail();
            }
            db.execSQL("INSERT INTO users(mobile, password, uuid) VALUES(?, ?, ?)",
                    new Object[]{mobile, p.get("password"), p.get("uuid")});
            return ok(null);
        }
        if ("user_login".equals(id)) {
            if (empty(mobile) || p.get("password") == null) {
                return fail();
            }
            List<Map> rows = query(db, "SELECT CASE WHEN vipvalidtime > datetime('now','localtime') THEN '2' ELSE '1' END"
                    + " AS User_type, mobile AS User_mobile, COALESCE(vipvalidtime, '') AS User_vipvalidtime"
                    + " FROM users WHERE mobile=? AND password=?", mobile, p.get("password"));
            if (rows.isEmpty()) {
                return fail();
            }
            db.execSQL("UPDATE users SET uuid=? WHERE mobile=?", new Object[]{p.get("uuid"), mobile});
            return ok(rows);
        }
        if ("user_modify_password".equals(id)) {
            if (empty(mobile) || p.get("oldpassword") == null || empty(p.get("password"))) {
                return fail();
            }
            return update(db, "UPDATE users SET password=? WHERE mobile=? AND password=?",
                    p.get("password"), mobile, p.get("oldpassword")) == 1 ? ok(null) : fail();
        }
        if ("user_recharge".equals(id)) {
            String productId = p.get("product_id");
            if (empty(mobile) || empty(productId)) {
                return fail();
            }
            int changed = update(db, "UPDATE users SET vipvalidtime = datetime(MAX(datetime('now','localtime'),"
                    + " COALESCE(vipvalidtime, '')), '+' || (SELECT days FROM product WHERE id=?) || ' days')"
                    + " WHERE mobile=? AND EXISTS (SELECT 1 FROM product WHERE id=?)", productId, mobile, productId);
            if (changed != 1) {
                return fail();
            }
            return ok(query(db, "SELECT '2' AS User_type, vipvalidtime AS User_vipvalidtime FROM users WHERE mobile=?",
                    mobile));
        }
        if ("user_favorite_add".equals(id)) {
            if (empty(mobile) || p.get("test_id") == null || p.get("type") == null) {
                return fail();
            }
            db.beginTransaction();
            try {
                db.execSQL("DELETE FROM user_favorite WHERE mobile=? AND test_id=? AND type=?",
                        new Object[]{mobile, p.get("test_id"), p.get("type")});
                db.execSQL("INSERT INTO user_favorite(mobile, test_id, test_type, book_id, chapter_id, type, time)"
                        + " VALUES(?, ?, ?, ?, ?, ?, ?)", new Object[]{mobile, p.get("test_id"), p.get("test_type"),
                        p.get("book_id"), p.get("chapter_id"), p.get("type"), p.get("time")});
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            return ok(null);
        }
        if ("user_favorite_query_count".equals(id)) {
            if (mobile == null) {
                return fail();
            }
            return ok(query(db, "SELECT CAST(COUNT(*) AS TEXT) AS count FROM user_favorite WHERE mobile=?", mobile));
        }
        if ("user_favorite_upload".equals(id)) {
            // testids: "test_id,test_type,book_id,chapter_id,type,time;..." replaces all rows of the mobile
            String testids = p.get("testids");
            if (empty(mobile) || testids == null) {
                return fail();
            }
            db.beginTransaction();
            try {
                db.execSQL("DELETE FROM user_favorite WHERE mobile=?", new Object[]{mobile});
                for (String record : testids.split(";")) {
                    if (record.length() == 0) {
                        continue;
                    }
                    String[] f = record.split(",", -1);
                    if (f.length != 6) {
                        return fail(); // transaction not marked successful: rolled back
                    }
                    db.execSQL("INSERT INTO user_favorite(mobile, test_id, test_type, book_id, chapter_id, type, time)"
                            + " VALUES(?, ?, ?, ?, ?, ?, ?)", new Object[]{mobile, f[0], f[1], f[2], f[3], f[4], f[5]});
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            return ok(null);
        }
        if ("user_favorite_all_query".equals(id)) {
            if (mobile == null) {
                return fail();
            }
            return ok(query(db, "SELECT test_id, test_type, book_id, chapter_id, type, time FROM user_favorite"
                    + " WHERE mobile=? ORDER BY time, test_id", mobile));
        }
        if ("error_report_add".equals(id)) {
            if (empty(p.get("content"))) {
                return fail();
            }
            db.execSQL("INSERT INTO error_report(test_id, content, mobile, time) VALUES(?, ?, ?, datetime('now','localtime'))",
                    new Object[]{p.get("test_id"), p.get("content"), mobile});
            return ok(null);
        }
        return fail();
    }

    /** The server db of this context's app, created with schema and seed on first use. */
    private static synchronized SQLiteDatabase db(Context context) {
        File file = context.getDatabasePath("server.db");
        if (db != null && db.isOpen() && file.getPath().equals(db.getPath())) {
            return db;
        }
        if (db != null && db.isOpen()) {
            db.close();
        }
        file.getParentFile().mkdirs();
        SQLiteDatabase opened = SQLiteDatabase.openOrCreateDatabase(file, null);
        if (opened.getVersion() == 0) {
            opened.beginTransaction();
            try {
                for (String sql : SCHEMA) {
                    opened.execSQL(sql);
                }
                opened.setVersion(1);
                opened.setTransactionSuccessful();
            } finally {
                opened.endTransaction();
            }
        }
        db = opened;
        return db;
    }

    /** Runs an UPDATE whose arguments are all non-null strings; returns the number of changed rows. */
    private static int update(SQLiteDatabase db, String sql, String... args) {
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            statement.bindAllArgsAsStrings(args);
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    private static boolean empty(String s) {
        return s == null || s.length() == 0;
    }

    private static DaoResult ok(List<Map> items) {
        return new DaoResult(1, items);
    }

    private static DaoResult fail() {
        return new DaoResult(0, null);
    }
}
