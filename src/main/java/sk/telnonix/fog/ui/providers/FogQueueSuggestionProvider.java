/*
 * Sets up Android recent-search suggestions under AUTHORITY, saving only the query text and no
 * second line.
 */
package sk.telnonix.fog.ui.providers;

import android.content.SearchRecentSuggestionsProvider;

public class FogQueueSuggestionProvider extends SearchRecentSuggestionsProvider {
    public final static String AUTHORITY = "sk.telnonix.fog.ui.providers.FogQueueSuggestionProvider";
    public final static int MODE = DATABASE_MODE_QUERIES;

    public FogQueueSuggestionProvider() {
        setupSuggestions(AUTHORITY, MODE);
    }
}
