package com.example.sl_lap2.modle;

/**
 * One menu entry. type 2 has child menus, 3 a list of HTML entries, 4 a page in urlDetail and 5 a
 * media link in mURL ("audio:URL" or "video:URL").
 */
public class MenuDetail {

    private int id;
    private int parentId;
    private int type;
    private String title;
    private String mURL;

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getmURL() {
        return mURL;
    }
}
