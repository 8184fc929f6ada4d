/*
 * Exposes the numeric row id that DbOrmUtils logs while writing INSERT statements.
 */
package sk.telnonix.fog.db.model;

public interface IDbPersistenceModel {

    long getId();

}
