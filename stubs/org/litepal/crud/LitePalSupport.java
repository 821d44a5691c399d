// Stand-in for LitePal (org.litepal), which no registry serves: the base of the model classes (db.Message,
// db.Conversation). Rows live in the table Tables makes for the model class.
package org.litepal.crud;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class LitePalSupport {
    /** The row id once saved or loaded; 0 before. */
    long baseObjId;

    /**
     * Inserts the model (or updates its row if it was saved or loaded before) and points the models in its lists
     * at it. Returns false if the row is refused, e.g. a value already in a unique column.
     */
    public boolean save() {
        SQLiteDatabase db = Tables.db(getClass());
        try {
            if (baseObjId > 0) {
                db.update(Tables.table(getClass()), Tables.values(this), "id = ?", new String[]{String.valueOf(baseObjId)});
            } else {
                Tables.setId(this, db.insertOrThrow(Tables.table(getClass()), null, Tables.values(this)));
            }
            Tables.saveListed(db, this);
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    /**
     * Updates every row the conditions match ("col = ? and …", then the values) with this model's values, or
     * inserts it when none matches.
     */
    public boolean saveOrUpdate(String... conditions) {
        SQLiteDatabase db = Tables.db(getClass());
        String table = Tables.table(getClass());
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        List<Long> ids = new ArrayList<>();
        try (android.database.Cursor cursor = db.rawQuery("SELECT id FROM " + table + " WHERE " + conditions[0], args)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        }
        if (ids.isEmpty()) {
            return save();
        }
        try {
            for (long id : ids) {
                db.update(table, Tables.values(this), "id = ?", new String[]{String.valueOf(id)});
                Tables.setId(this, id);
            }
            Tables.saveListed(db, this);
            return true;
        } catch (SQLException e) {
            return false;
        }
    }
}
