/*
 * Holds the table and column names of the app's local SQLite database, with one nested class per
 * table. DBHelper builds its CREATE and DROP statements from these constants, and
 * TransaksiDataSource uses the same constants in every query, insert and update, so renaming a
 * constant renames the column on both sides at once. A device that already has the database file
 * keeps its old columns until DBHelper's version is raised, because onCreate only runs for a new
 * file.
 */
package com.dalvevan.jajananrakyatuser.helper.database;

public class DBContract {

    /**
     * Item rows of an order. Each row has its own detail code plus the transaksi_code of the
     * header it belongs to, and stores product, discount, category, unit and tenant codes and
     * names beside it. The data source looks these rows up by transaksi_code, produk_code or
     * tenan_code.
     */
    public static class Transaksi {
        // Table Name
        public static final String TABEL_TRANSAKSI = "tabel_transaksi";

        // Table Column
        public static final String COLUMN_TRANSAKSI_DETAIL_CODE = "transaksi_detail_code";
        public static final String COLUMN_TRANSAKSI_CODE = "transaksi_code";
        public static final String COLUMN_PRODUK_CODE = "produk_code";
        public static final String COLUMN_PRODUK_NAME = "produk_name";
        public static final String COLUMN_PRODUK_JUMLAH = "produk_jumlah";
        public static final String COLUMN_DISKON_CODE = "diskon_code";
        public static final String COLUMN_DISKON_SIMBOL = "diskon_simbol";
        public static final String COLUMN_DISKON_HARGA = "diskon_harga";
        public static final String COLUMN_PRODUK_HARGA = "produk_harga";
        public static final String COLUMN_KATEGORI_CODE = "kategori_code";
        public static final String COLUMN_KATEGORI_NAME = "kategori_name";
        public static final String COLUMN_SATUAN_CODE = "satuan_code";
        public static final String COLUMN_SATUAN_NAME = "satuan_name";
        public static final String COLUMN_NOTE = "note";
        public static final String COLUMN_TENAN_CODE = "tenan_code";
        public static final String COLUMN_TENAN_NAME = "tenan_name";
        public static final String COLUMN_PRODUK_HARGA_FINAL = "produk_harga_final";
    }

    /**
     * Order header rows, one per transaksi_code, the same value the item rows carry. The data
     * source also finds headers by foodcourt_code.
     */
    public static class MasterTransaksi {
        // Table Name
        public static final String TABEL_MASTER_TRANSAKSI = "tabel_master_transaksi";

        // Table Column
        public static final String COLUMN_TRANSAKSI_CODE = "transaksi_code";
        public static final String COLUMN_FOODCOURT_CODE = "foodcourt_code";
        public static final String COLUMN_MEJA_CODE = "meja_code";
        public static final String COLUMN_TRANSAKSI_SUBTOTAL = "transaksi_subtotal";
        public static final String COLUMN_TRANSAKSI_PAJAK = "transaksi_pajak";
        public static final String COLUMN_TRANSAKSI_TOTAL = "transaksi_total";
    }

    /**
     * History rows, matched by transaksi_kode (spelled with k, unlike the other two tables) when
     * the data source decides between insert and update.
     */
    public static class Histori {
        // Table Name
        public static final String TABEL_HISTORY = "tabel_history";

        // Table Column
        public static final String TRANSAKSI_KODE = "transaksi_kode";
        public static final String TRANSAKSI_TOTAL = "transaksi_total";
        public static final String FOODCOURT_NAME = "foodcourt_name";
        public static final String MEJA_KODE = "meja_kode";
        public static final String STATUS = "status";
        public static final String TRANSAKSI_STATUS = "transaksi_status";
        public static final String TRANSAKSI_DATETIME = "transaksi_datetime";
    }
}
