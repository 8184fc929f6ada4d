package sk.telnonix.fog.db.model;

/**
 * One message of the JSON export; Gson writes the field names as keys.
 */
public class UserMsg {

    /**
     * ISO-8601 creation time
     */
    private String date;
    /**
     * Gson needs no getters, but renaming any field changes its JSON key and so the export format.
     */
    private String userName;
    private String kind;
    private String note;
    private String msg;

    public UserMsg() {
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
