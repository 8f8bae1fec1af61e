/*
 * A plain data holder for one row of the cached-files list. selected is the state bound to the
 * row's check box and starts false.
 */
package com.example.sl_lap2.modle;

/**
 * One cached media file on the storage screen.
 */
public class Item {

    private String name;
    private String thumbnail;
    /**
     * Held as text and shown with " MB" appended by the list adapter.
     */
    private String size;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
