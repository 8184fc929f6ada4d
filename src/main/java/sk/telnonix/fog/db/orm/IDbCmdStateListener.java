/*
 * Receives progress: setMax gets the ';' count, addActual the running command total.
 */
package sk.telnonix.fog.db.orm;

public interface IDbCmdStateListener {
    void setMax(int max);

    void addActual(int actual);
}
