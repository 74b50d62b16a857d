/*
 * A Menu entry for one text track: its language plus three indexes, renderer, group and track,
 * that locate it. FeatureToggle.indexOfLanguage finds entries by this language, ignoring case.
 * Only language, group and track have getters, so rendererIndex is read through the field.
 */
package org.bitspark.android.beans;

public class SubtitleMenu extends Menu {
    public String language;
    public int rendererIndex;
    public int groupIndex;
    public int trackIndex;

    public SubtitleMenu(String name, String language, int rendererIndex, int groupIndex, int trackIndex, boolean selected) {
        super(name, selected);
        this.language = language;
        this.rendererIndex = rendererIndex;
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
    }

    public String getLanguage() {
        return language;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public int getTrackIndex() {
        return trackIndex;
    }
}
