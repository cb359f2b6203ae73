/*
 * Plays a timed checklist for the app whose package name comes in the intent extra
 * BOOSTING_APP_PACKAGE_NAME. onCreate binds the views, shows that app's icon and label, starts an
 * endless icon pulse and builds one chain of step animations. Each step fades its row in, waits on
 * a spinner for a random one to three seconds, then fades in a check mark. A fourth step is added
 * only when the ultra-mode preference is on while the chain is built. After the last check the
 * step list gives way to a one-shot completion animation, whose end leads through finishAfterAd to
 * the completed screen.
 */
package soltezo.boost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.github.florent37.viewanimator.AnimationBuilder;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Random;

import np.NPSecureUtils;
import np.u781;

import timber.log.Timber;

public class BoostActivity extends BoosterActivity {

    /**
     * Each step N has a container row, a loading spinner and a check image; the spinner is shown
     * while the step waits and is swapped for the check when it ends.
     */
    LinearLayout containerStep1;

    AVLoadingIndicatorView loadingStep1;

    ImageView checkedStep1;

    LinearLayout containerStep2;

    AVLoadingIndicatorView loadingStep2;

    ImageView checkedStep2;

    LinearLayout containerStep3;

    AVLoadingIndicatorView loadingStep3;

    ImageView checkedStep3;

    LinearLayout containerStep4;

    AVLoadingIndicatorView loadingStep4;

    ImageView checkedStep4;

    /**
     * Filled in onCreate with a title built from the target app's label.
     */
    TextView titleStep2;

    /**
     * Hidden in onCreate and swapped in for mainContentContainer only when the last step's check
     * animation stops.
     */
    RelativeLayout completedContainer;

    RelativeLayout mainContentContainer;

    LottieAnimationView completeAnim;

    /**
     * Shows the target app's icon when the package is found, and pulses for as long as the screen
     * runs.
     */
    ImageView boosterIcon;

    /**
     * Package name from the launching intent, used for the icon, the label and the completed
     * screen; getStringExtra gives null when the extra is absent.
     */
    private String boostingPackageName;

    /**
     * Pulses the icon in 2000 ms cycles, reversing each time and repeating without end, so it
     * keeps going behind every step.
     */
    private void startIconPulse() {
        AnimationBuilder pulseAnimation =
                ViewAnimator.animate(boosterIcon);
        pulseAnimation.pulse();
        pulseAnimation.duration(2000);
        pulseAnimation.repeatCount(ValueAnimator.INFINITE);
        pulseAnimation.repeatMode(ValueAnimator.REVERSE);
        pulseAnimation.start();
    }

    /**
     * Builds one ViewAnimator chain in which each thenAnimate stage begins after the previous one
     * ends, so the listeners below run strictly in order: row fade, spinner wait, check fade, for
     * each step. onCreate does not keep the returned animator.
     */
    private ViewAnimator playStepSequence() {
        AnimationBuilder initialAnimation;
        initialAnimation = ViewAnimator.animate(containerStep1);

        // step 1
        initialAnimation.fadeIn();
        initialAnimation.duration(1000);
        // The step 1 start hides rows 2 to 4, so each later row appears only when its own stage
        // begins.
        initialAnimation.onStart(new AnimationListener.Start() {
            @Override
            public void onStart() {
                loadingStep1.setVisibility(View.VISIBLE);
                checkedStep1.setVisibility(View.GONE);

                containerStep2.setVisibility(View.GONE);
                containerStep3.setVisibility(View.GONE);
                containerStep4.setVisibility(View.GONE);
            }
        });

        // Animating alpha from 1 to 1 leaves the spinner as it is, so this stage is only a wait of
        // randomDelayMs, e.g. 2350 ms; its stop hides the spinner just before the check stage
        // starts.
        AnimationBuilder step1V = initialAnimation.thenAnimate(loadingStep1);
        step1V.alpha(1f, 1f);
        step1V.duration(randomDelayMs());
        step1V.onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                loadingStep1.setVisibility(View.GONE);
            }
        });

        // The check fades from transparent to opaque over 1000 ms; setting it VISIBLE at start is
        // needed because step 1's own start set it GONE.
        AnimationBuilder step1C = step1V.thenAnimate(checkedStep1);
        step1C.alpha(0f, 1f);
        step1C.duration(1000);
        step1C.onStart(new AnimationListener.Start() {
            @Override
            public void onStart() {
                checkedStep1.setVisibility(View.VISIBLE);
            }
        });

        // step 2
        AnimationBuilder step = step1C.thenAnimate(containerStep2);
        step.fadeIn();
        step.duration(1000);
        // Row 2 was hidden when step 1 began, so it is shown here with its spinner, and its check
        // is reset to GONE.
        step.onStart(new AnimationListener.Start() {
            @Override
            public void onStart() {
                containerStep2.setVisibility(View.VISIBLE);
                loadingStep2.setVisibility(View.VISIBLE);
                checkedStep2.setVisibility(View.GONE);
            }
        });

        // Same wait-then-check pattern as step 1; each step draws its own random wait, so the
        // waits differ from step to step.
        AnimationBuilder step2V = step.thenAnimate(loadingStep2);
        step2V.alpha(1f, 1f);
        step2V.duration(randomDelayMs());
        step2V.onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                loadingStep2.setVisibility(View.GONE);
            }
        });

        AnimationBuilder step2C = step2V.thenAnimate(checkedStep2);
        step2C.alpha(0f, 1f);
        step2C.duration(1000);
        step2C.onStart(new AnimationListener.Start() {
            @Override
            public void onStart() {
                checkedStep2.setVisibility(View.VISIBLE);
            }
        });

        // step 3
        AnimationBuilder step3 = step2C.thenAnimate(containerStep3);
        // Step 3 repeats the row fade, spinner wait and check fade of the earlier steps.
        step3.fadeIn();
        step3.duration(1000);
        step3.onStart(new AnimationListener.Start() {
            @Override
            public void onStart() {
                containerStep3.setVisibility(View.VISIBLE);
                loadingStep3.setVisibility(View.VISIBLE);
                checkedStep3.setVisibility(View.GONE);
            }
        });

        AnimationBuilder step3V = step3.thenAnimate(loadingStep3);
        step3V.alpha(1f, 1f);
        step3V.duration(randomDelayMs());
        step3V.onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                loadingStep3.setVisibility(View.GONE);
            }
        });

        AnimationBuilder step3C = step3V.thenAnimate(checkedStep3);
        step3C.alpha(0f, 1f);
        step3C.duration(1000);
        step3C.onStart(new AnimationListener.Start() {
            @Override
            public void onStart() {
                checkedStep3.setVisibility(View.VISIBLE);
            }
        });

        // step 4 in case ultra boost
        if (PrefsManager.getInstance(this).isUltraModeEnabled()) {
            // The ultra-mode flag is read while onCreate builds the chain, before onResume clears
            // it, so it decides whether this run has three or four steps.
            AnimationBuilder step4 = step3C.thenAnimate(containerStep4);
            step4.fadeIn();
            step4.duration(1000);
            step4.onStart(new AnimationListener.Start() {
                @Override
                public void onStart() {
                    containerStep4.setVisibility(View.VISIBLE);
                    loadingStep4.setVisibility(View.VISIBLE);
                    checkedStep4.setVisibility(View.GONE);
                }
            });

            AnimationBuilder step4V = step4.thenAnimate(loadingStep4);
            step4V.alpha(1f, 1f);
            step4V.duration(randomDelayMs());
            step4V.onStop(new AnimationListener.Stop() {
                @Override
                public void onStop() {
                    loadingStep4.setVisibility(View.GONE);
                }
            });

            AnimationBuilder step4C = step4V.thenAnimate(checkedStep4);
            step4C.alpha(0f, 1f);
            step4C.duration(1000);
            step4C.onStart(new AnimationListener.Start() {
                @Override
                public void onStart() {
                    checkedStep4.setVisibility(View.VISIBLE);
                }
            });
            // Only the final stage carries the completion listener: the step 4 check here, and the
            // step 3 check in the other branch.
            step4C.onStop(new AnimationListener.Stop() {
                @Override
                public void onStop() {
                    // Swaps the step list for the completed container before the completion
                    // animation plays.
                    mainContentContainer.setVisibility(View.GONE);
                    completedContainer.setVisibility(View.VISIBLE);

                    completeAnim.setAnimation("boost-complete.json");
                    // Repeat count 0 plays the completion animation once, so its end is reached
                    // once and leads, 500 ms later, to finishAfterAd.
                    completeAnim.setRepeatCount(0);
                    completeAnim.playAnimation();
                    completeAnim.addAnimatorListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finishAfterAd();
                                }
                            }, 500);
                        }
                    });
                }
            });
        } else {
            // Without ultra mode the step 3 check is the last stage, so the same completion
            // handling is attached to it; both branches must be changed together.
            step3C.onStop(new AnimationListener.Stop() {
                @Override
                public void onStop() {
                    mainContentContainer.setVisibility(View.GONE);
                    completedContainer.setVisibility(View.VISIBLE);

                    completeAnim.setAnimation("boost-complete.json");
                    completeAnim.setRepeatCount(0);
                    completeAnim.playAnimation();
                    completeAnim.addAnimatorListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finishAfterAd();
                                }
                            }, 500);
                        }
                    });
                }
            });
        }

        // start() on the last builder starts the whole chain from its first stage, because
        // thenAnimate links the builders into one sequence.
        return step3C.start();
    }

    /**
     * For non-premium users it waits another 500 ms, asks InterstitialAdManager to show an ad, and
     * opens the completed screen for boostingPackageName only in the ad-closed callback; premium
     * users go there at once. Both paths then finish this activity.
     */
    private void finishAfterAd() {
        if (!isPremium()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InterstitialAdManager.getInstance().showInterstitialAd(BoostActivity.this, new InterstitialAdManager.OnAdClosedListener() {
                        @Override
                        public void onAdClosed() {
                            startBoostCompletedActivity(boostingPackageName);
                            finish();
                        }
                    });
                }
            }, 500);
        } else {
            startBoostCompletedActivity(boostingPackageName);
            finish();
        }

    }

    private int randomDelayMs() {
        // nextInt(2000) yields 0 to 1999, so the result lies between 1000 and 2999 ms; e.g. a draw
        // of 1350 gives 2350. Each call creates a new Random and logs the value.
        int delayMs = new Random().nextInt(2000) + 1000;
        Timber.d("randomDelayMs = " + delayMs);
        return delayMs;
    }


    /**
     * Not calling super means Back leaves the activity open, so the sequence cannot be cut short
     * this way.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NPSecureUtils.s(this);
        u781.show();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost);

        // The animation listeners use these views without null checks, so each id must exist in
        // activity_boost.
        boosterIcon = findViewById(R.id.boosterIcon);
        containerStep1 = findViewById(R.id.boosterContainerStep1);
        loadingStep1 = findViewById(R.id.boosterLoadingStep1);
        checkedStep1 = findViewById(R.id.boosterCheckedStep1);
        containerStep2 = findViewById(R.id.boosterContainerStep2);
        loadingStep2 = findViewById(R.id.boosterLoadingStep2);
        checkedStep2 = findViewById(R.id.boosterCheckedStep2);
        containerStep3 = findViewById(R.id.boosterContainerStep3);
        loadingStep3 = findViewById(R.id.boosterLoadingStep3);
        checkedStep3 = findViewById(R.id.boosterCheckedStep3);
        containerStep4 = findViewById(R.id.boosterContainerStep4);
        loadingStep4 = findViewById(R.id.boosterLoadingStep4);
        checkedStep4 = findViewById(R.id.boosterCheckedStep4);
        titleStep2 = findViewById(R.id.boosterTitleStep2);
        completedContainer = findViewById(R.id.completedContainer);
        mainContentContainer = findViewById(R.id.mainContentContainer);
        completeAnim = findViewById(R.id.completeAnim);

        // The screen starts on the step list; the completed container is shown only after the last
        // step.
        completedContainer.setVisibility(View.GONE);
        mainContentContainer.setVisibility(View.VISIBLE);

        boostingPackageName = getIntent().getStringExtra("BOOSTING_APP_PACKAGE_NAME");

        try {
            // For a package that is not installed the lookup throws NameNotFoundException, and the
            // icon from the layout stays in place.
            Drawable icon = getPackageManager().getApplicationIcon(boostingPackageName);
            boosterIcon.setImageDrawable(icon);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        final PackageManager packageManager = getApplicationContext().getPackageManager();
        ApplicationInfo applicationInformation = null;
        try {
            // A failed lookup leaves applicationInformation null, which makes the label fall back
            // to the game_app string below.
            applicationInformation = packageManager.getApplicationInfo(boostingPackageName, 0);
        } catch (final PackageManager.NameNotFoundException ignored) {
        }

        final String appName = (applicationInformation != null ? packageManager.getApplicationLabel(applicationInformation) : getString(R.string.game_app)).toString();

        // Joins three parts with spaces: the boost text, the app label and the max-performance
        // text, e.g. boost text, then label Chess, then the max-performance text.
        titleStep2.setText((getString(R.string.boost) + " " + appName + " " + getString(R.string.boost_device_to_max_performance)));

        // The pulse runs on its own and is not tied to the step chain.
        startIconPulse();

        playStepSequence();
    }

    /**
     * Runs after onCreate has already built the chain, so clearing ultra mode here affects only
     * the next boost screen; it also calls the inherited ramCleaner on each resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PrefsManager.getInstance(getApplicationContext()).setUltraModeEnabled(false);
        ramCleaner.cleanRam();
    }
}
