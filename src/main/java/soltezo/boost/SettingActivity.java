/*
 * Shows the settings screen. Its two checkboxes mirror the RAM boost and cleaning schedule flags
 * in PrefsManager: each is set from the stored flag and writes back on every toggle. The back
 * button leaves the screen, and the privacy row opens the policy page in a browser.
 */
package soltezo.boost;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;

import np.NPSecureUtils;
import np.StartupNotice;

public class SettingActivity extends BoosterActivity implements View.OnClickListener {
    private TextView titleText;
    private ImageView backButton;
    private AppCompatCheckBox cleaningScheduleCheckBox;
    private AppCompatCheckBox ramBoostCheckBox;
    private View privacyPolicyContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NPSecureUtils.s(this);
        StartupNotice.show();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        titleText = findViewById(R.id.actionBarTitle);
        backButton = findViewById(R.id.backBtn);
        cleaningScheduleCheckBox = findViewById(R.id.cleaningScheduleCheckBox);
        ramBoostCheckBox = findViewById(R.id.ramBoostCheckBox);
        privacyPolicyContainer = findViewById(R.id.privacyPolicyContainer);

        backButton.setOnClickListener(this);
        privacyPolicyContainer.setOnClickListener(this);

        boolean isRamBoostEnabled = PrefsManager.getInstance(this).isRamBoostEnabled();
        boolean isCleaningScheduled = PrefsManager.getInstance(this).isCleaningScheduled();

        // Set before the listeners below are attached, so restoring the stored states does not
        // write them back.
        ramBoostCheckBox.setChecked(isRamBoostEnabled);
        cleaningScheduleCheckBox.setChecked(isCleaningScheduled);

        cleaningScheduleCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Written on every toggle, with no confirm step.
                PrefsManager.getInstance(SettingActivity.this).setCleaningScheduled(isChecked);
            }
        });

        ramBoostCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefsManager.getInstance(SettingActivity.this).setRamBoostEnabled(isChecked);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backBtn:
                // Uses the same path as the system Back key.
                onBackPressed();
                break;
            case R.id.privacyPolicyContainer:
                openPrivacyPolicy();
                break;
        }
    }

    private void openPrivacyPolicy(){
        // Opens the page with any app that handles ACTION_VIEW for the URI.
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/"));
            startActivity(browserIntent);
        } catch (ActivityNotFoundException ex){
            Toast.makeText(this, getString(R.string.no_app_handle_this_request), Toast.LENGTH_LONG).show();
            ex.printStackTrace();
        }
    }
}
