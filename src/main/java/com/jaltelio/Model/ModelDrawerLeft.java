package com.jaltelio.Model;

/**
 * One row of the left drawer: the shown title (may hold HTML), the drawable names of its icon and
 * of its selected icon, the tag handed to the drawer listener, and whether the row is selected.
 */
public class ModelDrawerLeft {
    private String title;
    private String icon;
    private String iconchange;
    private String tvTitleTag;
    private boolean selected;

    /**
     * A new row starts unselected; use setSelected to mark the current row.
     */
    public ModelDrawerLeft(String title, String icon, String iconchange, String tvTitleTag) {
        this.title = title;
        this.icon = icon;
        this.iconchange = iconchange;
        this.tvTitleTag = tvTitleTag;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconchange() {
        return iconchange;
    }

    public String getTvTitleTag() {
        return tvTitleTag;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Nothing here clears the other rows, so whoever sets one row must also unset the others.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
