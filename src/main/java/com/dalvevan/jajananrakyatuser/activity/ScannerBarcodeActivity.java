/*
 * Starts the ZXing scanner when the activity is first created and handles what the scanner
 * returns. A scanned text is written as the table code onto the master transaction whose code the
 * session holds, and then the confirm screen is started. Any result that is not the scanner's goes
 * to the superclass, and the activity stays open.
 */
package com.dalvevan.jajananrakyatuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dalvevan.jajananrakyatuser.helper.SessionManager;
import com.dalvevan.jajananrakyatuser.helper.database.TransaksiDataSource;
import com.dalvevan.jajananrakyatuser.model.MasterTransaksiModel;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

/**
 * Scans the code on the table. The scanned text becomes the table code of the session's master
 * transaction, and ConfirmPesananActivity is brought back afresh so that it shows it. A cancelled
 * scan just returns.
 */
public class ScannerBarcodeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The scan starts only on first creation. After recreation the bundle is non-null, so no
        // second scan is launched over the one already open.
        if (savedInstanceState == null) {
            new IntentIntegrator(this)
                    .setPrompt("Scan kode meja")
                    .setOrientationLocked(false)
                    .initiateScan();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result means the request code is not the scanner's. In that case the result goes
        // to the superclass and this screen is not finished.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        if (result.getContents() != null) {
            // The fresh model carries only the session's transaction code and the scanned text.
            // Its other fields stay unset.
            MasterTransaksiModel master = new MasterTransaksiModel();
            master.setTransaksiCode(new SessionManager(this).getTransaksiCode());
            master.setMejaCode(result.getContents());
            new TransaksiDataSource(this).updateMasterTransaksiMeja(master);

            Intent intent = new Intent(this, ConfirmPesananActivity.class);
            // CLEAR_TOP finishes the activities above an existing ConfirmPesananActivity in the
            // back stack before it comes to the front.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        // This runs for both a scan and a cancel, where the contents are null, so this screen does
        // not stay in the back stack.
        finish();
    }
}
