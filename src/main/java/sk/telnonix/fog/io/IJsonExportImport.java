package sk.telnonix.fog.io;

import com.fasterxml.jackson.core.JsonProcessingException;

/**
 * An object (mostly a screen) whose content is exported and imported as a JSON text.
 * The default bodies export nothing and ignore an import; screens that move their content
 * as JSON override them.
 *
 * @param <T> the model that holds the content.
 */
public interface IJsonExportImport<T> {

    /**
     * @return the content as JSON text; null by default.
     */
    default String createJsonString() throws JsonProcessingException {
        // Null means nothing to export, so callers must check before sending.
        return null;
    }

    /**
     * Fills the content from the JSON text; does nothing by default.
     */
    default void fromJsonString(String jsonText) throws JsonProcessingException {
    }

    /**
     * Fills the content from the model; does nothing by default.
     */
    default void fromModel(T model) {
    }

    /**
     * @return the kind of object the JSON text is; UNDEF by default.
     */
    default IimportExportBase.ObjectTypes validFor() {
        // UNDEF means no particular type, so parseFromObjectTypePrefix with this expects a text
        // without a known prefix.
        return IimportExportBase.ObjectTypes.UNDEF;
    }
}
