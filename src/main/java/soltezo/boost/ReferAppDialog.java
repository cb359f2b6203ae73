/*
 * Dialog fragment with a single install button and no title bar. The store id is read from remote
 * config when the button is tapped, not when the dialog opens, so the most recently activated
 * value is used.
 */
package soltezo.boost;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Invites the user to install the app whose id is remote config "refer_app_id", and opens that
 * app's store page.
 */
public class ReferAppDialog extends DialogFragment implements View.OnClickListener {
    Button installButton;

    public static ReferAppDialog newInstance() {

        Bundle args = new Bundle();

        ReferAppDialog fragment = new ReferAppDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.installBtn) {
            // requireContext throws if the fragment is no longer attached when the tap arrives.
            AppUtils.openPlayStore(requireContext(), FirebaseRemoteConfig.getInstance().getString("refer_app_id"));
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_refer_app, container, false);
        installButton = view.findViewById(R.id.installBtn);
        installButton.setOnClickListener(this);

        // getDialog is non-null only while the fragment is shown as a dialog. requestWindowFeature
        // has to run before the dialog sets its content view, which happens after onCreateView
        // returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }
}
