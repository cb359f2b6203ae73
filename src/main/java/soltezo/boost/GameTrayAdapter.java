/*
 * Supplies a RecyclerView with app entries for a game tray. The last position uses an add-tile
 * layout and every other position uses the game layout. Each view holder stores itself as its
 * view's tag and takes the adapter's click listener, so that listener can get from a tapped view
 * back to its holder.
 */
package soltezo.boost;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

class GameTrayAdapter extends RecyclerView.Adapter<GameTrayAdapter.ItemViewHolder> {


    /**
     * Holders copy this value when they are created, so it must be set before the list is laid
     * out; a later change reaches only newly created holders.
     */
    private View.OnClickListener itemClickListener;
    private List<AppEntry> items;
    private Activity activity;

    class ItemViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout itemLayout;
        ImageView icon;
        TextView nameText;

        ItemViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.appImage);
            nameText = itemView.findViewById(R.id.appName);
            itemLayout = itemView.findViewById(R.id.appItem);
            itemView.setTag(this);
            itemView.setOnClickListener(itemClickListener);
        }
    }

    GameTrayAdapter(List<AppEntry> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // The count includes the add tile, because that tile takes the last slot of the list.
        return items.size();
    }

    // The last position holds the "add" item
    @Override
    public int getItemViewType(int i) {
        // Type 0 is the add tile and type 1 a game entry, and onCreateViewHolder picks the layout
        // by this value. With three items, positions 0 and 1 return 1 and position 2 returns 0.
        // onBindViewHolder still reads an element for the last position, so the list must hold one
        // there.
        return i == items.size() - 1 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder viewHolder, int i) {
        final AppEntry appEntry = items.get(i);
        // The null checks cover layouts that lack these views. The add tile keeps its layout's
        // text and image; a game cell always shows its own entry, so a recycled cell never keeps
        // another app's name or icon.
        if (viewHolder.nameText != null && getItemViewType(i) == 1) {
            viewHolder.nameText.setText(appEntry.getAppName());
        }
        if (viewHolder.icon != null && getItemViewType(i) == 1) {
            viewHolder.icon.setImageDrawable(appEntry.getIcon());
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        // Any type other than 0 falls through to the game tile layout.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(activity).inflate(R.layout.item_game_tray_add, viewGroup, false);
                break;
            default:
                view = LayoutInflater.from(activity).inflate(R.layout.item_game_tray, viewGroup, false);
        }
        return new ItemViewHolder(view);
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
