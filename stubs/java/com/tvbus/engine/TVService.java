// Stand-in for the TVBus engine's TVService (com.tvbus.engine; not served by any registry here): the service the core runs in.
package com.tvbus.engine;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public final class TVService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        TVCore.getInstance().stop();
        super.onDestroy();
    }
}
