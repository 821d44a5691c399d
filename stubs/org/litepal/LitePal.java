// Stand-in for LitePal (org.litepal), which no registry serves: real work over android.database.sqlite, in one
// database ("litepal.db", see crud.Tables). The Application calls initialize(Context) once. Conditions take
// LitePal's form: the first is the WHERE clause with ? marks ("col = ? and col2 = ?"), the rest are its values.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.Tables;

import java.util.Arrays;
import java.util.List;

public class LitePal {

    public static void initialize(Context context) {
        Tables.init(context);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static int updateAll(Class<?> model, ContentValues values, String... conditions) {
        return Tables.db(model).update(Tables.table(model), values, clause(conditions), args(conditions));
    }

    /** Deletes the matching rows and the rows that hold a foreign key to them; returns how many went. */
    public static int deleteAll(Class<?> model, String... conditions) {
        SQLiteDatabase db = Tables.db(model);
        String table = Tables.table(model);
        String where = clause(conditions) == null ? "" : " WHERE " + clause(conditions);
        int deleted = 0;
        for (Class<?> dependent : Tables.dependents(model)) {
            deleted += Tables.db(dependent).delete(Tables.table(dependent), Tables.foreignKey(model)
                    + " IN (SELECT id FROM " + table + where + ")", args(conditions));
        }
        // "1" rather than no clause, so SQLite reports how many rows went.
        return deleted + db.delete(table, clause(conditions) == null ? "1" : clause(conditions), args(conditions));
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** A query on the rows the conditions match. */
    public static class FluentQuery {
        private final String[] conditions;
        private String order;
        private int limit = -1;
        private int offset;

        FluentQuery(String[] conditions) {
            this.conditions = conditions;
        }

        public FluentQuery order(String order) {
            this.order = order;
            return this;
        }

        public FluentQuery limit(int limit) {
            this.limit = limit;
            return this;
        }

        public FluentQuery offset(int offset) {
            this.offset = offset;
            return this;
        }

        public <T> List<T> find(Class<T> model) {
            return find(model, false);
        }

        /** isEager also loads each row's associated models (the one it points at, the list pointing at it). */
        public <T> List<T> find(Class<T> model, boolean isEager) {
            String sql = select(model, order) + " LIMIT " + limit + " OFFSET " + offset;
            return Tables.query(model, sql, args(conditions), isEager);
        }

        /** The matching row saved last. */
        public <T> T findLast(Class<T> model) {
            List<T> last = Tables.query(model, select(model, "id DESC") + " LIMIT 1", args(conditions), false);
            return last.isEmpty() ? null : last.get(0);
        }

        public int count(Class<?> model) {
            String where = clause(conditions) == null ? "" : " WHERE " + clause(conditions);
            try (Cursor cursor = Tables.db(model).rawQuery("SELECT COUNT(*) FROM " + Tables.table(model) + where,
                    args(conditions))) {
                return cursor.moveToFirst() ? cursor.getInt(0) : 0;
            }
        }

        private String select(Class<?> model, String orderBy) {
            String sql = "SELECT * FROM " + Tables.table(model);
            if (clause(conditions) != null) {
                sql += " WHERE " + clause(conditions);
            }
            return orderBy == null ? sql : sql + " ORDER BY " + orderBy;
        }
    }
}
