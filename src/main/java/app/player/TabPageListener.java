/*
 * Keeps Spark's tab bar in step with the view pager. When a page is selected, its index is looked
 * up in TabIndices.labels as a TabType, and the feature panel is hidden if the feature toggle is
 * enabled. The matching tab then takes focus, its radio button is checked, and the page indicator
 * updates. menuPageSelected becomes true only for MENU and false for every other listed type,
 * while the scroll callbacks do nothing.
 */
package app.player;

import com.tencent.mars.xlog.Log;
import com.thunder.ott.android.R;

import crypt.StringCrypt;
import app.ui.FocusHelper;
import org.bitspark.android.Spark;
import org.bitspark.android.utils.FeatureToggle;
import pager.PageChangeListener;

public final class TabPageListener implements PageChangeListener {
    
    public final Spark spark;
 
    public TabPageListener(Spark spark) {
        super();
        this.spark = spark;
    }

    
/**
     * 滚动事件监听器，此处不做处理
     * 
     * @param position 滚动后的位置索引
     * @param positionOffset 滚动位置的偏移量
     */    @Override
    public final void onPageScrolled(int position, float positionOffset) {
    }

/**
     * 当页面滚动状态改变时调用，此处不做处理
     * 
     * @param state 页面滚动状态
     */    @Override
    public final void onPageScrollStateChanged(int state) {
    }

/**
     * 当页面被选中时调用
     * 
     * 该方法会在页面被选中时触发，用于处理与页面切换相关的逻辑
     * 包括焦点控制以及选中标签的更新
     * 
     * @param position 被选中页面的位置索引
     */    @Override
    public final void onPageSelected(int position) {
        Log.i(  StringCrypt.decrypt("", ""),
                StringCrypt.decrypt("", "")+  TabIndices.labels.get(position));
        // The entry for position is cast to TabType; any other type fails the cast, and a null
        // entry makes the switch throw.
        final var clickedButton = (TabType) TabIndices.labels.get(position);
        // Runs before the focus change on every page selection, whichever tab is chosen.
        if (FeatureToggle.instance.enabled) {
            spark.featurePanel.hide();
        }
        // A TabType with no case here leaves focus, buttons and menuPageSelected unchanged.
        switch (clickedButton) {
            case VOD:
                // VOD页面
                spark.vodTab.requestFocus();
                spark.tabGroup.check(R.id.rb_vod);
                spark.pageIndicator.update();
                spark.menuPageSelected = false;
                break;
            case HOME:
                // 首页
                FocusHelper.requestFocus(spark.homeTab);
                spark.tabGroup.check(R.id.rb_home);
                spark.pageIndicator.update();
                spark.menuPageSelected = false;
                break;
            case MENU:
                // 菜单页面
                spark.liveTab.requestFocus();
                spark.tabGroup.check(R.id.rb_menu);
                spark.pageIndicator.update();
                spark.menuPageSelected = true;
                break;
            case USER:
                // 用户页面
                if (spark.userTab != null && spark.userTab.isShown()) {
                    FocusHelper.requestFocus(spark.userTab);
                }
                spark.tabGroup.check(R.id.rb_user);
                spark.pageIndicator.update();
                spark.menuPageSelected = false;
                break;
            case APPS:
                // 应用页面
                spark.appsTab.requestFocus();
                spark.tabGroup.check(R.id.rb_apps);
                spark.pageIndicator.update();
                spark.menuPageSelected = false;
                break;
            case HISTORY:
                // 历史页面
                spark.historyTab.requestFocus();
                spark.tabGroup.check(R.id.rb_history);
                spark.pageIndicator.update();
                spark.menuPageSelected = false;
                break;
            case SETTING:
                // 设置页面
                spark.settingTab.requestFocus();
                spark.tabGroup.check(R.id.rb_setting);
                spark.pageIndicator.update();
                spark.menuPageSelected = false;
                break;
           
        }
    }

  
}
