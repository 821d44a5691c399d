// Part of the stand-in for LitePal (org.litepal), which no registry serves: the one SQLite database and the
// mapping of model classes to tables, used by LitePal and LitePalSupport. A model class gets a table named after
// it, with an id primary key and a column per declared field (ints, longs, booleans, … as INTEGER, floats and
// doubles as REAL, Strings as TEXT). A field holding another model is a foreign key "<model>_id"; a List of
// models is the other side of such a key, kept in the listed model's table.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.annotation.Column;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Tables come into being on a model class's first use, through CREATE TABLE IF NOT EXISTS, and
 * afterwards only foreign-key columns are ever added. A field added to a model whose table already
 * exists therefore never gets a column, and reading or writing it fails. LitePal instead creates
 * the tables of the classes listed in litepal.xml and upgrades them when that file's version goes
 * up.
 */
public final class Tables {
    private static final String DATABASE = "litepal.db";

    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> created = new HashSet<>();

    public static synchronized void init(Context context) {
        if (helper == null) {
            helper = new SQLiteOpenHelper(context, DATABASE, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // Tables are created per model class on its first use (see db).
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // Only version 1 exists.
                }
            };
        }
    }

    /** The database, with the table of the model class in place. */
    public static synchronized SQLiteDatabase db(Class<?> model) {
        if (helper == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        if (created.add(model)) {
            create(db, model);
        }
        return db;
    }

    public static String table(Class<?> model) {
        return model.getSimpleName();
    }

    public static String foreignKey(Class<?> model) {
        return model.getSimpleName().toLowerCase() + "_id";
    }

    /** Models whose rows hold a foreign key to this model's rows. */
    public static synchronized List<Class<?>> dependents(Class<?> model) {
        List<Class<?>> dependents = new ArrayList<>();
        for (Field field : fields(model)) {
            Class<?> listed = listedModel(field);
            if (listed != null && !dependents.contains(listed)) {
                dependents.add(listed);
            }
        }
        for (Class<?> other : created) {
            for (Field field : fields(other)) {
                if (field.getType() == model && !dependents.contains(other)) {
                    dependents.add(other);
                }
            }
        }
        return dependents;
    }

    /** Runs the query on the model's table and builds a model per row; eager also loads its associations. */
    public static <T> List<T> query(Class<T> model, String sql, String[] args, boolean eager) {
        List<T> models = new ArrayList<>();
        SQLiteDatabase db = db(model);
        try (Cursor cursor = db.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                models.add(load(db, model, cursor, eager));
            }
        }
        return models;
    }

    private static void create(SQLiteDatabase db, Class<?> model) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(model))
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields(model)) {
            if (isModel(field.getType())) {
                sql.append(", ").append(foreignKey(field.getType())).append(" INTEGER");
            } else if (sqlType(field.getType()) != null) {
                sql.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
                Column column = field.getAnnotation(Column.class);
                if (column != null && column.unique()) {
                    sql.append(" UNIQUE");
                }
            }
        }
        db.execSQL(sql.append(")").toString());
        for (Field field : fields(model)) {
            Class<?> listed = listedModel(field);
            if (listed != null) {
                db(listed);
                addColumnIfMissing(db, table(listed), foreignKey(model));
            }
        }
    }

    private static void addColumnIfMissing(SQLiteDatabase db, String table, String column) {
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (cursor.moveToNext()) {
                if (column.equalsIgnoreCase(cursor.getString(1))) {
                    return;
                }
            }
        }
        db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + " INTEGER");
    }

    /** The column values of a model (no id); a model field counts only once that model is saved. */
    static ContentValues values(LitePalSupport model) {
        ContentValues values = new ContentValues();
        for (Field field : fields(model.getClass())) {
            Object value = get(field, model);
            if (isModel(field.getType())) {
                if (value != null && ((LitePalSupport) value).baseObjId > 0) {
                    values.put(foreignKey(field.getType()), ((LitePalSupport) value).baseObjId);
                }
            } else if (sqlType(field.getType()) == null) {
                continue;
            } else if (value == null) {
                values.putNull(field.getName());
            } else if (value instanceof Boolean) {
                values.put(field.getName(), (Boolean) value ? 1 : 0);
            } else if (value instanceof Float || value instanceof Double) {
                values.put(field.getName(), ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                values.put(field.getName(), ((Number) value).longValue());
            } else {
                values.put(field.getName(), value.toString());
            }
        }
        return values;
    }

    /** Points the saved models in this model's lists at it. */
    static void saveListed(SQLiteDatabase db, LitePalSupport model) {
        for (Field field : fields(model.getClass())) {
            Class<?> listed = listedModel(field);
            Object list = get(field, model);
            if (listed == null || list == null) {
                continue;
            }
            ContentValues key = new ContentValues();
            key.put(foreignKey(model.getClass()), model.baseObjId);
            for (Object item : (List<?>) list) {
                if (item != null && ((LitePalSupport) item).baseObjId > 0) {
                    db.update(table(listed), key, "id = ?", new String[]{String.valueOf(((LitePalSupport) item).baseObjId)});
                }
            }
        }
    }

    static void setId(LitePalSupport model, long id) {
        model.baseObjId = id;
        for (Class<?> type = model.getClass(); type != LitePalSupport.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getName().equals("id") && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    set(field, model, field.getType() == int.class || field.getType() == Integer.class ? (Object) (int) id : id);
                }
            }
        }
    }

    private static <T> T load(SQLiteDatabase db, Class<T> model, Cursor cursor, boolean eager) {
        T object;
        try {
            java.lang.reflect.Constructor<T> constructor = model.getDeclaredConstructor();
            constructor.setAccessible(true);
            object = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("A LitePal model needs a no-argument constructor: " + model, e);
        }
        long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
        setId((LitePalSupport) object, id);
        for (Field field : fields(model)) {
            Class<?> type = field.getType();
            if (isModel(type)) {
                int index = cursor.getColumnIndex(foreignKey(type));
                if (eager && index >= 0 && !cursor.isNull(index)) {
                    List<?> owners = query(type, "SELECT * FROM " + table(type) + " WHERE id = ?",
                            new String[]{cursor.getString(index)}, false);
                    set(field, object, owners.isEmpty() ? null : owners.get(0));
                }
            } else if (listedModel(field) != null) {
                if (eager) {
                    Class<?> listed = listedModel(field);
                    set(field, object, query(listed, "SELECT * FROM " + table(listed) + " WHERE "
                            + foreignKey(model) + " = ?", new String[]{String.valueOf(id)}, false));
                }
            } else if (sqlType(type) != null) {
                int index = cursor.getColumnIndex(field.getName());
                if (index >= 0 && !cursor.isNull(index)) {
                    set(field, object, read(cursor, index, type));
                }
            }
        }
        return object;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        }
        return cursor.getString(index);
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        } else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        } else if (type == String.class) {
            return "TEXT";
        }
        return null;
    }

    private static boolean isModel(Class<?> type) {
        return LitePalSupport.class.isAssignableFrom(type);
    }

    /** The model type of a List field, or null. */
    private static Class<?> listedModel(Field field) {
        if (!List.class.isAssignableFrom(field.getType()) || !(field.getGenericType() instanceof ParameterizedType)) {
            return null;
        }
        Type item = ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
        return item instanceof Class && isModel((Class<?>) item) ? (Class<?>) item : null;
    }

    /** The persisted fields of a model class and its model superclasses; a field "id" is the id column (setId). */
    private static List<Field> fields(Class<?> model) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> type = model; type != LitePalSupport.class && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()
                        && !field.getName().equals("id")) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Object get(Field field, Object model) {
        try {
            return field.get(model);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object model, Object value) {
        try {
            field.set(model, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
