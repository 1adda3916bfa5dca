/*
 * Runs a one-slide introduction on AppIntro with the skip button shown and the progress button
 * disabled, so skip is the visible way out. Pressing skip closes the activity, and the superclass
 * handles the slide-change and done callbacks.
 */
package com.dalvevan.jajananrakyatuser.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;

public class IntroApp extends AppIntro {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The slide image is looked up by drawable name at runtime, and getIdentifier returns 0
        // when no drawable of that name exists.
        addSlide(AppIntroFragment.newInstance("Layout 1", "Halaman 1", getResources().getIdentifier("ic_person", "drawable", getPackageName()), Color.parseColor("#3F51B5")));

        setBarColor(Color.parseColor("#3F51B5"));
        setSeparatorColor(Color.parseColor("#2196F3"));

        showSkipButton(true);
        setProgressButtonEnabled(false);

        setVibrate(true);
        setVibrateIntensity(30);
    }

    /**
     * AppIntro applies the disabled progress button again here, which hides skip as well; skip is
     * shown again after it.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        showSkipButton(true);
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        finish();
    }

    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        // Done only defers to the superclass and does not finish the activity here.
        super.onDonePressed(currentFragment);
    }
}
