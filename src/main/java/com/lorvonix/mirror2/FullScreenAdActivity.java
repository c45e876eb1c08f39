/*
 * Shows a banner ad full screen with a countdown that lets the user leave only after it runs out.
 * onResume starts a Timer task whose ticks hop to the UI thread to show and fade each number, and
 * the last tick stops the timer and fades in the close button. Leaving through the close button or
 * back key sets exitOnDestroy, so onDestroy ends the whole process. An ad manager, created in
 * onCreate, gets the activity's stop, destroy and result calls. Its listener closes the screen
 * once ad removal has taken effect.
 */
package com.lorvonix.mirror2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvonix.tools.ads.AdRequestFactory;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.prompts.AppVersion;

import java.util.Timer;
import java.util.TimerTask;

public class FullScreenAdActivity extends BaseActivity {

	protected AdManager adManager;
    /**
     * With the tick logic below, a start of 5 shows 5, 4, 3, 2, 1, 0 at 0 to 5 s, and the tick at
     * 6 s finds -1 and shows the close button.
     */
    private static final int counterStart = 5;
	/**
	 * Next number to display; it reaches -1 after 0 has been shown, and onBackPressed reads that
	 * as the end of the countdown.
	 */
	private int counter;

	/**
	 * Set only by close and onBackPressed, so a destroy caused by rotation or the system does not
	 * end the process.
	 */
	private boolean exitOnDestroy = false;
	private AdView adView;
	private Timer timer = new Timer();
	private TimerTask countdown;
	/**
	 * Keeps onResume from scheduling again after the timer was cancelled, since a cancelled
	 * java.util.Timer throws IllegalStateException on schedule.
	 */
	private boolean counterThreadFinished = false;
	private TextView counterTextView;

	/**
	 * Ad failure and ad closing both check whether ads were removed, so the screen closes as soon
	 * as removal is in effect.
	 */
	AdManager.Listener adListener = new AdManager.Listener() {
        @Override
        public void onAdLoaded() {}

        @Override
        public void onAdFailed() {
            closeIfAdsRemoved();
        }

        @Override
        public void onAdClosed() {
            closeIfAdsRemoved();
        }
    };

	/**
	 * Runs on the Timer's background thread, so all view and counter work is posted to the UI
	 * thread.
	 */
	class CountdownThread extends TimerTask {
		@Override
		public void run() {
			FullScreenAdActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (counter > -1) {
						counterTextView.setText(String.valueOf(counter));
						counter--;
						FullScreenAdActivity.this.runOnUiThread(fadeCounter);

					} else {
						// Cancelling stops further ticks; purge drops the cancelled tasks from the
						// timer's queue.
						timer.cancel();
						timer.purge();
						counterThreadFinished = true;
						FullScreenAdActivity.this.runOnUiThread(showCloseButton);
					}
				}
			});
		}
	}

	private final Runnable showCloseButton = new Runnable() {
		@Override
		public void run() {
			Animation animFadein = AnimationUtils.loadAnimation(FullScreenAdActivity.this, R.anim.fade_in);
        	View btnClose = findViewById(R.id.btnClose);
        	btnClose.setVisibility(View.VISIBLE);
        	btnClose.startAnimation(animFadein);
		}
	};

	private final Runnable fadeCounter = new Runnable() {
		@Override
		public void run() {
			// Each number is made visible, starts its long fade-out, and is left INVISIBLE so it
			// does not stay on screen once the fade is done.
			Animation animFadeout = AnimationUtils.loadAnimation(FullScreenAdActivity.this, R.anim.fade_out_long);
			counterTextView.setVisibility(View.VISIBLE);
        	counterTextView.startAnimation(animFadeout);
        	counterTextView.setVisibility(View.INVISIBLE);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_full_screen_ad);

		counterTextView = (TextView) findViewById(R.id.textCountDown);
		
		// Restoring the saved counter keeps a rotation from restarting the countdown; a missing
		// key falls back to 5.
		if (savedInstanceState != null) {
			counter = savedInstanceState.getInt("counter", counterStart);
		} else {
			counter = counterStart;
		}

	    // configure banner specific params
        adView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest;
        adRequest = AdRequestFactory.createAdRequest();
        adView.loadAd(adRequest);

        // The manager is created only when the build targets the Google Play store.
        if (AppVersion.store == AppVersion.AppStore.GOOGLE_PLAY) {
            adManager = new GooglePlayAdManager(this, getSharedPreferences("spInternal", Context.MODE_PRIVATE), adListener);
        }
        adManager.initialize();
	}

	/**
	 * The ad screen follows no theme or locale preference, so nothing calls for a restart.
	 */
	@Override
	protected boolean needsRestart() {
		return false;
	}

	@Override
	protected void onResume() {
		if (!counterThreadFinished) {
			// The first tick runs at once, then one runs every 1000 ms. A task from an earlier
			// resume is cancelled, so only one counts down.
			if (countdown != null) countdown.cancel();
			countdown = new CountdownThread();
			timer.schedule(countdown, 0, 1000);
		}
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
        outState.putInt("counter", counter);
	}

	@Override
	protected void onStop() {
		// The manager is paused whenever the screen stops being visible.
		adManager.pause();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Stops pending ticks so none touch the views of a destroyed activity.
		timer.cancel();
		if (adView != null) {
			adView.destroy();
		}
		// System.exit does not return, so the calls below it run only on a destroy that did not
		// come from close or back.
		if (exitOnDestroy) {
			System.exit(0);
		}
		super.onDestroy();
		adManager.release();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The manager consumes the results it recognises; anything else goes to the default
        // handling.
        if (!adManager.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
	}

	@Override
	public void onBackPressed() {
		// Back does nothing until the countdown has shown 0 and moved counter to -1.
		if (counter <= -1) {
			exitOnDestroy = true;
			super.onBackPressed();
		}
	}

	public void removeAds(View v) {
        adManager.removeAds(this);
	}

	/**
	 * The View argument is not used, which lets closeIfAdsRemoved call this with null.
	 */
	public void close(View v) {
		exitOnDestroy = true;
		finish();
	}

    private void closeIfAdsRemoved() {
        if (GooglePlayAdManager.isAdsRemoved()) {
            Toast.makeText(this, getString(R.string.ads_removed), Toast.LENGTH_LONG).show();
            close(null);
        }
    }

}
