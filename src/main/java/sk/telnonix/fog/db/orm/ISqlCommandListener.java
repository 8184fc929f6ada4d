package sk.telnonix.fog.db.orm;

import java.sql.SQLException;

/**
 * utilization during import override. Usually in that case grammar check and top execution class
 */
public interface ISqlCommandListener {
    /**
     * Receives one ';'-terminated SQL command at a time, either to check or to execute it.
     */
    void putSqlCommand(String sqlCommand) throws SQLException;
}
