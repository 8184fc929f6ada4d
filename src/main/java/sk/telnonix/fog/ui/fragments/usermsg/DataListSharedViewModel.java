package sk.telnonix.fog.ui.fragments.usermsg;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Activity-scoped holder of a command for the user list; "RELIST" makes the list reload.
 */
public class DataListSharedViewModel extends ViewModel {

    private final MutableLiveData<String> data = new MutableLiveData<>();

    public LiveData<String> getData() {
        return data;
    }

    public void setData(String value) {
        // setValue must be called on the main thread. LiveData keeps only the latest value, and an
        // observer that starts later still receives it.
        data.setValue(value);
    }
}
