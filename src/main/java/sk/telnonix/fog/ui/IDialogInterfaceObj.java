package sk.telnonix.fog.ui;

import android.content.DialogInterface;

/**
 * Dialog click listener that also receives an object of the dialog (e.g. its input view).
 * @param <T> type of the object handed over.
 */
public interface IDialogInterfaceObj<T> {

    /**
     * Called on the dialog button click.
     * @param dialog the dialog.
     * @param which the clicked button.
     * @param obj the object handed over.
     */
    void onClick(DialogInterface dialog, int which, T obj);
}
