package com.example.sl_lap2.modle;

/**
 * One entry of an HTML list; its page is the urlDetail with the same id.
 */
public class ListDetail {

    private int id;
    private int parentId;
    private String title;

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public String getTitle() {
        return title;
    }
}
