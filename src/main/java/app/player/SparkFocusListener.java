/*
 * Handles focus changes for Spark's menu tabs. The code set at construction says which tab a view
 * stands for. Every branch logs the change, including focus loss, but only a gain acts: it
 * highlights that tab and moves the view pager to its page without animation. The live (0), VOD
 * (1) and history (2) branches also open the menu if it is closed. In those three branches, a
 * nonzero int preference sends focus to the user tab instead of changing page. Spark.needsRefresh
 * is a shared one-shot flag that only the live and VOD branches consume.
 */
package app.player;

import android.view.View;

import com.tencent.mars.xlog.Log;

import crypt.StringCrypt;
import app.ui.FocusHelper;
import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppUtils;

public final class SparkFocusListener implements View.OnFocusChangeListener {
    
    /**
     * Codes 0 to 5 pick a tab; any other code is treated as the home tab.
     */
    public final int action;
    public final Spark spark;

    public SparkFocusListener(Spark spark ,int action) {
        this.action = action;
        this.spark = spark;
    }

    
/**
     * 处理视图焦点变化事件
     * 根据构造时传入的动作编号处理相应的焦点变化逻辑
     * 
     * @param v 发生焦点变化的视图
     * @param hasFocus 当前焦点状态是否为获得焦点
     */
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (action) {
            case 5: {
                Log.i(  StringCrypt.decrypt("", ""),
                         StringCrypt.decrypt("", "") + hasFocus);
                if (hasFocus) {
                    spark.highlightTab(spark.settingTab);

                    spark.viewPager.setCurrentItem( TabIndices.TAB_5, false);
                }
                break;
            }
            case 3: {
                Log.i(  StringCrypt.decrypt("", ""),
                         StringCrypt.decrypt("", "") + hasFocus);
                if (hasFocus) {
                    spark.highlightTab(spark.userTab);

                    spark.viewPager.setCurrentItem( TabIndices.TAB_3, false);

                }
                break;
            }
            case 4: {
                Log.i(  StringCrypt.decrypt("", ""),
                         StringCrypt.decrypt("", "") + hasFocus);
                if (hasFocus) {
                    spark.highlightTab(spark.appsTab);

                    spark.viewPager.setCurrentItem( TabIndices.TAB_4, false);

                }
                break;
            }
            case 1: {
                Log.i(  StringCrypt.decrypt("", ""),
                         StringCrypt.decrypt("", "") + hasFocus);
                if (hasFocus) {
                    spark.highlightTab(spark.vodTab);
                    // Opens the menu only while Spark.menuOpened says it is closed.
                    if (!Spark.menuOpened) {
                        spark.setMenuVisible(true);
                    }
                    // The flag is cleared before refreshing, so only the first gain after it is
                    // set refreshes. Grid and list modes call the same refresh.
                    if (Spark.needsRefresh){
                        Spark.needsRefresh = false;
                        if(spark.vodPanel.gridMode){
                            spark.vodPanel.refresh();
                        }else{
                        spark.vodPanel.refresh();
                        }
                    }
               
                    // A nonzero value read with -65535 and TabIndices.TAB_0 sends focus to the
                    // user tab, when it exists and is shown, and leaves the page unchanged.
                    if(AppUtils.getIntPref(-65535 ,TabIndices.TAB_0) != 0){
                        if (spark.userTab != null && spark.userTab.isShown()) {
                            FocusHelper.requestFocus(spark.userTab);
                        }
                    }else{
                    spark.viewPager.setCurrentItem( TabIndices.TAB_1, false);

                    // After the page switch, the content view is forced visible if it was hidden.
                    if (spark.vodPanel.contentView != null && spark.vodPanel.contentView.getVisibility() != View.VISIBLE) {
                        spark.vodPanel.contentView.setVisibility(View.VISIBLE);
                    }
                }
                }
                break;
            }
            case 0: {
                Log.i(  StringCrypt.decrypt("", ""),
                         StringCrypt.decrypt("", "") + hasFocus + StringCrypt.decrypt("", "")+  Spark.focusCode);
                final var cn = spark;
                if (hasFocus) {

                        if (!Spark.menuOpened) {
                            cn.setMenuVisible(true);
                        }
                    
                    if (Spark.needsRefresh) {
                        Spark.needsRefresh = false;

                        // Resets the live list selection, then redraws the group item at the newly
                        // selected position.
                        cn.liveTvFragment.resetSelection();
                        final var pos = cn.liveTvFragment.getSelectedChannelPosition();
                        cn.liveTvFragment.groupAdapter.notifyItemChanged(pos);
                    }
                    // The log line above prints focusCode before it is changed to 100 here.
                    cn.liveTvFragment.focusFromMenu = true;
                    Spark.focusCode= 100;
                    cn.highlightTab(spark.liveTab);
                    if(AppUtils.getIntPref(-65535,TabIndices.TAB_0) != 0){
                        if (spark.userTab != null && spark.userTab.isShown()) {
                            FocusHelper.requestFocus(spark.userTab);
                        }
                    }else{
                    // Switches to page 0 and reloads the channel list, then makes the fragment
                    // root visible if it was hidden.
                    spark.viewPager.setCurrentItem( 0, false);

                    spark.liveTvFragment.refreshList();
                    if (cn.liveTvFragment.rootView != null && cn.liveTvFragment.rootView.getVisibility() != View.VISIBLE) {
                        cn.liveTvFragment.rootView.setVisibility(View.VISIBLE);
                    }

                }
                }
                break;
            }
            case 2: {
                Log.i(  StringCrypt.decrypt("", ""),
                         StringCrypt.decrypt("", "") + hasFocus);
                final var cn = spark;
                if (hasFocus) {
                    if (!Spark.menuOpened) {
                        cn.setMenuVisible(true);
                    }
                    // Unlike the live and VOD branches, this branch never reads needsRefresh.
                    cn.highlightTab(spark.historyTab);
                 
                    if(AppUtils.getIntPref(-65535 ,TabIndices.TAB_0) != 0){
                        if (spark.userTab != null && spark.userTab.isShown()) {
                            FocusHelper.requestFocus(spark.userTab);
                        }
                    }else{
                        spark.viewPager.setCurrentItem( TabIndices.TAB_2, false);

                    // History reloads on every focus gain that reaches this path.
                    cn.historyPanel.loadHistory();

                    // Only when the list was hidden are the list and any header shown and the
                    // empty view hidden. A list that is already visible keeps the current
                    // empty-view state.
                    if (cn.historyPanel.listView != null && cn.historyPanel.listView.getVisibility() != View.VISIBLE) {
                        cn.historyPanel.listView.setVisibility(View.VISIBLE);
                        if (cn.historyPanel.headerView != null) {
                            cn.historyPanel.headerView.setVisibility(View.VISIBLE);
                        }
                        cn.historyPanel.emptyView.setVisibility(View.GONE);

                    }
                }
                }
                break;
            }
            // Like codes 3 to 5, this branch has no menu-open step and no preference check. It
            // always switches to the home page and shows the home root if it exists.
            default: {
                Log.i(  StringCrypt.decrypt("", ""),
                         StringCrypt.decrypt("", "") + hasFocus);
                final var cn = spark;
                if (hasFocus) {
                    cn.highlightTab(spark.homeTab);

                    spark.viewPager.setCurrentItem( TabIndices.TAB_6, false);

                    View c0 = cn.homeFragment.rootView;
                    if (c0 != null) {
                      c0.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
        }
    }
}
