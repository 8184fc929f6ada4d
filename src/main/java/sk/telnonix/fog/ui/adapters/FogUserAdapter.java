/*
 * Shows users in a RecyclerView, one row per list entry, with two actions per row. A tap on the
 * row reports its position to an optional listener. A tap on the edit icon starts the user detail
 * activity and passes the user's id as a string extra. The listener is set after construction and
 * may stay null; row taps are then only logged.
 */
package sk.telnonix.fog.ui.adapters;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sk.telnonix.fog.R;
import sk.telnonix.fog.db.model.FogUserPersistenceModel;
import sk.telnonix.fog.ui.activity.userconfig.UserConfigDetailActivity;
import sk.telnonix.fog.ui.fragments.userconfig.UserConfigDetailFragment;

/**
 * Binds users to fog_user_row: name, kind, a thread mark for users with messages and an edit
 * button that opens the user's detail. A row tap is passed on as its position.
 */
public class FogUserAdapter extends RecyclerView.Adapter<FogUserAdapter.ViewHolder> {

    private static final String TAG = "FogUserAdapter";

    private final List<FogUserPersistenceModel> items;

    /**
     * Optional; it is set through setOnListPositionListener and checked for null at each tap.
     */
    private OnListPositionListener onListPositionListener;

    /**
     * Receives the position of a tapped row.
     */
    public interface OnListPositionListener {
        void onListPositionClick(int position);
    }

    public FogUserAdapter(List<FogUserPersistenceModel> items) {
        this.items = items;
    }

    public void setOnListPositionListener(OnListPositionListener onListPositionListener) {
        this.onListPositionListener = onListPositionListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fog_user_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FogUserPersistenceModel model = items.get(position);
        holder.name.setText(model.getUserName());
        holder.kind.setText(model.getKind());
        // Boolean.TRUE.equals treats a null flag as false, so the mark is hidden for both null and
        // false; INVISIBLE keeps the mark's space in the row, so the other views do not shift.
        holder.hasMsgThread.setVisibility(Boolean.TRUE.equals(model.getHasMsgThread()) ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            Log.i(TAG, "onClick entered");
            if (onListPositionListener != null) {
                // Reads the holder's position at tap time rather than the bound position, so it
                // stays correct after items move; RecyclerView reports NO_POSITION (-1) for a
                // holder that currently has no position.
                onListPositionListener.onListPositionClick(holder.getAdapterPosition());
            }
        });
        holder.edit.setOnClickListener(v -> {
            Log.i(TAG, "edit onClick entered");
            // Works from the model captured at bind time and opens the detail activity directly,
            // without going through the position listener.
            Intent intent = new Intent(v.getContext(), UserConfigDetailActivity.class);
            intent.putExtra(UserConfigDetailFragment.OBJ_ID, String.valueOf(model.getId()));
            v.getContext().startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Number of users in the list.
     */
    public int getCount() {
        return getItemCount();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView kind;
        final ImageView hasMsgThread;
        final ImageView edit;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.fog_user_row_name);
            kind = view.findViewById(R.id.fog_user_kind);
            hasMsgThread = view.findViewById(R.id.fog_user_has_msg_thread);
            edit = view.findViewById(R.id.fog_user_edit);
        }
    }
}
