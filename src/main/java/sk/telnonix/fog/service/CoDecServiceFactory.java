/*
 * Each create call builds a new CoDecService on the given context.
 */
package sk.telnonix.fog.service;

import android.content.Context;

/**
 * Creates the codec service.
 */
public class CoDecServiceFactory {

    public ICoDecService create(Context context) {
        return new CoDecService(context);
    }
}
