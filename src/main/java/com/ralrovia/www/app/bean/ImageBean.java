/*
 * Holds one device picture for the share picker as folder, file name, grid slot, selection flag
 * and an int type, all stored as set.
 */
package com.ralrovia.www.app.bean;

/**
 * A picture found on the device for a share post: its folder (absPath), file name (path), place in
 * the grid and whether it is selected.
 */
public class ImageBean {

    private String absPath;
    private String path;
    /**
     * Defaults to 0, the same as the first grid slot, so an unset bean cannot be told apart from
     * one at position 0.
     */
    private int position;
    private boolean isSelected;
    private int type;

    public String getAbsPath() {
        return absPath;
    }

    public void setAbsPath(String absPath) {
        this.absPath = absPath;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Named getIsSelected rather than isSelected, so JavaBeans introspection sees a property
     * called isSelected.
     */
    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
