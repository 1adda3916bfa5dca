/*
 * Shows the splash layout for three seconds, then opens MainActivity and closes itself. Before
 * leaving, it copies the "Auth", "email" and "nama" intent extras into SessionManager through
 * setCariajaData. The flag is "1" when any of the three extras is present, and "0" with empty
 * strings when none is. Crashlytics and Firebase Analytics are started in onCreate.
 */
package com.dalvevan.jajananrakyatuser.activity.splashscreen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalvevan.jajananrakyatuser.R;
import com.dalvevan.jajananrakyatuser.activity.home.MainActivity;
import com.dalvevan.jajananrakyatuser.helper.SessionManager;

import io.fabric.sdk.android.Fabric;

public class SplashActivity extends AppCompatActivity {

    private SessionManager sessionManager;

    private FirebaseAnalytics mFirebaseAnalytics;

    private final Handler handler = new Handler();

    /**
     * Runs on the main thread once the delay ends. The "0" branch is taken only when all three
     * extras are absent. If just one is present, for example only "email", the else branch stores
     * that email plus null for the other two values, with flag "1".
     */
    Runnable navigateToMain = new Runnable() {
        @Override
        public void run() {
            if(getIntent().getStringExtra("Auth") == null && getIntent().getStringExtra("email") == null && getIntent().getStringExtra("nama") == null){
                sessionManager.setCariajaData("","","","0");
                Intent intent = new Intent(SplashActivity.this,MainActivity.class);
                startActivity(intent);
                finish();
            }else{
                sessionManager.setCariajaData(getIntent().getStringExtra("Auth"),getIntent().getStringExtra("email"),getIntent().getStringExtra("nama"),"1");
                Intent intent = new Intent(SplashActivity.this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        setContentView(R.layout.activity_splash);

        // This is posted before sessionManager is assigned. The runnable fires no sooner than
        // three seconds later, after onCreate has returned, so the field is set by then.
        handler.postDelayed(navigateToMain, 3 * 1000);

        sessionManager = new SessionManager(this);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash before the three seconds are up opens no main screen.
        handler.removeCallbacks(navigateToMain);
        super.onDestroy();
    }
}
