package app.player;

import android.view.View;

import com.tencent.mars.xlog.Log;

import crypt.StringCrypt;
import focus.FocusHelper;
import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppUtils;

public final class SparkFocusListener implements View.OnFocusChangeListener {
    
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
                    if (!Spark.menuOpened) {
                        Spark.openMenu(spark);
                    }
                    if (Spark.needsRefresh){
                        Spark.needsRefresh = false;
                        if(spark.vodFragment.gridMode){
                            spark.vodFragment.gridAdapter.refresh();
                        }else{
                        spark.vodFragment.listAdapter.refresh();
                        }
                    }
               
                    if(AppUtils.getPrefInt(-65535 ,TabIndices.TAB_0) != 0){
                        if (spark.userTab != null && spark.userTab.isShown()) {
                            FocusHelper.requestFocus(spark.userTab);
                        }
                    }else{
                    spark.viewPager.setCurrentItem( TabIndices.TAB_1, false);

                    if (spark.vodFragment.contentView != null && spark.vodFragment.contentView.getVisibility() != View.VISIBLE) {
                        spark.vodFragment.contentView.setVisibility(View.VISIBLE);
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
                            Spark.openMenu(cn);
                        }
                    
                    if (Spark.needsRefresh) {
                        Spark.needsRefresh = false;

                        cn.channelFragment.resetSelection();
                        final var pos = cn.channelFragment.getSelectedPosition();
                        cn.channelFragment.groupAdapter.notifyItemChanged(pos);
                    }
                    cn.channelFragment.focusFromMenu = true;
                    Spark.focusCode= 100;
                    cn.highlightTab(spark.menuTab);
                    if(AppUtils.getPrefInt(-65535,TabIndices.TAB_0) != 0){
                        if (spark.userTab != null && spark.userTab.isShown()) {
                            FocusHelper.requestFocus(spark.userTab);
                        }
                    }else{
                    spark.viewPager.setCurrentItem( 0, false);

                    spark.channelFragment.refreshList();
                    if (cn.channelFragment.contentView != null && cn.channelFragment.contentView.getVisibility() != View.VISIBLE) {
                        cn.channelFragment.contentView.setVisibility(View.VISIBLE);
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
                        Spark.openMenu(cn);
                    }
                    cn.highlightTab(spark.historyTab);
                 
                    if(AppUtils.getPrefInt(-65535 ,TabIndices.TAB_0) != 0){
                        if (spark.userTab != null && spark.userTab.isShown()) {
                            FocusHelper.requestFocus(spark.userTab);
                        }
                    }else{
                        spark.viewPager.setCurrentItem( TabIndices.TAB_2, false);

                    cn.historyPanel.loadHistory();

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
            default: {
                Log.i(  StringCrypt.decrypt("", ""),
                         StringCrypt.decrypt("", "") + hasFocus);
                final var cn = spark;
                if (hasFocus) {
                    cn.highlightTab(spark.homeTab);

                    spark.viewPager.setCurrentItem( TabIndices.TAB_6, false);

                    View c0 = cn.homePanel.contentView;
                    if (c0 != null) {
                      c0.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
        }
    }
}
