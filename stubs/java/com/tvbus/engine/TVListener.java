// Stand-in for the TVBus engine's TVListener (com.tvbus.engine; not served by any registry here): the engine's events, each a JSON text.
package com.tvbus.engine;

public interface TVListener {
    void onInited(String json);

    void onStart(String json);

    void onPrepared(String json);

    void onInfo(String json);

    void onStop(String json);

    void onQuit(String json);
}
