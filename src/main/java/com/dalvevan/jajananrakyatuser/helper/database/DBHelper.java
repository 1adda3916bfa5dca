/*
 * Creates and versions the SQLite file that holds the three tables named in DBContract.
 * SQLiteOpenHelper calls onCreate the first time a database is requested and the file does not
 * exist yet. It calls onUpgrade or onDowngrade when DATABASE_VERSION differs from the version
 * stored in the file, and both of those paths drop every table and rebuild it, so any version
 * change empties the local cart, headers and history. Every column is declared TEXT with no key or
 * constraint, so numbers are kept as text and duplicate rows are accepted.
 */
package com.dalvevan.jajananrakyatuser.helper.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper  extends SQLiteOpenHelper {
    // If you change the database schema, you must increment the database version.
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "Transaksi.db";

    /**
     * No cursor factory is passed, so the platform's default cursors are used. Nothing is opened
     * here: the file is opened on the first getWritableDatabase call.
     */
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public void onCreate(SQLiteDatabase db) {
        // No table references another, so the order of these statements does not matter. Each
        // CREATE would fail if its table already existed, which cannot happen here because the
        // helper calls onCreate only for a new file.
        db.execSQL(SQL_CREATE_TRANSAKSI);
        db.execSQL(SQL_CREATE_MASTER_TRANSAKSI);
        db.execSQL(SQL_CREATE_HISTORI);
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Discard all data and recreate the tables
        db.execSQL(SQL_DELETE_ENTRIES_TRANSAKSI);
        db.execSQL(SQL_DELETE_ENTRIES_MASTER_TRANSAKSI);
        db.execSQL(SQL_DELETE_ENTRIES_HISTORI);
        // Recreating the tables after the drops keeps the stored schema in step with the SQL
        // strings below. No old rows are carried over.
        onCreate(db);
    }
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A lower version is handled the same way, by wiping and rebuilding the tables. The base
        // class instead refuses to open the database when the version goes down.
        onUpgrade(db, oldVersion, newVersion);
    }

    //table create transaksi
    private static final String TEXT_TYPE = " TEXT";
    private static final String COMMA_SEP = ",";
    /**
     * The column order in each CREATE statement fixes the position of every column in SELECT *
     * results. getMasterTransaksiCodeFoodcourt reads index 0 of the header table and the history
     * reads use indexes 0 to 6, so a new column has to go at the end of its list.
     */
    private static final String SQL_CREATE_TRANSAKSI =
            "CREATE TABLE " + DBContract.Transaksi.TABEL_TRANSAKSI + " (" +
                    DBContract.Transaksi.COLUMN_TRANSAKSI_DETAIL_CODE + TEXT_TYPE + COMMA_SEP +
                    DBContract.Transaksi.COLUMN_TRANSAKSI_CODE + TEXT_TYPE + COMMA_SEP +
                    DBContract.Transaksi.COLUMN_PRODUK_CODE + TEXT_TYPE + COMMA_SEP +
                    DBContract.Transaksi.COLUMN_PRODUK_NAME + TEXT_TYPE + COMMA_SEP +
                    DBContract.Transaksi.COLUMN_PRODUK_JUMLAH + TEXT_TYPE + COMMA_SEP +
                    DBContract.Transaksi.COLUMN_DISKON_CODE + TEXT_TYPE + COMMA_SEP +
                    DBContract.Transaksi.COLUMN_DISKON_SIMBOL + TEXT_TYPE + COMMA_SEP +
                    DBContract.Transaksi.COLUMN_DISKON_HARGA + TEXT_TYPE + COMMA_SEP +
                    DBContract.Transaksi.COLUMN_PRODUK_HARGA + TEXT_TYPE + COMMA_SEP +
                    DBContract.Transaksi.COLUMN_KATEGORI_CODE + TEXT_TYPE + COMMA_SEP +
                    DBContract.Transaksi.COLUMN_KATEGORI_NAME + TEXT_TYPE + COMMA_SEP +
                    DBContract.Transaksi.COLUMN_SATUAN_CODE + TEXT_TYPE + COMMA_SEP +
                    DBContract.Transaksi.COLUMN_SATUAN_NAME + TEXT_TYPE + COMMA_SEP +
                    DBContract.Transaksi.COLUMN_NOTE + TEXT_TYPE + COMMA_SEP +
                    DBContract.Transaksi.COLUMN_TENAN_CODE + TEXT_TYPE + COMMA_SEP +
                    DBContract.Transaksi.COLUMN_TENAN_NAME + TEXT_TYPE + COMMA_SEP +
                    DBContract.Transaksi.COLUMN_PRODUK_HARGA_FINAL + TEXT_TYPE +
                    ")";
    //END table create transaksi

    //table create master transaksi
    public static final String SQL_CREATE_MASTER_TRANSAKSI =
            "CREATE TABLE " + DBContract.MasterTransaksi.TABEL_MASTER_TRANSAKSI + " (" +
                    DBContract.MasterTransaksi.COLUMN_TRANSAKSI_CODE + TEXT_TYPE + COMMA_SEP +
                    DBContract.MasterTransaksi.COLUMN_FOODCOURT_CODE + TEXT_TYPE + COMMA_SEP +
                    DBContract.MasterTransaksi.COLUMN_MEJA_CODE + TEXT_TYPE + COMMA_SEP +
                    DBContract.MasterTransaksi.COLUMN_TRANSAKSI_SUBTOTAL + TEXT_TYPE + COMMA_SEP +
                    DBContract.MasterTransaksi.COLUMN_TRANSAKSI_PAJAK + TEXT_TYPE + COMMA_SEP +
                    DBContract.MasterTransaksi.COLUMN_TRANSAKSI_TOTAL + TEXT_TYPE +
                    ")";
    //END table create master transaksi

    //table create histori
    public static final String SQL_CREATE_HISTORI =
            "CREATE TABLE " + DBContract.Histori.TABEL_HISTORY + " (" +
                    DBContract.Histori.TRANSAKSI_KODE + TEXT_TYPE + COMMA_SEP +
                    DBContract.Histori.TRANSAKSI_TOTAL + TEXT_TYPE + COMMA_SEP +
                    DBContract.Histori.FOODCOURT_NAME + TEXT_TYPE + COMMA_SEP +
                    DBContract.Histori.MEJA_KODE + TEXT_TYPE + COMMA_SEP +
                    DBContract.Histori.STATUS + TEXT_TYPE + COMMA_SEP +
                    DBContract.Histori.TRANSAKSI_STATUS + TEXT_TYPE + COMMA_SEP +
                    DBContract.Histori.TRANSAKSI_DATETIME + TEXT_TYPE +
                    ")";
    //END table create histori

    //table delete transaksi
    private static final String SQL_DELETE_ENTRIES_TRANSAKSI =
            "DROP TABLE IF EXISTS " + DBContract.Transaksi.TABEL_TRANSAKSI;
    //END table delete transaksi

    //table delete master transaksi
    private static final String SQL_DELETE_ENTRIES_MASTER_TRANSAKSI =
            "DROP TABLE IF EXISTS " + DBContract.MasterTransaksi.TABEL_MASTER_TRANSAKSI;
    //END table delete master transaksi

    //table delete histori
    private static final String SQL_DELETE_ENTRIES_HISTORI =
            "DROP TABLE IF EXISTS " + DBContract.Histori.TABEL_HISTORY;
    //END table delete histori
}
