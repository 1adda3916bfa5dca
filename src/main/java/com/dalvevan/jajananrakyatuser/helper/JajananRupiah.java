/*
 * Formats whole-number amounts held as strings into dot-grouped currency text, starting from the
 * default locale's currency pattern and swapping in custom symbols. Every method parses with
 * Integer.parseInt, so non-numeric text or values beyond the int range throw
 * NumberFormatException.
 */
package com.dalvevan.jajananrakyatuser.helper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

public class JajananRupiah {

    private static String hasil;

    /*
     * convert int to rupiah format
      * cara menggunakan
       * JajananRupiah.convert(String)
    */
    public static String convert(String total) {
        // An empty string counts as zero, so "" yields the formatted zero amount.
        if (total.matches("")) {
            total = "0";
        }
        // The default locale's pattern decides where the symbol and a minus sign go; with a
        // symbol-first pattern, "1500000" becomes "Rp 1.500.000,-".
        NumberFormat formatRupiah = NumberFormat.getCurrencyInstance();
        DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols();
        formatSymbols.setCurrencySymbol("Rp ");
        formatSymbols.setGroupingSeparator('.');
        formatSymbols.setMonetaryDecimalSeparator('.');
        // Zero fraction digits mean the decimal separator, set to the same dot as grouping, never
        // shows for these integer inputs.
        formatRupiah.setMaximumFractionDigits(0);
        ((DecimalFormat) formatRupiah).setDecimalFormatSymbols(formatSymbols);
        hasil = formatRupiah.format(Integer.parseInt(total)) + ",-";
        return hasil;
    }

    /*
     * convert int to no rupiah format
     * cara menggunakan
      * JajananRupiah.convertNoRp(String)
     */
    public static String convertNoRp(String total) {
        if (total.matches("")) {
            total = "0";
        }
        NumberFormat formatRupiah = NumberFormat.getCurrencyInstance();
        DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols();
        // The empty symbol leaves only grouped digits; with a symbol-first pattern "25000" gives
        // "25.000,-".
        formatSymbols.setCurrencySymbol("");
        formatSymbols.setGroupingSeparator('.');
        formatSymbols.setMonetaryDecimalSeparator('.');
        formatRupiah.setMaximumFractionDigits(0);
        ((DecimalFormat) formatRupiah).setDecimalFormatSymbols(formatSymbols);
        hasil = formatRupiah.format(Integer.parseInt(total)) + ",-";
        return hasil;
    }

    /*
    * convert int to denom format
     * cara menggunakan
      * JajananRupiah.convertDenom(String)
    */
    public static String convertDenom(String total) {
        // There is no empty-string check here, so "" throws, and no ",-" is appended: "5000" gives
        // "5.000".
        NumberFormat formatRupiah = NumberFormat.getCurrencyInstance();
        DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols();
        formatSymbols.setCurrencySymbol("");
        formatSymbols.setGroupingSeparator('.');
        formatSymbols.setMonetaryDecimalSeparator('.');
        formatRupiah.setMaximumFractionDigits(0);
        ((DecimalFormat) formatRupiah).setDecimalFormatSymbols(formatSymbols);
        hasil = formatRupiah.format(Integer.parseInt(total));
        return hasil;
    }
}
