package sk.telnonix.fog.db;

/**
 * Interface, ktory vrati prikaz na vytvorenie tabulky DB
 */
public interface ISqlCreateTable {

    /**
     * Returns the SQL statement that creates this helper's table.
     */
    String getCreateTable();
}
