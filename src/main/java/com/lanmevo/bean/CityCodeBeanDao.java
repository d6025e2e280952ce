/*
 * Maps CityCodeBean to the CITY_CODE_BEAN SQLite table for greenDAO's AbstractDao. The column
 * positions are fixed at 0 to 7 and shared by Properties, the CREATE TABLE statement, bindValues
 * (as indexes 1 to 8) and readEntity (as offsets 0 to 7). Any change to a field must therefore be
 * made in all four places together. DaoMaster creates and drops the table, and DaoSession builds
 * the DAO instance.
 */
package com.lanmevo.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CITY_CODE_BEAN", in the form greenDAO's generator gives (written by hand, as no
 * generator runs in this build).
 */
public class CityCodeBeanDao extends AbstractDao<CityCodeBean, Long> {

    /**
     * Must match the table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "CITY_CODE_BEAN";

    /**
     * Each Property's ordinal equals the column's position in the table and one less than its bind
     * index in bindValues.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Code = new Property(1, String.class, "code", false, "CODE");
        public final static Property ParentId = new Property(2, String.class, "parentId", false, "PARENT_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Level = new Property(4, String.class, "level", false, "LEVEL");
        public final static Property Solr = new Property(5, int.class, "solr", false, "SOLR");
        public final static Property Pinyin = new Property(6, String.class, "pinyin", false, "PINYIN");
        public final static Property Ishot = new Property(7, String.class, "ishot", false, "ISHOT");
    }

    public CityCodeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists set to false, creating a table that already exists fails in SQLite.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CITY_CODE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"CODE\" TEXT," +
                "\"PARENT_ID\" TEXT," +
                "\"NAME\" TEXT," +
                "\"LEVEL\" TEXT," +
                "\"SOLR\" INTEGER NOT NULL ," +
                "\"PINYIN\" TEXT," +
                "\"ISHOT\" TEXT);");
        // This unique index on CODE is what lets insertOrReplace replace a region by its code.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CITY_CODE_BEAN_CODE ON \"CITY_CODE_BEAN\"" +
                " (\"CODE\" ASC);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CITY_CODE_BEAN\"");
    }

    /**
     * The eight values are bound at indexes 1 to 8 in column order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CityCodeBean entity) {
        // Statements are reused, and null fields are skipped rather than bound. Without this
        // clear, a value from the previous entity would stay bound in place of a null.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is left unbound, so SQLite assigns a new AUTOINCREMENT row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindString(stmt, 2, entity.getCode());
        bindString(stmt, 3, entity.getParentId());
        bindString(stmt, 4, entity.getName());
        bindString(stmt, 5, entity.getLevel());
        // solr is a primitive and is always bound, matching its NOT NULL column.
        stmt.bindLong(6, entity.getSolr());
        bindString(stmt, 7, entity.getPinyin());
        bindString(stmt, 8, entity.getIshot());
    }

    /**
     * Skipping a null value leaves the index cleared, which SQLite reads as NULL.
     */
    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    /**
     * Wraps the platform statement so that both overloads share one binding routine.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CityCodeBean entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    /**
     * The key is the _id column at the given offset; a NULL value gives a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * offset is where this entity's columns start in the cursor; with offset 0, _id is column 0
     * and ISHOT is column 7.
     */
    @Override
    public CityCodeBean readEntity(Cursor cursor, int offset) {
        return new CityCodeBean(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                readString(cursor, offset + 1),
                readString(cursor, offset + 2),
                readString(cursor, offset + 3),
                readString(cursor, offset + 4),
                cursor.getInt(offset + 5),
                readString(cursor, offset + 6),
                readString(cursor, offset + 7));
    }

    private static String readString(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    public void readEntity(Cursor cursor, CityCodeBean entity, int offset) {
        throw new UnsupportedOperationException("Not used: refresh of a CityCodeBean");
    }

    /**
     * Writes the new row id back into the entity, so that later updates and deletes find the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(CityCodeBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity gives a null key instead of throwing.
     */
    @Override
    public Long getKey(CityCodeBean entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * An entity that has never been inserted has a null id and so counts as having no key.
     */
    @Override
    public boolean hasKey(CityCodeBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
