package com.tencent.bugly.proguard;

import com.alibaba.fastjson.JSON;
import com.tencent.mars.xlog.Log;

import app.auth.ChannelGroups;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

public final class i0 extends Thread {
    public final int a;
    public final String b;

    public i0(int selector, String json) {
        this.a = selector;
        this.b = json;
    }

    @Override
    public void run() {
        switch (a) {
            case 1:
                try {
                    ChannelGroups.channels = JSON.parseArray(b, ChannelBean.class);
                    ChannelGroups.loadGroups();
                } catch (Exception e) {
                    Log.i(ChannelGroups.logTag, e.toString());
                } finally {
                    Spark.handler.sendEmptyMessage(30);
                    Spark.handler.post(() -> Spark.loadServiceData(Spark.handler.spark));
                }
                break;
        }
    }
}
