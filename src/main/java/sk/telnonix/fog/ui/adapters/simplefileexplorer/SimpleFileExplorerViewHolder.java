/*
 * Holds the background layout, path text and icon views of one file-explorer row, so binding does
 * not search the view tree again.
 */
package sk.telnonix.fog.ui.adapters.simplefileexplorer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import sk.telnonix.fog.R;

class SimpleFileExplorerViewHolder extends RecyclerView.ViewHolder {

    public ConstraintLayout backgroundConstraintLayout;
    public TextView fileAbsolutePathTextView;
    public ImageView fileImageView;

    public SimpleFileExplorerViewHolder(View itemView) {


        super(itemView);

        // Each lookup gives null if the inflated layout has no view with that id.
        backgroundConstraintLayout = (ConstraintLayout) itemView.findViewById(R.id.cl_background);
        fileAbsolutePathTextView = (TextView) itemView.findViewById(R.id.tv_file_absolute_path);
        fileImageView = (ImageView) itemView.findViewById(R.id.iv_file);
    }
}
