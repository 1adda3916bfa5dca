/*
 * Handles every read and write of the three local tables: cart item rows, order header rows and
 * order history. Each public method opens the database through DBHelper, runs one statement or
 * query with the caller's value bound to a ? placeholder, and closes the connection again before
 * returning. The result is a model object, a list, a sum or a flag. No connection stays open
 * between calls, so the db field is only usable inside a call. Item rows are grouped under a
 * header by transaksi_code, and the totals for a header are computed from its item rows with SQL
 * SUM.
 */
package com.dalvevan.jajananrakyatuser.helper.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.dalvevan.jajananrakyatuser.model.DataHistoriModel;
import com.dalvevan.jajananrakyatuser.model.MasterTransaksiModel;
import com.dalvevan.jajananrakyatuser.model.TransaksiModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TransaksiDataSource {
    // Database object dan Database Helper
    private SQLiteDatabase db;
    /**
     * Every method of this instance shares this one helper. Closing it also closes the database
     * that db points to.
     */
    private DBHelper dbHelper;

    public TransaksiDataSource(Context context) {
        dbHelper = new DBHelper(context);
    }

    private void open() throws SQLException {
        // On first use, getWritableDatabase creates the file and its tables through
        // DBHelper.onCreate. It throws if the database cannot be opened.
        db = dbHelper.getWritableDatabase();
    }

    private void close() {
        // Using db after this and before the next open throws, because its database is closed.
        dbHelper.close();
    }

    //insert
    public void addTransaksi(TransaksiModel transaksi) {
        open();

        ContentValues values = new ContentValues();
        // transaksi_code is what ties this item row to its header. Every later lookup by order
        // depends on it.
        values.put(DBContract.Transaksi.COLUMN_TRANSAKSI_DETAIL_CODE, transaksi.getTransaksiDetailCode());
        values.put(DBContract.Transaksi.COLUMN_TRANSAKSI_CODE, transaksi.getTransaksiCode());
        values.put(DBContract.Transaksi.COLUMN_PRODUK_CODE, transaksi.getProdukCode());
        values.put(DBContract.Transaksi.COLUMN_PRODUK_NAME, transaksi.getProdukName());
        values.put(DBContract.Transaksi.COLUMN_PRODUK_JUMLAH, transaksi.getProdukJumlah());
        values.put(DBContract.Transaksi.COLUMN_DISKON_CODE, transaksi.getDiskonCode());
        values.put(DBContract.Transaksi.COLUMN_DISKON_SIMBOL, transaksi.getDiskonSimbol());
        values.put(DBContract.Transaksi.COLUMN_DISKON_HARGA, transaksi.getDiskonHarga());
        values.put(DBContract.Transaksi.COLUMN_PRODUK_HARGA, transaksi.getProdukHarga());
        values.put(DBContract.Transaksi.COLUMN_KATEGORI_CODE, transaksi.getKategoriCode());
        values.put(DBContract.Transaksi.COLUMN_KATEGORI_NAME, transaksi.getKategoriName());
        values.put(DBContract.Transaksi.COLUMN_SATUAN_CODE, transaksi.getSatuanCode());
        values.put(DBContract.Transaksi.COLUMN_SATUAN_NAME, transaksi.getSatuanName());
        values.put(DBContract.Transaksi.COLUMN_NOTE, transaksi.getNote());
        values.put(DBContract.Transaksi.COLUMN_TENAN_CODE, transaksi.getTenanCode());
        values.put(DBContract.Transaksi.COLUMN_TENAN_NAME, transaksi.getTenanName());
        values.put(DBContract.Transaksi.COLUMN_PRODUK_HARGA_FINAL, transaksi.getProdukHargaFinal());

        // With no key constraint, a second call for the same produk_code stores a second row.
        // updateTransaksi is the method that changes an existing row.
        db.insert(DBContract.Transaksi.TABEL_TRANSAKSI, null, values);
        close();
    }

    //get all transaksi
    public List<TransaksiModel> getAllTransaksi(String kode) {
        open();

        String query = "SELECT * FROM " + DBContract.Transaksi.TABEL_TRANSAKSI + " WHERE " +
                DBContract.Transaksi.COLUMN_TRANSAKSI_CODE + "=?";
        // String.valueOf on a null kode gives the text "null", so a null code only matches rows
        // that literally hold that word.
        Cursor cursor = db.rawQuery(query, new String[] {String.valueOf(kode)});

        cursor.moveToFirst();
        List<TransaksiModel> transaksi = new ArrayList<TransaksiModel>();
        // The loop runs on getCount rather than on moveToNext, so an empty result gives an empty
        // list, never null. moveToFirst's result can be ignored because the loop body does not run
        // when the count is zero.
        for (int i = 0; i < cursor.getCount(); i++) {
            TransaksiModel trans = new TransaksiModel(cursor);
            transaksi.add(trans);
            cursor.moveToNext();
        }

        cursor.close();
        close();
        return transaksi;
    }

    //get single transaksi by transaksiCode
    public TransaksiModel getSingleTransaksi(String kode) {
        // Returns null when no item row has this transaksi_code, otherwise the first such row.
        open();

        String query = "SELECT * FROM " + DBContract.Transaksi.TABEL_TRANSAKSI + " WHERE " +
                DBContract.Transaksi.COLUMN_TRANSAKSI_CODE + "=?";
        Log.d("query", query);
        Cursor cursor = db.rawQuery(query, new String[] {String.valueOf(kode)});
        TransaksiModel transaksi = null;
        if (cursor.moveToFirst()) {
            transaksi = new TransaksiModel(cursor);
        }

        cursor.close();
        close();
        return transaksi;
    }

    //get single transaksi by item product
    public TransaksiModel getSingleTransaksiProduct(String kode) {
        open();

        String query = "SELECT * FROM " + DBContract.Transaksi.TABEL_TRANSAKSI + " WHERE " +
                DBContract.Transaksi.COLUMN_PRODUK_CODE + "=?";
        Log.d("query", query);
        Cursor cursor = db.rawQuery(query, new String[] {String.valueOf(kode)});
        TransaksiModel transaksi = null;
        // moveToFirst returning false is what leaves transaksi null when no row has this product
        // code. When several orders hold the product, only the first row found is used.
        if (cursor != null ) {
            if  (cursor.moveToFirst()) {
                transaksi = new TransaksiModel(cursor);
            }
        }

        cursor.close();
        close();
        return transaksi;
    }

    //update transaksi
    public void updateTransaksi(TransaksiModel transaksi) {
        open();

        ContentValues values = new ContentValues();
        values.put(DBContract.Transaksi.COLUMN_PRODUK_NAME, transaksi.getProdukName());
        values.put(DBContract.Transaksi.COLUMN_PRODUK_JUMLAH, transaksi.getProdukJumlah());
        values.put(DBContract.Transaksi.COLUMN_DISKON_CODE, transaksi.getDiskonCode());
        values.put(DBContract.Transaksi.COLUMN_DISKON_SIMBOL, transaksi.getDiskonSimbol());
        values.put(DBContract.Transaksi.COLUMN_DISKON_HARGA, transaksi.getDiskonHarga());
        values.put(DBContract.Transaksi.COLUMN_PRODUK_HARGA, transaksi.getProdukHarga());
        values.put(DBContract.Transaksi.COLUMN_KATEGORI_CODE, transaksi.getKategoriCode());
        values.put(DBContract.Transaksi.COLUMN_KATEGORI_NAME, transaksi.getKategoriName());
        values.put(DBContract.Transaksi.COLUMN_SATUAN_CODE, transaksi.getSatuanCode());
        values.put(DBContract.Transaksi.COLUMN_SATUAN_NAME, transaksi.getSatuanName());
        values.put(DBContract.Transaksi.COLUMN_NOTE, transaksi.getNote());
        values.put(DBContract.Transaksi.COLUMN_TENAN_CODE, transaksi.getTenanCode());
        values.put(DBContract.Transaksi.COLUMN_TENAN_NAME, transaksi.getTenanName());
        values.put(DBContract.Transaksi.COLUMN_PRODUK_HARGA_FINAL, transaksi.getProdukHargaFinal());

        // Rows are matched by produk_code alone, so every row with this product gets the new
        // values, whatever its transaksi_code. transaksi_code, the detail code and produk_code
        // itself are never changed by this method.
        db.update(DBContract.Transaksi.TABEL_TRANSAKSI, values, DBContract.Transaksi.COLUMN_PRODUK_CODE + " = ?",
                new String[] {transaksi.getProdukCode()});
        close();
    }

    //update note transaksi
    public void updateNoteTransaksi(TransaksiModel transaksi) {
        open();

        ContentValues values = new ContentValues();

        values.put(DBContract.Transaksi.COLUMN_NOTE, transaksi.getNote());
        // Only the note column changes, and it changes on every row that carries this produk_code.
        db.update(DBContract.Transaksi.TABEL_TRANSAKSI, values, DBContract.Transaksi.COLUMN_PRODUK_CODE + " = ?",
                new String[] {transaksi.getProdukCode()});
        close();
    }

    //delete single transaksi
    public void deleteTransaksi(String kode) {
        open();

        // Removes every row with this produk_code, across all orders. db.close ends the connection
        // that open obtained, and the next call's open obtains a new one.
        db.delete(DBContract.Transaksi.TABEL_TRANSAKSI, DBContract.Transaksi.COLUMN_PRODUK_CODE + " = ?",
                new String[]{kode});
        db.close();
    }

    //delete all transaksi by transaksi_code
    public void deleteTransaksiByMasterCode(String kode) {
        open();

        // Removes all item rows of one order. The header row in tabel_master_transaksi stays until
        // deleteMasterTransaksi removes it.
        db.delete(DBContract.Transaksi.TABEL_TRANSAKSI, DBContract.Transaksi.COLUMN_TRANSAKSI_CODE + " = ?",
                new String[]{kode});
        db.close();
    }

    //delete all data transaksi
    public void deleteAllTransaksi() {
        open();

        // A null where clause deletes every row in the table.
        db.delete(DBContract.Transaksi.TABEL_TRANSAKSI, null, null);
        db.close();
    }

    //cek data transaksi
    public boolean CheckIsTransaksiAlreadyInDBorNot(String kode) {
        open();

        // Matches on tenan_code, so this is true when any cart row from this tenant exists, in any
        // order. After db.close, the helper's close finds the database already closed and does
        // nothing more.
        String query = "Select * from " + DBContract.Transaksi.TABEL_TRANSAKSI + " where " + DBContract.Transaksi.COLUMN_TENAN_CODE + " = ?";
        Cursor cursor = db.rawQuery(query, new String[] {String.valueOf(kode)});
        if(cursor.getCount() <= 0){
            cursor.close();
            db.close();
            close();
            return false;
        }
        else{
            cursor.close();
            db.close();
            close();
            return true;
        }
    }

    //cek data transaksi by transaksi code
    public boolean CheckIsTransaksiDetailByTransaksiCodeAlreadyInDBorNot(String kode) {
        open();

        // Same test as above, but on transaksi_code: true once an order has at least one item row.
        String query = "Select * from " + DBContract.Transaksi.TABEL_TRANSAKSI + " where " + DBContract.Transaksi.COLUMN_TRANSAKSI_CODE + " = ?";
        Cursor cursor = db.rawQuery(query, new String[] {String.valueOf(kode)});
        if(cursor.getCount() <= 0){
            cursor.close();
            db.close();
            close();
            return false;
        }
        else{
            cursor.close();
            db.close();
            close();
            return true;
        }
    }

    //cek data transaksi item product
    public boolean CheckIsTransaksiProductAlreadyInDBorNot(String kode) {
        open();

        // Same test on produk_code, across every order.
        String query = "Select * from " + DBContract.Transaksi.TABEL_TRANSAKSI + " where " + DBContract.Transaksi.COLUMN_PRODUK_CODE + " = ?";
        Cursor cursor = db.rawQuery(query, new String[] {String.valueOf(kode)});
        if(cursor.getCount() <= 0){
            cursor.close();
            db.close();
            close();
            return false;
        }
        else{
            cursor.close();
            db.close();
            close();
            return true;
        }
    }

    //get jumlah total produk
    public String getJumlahProduk(String kode){
        String jumlahProduk = "";

        open();
        // An aggregate without GROUP BY always returns one row, so the empty-string default only
        // survives when no cursor row comes back at all. With no matching item, the row holds
        // SUM's NULL and getString returns null. SQLite reads the TEXT quantities as numbers: rows
        // with jumlah 2 and 3 sum to 5.
        String query = "SELECT SUM(" + DBContract.Transaksi.COLUMN_PRODUK_JUMLAH + ") as result FROM " +
                DBContract.Transaksi.TABEL_TRANSAKSI + " where " + DBContract.Transaksi.COLUMN_TRANSAKSI_CODE + " = ?";
        Cursor cursor = db.rawQuery(query, new String[] {String.valueOf(kode)});
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                jumlahProduk = cursor.getString(0);
            }
            cursor.close();
            close();
        } else {
            close();
        }

        return jumlahProduk;
    }

    //get harga total
    public Integer getHargaTotal(String kode){
        Integer hargaTotal = 0;

        open();
        // Each row adds its quantity times its final price. Example: rows (2, 5000) and (1, 3000)
        // give 2*5000 + 1*3000 = 13000.
        String query = "SELECT SUM(" + DBContract.Transaksi.COLUMN_PRODUK_JUMLAH +
                " * " + DBContract.Transaksi.COLUMN_PRODUK_HARGA_FINAL + ") AS result FROM " +
                DBContract.Transaksi.TABEL_TRANSAKSI + " where " + DBContract.Transaksi.COLUMN_TRANSAKSI_CODE + " = ?";
        Cursor cursor = db.rawQuery(query, new String[] {String.valueOf(kode)});
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                hargaTotal = cursor.getInt(0);
            }
            cursor.close();
            close();
        } else {
            close();
        }

        return hargaTotal;
    }

//-----------------------------------------------------------------------------------------------//
    //insert master transaksi
    public void addMasterTransaksi(MasterTransaksiModel transaksi) {
        open();

        ContentValues values = new ContentValues();
        values.put(DBContract.MasterTransaksi.COLUMN_TRANSAKSI_CODE, transaksi.getTransaksiCode());
        values.put(DBContract.MasterTransaksi.COLUMN_FOODCOURT_CODE, transaksi.getFoodCourtCode());
        values.put(DBContract.MasterTransaksi.COLUMN_MEJA_CODE, transaksi.getMejaCode());
        values.put(DBContract.MasterTransaksi.COLUMN_TRANSAKSI_SUBTOTAL, transaksi.getTransaksiSubtotal());
        values.put(DBContract.MasterTransaksi.COLUMN_TRANSAKSI_PAJAK, transaksi.getTransaksiPajak());
        values.put(DBContract.MasterTransaksi.COLUMN_TRANSAKSI_TOTAL, transaksi.getTransaksiTotal());

        // transaksi_code is not unique, so calling this twice for one order stores two headers.
        // The lookups below then use whichever of them comes first.
        db.insert(DBContract.MasterTransaksi.TABEL_MASTER_TRANSAKSI, null, values);
        close();
    }

    //get all master transaksi
    public List<MasterTransaksiModel> getAllMasterTransaksi() {
        open();

        String query = "SELECT * FROM " + DBContract.MasterTransaksi.TABEL_MASTER_TRANSAKSI;
        Cursor cursor = db.rawQuery(query, null);

        // As with the item list, the loop runs on getCount, so no headers gives an empty list.
        cursor.moveToFirst();
        List<MasterTransaksiModel> transaksi = new ArrayList<MasterTransaksiModel>();
        for (int i = 0; i < cursor.getCount(); i++) {
            MasterTransaksiModel trans = new MasterTransaksiModel (cursor);
            transaksi.add(trans);
            cursor.moveToNext();
        }

        cursor.close();
        close();
        return transaksi;
    }

    //get master transaksi by transaksiCode
    public MasterTransaksiModel getMasterTransaksiCode(String kode) {
        open();

        String query = "SELECT * FROM " + DBContract.MasterTransaksi.TABEL_MASTER_TRANSAKSI + " WHERE " +
                DBContract.MasterTransaksi.COLUMN_TRANSAKSI_CODE + "=?";
        Log.d("query", query);
        Cursor cursor = db.rawQuery(query, new String[] {String.valueOf(kode)});
        if (cursor != null) {
            cursor.moveToFirst();
        }
        // Unlike getMasterTransaksiFoodcourt, this method never returns null. A model is
        // constructed from the cursor even when moveToFirst found no row.
        MasterTransaksiModel transaksi = new MasterTransaksiModel(cursor);

        cursor.close();
        close();
        return transaksi;
    }

    //get master transaksi by foodcourt
    public MasterTransaksiModel getMasterTransaksiFoodcourt(String kode) {
        open();

        String query = "SELECT * FROM " + DBContract.MasterTransaksi.TABEL_MASTER_TRANSAKSI + " WHERE " +
                DBContract.MasterTransaksi.COLUMN_FOODCOURT_CODE + "=?";
        Log.d("query", query);
        Cursor cursor = db.rawQuery(query, new String[] {String.valueOf(kode)});
        MasterTransaksiModel transaksi = null;
        // Returns null when no header has this foodcourt_code. Otherwise it returns the first
        // header found, so with several orders for one food court only one comes back.
        if (cursor != null ) {
            if  (cursor.moveToFirst()) {
                transaksi = new MasterTransaksiModel(cursor);
            }
        }

        cursor.close();
        close();
        return transaksi;
    }

    //get transaksiCode dari get master transaksi by foodcourt
    public String getMasterTransaksiCodeFoodcourt(String kode) {
        String result = "";
        open();

        String query = "SELECT * FROM " + DBContract.MasterTransaksi.TABEL_MASTER_TRANSAKSI + " WHERE " +
                DBContract.MasterTransaksi.COLUMN_FOODCOURT_CODE + "=?";
        Cursor cursor = db.rawQuery(query, new String[] {String.valueOf(kode)});
        if (cursor != null ) {
            if  (cursor.moveToFirst()) {
                // Index 0 is transaksi_code because it is the first column in
                // SQL_CREATE_MASTER_TRANSAKSI. result keeps its initial value when the food court
                // has no header.
                result = cursor.getString(0);
                cursor.close();
                close();
            }else {
                cursor.close();
                close();
            }
        } else {
            close();
        }

        return result;
    }

    public void updateMasterTransaksi(MasterTransaksiModel transaksi) {
        open();

        ContentValues values = new ContentValues();
        values.put(DBContract.MasterTransaksi.COLUMN_TRANSAKSI_CODE, transaksi.getTransaksiCode());
        values.put(DBContract.MasterTransaksi.COLUMN_FOODCOURT_CODE, transaksi.getFoodCourtCode());
        values.put(DBContract.MasterTransaksi.COLUMN_TRANSAKSI_SUBTOTAL, transaksi.getTransaksiSubtotal());
        values.put(DBContract.MasterTransaksi.COLUMN_TRANSAKSI_PAJAK, transaksi.getTransaksiPajak());
        values.put(DBContract.MasterTransaksi.COLUMN_TRANSAKSI_TOTAL, transaksi.getTransaksiTotal());

        // Keyed by transaksi_code. meja_code is left out of the values, so a table number set by
        // updateMasterTransaksiMeja is kept.
        db.update(DBContract.MasterTransaksi.TABEL_MASTER_TRANSAKSI, values, DBContract.MasterTransaksi.COLUMN_TRANSAKSI_CODE + " = ?",
                new String[] {transaksi.getTransaksiCode()});
        close();
    }

    public void updateMasterTransaksiMeja(MasterTransaksiModel transaksi) {
        open();

        ContentValues values = new ContentValues();
        values.put(DBContract.MasterTransaksi.COLUMN_MEJA_CODE, transaksi.getMejaCode());

        // Changes only meja_code of the header with this transaksi_code. All other columns stay as
        // they were.
        db.update(DBContract.MasterTransaksi.TABEL_MASTER_TRANSAKSI, values, DBContract.MasterTransaksi.COLUMN_TRANSAKSI_CODE + " = ?",
                new String[] {transaksi.getTransaksiCode()});
        close();
    }

    //delete single master transaksi by transaksi_code
    public void deleteMasterTransaksi(String kode) {
        open();

        // Removes only the header. Item rows with the same transaksi_code need
        // deleteTransaksiByMasterCode.
        db.delete(DBContract.MasterTransaksi.TABEL_MASTER_TRANSAKSI, DBContract.MasterTransaksi.COLUMN_TRANSAKSI_CODE + " = ?",
                new String[]{kode});
        db.close();
    }

    //delete all data master transaksi
    public void deleteAllMasterTransaksi() {
        open();

        db.delete(DBContract.MasterTransaksi.TABEL_MASTER_TRANSAKSI, null, null);
        db.close();
    }

    //cek data master transaksi
    public boolean CheckIsMasterAlreadyInDBorNot(String kode) {
        open();

        // True when a header with this transaksi_code exists.
        String query = "Select * from " + DBContract.MasterTransaksi.TABEL_MASTER_TRANSAKSI + " where " + DBContract.MasterTransaksi.COLUMN_TRANSAKSI_CODE + " = ?";
        Cursor cursor = db.rawQuery(query, new String[] {String.valueOf(kode)});
        if(cursor.getCount() <= 0){
            cursor.close();
            db.close();
            close();
            return false;
        }
        else{
            cursor.close();
            db.close();
            close();
            return true;
        }
    }

    //cek data master transaksi by foodcourt
    public boolean CheckIsMasterFoodcourtAlreadyInDBorNot(String kode) {
        open();

        // True when any header has this foodcourt_code.
        String query = "Select * from " + DBContract.MasterTransaksi.TABEL_MASTER_TRANSAKSI + " where " + DBContract.MasterTransaksi.COLUMN_FOODCOURT_CODE + " = ?";
        Cursor cursor = db.rawQuery(query, new String[] {String.valueOf(kode)});
        if(cursor.getCount() <= 0){
            cursor.close();
            db.close();
            close();
            return false;
        }
        else{
            cursor.close();
            db.close();
            close();
            return true;
        }
    }
    //---------------------------------------------------------------------------------------------------------
    //insert history menggunakan arraylist data model
    public void insertListDataHistoriModel(List<DataHistoriModel> listDataModel) {
        // Writes each history entry keyed by transaksi_kode: an existing row is overwritten with
        // the new values, and a new code is inserted. The database opened here stays open for the
        // whole loop, which CheckIsHistoriAlreadyInDBorNot needs because it does not open one
        // itself.
        open();

        try{
            for(int i=0; i<listDataModel.size(); i++){
                ContentValues values = new ContentValues();
                values.put(DBContract.Histori.TRANSAKSI_KODE, listDataModel.get(i).getTransaksiKode());
                values.put(DBContract.Histori.TRANSAKSI_TOTAL, listDataModel.get(i).getTransaksiTotal());
                values.put(DBContract.Histori.FOODCOURT_NAME, listDataModel.get(i).getFoodcourtName());
                values.put(DBContract.Histori.MEJA_KODE, listDataModel.get(i).getMejaKode());
                values.put(DBContract.Histori.STATUS, listDataModel.get(i).getStatus());
                values.put(DBContract.Histori.TRANSAKSI_STATUS, listDataModel.get(i).getTransaksiStatus());
                values.put(DBContract.Histori.TRANSAKSI_DATETIME, listDataModel.get(i).getTransaksiDatetime());
                if(!CheckIsHistoriAlreadyInDBorNot(listDataModel.get(i).getTransaksiKode())){
                    // insertOrThrow raises an exception on failure instead of returning -1. That
                    // exception, like one from update or from the existence check, lands in the
                    // catch below and ends the loop. Later entries are then not written, while
                    // earlier ones stay saved because no transaction wraps the loop.
                    db.insertOrThrow(DBContract.Histori.TABEL_HISTORY, null, values);
                } else {
                    db.update(DBContract.Histori.TABEL_HISTORY, values, DBContract.Histori.TRANSAKSI_KODE + " = ?",
                            new String[]{String.valueOf(listDataModel.get(i).getTransaksiKode())});
                }
            }
        }catch (Exception e){

        }
        close();
    }

    //=========================================================
    //fitur pencarian
    public List<DataHistoriModel> searchDataHistoriModel(String variable, String status){
        // stays null when the query returns no rows
        List<DataHistoriModel> result = null;
        // This list is returned when rows exist and on a SQLite error. Callers therefore get an
        // empty list, not null, when rows exist but none has a matching status.
        List<DataHistoriModel> mDataModel = new LinkedList<DataHistoriModel>();
        open();

        String query = "SELECT * FROM " + DBContract.Histori.TABEL_HISTORY + " WHERE " + DBContract.Histori.TRANSAKSI_KODE + " LIKE ? OR "
                + DBContract.Histori.TRANSAKSI_TOTAL + " LIKE ? OR " + DBContract.Histori.MEJA_KODE + " LIKE ?";
        // The same pattern is bound three times, so a row matches when the text appears anywhere
        // in its code, total or table code. For example, "12" matches a total of "12000" and a
        // meja_kode of "A12". A % or _ in the input acts as a LIKE wildcard.
        String pattern = "%" + variable + "%";
        Cursor cursor = null;

        try {
            cursor = db.rawQuery(query, new String[] {pattern, pattern, pattern});
            DataHistoriModel mData = null;
            if (cursor != null ) {
                if  (cursor.moveToFirst()) {
                    do{
                        mData  = new DataHistoriModel();
                        // Columns are read by position, which follows the column order in
                        // SQL_CREATE_HISTORI: 0 is transaksi_kode and 6 is transaksi_datetime.
                        mData.setTransaksiKode(cursor.getString(0));
                        mData.setTransaksiTotal(cursor.getString(1));
                        mData.setFoodcourtName(cursor.getString(2));
                        mData.setMejaKode(cursor.getString(3));
                        mData.setStatus(cursor.getString(4));
                        mData.setTransaksiStatus(cursor.getString(5));
                        mData.setTransaksiDatetime(cursor.getString(6));
                        // status is a regular expression matched against the whole status value,
                        // not searched for inside it. "1" keeps only rows whose status is exactly
                        // 1, while "1|2" keeps both kinds.
                        if(cursor.getString(4).matches(status)){
                            mDataModel.add(mData);
                        }
                    }while (cursor.moveToNext());
                    result = mDataModel;
                }
            } else {
                result = mDataModel;
            }
            cursor.close();
        } catch (SQLiteException e) {
            // Only SQLite errors are caught. When one occurs mid-loop, the rows added so far are
            // returned.
            result = mDataModel;
            e.printStackTrace();
        }

        close();
        return result;
    }

    //get all data histori
    public List<DataHistoriModel> getallDataHistoriModel(String kode){
        // stays null when the query returns no rows
        List<DataHistoriModel> result = null;
        List<DataHistoriModel> mDataModel = new LinkedList<DataHistoriModel>();
        open();

        // An exact match on status, unlike the pattern filter in searchDataHistoriModel.
        String query = "SELECT * FROM " + DBContract.Histori.TABEL_HISTORY + " WHERE " + DBContract.Histori.STATUS + " = ?";
        Cursor cursor = null;

        try {
            cursor = db.rawQuery(query, new String[] {String.valueOf(kode)});
            DataHistoriModel mData = null;
            if (cursor != null ) {
                if  (cursor.moveToFirst()) {
                    do{
                        mData  = new DataHistoriModel();
                        // Reads by position, relying on the same column order as the search above.
                        mData.setTransaksiKode(cursor.getString(0));
                        mData.setTransaksiTotal(cursor.getString(1));
                        mData.setFoodcourtName(cursor.getString(2));
                        mData.setMejaKode(cursor.getString(3));
                        mData.setStatus(cursor.getString(4));
                        mData.setTransaksiStatus(cursor.getString(5));
                        mData.setTransaksiDatetime(cursor.getString(6));
                        mDataModel.add(mData);
                    }while (cursor.moveToNext());
                    result = mDataModel;
                }
            } else {
                result = mDataModel;
            }
            cursor.close();
        } catch (SQLiteException e) {
            result = mDataModel;
            e.printStackTrace();
        }

        close();
        return result;
    }

    //cek data histori
    public boolean CheckIsHistoriAlreadyInDBorNot(String kode) {
        // This method does not open the database itself. It has to run while another method holds
        // db open, as insertListDataHistoriModel does around its loop.
        String query = "Select * from " + DBContract.Histori.TABEL_HISTORY + " where " + DBContract.Histori.TRANSAKSI_KODE + " = ?";
        Cursor cursor = db.rawQuery(query, new String[] {String.valueOf(kode)});
        if(cursor.getCount() <= 0){
            cursor.close();
            return false;
        }
        else{
            cursor.close();
            return true;
        }
    }

    //delete all data histori
    public void deleteAllHistori() {
        open();

        // Deletes every history row, whatever its status.
        db.delete(DBContract.Histori.TABEL_HISTORY, null, null);
        db.close();
    }
}
