/*
 * Starts the GFX flow that the game tray's tool button opens. It has one seek bar that is restored
 * from, and saved to, the stored resolution progress, and a Next button that moves on to
 * QualityActivity.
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

public class SelectResolutionActivity extends BoosterActivity implements View.OnClickListener {

    private IndicatorSeekBar resolutionSeekBar;
    private Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NPSecureUtils.s(this);
        StartupNotice.show();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_resolution);

        resolutionSeekBar = findViewById(R.id.seekBar);
        nextButton = findViewById(R.id.nextBtn);
        nextButton.setOnClickListener(this);

        settingButton = findViewById(R.id.settingBtn);
        if (settingButton != null) {
            settingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent settingActivityIntent = new Intent(SelectResolutionActivity.this, SettingActivity.class);
                    startActivity(settingActivityIntent);
                }
            });
        }

        // Restored before the listener is attached, so setting the saved value does not trigger a
        // write.
        int resolutionProgress = PrefsManager.getInstance(SelectResolutionActivity.this).getResolutionProgress();
        resolutionSeekBar.setProgress(resolutionProgress);
        resolutionSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onSeeking(SeekParams seekParams) {
                int progress = seekParams.progress;
                PrefsManager.getInstance(SelectResolutionActivity.this).setResolutionProgress(progress);
            }
        });
    }

    @Override
    public void onClick(View view) {
        Intent qualityActivityIntent = new Intent(SelectResolutionActivity.this, QualityActivity.class);
        startActivity(qualityActivityIntent);
        // Finished so this step leaves the back stack once QualityActivity opens.
        finish();
    }
}
