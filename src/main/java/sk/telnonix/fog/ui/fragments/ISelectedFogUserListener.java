/*
 * Callback that receives one chosen user record from a search.
 */
package sk.telnonix.fog.ui.fragments;

import sk.telnonix.fog.db.model.FogUserPersistenceModel;

public interface ISelectedFogUserListener {
    public void selectFogUser(FogUserPersistenceModel fogUserPersistenceModel);
}
