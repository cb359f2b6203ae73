/*
 * Shows three option check boxes labelled from the inherited boostOptions list and keeps each one
 * in a PrefsManager flag: box 1 for CPU turbo, box 2 for GPU turbo, box 3 for speeding up the
 * internet connection. onCreate loads the saved states before it binds the listeners. The next
 * button opens GFXBoostActivity and closes this screen, while an optional settings button opens
 * SettingActivity on top of it.
 */
package soltezo.boost;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import np.NPSecureUtils;
import np.u781;

public class BoostOptionActivity extends BoosterActivity implements View.OnClickListener {

    private Button nextButton;
    private AppCompatCheckBox optionCheckBox1;
    private AppCompatCheckBox optionCheckBox2;
    private AppCompatCheckBox optionCheckBox3;


    /**
     * Each change writes straight to preferences, so there is no separate save step and the
     * choices stay when the screen is left.
     */
    private void bindOptionListeners(){
        optionCheckBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                PrefsManager.getInstance(BoostOptionActivity.this).setCpuTurboEnabled(isChecked);
            }
        });
        optionCheckBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                PrefsManager.getInstance(BoostOptionActivity.this).setGpuTurboEnabled(isChecked);
            }
        });
        optionCheckBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                PrefsManager.getInstance(BoostOptionActivity.this).setSpeedUpInternetConnectionEnabled(isChecked);
            }
        });
    }

    /**
     * Must run before bindOptionListeners; otherwise setChecked here would fire the listeners and
     * write back the values just read.
     */
    private void loadOptionStates(){
        boolean isCpuTurbo = PrefsManager.getInstance(BoostOptionActivity.this).isCpuTurboEnabled();
        boolean isGpuTurbo = PrefsManager.getInstance(BoostOptionActivity.this).isGpuTurboEnabled();
        boolean isSpeedUp = PrefsManager.getInstance(BoostOptionActivity.this).isSpeedUpInternetConnectionEnabled();
        optionCheckBox1.setChecked(isCpuTurbo);
        optionCheckBox2.setChecked(isGpuTurbo);
        optionCheckBox3.setChecked(isSpeedUp);
    }

    /**
     * Only the next button uses this listener, so any click opens GFXBoostActivity and finishes
     * this screen.
     */
    @Override
    public void onClick(View v) {
        startActivity(new Intent(BoostOptionActivity.this, GFXBoostActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NPSecureUtils.s(this);
        u781.show();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost_option);

        nextButton = findViewById(R.id.nextBtn);
        optionCheckBox1 = findViewById(R.id.radioButton1);
        optionCheckBox2 = findViewById(R.id.radioButton2);
        optionCheckBox3 = findViewById(R.id.radioButton3);

        // boostOptions must hold at least three entries; indexes 0 to 2 label boxes 1 to 3.
        optionCheckBox1.setText(boostOptions.get(0));
        optionCheckBox2.setText(boostOptions.get(1));
        optionCheckBox3.setText(boostOptions.get(2));

        loadOptionStates();
        bindOptionListeners();

        nextButton.setOnClickListener(this);
        // settingButton is an inherited field; the null check covers layouts that have no
        // settingBtn view.
        settingButton = findViewById(R.id.settingBtn);
        if (settingButton != null) {
            settingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BoostOptionActivity.this, SettingActivity.class);
                    startActivity(intent);
                }
            });
        }


    }
}
