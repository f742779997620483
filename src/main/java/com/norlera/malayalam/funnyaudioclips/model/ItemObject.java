package com.norlera.malayalam.funnyaudioclips.model;

/**
 * One tile of the home grid: the entry's name, its photo's drawable id and the id of its clip
 * folder.
 */
public class ItemObject {

    private String name;
    private int photo;
    private int fileID;

    public ItemObject(String name, int photo, int fileID) {
        this.name = name;
        this.photo = photo;
        this.fileID = fileID;
    }

    public String getName() {
        return name;
    }

    public int getPhoto() {
        return photo;
    }

    public int getFileID() {
        return fileID;
    }
}
