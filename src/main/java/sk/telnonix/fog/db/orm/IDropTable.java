/*
 * Lets a table owner drop its table, reporting failure as SQLException.
 */
package sk.telnonix.fog.db.orm;

import java.sql.SQLException;

public interface IDropTable {
    void dropTable() throws SQLException;
}
