/*
 * Final screen: it binds the title, content text and back button, then calls the inherited
 * trackUsageAndPromptRating and serves as the rating dialog's listener. A positive answer with a
 * rating of 4 or more opens the store page through AppUtils. Any positive answer sets the rate-app
 * usage count to -1, and negative or neutral answers change nothing.
 */
package soltezo.boost;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.stepstone.apprating.listener.RatingDialogListener;

import np.NPSecureUtils;
import np.u781;

public class CompleteActivity extends BoosterActivity implements View.OnClickListener, RatingDialogListener {


    private TextView contentText;
    private TextView actionBarTitle;
    private ImageView backButton;

    @Override
    public void onPositiveButtonClicked(int rate, String comment) {
        // e.g. a rating of 5 opens the store page, while a rating of 3 only updates the count
        // below.
        if (rate >= 4) {
            AppUtils.openPlayStore(this);
        }

        PrefsManager.getInstance(this).setRateAppUsageCount(-1);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is wired here; it goes through onBackPressed, so the inherited back
        // handling applies.
        if (v.getId() == R.id.backBtn) {
            onBackPressed();
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NPSecureUtils.s(this);
        u781.show();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete);

        actionBarTitle = findViewById(R.id.actionBarTitle);
        contentText = findViewById(R.id.contentText);
        backButton = findViewById(R.id.backBtn);
        backButton.setOnClickListener(this);
        trackUsageAndPromptRating();
    }


    @Override
    public void onNegativeButtonClicked() {
    }

    @Override
    public void onNeutralButtonClicked() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ramCleaner may be null here, so it is checked before cleaning on each resume.
        if(ramCleaner != null)
            ramCleaner.cleanRam();
    }
}
