package app.player;

import java.util.HashMap;

/** Pages of Spark's view pager: 0 live (MENU), 1 VOD, 2 history, 3 user, 4 apps, 5 settings, 6 home. */
public abstract class TabIndices {

    /** Preference key of the stored auth code (0 when signed in). */
    public static final String TAB_0 = PlayerConfig.keyLanguage;

    public static final int TAB_1 = 1;

    public static final int TAB_2 = 2;

    public static final int TAB_3 = 3;

    public static final int TAB_4 = 4;

    public static final int TAB_5 = 5;

    public static final int TAB_6 = 6;

    public static final HashMap labels = new HashMap();

    static {
        labels.put(0, TabType.MENU);
        labels.put(TAB_1, TabType.VOD);
        labels.put(TAB_2, TabType.HISTORY);
        labels.put(TAB_3, TabType.USER);
        labels.put(TAB_4, TabType.APPS);
        labels.put(TAB_5, TabType.SETTING);
        labels.put(TAB_6, TabType.HOME);
    }
}
