/*
 * Holds a brand's image string and a list of integer tags, each read and written directly through
 * its getter and setter.
 */
package org.bitspark.android.beans;

import java.util.List;

public final class BrandBean {
    public String image;
    public List<Integer> tags;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<Integer> getTags() {
        return tags;
    }

    public void setTags(List<Integer> tags) {
        this.tags = tags;
    }
}
