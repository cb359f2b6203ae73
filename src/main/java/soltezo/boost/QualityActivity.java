/*
 * Each seek bar is first set from the level PrefsManager holds, so reopening the screen shows the
 * last choice. Writes happen on every onSeeking call, so the stored level is wherever the thumb
 * last stopped even if the user never presses Next.
 */
package soltezo.boost;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import np.NPSecureUtils;
import np.StartupNotice;

/**
 * Second GFX step. The FPS and rendering quality sliders are each stored in prefs as they change,
 * and Next opens BoostOptionActivity.
 */
public class QualityActivity extends BoosterActivity implements View.OnClickListener {
    private IndicatorSeekBar fpsSeekBar;
    private IndicatorSeekBar renderingQualitySeekBar;
    private Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NPSecureUtils.s(this);
        StartupNotice.show();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality);

        fpsSeekBar = findViewById(R.id.fpsSeekBar);
        renderingQualitySeekBar = findViewById(R.id.renderingQualitySeekBar);
        nextButton = findViewById(R.id.nextBtn);
        nextButton.setOnClickListener(this);

        // findViewById returns null when the layout lacks settingBtn, so the settings shortcut is
        // attached only when present.
        settingButton = findViewById(R.id.settingBtn);
        if(settingButton != null){
            settingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent settingActivityIntent = new Intent(QualityActivity.this, SettingActivity.class);
                    startActivity(settingActivityIntent);
                }
            });
        }

        // Progress is restored before the listener is attached, so restoring does not write the
        // value back.
        int fpsProgress = PrefsManager.getInstance(QualityActivity.this).getFpsProgress();
        fpsSeekBar.setProgress(fpsProgress);
        fpsSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }

            @Override
            public void onSeeking(SeekParams seekParams) {
                int progress = seekParams.progress;
                PrefsManager.getInstance(QualityActivity.this).setFpsProgress(progress);
            }
        });

        int renderingQualityProgress = PrefsManager.getInstance(QualityActivity.this).getRenderingQualityProgress();
        renderingQualitySeekBar.setProgress(renderingQualityProgress);
        renderingQualitySeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onSeeking(SeekParams seekParams) {
                int progress = seekParams.progress;
                PrefsManager.getInstance(QualityActivity.this).setRenderingQualityProgress(progress);
            }
        });
    }

    @Override
    public void onClick(View view) {
        Intent boostOptionActivityIntent = new Intent(QualityActivity.this, BoostOptionActivity.class);
        startActivity(boostOptionActivityIntent);
        // Finished so that Back from BoostOptionActivity skips this step.
        finish();
    }

}
