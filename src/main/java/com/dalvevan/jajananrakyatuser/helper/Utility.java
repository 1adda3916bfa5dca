package com.dalvevan.jajananrakyatuser.helper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.TimeZone;

/**
 * Static helpers that read the device clock in the default time zone and build date strings and
 * codes from it.
 */
public class Utility {
    private static int lastDraw = new Random().nextInt(90);

    public static String today() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yy");
        Date date = new Date();
        return sdf.format(date);
    }

    public static String getTime(){
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        Date date = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(date);
    }

    public static String getTimeTransaksi(){
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        Date date = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(date);
    }

    public static String todayWithTime() {
        String s = today();
        String k = getTime();
        String sk = s + " " + k;
        return sk;
    }

    /**
     * Fields are reordered, not kept in date order: var, "-", second, year, minute, month, hour,
     * day, then two digits. At 05-03-24 14:07:09, with var "TR" and 37 drawn, the result is
     * "TR-09240703140537". The digits follow the previous code's, from a random start, so codes made
     * within one second differ: the cart's lines are told apart by them.
     */
    public static String generateCode(String var) {
        String tanggal = today();
        String waktu = getTime();

        String[] parts = tanggal.split("-");
        String[] parts1 = waktu.split(":");
        String hari = parts[0];
        String bulan = parts[1];
        String tahun = parts[2];
        String jam = parts1[0];
        String menit = parts1[1];
        String detik = parts1[2];

        int min = 10;
        int max = 99;
        // Counting in 0..89 keeps the suffix two digits, 10..99.
        lastDraw = (lastDraw + 1) % ((max - min) + 1);
        int random = lastDraw + min;

        return var + "-" + detik + tahun + menit + bulan + jam + hari + random;
    }

    /**
     * Same layout without prefix or hour; the same moment and draw give "092407030537".
     */
    public static String generateCodeTransaksi() {
        String tanggal = today();
        String waktu = getTimeTransaksi();

        String[] parts = tanggal.split("-");
        String[] parts1 = waktu.split(":");
        String hari = parts[0];
        String bulan = parts[1];
        String tahun = parts[2];
        String menit = parts1[0];
        String detik = parts1[1];

        Random r = new Random();
        int min = 10;
        int max = 99;
        int random = r.nextInt((max - min) + 1) + min;

        return detik + tahun + menit + bulan + hari + random;
    }
}
