package com.example.sl_lap2.modle;

/**
 * The page of a type-4 menu or of a list entry, found by their id.
 */
public class UrlDetail {

    private int id;
    private String url;

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
