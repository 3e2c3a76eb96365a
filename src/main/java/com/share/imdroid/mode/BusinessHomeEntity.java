/*
 * Serializable pair of private lists, one of BusinessHomeImage and one of BusinessHomeMessageType,
 * each null until set and passed by reference through its getter and setter.
 */
package com.share.imdroid.mode;

import java.io.Serializable;
import java.util.List;

public class BusinessHomeEntity implements Serializable {


    /**
     * A fixed version id keeps serialized forms loadable across compatible edits.
     */
    private static final long serialVersionUID = 346087672883434950L;
    private List<BusinessHomeImage> image;

    private List<BusinessHomeMessageType> message;

    public List<BusinessHomeImage> getImage() {
        return image;
    }

    public void setImage(List<BusinessHomeImage> image) {
        this.image = image;
    }

    public List<BusinessHomeMessageType> getMessage() {
        return message;
    }

    public void setMessage(List<BusinessHomeMessageType> message) {
        this.message = message;
    }

}
