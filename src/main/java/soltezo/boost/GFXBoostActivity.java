/*
 * Shows a circle animation; for non-premium users it switches after 3000 ms to a one-shot
 * completion animation whose end shows an interstitial ad, and the completed screen follows once
 * the ad closes. Premium users go straight from onCreate to the completed screen. onStop and
 * onResume track whether the screen is visible: an animation end that comes while the screen is
 * stopped is put off and replayed on resume. Two one-shot flags keep the ad request and the final
 * step from running twice, and all delayed steps share one Handler that onDestroy clears.
 */
package soltezo.boost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import np.NPSecureUtils;
import np.u781;

import timber.log.Timber;

public class GFXBoostActivity extends BoosterActivity implements View.OnClickListener {

    private TextView contentText;
    private TextView actionBarTitle;
    private ImageView backButton;

    private LottieAnimationView completeAnim;
    private LottieAnimationView circleGrowAnim;
    /**
     * These flags ensure the ad is requested at most once and finishWithBoostCompleted runs at most
     * once per ad flow.
     */
    private boolean isActivityStopped = false;
    private boolean interstitialShown = false;
    private boolean completedScreenShown = false;
    /**
     * Set by the end listener when the animation ends while the screen is stopped; onResume reads
     * it and clears it.
     */
    private boolean animationEndedWhileStopped = false;
    /**
     * Every delayed runnable goes through this handler, so onDestroy can drop all pending ones
     * with a single call.
     */
    private final Handler handler = new Handler();

    @Override
    public void onClick(View v) {
        // The back button finishes the screen; onDestroy then drops any still-pending delayed
        // steps.
        if (v.getId() == R.id.backBtn) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityStopped = false;
        // A completion animation that ended while the screen was stopped plays again, and its end
        // goes on to the ad.
        if (animationEndedWhileStopped) {
            animationEndedWhileStopped = false;
            completeAnim.playAnimation();
        }
    }

    @Override
    protected void onStop() {
        // Marks the screen stopped so that the animation end listener puts off the ad until
        // onResume.
        isActivityStopped = true;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // A screen left early runs none of its posted steps.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NPSecureUtils.s(this);
        u781.show();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gfx_boost);


        completeAnim = findViewById(R.id.completeAnim);
        circleGrowAnim = findViewById(R.id.circleGrowAnim);

        circleGrowAnim.setVisibility(View.VISIBLE);
        completeAnim.setVisibility(View.GONE);

        actionBarTitle = findViewById(R.id.actionBarTitle);
        contentText = findViewById(R.id.contentText);
        backButton = findViewById(R.id.backBtn);
        backButton.setOnClickListener(this);

        // Premium users skip both the completion animation and the ad.
        if (!isPremium()) {
            // After 3000 ms of the circle animation, the view switches to the completion animation
            // and the completed text.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    circleGrowAnim.setVisibility(View.GONE);
                    completeAnim.setVisibility(View.VISIBLE);
                    contentText.setText(getString(R.string.completed));
                    completeAnim.setAnimation("boost-complete.json");
                    completeAnim.setRepeatCount(0);
                    completeAnim.playAnimation();
                    // This runnable is posted once, so a single listener is attached and it also
                    // receives the end of the replay started in onResume.
                    completeAnim.addAnimatorListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // If the activity is stopped when the animation ends, the ad and the
                            // completed screen wait until it resumes.
                            if (isActivityStopped) {
                                Timber.d("Activity Stopped, go on after resume");
                                animationEndedWhileStopped = true;
                                return;
                            }
                            if (interstitialShown) {
                                Timber.d("Interstitial ads shown, do nothing");
                                return;
                            }
                            Timber.d("show InterstitialAd");
                            interstitialShown = true;
                            // The 500 ms pause before the ad request also goes through the shared
                            // handler, so onDestroy can cancel it.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    InterstitialAdManager.getInstance().showInterstitialAd(GFXBoostActivity.this, new InterstitialAdManager.OnAdClosedListener() {
                                        @Override
                                        public void onAdClosed() {
                                            // Guards against a second close callback opening the
                                            // completed screen again.
                                            if (completedScreenShown) {
                                                Timber.d("isShownBoostCompletedScreen = true => do nothing");
                                                return;
                                            }
                                            Timber.d("Shown BoostCompletedScreen");
                                            completedScreenShown = true;
                                            finishWithBoostCompleted();
                                        }
                                    });
                                }
                            }, 500);
                        }
                    });
                }
            }, 3000);
        } else {
            // The premium path leaves completedScreenShown unset, since no ad callback exists here
            // to repeat the step.
            finishWithBoostCompleted();
        }


        // ramCleaner may be null, so it is checked first; here it runs once per creation rather
        // than on each resume.
        if(ramCleaner != null)
            ramCleaner.cleanRam();
    }

}
