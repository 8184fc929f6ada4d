/*
 * Shows one folder at a time in a SimpleFileExplorerFragment placed in frame_layout, and
 * implements ActivityListener, whose onFileSelect, onDirectoryChanged and onBackButtonPressed
 * drive the walk. startPath is fixed to the external storage root, while currentPath follows every
 * folder shown and is kept across recreation in the saved state. A folder change replaces the
 * fragment, back climbs to the parent, and a chosen path is set as an OK result before the
 * activity finishes. On a first start without read permission, read and write storage access is
 * requested, and the folder is listed again when the answer comes.
 */
package sk.telnonix.fog.ui.activity.simplefileexplorer;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.io.File;

import sk.telnonix.fog.R;
import sk.telnonix.fog.databinding.ActivitySimpleFileExplorerBinding;
import sk.telnonix.fog.ui.model.simplefileexplorer.FileModel;
import sk.telnonix.fog.ui.simplefileexplorer.ActivityListener;
import sk.telnonix.fog.ui.simplefileexplorer.SimpleFileExplorerFragment;

/**
 * File and folder picker, started from the external storage folder. A chosen file (or, with
 * ENABLE_DIRECTORY_SELECT_KEY, the shown folder through the select button) is returned as its
 * absolute path under ON_ACTIVITY_RESULT_KEY; leaving the start folder returns no result.
 */
public class SimpleFileExplorerActivity extends AppCompatActivity implements ActivityListener {

    private static final String TAG = "SimpleFileExplorerActivity";

    public static final String ENABLE_DIRECTORY_SELECT_KEY = "ENABLE_DIRECTORY_SELECT_KEY";
    public static final String ON_ACTIVITY_RESULT_KEY = "ON_ACTIVITY_RESULT_KEY";

    private static final String CURRENT_PATH_KEY = "CURRENT_PATH_KEY";
    private static final int STORAGE_PERMISSION_REQ_CODE = 301;

    /**
     * Top folder of the walk; back from it ends the activity instead of climbing further.
     */
    private String startPath;
    /**
     * Folder on screen; the select button returns it and onSaveInstanceState stores it.
     */
    private String currentPath;
    private boolean directorySelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate entered");
        ActivitySimpleFileExplorerBinding binding = ActivitySimpleFileExplorerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        directorySelect = getIntent().getBooleanExtra(ENABLE_DIRECTORY_SELECT_KEY, false);
        startPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // After a recreation the shown folder comes back from the saved state, defaulting to
        // startPath if the key is absent.
        currentPath = savedInstanceState == null ? startPath : savedInstanceState.getString(CURRENT_PATH_KEY, startPath);

        binding.ivFileType.setImageResource(directorySelect ? R.drawable.ic_folder : R.drawable.ic_file);
        binding.btnSelect.setVisibility(directorySelect ? View.VISIBLE : View.GONE);
        binding.btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads currentPath at click time, so the folder returned is the one shown then.
                returnPath(currentPath);
            }
        });
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back climbs one folder rather than closing the activity, until startPath is
                // reached.
                onBackButtonPressed(currentPath);
            }
        });

        // On recreation the fragment manager restores the listing fragment, so it is not replaced
        // here.
        if (savedInstanceState == null) {
            showDirectory(currentPath);
        }
        if (savedInstanceState == null && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQ_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // the folder is listed again once it may be read
        showDirectory(currentPath);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(CURRENT_PATH_KEY, currentPath);
    }

    private void showDirectory(String directoryPath) {
        // Set before the fragment is replaced so that select, back and the saved state all follow
        // the new folder.
        currentPath = directoryPath;
        setTitle(directoryPath);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_layout, SimpleFileExplorerFragment.newInstance(directoryPath, directorySelect))
                .commit();
    }

    private void returnPath(String absolutePath) {
        Log.i(TAG, "returnPath entered: " + absolutePath);
        setResult(RESULT_OK, new Intent().putExtra(ON_ACTIVITY_RESULT_KEY, absolutePath));
        finish();
    }

    @Override
    public void onFileSelect(FileModel fileModel) {
        returnPath(fileModel.getAbsolutePath());
    }

    @Override
    public void onBackButtonPressed(String currentFilePath) {
        Log.i(TAG, "onBackButtonPressed entered: " + currentFilePath);
        File parent = new File(currentFilePath).getParentFile();
        // With start /s, back from /s/d shows /s; a second back equals startPath and finishes; a
        // null parent means the filesystem root was reached.
        if (currentFilePath.equals(startPath) || parent == null) {
            // out of the start folder: no result (callers test only data != null)
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        showDirectory(parent.getAbsolutePath());
    }

    @Override
    public void onDirectoryChanged(String directoryPath) {
        showDirectory(directoryPath);
    }
}
