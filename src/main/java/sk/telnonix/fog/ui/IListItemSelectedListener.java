package sk.telnonix.fog.ui;

/**
 * Gets the item of a list row the user tapped.
 *
 * @param <T> type of the list items.
 */
public interface IListItemSelectedListener<T> {

    /**
     * Called with the item of the row the user tapped.
     */
    void selectedItem(T item);
}
