package com.wellatra.utils;

/**
 * The word list of assets/SensitiveLexicon_clean.json: {"words": [...]}.
 */
public class WordsBean {
    private String[] words;

    public String[] getWords() {
        return words;
    }
}
