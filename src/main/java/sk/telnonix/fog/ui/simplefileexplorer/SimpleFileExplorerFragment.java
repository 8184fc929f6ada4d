/*
 * Builds the listing of one folder when the view is created and forwards navigation to the hosting
 * activity. The adapter calls back into this fragment, which passes folder taps, file taps and the
 * up button on to the ActivityListener. The path and the directories-only flag come from the
 * arguments set by newInstance. The path is kept in a field for the up button. The disk is read
 * once per onCreateView, so changes show only after the view is recreated.
 */
package sk.telnonix.fog.ui.simplefileexplorer;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sk.telnonix.fog.databinding.FragmentSimpleFileExplorerBinding;
import sk.telnonix.fog.ui.adapters.simplefileexplorer.AdapterListener;
import sk.telnonix.fog.ui.adapters.simplefileexplorer.SimpleFileExplorerAdapter;
import sk.telnonix.fog.ui.model.simplefileexplorer.FileModel;
import sk.telnonix.fog.ui.model.simplefileexplorer.FileModelType;

/**
 * Lists the entries of one folder (folders first); the hosting activity is the ActivityListener.
 */
public class SimpleFileExplorerFragment extends Fragment implements AdapterListener {

    private static final String TAG = "SimpleFileExplorerFragment";

    public static final String DIRECTORY_PATH_KEY = "DIRECTORY_PATH_KEY";
    public static final String DIRECTORIES_ONLY_KEY = "DIRECTORIES_ONLY_KEY";

    private ActivityListener activityListener;
    private String directoryPath;

    /**
     * Fragment for the given folder; directoriesOnly leaves the files out.
     */
    public static SimpleFileExplorerFragment newInstance(String directoryPath, boolean directoriesOnly) {
        SimpleFileExplorerFragment fragment = new SimpleFileExplorerFragment();
        Bundle args = new Bundle();
        args.putString(DIRECTORY_PATH_KEY, directoryPath);
        args.putBoolean(DIRECTORIES_ONLY_KEY, directoriesOnly);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement ActivityListener, and
        // every callback below relies on this field.
        activityListener = (ActivityListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView entered");
        FragmentSimpleFileExplorerBinding binding = FragmentSimpleFileExplorerBinding.inflate(inflater, container, false);
        // getArguments() is non-null only when arguments were set, as newInstance does; both keys
        // are read again each time the view is created.
        directoryPath = getArguments().getString(DIRECTORY_PATH_KEY);
        boolean directoriesOnly = getArguments().getBoolean(DIRECTORIES_ONLY_KEY);

        List<FileModel> fileModels = new ArrayList<>();
        // File.listFiles returns null when the path is not a readable directory; the list then
        // stays empty and no entries are shown.
        File[] files = new File(directoryPath).listFiles();
        if (files != null) {
            // Folders sort before files, and names compare ignoring case; for example, the folders
            // Music and apps plus the file notes.txt sort as apps, Music, notes.txt.
            Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory()
                    ? (a.isDirectory() ? -1 : 1) : a.getName().compareToIgnoreCase(b.getName()));
            for (File file : files) {
                if (file.isDirectory()) {
                    fileModels.add(new FileModel(file.getAbsolutePath(), FileModelType.DIRECTORY));
                } else if (!directoriesOnly) {
                    fileModels.add(new FileModel(file.getAbsolutePath(), FileModelType.FILE));
                }
            }
        }

        binding.recyclerFileExplorer.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerFileExplorer.setAdapter(new SimpleFileExplorerAdapter(fileModels, this));
        binding.recyclerFileExplorerUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityListener.onBackButtonPressed(directoryPath);
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onDirectoryClick(String directoryPath) {
        activityListener.onDirectoryChanged(directoryPath);
    }

    @Override
    public void onFileClick(FileModel file) {
        activityListener.onFileSelect(file);
    }
}
