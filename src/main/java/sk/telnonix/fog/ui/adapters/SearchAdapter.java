/*
 * Shows search results as rows, each built from a pair holding a user record and a queue record.
 * The user's name and kind come from the first part, and the queue name from the second. Rows are
 * recycled through a holder kept as the view's tag, and the item id is the user's id.
 */
package sk.telnonix.fog.ui.adapters;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import sk.telnonix.fog.R;
import sk.telnonix.fog.db.model.FogQueuePersistenceModel;
import sk.telnonix.fog.db.model.FogUserPersistenceModel;

public class SearchAdapter extends BaseAdapter {

    private static final String TAG = SearchAdapter.class.getSimpleName();
    /**
     * Stays an empty list when the constructor gets null; otherwise it refers to the list the
     * caller passed in.
     */
    List<Pair<FogUserPersistenceModel, FogQueuePersistenceModel>> items = Collections.emptyList();
    LayoutInflater inflater;

    public SearchAdapter(Context context, List<Pair<FogUserPersistenceModel, FogQueuePersistenceModel>> items) {
        if (items != null) {
            this.items = items;
        }

        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (items != null && items.size() > position)
            return items.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position) {
        // Gives 0 when the position is out of range or the pair has no user.
        if (items != null && items.size() > position && items.get(position).first != null)
            return items.get(position).first.getId();
        else
            return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;

        // Inflates and caches the row's views only when there is no recycled view.
        if (v == null) {
            holder = new ViewHolder();
            v = inflater.inflate(R.layout.search_row, null);
            holder.llContainer = v.findViewById(R.id.search_row_layout);
            holder.uName = v.findViewById(R.id.searchUName);
            holder.kind = v.findViewById(R.id.searchKind);
            holder.qName = v.findViewById(R.id.searchQName);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Both parts of the pair must be non-null here, because getView does not check them the
        // way getItemId checks the user.
        holder.uName.setText(items.get(position).first.getUserName());
        holder.kind.setText(items.get(position).first.getKind());

        // A null queue name or the literal "empty" shows a blank, which also clears any text left
        // in a recycled row.
        if (items.get(position).second.getQueueName() != null && !items.get(position).second.getQueueName().equals("empty")) {
            holder.qName.setText(items.get(position).second.getQueueName());
        } else {
            holder.qName.setText("");
        }


        return v;

    }

    private class ViewHolder {
        LinearLayout llContainer;
        TextView uName;
        TextView kind;
        TextView qName;
    }


}
