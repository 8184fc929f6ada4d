package sk.telnonix.fog.ui;

/**
 * Activity that opens an object's detail for a list hosted in it ("+" for a new one, a row for an
 * existing one).
 */
public interface IPlusActivity {

    /**
     * Opens the detail of the object with the given id.
     * @param id id of the object, null for a new one.
     */
    void setIdObject(Object id);
}
