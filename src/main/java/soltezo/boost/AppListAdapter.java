/*
 * Shows a list of apps as rows with an icon, a name and a switch, and saves each switch change for
 * the game tray through the AppDao it is given. Binding copies an entry's flag onto the switch.
 * Tapping a row flips its switch. A switch change first updates the in-memory entry, then either
 * updates the stored row or inserts the entry.
 */
package soltezo.boost;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.suke.widget.SwitchButton;

import java.util.List;

class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
    private List<AppEntry> apps;
    private Context context;
    private AppDao listener;

    AppListAdapter(List<AppEntry> apps, Context context, AppDao listener) {
        this.context = context;
        this.listener = listener;
        // The list is passed to AppUtils.sortSelectedFirst before it is kept, so adapter positions
        // index the list as that call leaves it. The caller's list object itself is stored, not a
        // copy.
        AppUtils.sortSelectedFirst(apps);
        this.apps = apps;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(final AppViewHolder holder, int position) {
        final AppEntry entry = apps.get(position);
        holder.appNameText.setText(entry.getAppName());
        holder.appImage.setImageDrawable(entry.getIcon());

        // A null flag, as on an entry that was never saved with a selection, is shown as off.
        boolean isSelected = entry.isGameTraySelected() != null && entry.isGameTraySelected();
        holder.switchButton.setChecked(isSelected);
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_app, parent, false);
        return new AppViewHolder(view);
    }

    class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView appImage;
        TextView appNameText;
        RelativeLayout itemLayout;
        SwitchButton switchButton;

        AppViewHolder(View itemView) {
            super(itemView);
            appImage = itemView.findViewById(R.id.appImage);
            appNameText = itemView.findViewById(R.id.appName);
            itemLayout = itemView.findViewById(R.id.appItem);
            switchButton = itemView.findViewById(R.id.switchButton);

            itemLayout.setOnClickListener(this);

            switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    // getAdapterPosition is negative (NO_POSITION) when the holder is not bound to
                    // a current item, for example while it is being removed. Such events are
                    // ignored rather than indexing the list with -1.
                    int position = AppViewHolder.this.getAdapterPosition();
                    if (position >= 0) {
                        AppEntry currentEntry = apps.get(position);

                        // The in-memory entry is changed first, so a later rebind of this position
                        // shows the new state.
                        apps.get(position).setGameTraySelected(isChecked);

                        // The stored row is looked up by package name only. If one exists, every
                        // row for that package gets the new flag; otherwise the whole entry, which
                        // already carries isChecked, is inserted.
                        if (listener.findByPackage(currentEntry.getPackageName()) != null) {
                            listener.updateGameTraySelected(currentEntry.getPackageName(), isChecked);
                        }
                        else {
                            listener.insert(currentEntry);
                        }
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            // The row click only flips the switch; saving happens in the switch's checked-change
            // listener.
            if (switchButton.isChecked()) {
                switchButton.setChecked(false);
            }
            else {
                switchButton.setChecked(true);
            }
        }
    }
}
