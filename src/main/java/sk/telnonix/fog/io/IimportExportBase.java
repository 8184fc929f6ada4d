package sk.telnonix.fog.io;

/**
 * The type prefix of an exported text: a sent text is the prefix of its object type followed
 * by the payload, e.g. "FOG:USER:{...}". The prefix ends with its own separator, so the payload
 * follows it directly.
 */
public interface IimportExportBase {

    /**
     * Starts every type prefix.
     */
    String OBJECT_TYPE_PREFIX_START = "FOG:";
    /**
     * Ends the type name in the prefix.
     */
    String OBJECT_TYPE_PREFIX_END = ":";

    /**
     * Kinds of exported objects.
     */
    enum ObjectTypes {
        /**
         * a whole user (contact) as JSON
         */
        USER,
        /**
         * the user parameters of a contact
         */
        USER_PARAM,
        /**
         * anything else, e.g. a plain or encrypted text
         */
        UNDEF;

        /**
         * @return the type of the name; UNDEF for a null, empty or unknown name.
         */
        public static ObjectTypes getEnum(String name) {
            // Exact, case-sensitive match. A null name matches no constant and gives UNDEF.
            for (ObjectTypes type : values()) {
                if (type.name().equals(name)) {
                    return type;
                }
            }
            return UNDEF;
        }
    }

    /**
     * @return the prefix that marks a text as the given type.
     */
    default String createObjectTypePrefix(ObjectTypes objectType) {
        // For USER this gives "FOG:USER:", 9 chars.
        return OBJECT_TYPE_PREFIX_START + objectType.name() + OBJECT_TYPE_PREFIX_END;
    }

    /**
     * Checks that the text carries the prefix of the expected type; a text without a prefix
     * counts as UNDEF.
     *
     * @return the type found.
     * @throws ImportExportException when the text is of another type.
     */
    default ObjectTypes parseFromObjectTypePrefix(ObjectTypes expected, String text) throws ImportExportException {
        // Null text, a foreign text and an unknown name such as "FOG:OTHER:x" all end as UNDEF
        // here.
        ObjectTypes found = getObjectTypes(text);
        if (found == null) {
            found = ObjectTypes.UNDEF;
        }
        if (found != expected) {
            // Also thrown when a typed text arrives where a plain one is expected.
            throw new ImportExportException("expected object type " + expected + ", but found " + found);
        }
        return found;
    }

    /**
     * @return the type of the text's prefix, null when the text has no known prefix.
     */
    default ObjectTypes getObjectTypes(String text) {
        // Null rather than UNDEF, so callers can tell a missing prefix from "FOG:UNDEF:".
        if (text == null || !text.startsWith(OBJECT_TYPE_PREFIX_START)) {
            return null;
        }
        // Searching from "FOG:".length skips the colon of the start itself: "FOG:USER:{...}" gives
        // 8, so the name is "USER".
        int end = text.indexOf(OBJECT_TYPE_PREFIX_END, OBJECT_TYPE_PREFIX_START.length());
        // No second ':' means no prefix, e.g. "FOG:USER".
        if (end < 0) {
            return null;
        }
        String name = text.substring(OBJECT_TYPE_PREFIX_START.length(), end);
        for (ObjectTypes type : ObjectTypes.values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        // Unlike ObjectTypes.getEnum, an unknown name gives null here.
        return null;
    }

    /**
     * @return the text without its type prefix; a text without a known prefix is returned as it is.
     */
    default String getPayload(String text) {
        ObjectTypes type = getObjectTypes(text);
        if (type == null) {
            return text;
        }
        // Cuts exactly the prefix: "FOG:USER:{}" gives "{}".
        return text.substring(createObjectTypePrefix(type).length());
    }
}
