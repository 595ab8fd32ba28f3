package com.pelmeria.android.model.filter;

import java.util.Locale;

/**
 * Matches items whose text contains every word of the pattern, ignoring case; an empty pattern
 * matches everything. Subclasses say which text of an item is searched.
 */
public abstract class TextFilter<T> implements Filter<T> {

    private String[] _words = new String[0];

    public TextFilter(String pattern) {
        setPattern(pattern);
    }

    public void setPattern(String pattern) {
        // Trimming first keeps a pattern with leading spaces from splitting into an empty first
        // word, which would match anything.
        String trimmed = pattern != null ? pattern.trim().toLowerCase(Locale.getDefault()) : "";
        _words = trimmed.isEmpty() ? new String[0] : trimmed.split("\\s+");
    }

    @Override
    public boolean matches(T item) {
        if (_words.length == 0) {
            return true;
        }
        String text = extractText(item);
        // Once there are words to match, an item without text never matches.
        if (text == null) {
            return false;
        }
        // Lowercased with the same locale as the pattern, so both sides compare alike.
        text = text.toLowerCase(Locale.getDefault());
        for (String word : _words) {
            if (!text.contains(word)) {
                return false;
            }
        }
        return true;
    }

    protected abstract String extractText(T item);
}
