/*
 * Callback for choosing a station from search suggestions, identified by its index.
 */
package com.galberex.metro;

public interface SuggestionListener {
    /**
     * Called with the index of the station whose suggestion was chosen.
     */
    public void onSuggestionChosen(int station);
}
