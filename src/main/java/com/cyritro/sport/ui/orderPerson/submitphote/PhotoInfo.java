package com.cyritro.sport.ui.orderPerson.submitphote;

import java.io.Serializable;

/**
 * One picture of the gallery: its id, "file://" path, absolute path, whether it is chosen and its
 * place among the chosen ones.
 */
public class PhotoInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private int image_id;
    private String path_file;
    private String path_absolute;
    private boolean choose;
    private int order = -1;

    public int getImage_id() {
        return image_id;
    }

    public void setImage_id(int image_id) {
        this.image_id = image_id;
    }

    public String getPath_file() {
        return path_file;
    }

    public void setPath_file(String path_file) {
        this.path_file = path_file;
    }

    public String getPath_absolute() {
        return path_absolute;
    }

    public void setPath_absolute(String path_absolute) {
        this.path_absolute = path_absolute;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /** The place among the chosen pictures, as set by setOrder. */
    public int getIndex() {
        return order;
    }
}
