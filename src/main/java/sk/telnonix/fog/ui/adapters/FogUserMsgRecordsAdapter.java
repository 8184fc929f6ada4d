/*
 * Supplies the rows of an AdapterView over one contact's messages and reuses the row bindings kept
 * in each root view's tag. Each getView first tries to decrypt its message in place. It then fills
 * in the id, contact id, contact name, creation and parse times and note. The message text is
 * shown only once the message is no longer encoded.
 */
package sk.telnonix.fog.ui.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Date;
import java.util.List;

import sk.telnonix.fog.databinding.UserMsgRecordsRowBinding;
import sk.telnonix.fog.db.exceptions.NoValidHslException;
import sk.telnonix.fog.db.model.FogUserMsgPersistenceModel;
import sk.telnonix.fog.db.model.FogUserPersistenceModel;

/**
 * Rows (user_msg_records_row) of the messages of one contact, with the decrypted text. The list is
 * the caller's: it clears and refills it, then calls notifyDataSetChanged.
 */
public class FogUserMsgRecordsAdapter extends BaseAdapter {
    private static final String TAG = "FogUserMsgRecordsAdapter";

    private final Context context;
    private final FogUserPersistenceModel fogUserModel;
    private final List<FogUserMsgPersistenceModel> msgs;

    /**
     * @param fogUserModel the contact whose name the rows show, or null
     */
    public FogUserMsgRecordsAdapter(Context context, FogUserPersistenceModel fogUserModel,
                                    List<FogUserMsgPersistenceModel> msgs) {
        this.context = context;
        this.fogUserModel = fogUserModel;
        this.msgs = msgs;
    }

    @Override
    public int getCount() {
        return msgs.size();
    }

    @Override
    public FogUserMsgPersistenceModel getItem(int position) {
        return msgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return msgs.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserMsgRecordsRowBinding row;
        if (convertView == null) {
            row = UserMsgRecordsRowBinding.inflate(LayoutInflater.from(context), parent, false);
            // Storing the binding on its root lets a recycled convertView hand it back in the else
            // branch without inflating again.
            row.getRoot().setTag(row);
        } else {
            row = (UserMsgRecordsRowBinding) convertView.getTag();
        }
        FogUserMsgPersistenceModel msg = msgs.get(position);
        // If decryption fails, for example without a valid database password, the error is only
        // logged and the row is still drawn; the message stays encoded, so its text shows empty
        // below.
        try {
            // does nothing to a message that is already plain
            msg.decode(context);
        } catch (NoValidHslException e) {
            Log.e(TAG, "getView password error: " + e.getMessage());
        }
        row.recordIdUserMsgRecords.setText(String.valueOf(msg.getId()));
        row.userIdUserMsgRecords.setText(String.valueOf(msg.getFogUserId()));
        row.userNameUserMsgRecords.setText(fogUserModel != null ? fogUserModel.getUserName() : "");
        // A null time gives an empty text; otherwise Date.toString shows the epoch milliseconds in
        // the device's default time zone.
        row.createdUserMsgRecords.setText(msg.getCreated() != null ? new Date(msg.getCreated()).toString() : "");
        row.parsedTimeUserMsgRecords.setText(msg.getParsedTime() != null ? new Date(msg.getParsedTime()).toString() : "");
        // Cipher text never reaches the screen, because an encoded message gets an empty text.
        row.msgUserMsgRecords.setText(msg.encoded() ? "" : msg.getMsg());
        row.noteUserMsgRecords.setText(msg.getNote());
        return row.getRoot();
    }
}
