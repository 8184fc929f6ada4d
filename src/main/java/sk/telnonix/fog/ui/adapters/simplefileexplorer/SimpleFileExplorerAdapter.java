/*
 * Shows file explorer entries in a RecyclerView, in list order, with each entry's absolute path
 * and a folder or file icon. A row tap goes to the AdapterListener. A folder tap passes only the
 * folder's path, and a file tap passes the whole FileModel, so the listener decides what
 * navigating or selecting means.
 */
package sk.telnonix.fog.ui.adapters.simplefileexplorer;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sk.telnonix.fog.R;
import sk.telnonix.fog.ui.model.simplefileexplorer.FileModel;
import sk.telnonix.fog.ui.model.simplefileexplorer.FileModelType;

/**
 * Rows (file_explorer_list) of the simple file explorer; a tap on a folder opens it, a tap on a
 * file selects it.
 */
public class SimpleFileExplorerAdapter extends RecyclerView.Adapter<SimpleFileExplorerViewHolder> {

    private static final String TAG = "SimpleFileExplorerAdapter";

    private final List<FileModel> fileModels;
    /**
     * Called on every tap without a null check, so the constructor must receive a non-null
     * listener.
     */
    private final AdapterListener adapterListener;

    public SimpleFileExplorerAdapter(List<FileModel> fileModels, AdapterListener adapterListener) {
        this.fileModels = fileModels;
        this.adapterListener = adapterListener;
    }

    @Override
    public SimpleFileExplorerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_explorer_list, parent, false);
        return new SimpleFileExplorerViewHolder(row);
    }

    @Override
    public void onBindViewHolder(SimpleFileExplorerViewHolder holder, int position) {
        final FileModel fileModel = fileModels.get(position);
        // Computed once per bind and captured by the click handler, so the icon and the tap action
        // agree for this entry.
        final boolean directory = fileModel.getFileModelType() == FileModelType.DIRECTORY;
        holder.fileAbsolutePathTextView.setText(fileModel.getAbsolutePath());
        if (directory) {
            // A SimpleFileResources icon id overrides the default when it is set, and a null id
            // falls back to the default drawable; the file icon below follows the same rule.
            holder.fileImageView.setImageResource(SimpleFileResources.imageDirectoryId != null
                    ? SimpleFileResources.imageDirectoryId : SimpleFileResources.defaultImageDirectoryId);
        } else {
            holder.fileImageView.setImageResource(SimpleFileResources.imageFileId != null
                    ? SimpleFileResources.imageFileId : SimpleFileResources.defaultImageFileId);
        }
        holder.backgroundConstraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "row onClick entered: " + fileModel.getAbsolutePath());
                if (directory) {
                    adapterListener.onDirectoryClick(fileModel.getAbsolutePath());
                } else {
                    adapterListener.onFileClick(fileModel);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return fileModels.size();
    }
}
