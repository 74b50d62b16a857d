/*
 * Runs the main screen. It finds the views, wires the player, adapters, tab and key listeners,
 * then drives a page pager, a control overlay and playback of live channels and VOD items. Much of
 * the timing goes through the static PlayerInfo handler by message code: 96 hides the controls, 94
 * retries a stream, 93 commits a seek, 84 resumes a position. Static code reaches the activity
 * back through handler.spark. Live addresses that are not http or https go to the TVBus engine
 * rather than the player. Each item started is moved to the tail of the history queue and saved.
 */
package org.bitspark.android;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.tvbus.engine.TVCore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.adapter.BaseMenuAdapter;
import app.adapter.EpisodeAdapter;
import app.adapter.HistoryAdapter;
import app.adapter.MenuAdapter;
import app.adapter.SeasonAudioAdapter;
import app.auth.AuthClient;
import app.auth.ChannelGroups;
import app.auth.EpgCache;
import app.auth.FileDownloadCallback;
import app.auth.HistoryCache;
import app.auth.MessageCallback;
import app.auth.MessagePopup;
import app.auth.ResponseCallback;
import app.auth.ServerConfig;
import app.cache.CacheStore;
import app.channel.AppFlags;
import app.channel.DetailModel;
import app.channel.HomeFragment;
import app.channel.LiveTvFragment;
import app.livesettings.SettingsController;
import app.player.DeviceInfo2;
import app.player.FocusTarget;
import app.player.MenuType;
import app.player.PendingTrackSelection;
import app.player.PlaybackProgressTask;
import app.player.PlayerInfo;
import app.player.PlayerListener;
import app.player.SeekBarListener;
import app.player.SeekController;
import app.player.SparkClickListener;
import app.player.SparkCompletionListener;
import app.player.SparkErrorListener;
import app.player.SparkEventHandler;
import app.player.SparkFocusListener;
import app.player.SparkInfoListener;
import app.player.SparkKeyListener;
import app.player.SparkPlayer;
import app.player.SparkPreparedListener;
import app.player.TabIndices;
import app.player.TabPageListener;
import app.state.ChannelState;
import app.viewmodel.ChannelViewModel;
import crypt.StringCrypt;
import org.bitspark.android.Constants.VIDEO_TYPE;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.HistoryBean;
import org.bitspark.android.beans.SubtitleMenu;
import org.bitspark.android.beans.VodMenu;
import org.bitspark.android.utils.CastManager;
import pager.PageChangeListener;

public final class Spark extends AppCompatActivity {
    /**
     * Created in onCreate on the main looper; static methods such as playLive and showMessage
     * depend on it already existing.
     */
    public static PlayerInfo handler;
    /**
     * Storage that saveHistory writes the history queue into.
     */
    public static CacheStore cache;
    public static HistoryCache historyCache;
    public static DisplayMetrics displayMetrics;
    /**
     * Static view found in onCreate; its exoPlayer is built lazily by startPlayback, and only when
     * playerType is not 0.
     */
    public static SparkPlayer player;
    /**
     * Cleared by tryPlayNext; getNextTitle reads the title from it.
     */
    public static Bundle nextEpisode;
    /**
     * Set by checkChannel from a TVBus event and copied to the cast manager by prepareCast.
     */
    public static String enginePlayUrl;
    public static String logoUrl;
    public static String serverHost;
    /**
     * setMenuVisible keeps menuOpened and fullscreen opposite, setPlaying keeps paused, switchMode
     * reads liveMode, and isLocked in the view model reads unlocked.
     */
    public static boolean adultEnabled, exitPending, expanded, fullscreen, homeReady, liveMode, menuOpened,
            needsRefresh, unlocked, paused, reducedMode, retryDisabled, switching;
    /**
     * playerType starts at 1, so ExoPlayer is built unless applyStartupSettings copies a 0 from
     * the settings.
     */
    public static int currentGroupType, focusCode, playMode, playerType = 1, trackMode;

    public final String logTag = StringCrypt.decrypt("", "");
    public AuthClient authClient;
    public ChannelViewModel viewModel;
    public DefaultTrackSelector trackSelector;
    public SeekController seekController;
    public LiveTvFragment liveTvFragment;
    public AppFlags vodPanel;
    public HomeFragment homeFragment;
    public HistoryPanel historyPanel;
    /**
     * Read once by applyStartupSettings to fill playerType and trackMode.
     */
    public final PlayerSettings playerSettings = new PlayerSettings();
    public final SettingState settingState = new SettingState();
    public final MessagePopup messagePopup = new MessagePopup();
    public Dialog featurePanel;
    /**
     * The ChannelState singleton, which also holds the current live channel and its sources.
     */
    public ChannelState tvModeState;
    public SpeedMeter speedMeter;
    public Runnable progressRunnable;
    public PlaybackProgressTask progressTask;
    public PendingTrackSelection pendingTrackSelection;
    public FocusTarget focusTarget;
    /**
     * The season, audio, subtitle and speed adapters each show a list owned by viewModel, so
     * refilling that list and notifying the adapter is enough to show new rows.
     */
    public BaseMenuAdapter menuAdapter, seasonAdapter, episodeAdapter, audioTrackAdapter, subtitleTrackAdapter, speedAdapter;

    public VIDEO_TYPE videoType;
    public String playUrl;
    public Bundle currentItem;
    public HistoryBean historyEntry;
    /**
     * lastEventTime is stamped when playback starts and at the first frame, and reconnect measures
     * its 10 s from it. resumePosition comes from the history entry in playBundle.
     */
    public long currentPosition, duration, position, lastPosition, pausedPosition, resumePosition, lastEventTime, controlsHideTime;
    public int progress, pendingChannelIndex;
    public boolean resumePending, firstFrameRendered, menuPageSelected;

    public RadioGroup tabGroup;
    public RadioButton homeTab, liveTab, vodTab, historyTab, userTab, appsTab, settingTab, seriesButton, searchButton;
    public Indicator pageIndicator;
    public Pager viewPager;
    public View contentView, splashView, overlayView, infoPanel, nextHintPanel, playerContainer, loadingView, playPauseButton, settingButton;
    public TextView infoView, titleView, currentNameView, currentTimeView, nextNameView, nextTimeView, positionText, durationText,
            seekTimeText, nextHintText, progressText, tvModeBanner;
    public SeekBar seekBar;
    public ProgressBar miniProgressBar, programProgress;
    public ImageView logoView;
    public CheckBox favoriteCheck;
    public RecyclerView optionList, seasonList, menuList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Kept static so code without an activity reference can read the screen metrics.
        displayMetrics = getResources().getDisplayMetrics();
        // Must come first: the listeners, ChannelState.select and every static helper below post
        // to this handler.
        handler = new PlayerInfo(this, Looper.getMainLooper());
        cache = CacheStore.get(this);
        historyCache = new HistoryCache();
        try {
            new DeviceInfo2(this);
        } catch (RuntimeException e) {
            // its device look-ups go by hidden names, "" here (android id, charset, service): the fields set before stay
            android.util.Log.i(logTag, String.valueOf(e));
        }

        // Every view is found before any listener or adapter is attached; a missing id would give
        // null and fail on first use.
        tabGroup = findViewById(R.id.tab_group);
        homeTab = findViewById(R.id.rb_home);
        liveTab = findViewById(R.id.rb_menu);
        vodTab = findViewById(R.id.rb_vod);
        historyTab = findViewById(R.id.rb_history);
        userTab = findViewById(R.id.rb_user);
        appsTab = findViewById(R.id.rb_apps);
        settingTab = findViewById(R.id.rb_setting);
        seriesButton = findViewById(R.id.rb_series);
        searchButton = findViewById(R.id.rb_search);
        pageIndicator = findViewById(R.id.page_indicator);
        viewPager = findViewById(R.id.view_pager);
        contentView = findViewById(R.id.content_view);
        splashView = findViewById(R.id.splash_view);
        overlayView = findViewById(R.id.overlay_view);
        infoPanel = findViewById(R.id.info_panel);
        nextHintPanel = findViewById(R.id.next_hint_panel);
        playerContainer = findViewById(R.id.player_container);
        loadingView = findViewById(R.id.loading_view);
        playPauseButton = findViewById(R.id.play_pause_button);
        settingButton = findViewById(R.id.setting_button);
        infoView = findViewById(R.id.info_view);
        titleView = findViewById(R.id.title_view);
        currentNameView = findViewById(R.id.current_name_view);
        currentTimeView = findViewById(R.id.current_time_view);
        nextNameView = findViewById(R.id.next_name_view);
        nextTimeView = findViewById(R.id.next_time_view);
        positionText = findViewById(R.id.position_text);
        durationText = findViewById(R.id.duration_text);
        seekTimeText = findViewById(R.id.seek_time_text);
        nextHintText = findViewById(R.id.next_hint_text);
        progressText = findViewById(R.id.progress_text);
        tvModeBanner = findViewById(R.id.tv_mode_banner);
        seekBar = findViewById(R.id.seek_bar);
        miniProgressBar = findViewById(R.id.mini_progress_bar);
        programProgress = findViewById(R.id.program_progress);
        logoView = findViewById(R.id.logo_view);
        favoriteCheck = findViewById(R.id.favorite_check);
        optionList = findViewById(R.id.option_list);
        seasonList = findViewById(R.id.season_list);
        menuList = findViewById(R.id.menu_list);
        historyPanel = new HistoryPanel(findViewById(R.id.history_list), findViewById(R.id.history_header), findViewById(R.id.history_empty));
        // The history list scrolls vertically; the option, season and menu lists scroll
        // horizontally.
        for (RecyclerView list : new RecyclerView[]{optionList, seasonList, menuList, historyPanel.listView})
            list.setLayoutManager(new LinearLayoutManager(this, list == historyPanel.listView ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL, false));

        player = findViewById(R.id.player_view);
        player.setOnPreparedListener(new SparkPreparedListener(this));
        player.setOnCompletionListener(new SparkCompletionListener(this));
        player.setOnErrorListener(new SparkErrorListener(this));
        player.setOnInfoListener(new SparkInfoListener(this));
        // Made here but used only when startPlayback builds an ExoPlayer, and by the subtitle
        // methods.
        trackSelector = new DefaultTrackSelector(this);
        // The ViewModelProvider returns the same model for this activity's store, so its lists
        // outlive a recreated activity.
        viewModel = new ViewModelProvider(this).get(ChannelViewModel.class);
        seekController = new SeekController(this, handler);
        // Through getInstance this also points the state's favorites at ChannelGroups.favoriteIds.
        tvModeState = ChannelState.getInstance();
        progressTask = new PlaybackProgressTask(this, 2);
        menuAdapter = new MenuAdapter();
        // The season adapter is kind 0; the audio, subtitle and speed adapters are kind 1, each
        // over its own viewModel list.
        seasonAdapter = new SeasonAudioAdapter(0, viewModel.seasons);
        episodeAdapter = new EpisodeAdapter();
        audioTrackAdapter = new SeasonAudioAdapter(1, viewModel.audioTracks);
        subtitleTrackAdapter = new SeasonAudioAdapter(1, viewModel.vodSubtitles);
        speedAdapter = new SeasonAudioAdapter(1, viewModel.speeds);
        // Each SparkEventHandler acts by its selector number, so 10 and 12 (focus) and 13 to 15
        // (click) must match what that handler does for them.
        menuAdapter.focusListener = new SparkEventHandler(this, 10);
        seasonAdapter.focusListener = new SparkEventHandler(this, 12);
        audioTrackAdapter.clickListener = new SparkEventHandler(this, 13);
        subtitleTrackAdapter.clickListener = new SparkEventHandler(this, 14);
        speedAdapter.clickListener = new SparkEventHandler(this, 15);
        menuList.setAdapter(menuAdapter);
        // One unselected VodMenu per MenuType in enum order, which updateTrackMenus hands to the
        // menu list.
        for (MenuType type : MenuType.values()) viewModel.vodMenus.add(new VodMenu(type.name(), false));

        // The array order gives each tab its pager index: live 0, VOD 1, history 2, user 3, apps
        // 4, settings 5, home 6, as in TabIndices.
        RadioButton[] tabs = {liveTab, vodTab, historyTab, userTab, appsTab, settingTab, homeTab};
        for (int i = 0; i < tabs.length; i++) tabs[i].setOnFocusChangeListener(new SparkFocusListener(this, i));
        viewPager.listener = new TabPageListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        // the control row: play/pause (5), Menu (0), Options (1), Replay (3), Live/VOD (4), +10 s (6), Close (the default);
        // their keys, and the seek bar's, reach handleKey first
        int[] controls = {R.id.play_pause_button, R.id.menu_button, R.id.options_button, R.id.replay_button, R.id.switch_button, R.id.forward_button, R.id.close_button};
        int[] actions = {5, 0, 1, 3, 4, 6, -1};
        for (int i = 0; i < controls.length; i++) {
            findViewById(controls[i]).setOnClickListener(new SparkClickListener(this, actions[i]));
            findViewById(controls[i]).setOnKeyListener(new SparkKeyListener(this, 4));
        }
        // The seek bar's keys use key-listener kind 3, unlike the control buttons' kind 4.
        seekBar.setOnKeyListener(new SparkKeyListener(this, 3));
        findViewById(R.id.register_button).setOnClickListener(new SparkClickListener(this, 7));
        // the rows' keys go to their adapter's key listener (MenuKeyListener)
        menuAdapter.keyListener = new SparkKeyListener(this, 0);
        // The episode, audio, subtitle and speed rows share one kind-1 key listener; the season
        // rows use kind 2.
        episodeAdapter.keyListener = audioTrackAdapter.keyListener = subtitleTrackAdapter.keyListener = speedAdapter.keyListener = new SparkKeyListener(this, 1);
        seasonAdapter.keyListener = new SparkKeyListener(this, 2);
        episodeAdapter.clickListener = new SparkEventHandler(this, 16);
        // LiveData calls these observers only while the activity is at least started, so values
        // set by handleRemoteMessage in the background appear on return.
        viewModel.epgNow.observe(this, new app.player.EpgObserver(this));
        viewModel.epgNext.observe(this, new app.player.NextEpgObserver(this));
        viewModel.channel.observe(this, new SparkEventHandler(this, 4));

        // commitNow adds the three fragments synchronously, so liveTvFragment, vodPanel and
        // homeFragment are attached before the pager switch and message 9.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.page_live, liveTvFragment = new LiveTvFragment())
                .add(R.id.page_vod, vodPanel = new AppFlags())
                .add(R.id.page_home, homeFragment = new HomeFragment())
                .commitNow();
        // Pager.current starts at -1, so this always selects page 6 and calls TabPageListener, as
        // long as the pager has seven children.
        viewPager.setCurrentItem(TabIndices.TAB_6, false);
        authClient = new AuthClient(this);
        new SettingsController(this);
        // Queued on the main looper, so it is handled only after onCreate returns.
        handler.sendEmptyMessage(9);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys that handleKey does not consume fall through to the activity's default handling.
        return handleKey(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    public final boolean handleKey(int keyCode, KeyEvent event) {
        // Only key-down events are handled here; up and repeat actions return false.
        if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
        // while the controls show over the video, each key keeps them 5 s more
        if (fullscreen && infoPanel.isShown()) showControls(5000);
        // In fullscreen with the player focused, CENTER or ENTER shows the controls; on VOD it
        // also moves focus to play/pause.
        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && fullscreen && player.isFocused()) {
            showControls(5000);
            if (!isLive()) playPauseButton.requestFocus();
            return true;
        }
        // Left and right seek in 10 s steps on anything but live, and only while the player or the
        // seek bar has focus.
        if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) && !isLive() && (player.isFocused() || seekBar.isFocused())) {
            seekBy(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? 10000 : -10000);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            toggleMenu();
            return true;
        }
        // In fullscreen live, DOWN goes to the next channel and UP to the previous one.
        if ((keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) && fullscreen && isLive()) {
            zap(keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? 1 : -1);
            return true;
        }
        // Returns the result of requestFocus, so the key counts as handled only if the settings
        // button took focus.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && isLive() && player.isFocused() && infoPanel.isShown()) return settingButton.requestFocus();
        // Any key that has not matched above and is not BACK is left unhandled.
        if (keyCode != KeyEvent.KEYCODE_BACK) return false;
        // BACK first hides the info panel; with it hidden, a closed menu is opened, and an open
        // menu goes to SparkEventHandler kind 3.
        if (infoPanel.isShown()) hideInfo();
        else if (!menuOpened) setMenuVisible(true);
        else new SparkEventHandler(this, 3).onChanged(1);
        return true;
    }

    /** The next (1) or previous (-1) channel of the live page's list, wrapping at its ends, chosen as selectChannelAt chooses one. */
    public final void zap(int step) {
        ArrayList list = liveTvFragment.channelBeans;
        // A channel not in the list gives indexOf -1, so step 1 lands on the first entry and step
        // -1 wraps to the last.
        int index = list.indexOf(ChannelState.getInstance().currentChannel) + step;
        // With five channels and the current one at 4, step 1 gives 5, which wraps to 0; at 0,
        // step -1 gives -1, which wraps to 4.
        liveTvFragment.selectChannelAt(index < 0 ? list.size() - 1 : index >= list.size() ? 0 : index);
    }

    // ---- messages and settings

    public static void showToast(int resId) {
        // Uses the application instance as context, so no activity reference is needed.
        Toast.makeText(SpkApplication.instance, resId, Toast.LENGTH_SHORT).show();
    }

    /** Shown through handler code 250, so any thread may call it. */
    public static void showMessage(int kind, String text) {
        // arg1 is 0 and arg2 carries kind; the text travels in the message's data bundle.
        Message msg = handler.obtainMessage(250, 0, kind);
        msg.getData().putString(StringCrypt.decrypt("", ""), text);
        handler.sendMessage(msg);
    }

    public final void showNotice(int kind, String text) {
        // kind 0 shows a short toast; any other kind shows a long one.
        Toast.makeText(this, text, kind == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }

    /** Keeps the value of key in a TVBus event (the local play URL once prepared); false when it has none. */
    public static boolean checkChannel(Spark spark, String key, String json) {
        JSONObject event = JSON.parseObject(json);
        String value = event == null ? null : event.getString(key);
        // A null parse result or an empty value returns false and leaves enginePlayUrl as it was.
        if (TextUtils.isEmpty(value)) return false;
        enginePlayUrl = value;
        return true;
    }

    public static void applyStartupSettings(Spark spark) {
        // The statics are set before the two requests below start, so the responses see the chosen
        // engine and track mode.
        playerType = spark.playerSettings.streamOption.value;
        trackMode = spark.playerSettings.channelOption.value;
        // Both GETs are tagged with the activity, so OkGo can cancel them by that tag.
        OkGo.<String>get(AuthClient.getUrl(ServerConfig.chUrl)).tag(spark).execute(new ResponseCallback(0, spark));
        OkGo.<String>get(AuthClient.getUrl(ServerConfig.vodUrl)).tag(spark).execute(new ResponseCallback(2, spark));
    }

    /**
     * Once the channel list is parsed (its groups shown by 30): the guide file, which EpgLoader caches by day (301; 30 when
     * the download fails), and the server messages, shown in the message popup (then 50, or 651 when they fail: both check
     * for an update, whose answer 60/61 reloads the live groups).
     */
    public static void loadServiceData(Spark spark) {
        OkGo.<File>get(AuthClient.getUrl(ServerConfig.epgUrl)).tag(spark).execute(new FileDownloadCallback(new EpgCache(), null, null));
        OkGo.<String>get(AuthClient.getUrl(ServerConfig.messageUrl)).tag(spark).execute(new MessageCallback(spark.messagePopup, spark));
    }

    public static void setLogo(Spark spark, String url) {
        logoUrl = url;
        // Glide shows the placeholder drawable while the logo loads.
        spark.loadImage(url, R.drawable.home_live_channel_not_uploaded_2x, spark.logoView);
    }

    public static String getLogoUrl() {
        return logoUrl;
    }

    public static void setServerHost(Spark spark, String host) {
        serverHost = host;
    }

    public final void loadImage(String url, int placeholder, ImageView view) {
        Glide.with(this).load(url).placeholder(placeholder).into(view);
    }

    public final void startTvBusEngine() {
        TVCore core = TVCore.getInstance();
        // The listener is set before start so that no engine event is missed.
        core.setTVListener(new SparkEventHandler(this, 0));
        core.start();
    }

    public static void prepareCast() {
        // Copies whatever the last engine event gave, which is null before any event arrives.
        CastManager.getInstance().url = enginePlayUrl;
    }

    public final void exitApp() {
        // Playback is stopped, and the history saved, before the activity finishes.
        stopPlayback(this);
        finish();
    }

    // ---- pages, tabs and menu

    public static void showHome(Spark spark) {
        spark.viewPager.setCurrentItem(TabIndices.TAB_6, false);
    }

    public static void openLive(Spark spark) {
        spark.viewPager.setCurrentItem(0, false);
    }

    public static void openVod(Spark spark) {
        spark.viewPager.setCurrentItem(TabIndices.TAB_1, false);
    }

    public static void switchMode(Spark spark) {
        // liveMode true opens the live page (0); otherwise the VOD page (1).
        if (liveMode) openLive(spark);
        else openVod(spark);
    }

    /** Live/VOD: the other of the two pages, shown. */
    public final void switchContent() {
        // Page 0 switches to VOD; any other page, home included, switches to live.
        if (viewPager.current == 0) openVod(this);
        else openLive(this);
        setMenuVisible(true);
    }

    /** Tab ids are the negated page indices (PlayerConfig.errorFatal -6 is home, errorDecode -3 the user page). */
    public final void showTab(int id, boolean smoothScroll) {
        // A positive id gives a negative index, which Pager.setCurrentItem ignores.
        viewPager.setCurrentItem(-id, smoothScroll);
    }

    public final void selectTab(View tab) {
        ((CompoundButton) tab).setChecked(true);
        tab.requestFocus();
    }

    public final void highlightTab(View tab) {
        // Only the given tab stays selected; every other child of the group is cleared.
        for (int i = 0; i < tabGroup.getChildCount(); i++) tabGroup.getChildAt(i).setSelected(tabGroup.getChildAt(i) == tab);
    }

    public final void setMenuVisible(boolean visible) {
        menuOpened = visible;
        fullscreen = !visible;
        // Showing the menu leaves windowed mode and hiding it enters fullscreen, which handleKey
        // checks.
        contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Hiding the menu hands focus to the player so that key presses reach it; showing it with
        // focus on the player or panel calls SparkEventHandler kind 0 with 0.
        if (!visible) player.requestFocus();
        else if (player.isFocused() || infoPanel.hasFocus()) new SparkEventHandler(this, 0).onChanged(0);
    }

    public final void toggleMenu() {
        setMenuVisible(!menuOpened);
    }

    public final void showChannelList(boolean visible) {
        setMenuVisible(visible);
        if (visible) openLive(this);
    }

    public final void updateFocus(Boolean onTab) {
        // With onTab false, a pager still at -1 gives getChildAt(-1), which is null, so focus is
        // left unchanged.
        View view = onTab ? tabGroup.findViewById(tabGroup.getCheckedRadioButtonId()) : viewPager.getChildAt(viewPager.current);
        if (view != null) view.requestFocus();
    }

    public final void refreshFocus(int code) {
        // Acts only when nothing on the screen has focus; the code argument is not read.
        if (getCurrentFocus() == null) updateFocus(Boolean.TRUE);
    }

    public final void setExpanded(boolean expand) {
        expanded = expand;
        menuList.setVisibility(expand ? View.VISIBLE : View.GONE);
        optionList.setVisibility(expand ? View.VISIBLE : View.GONE);
    }

    // ---- overlays

    public final void hideOverlays() {
        overlayView.setVisibility(View.GONE);
        infoView.setVisibility(View.GONE);
        nextHintPanel.setVisibility(View.GONE);
        hideInfo();
    }

    public final void hideInfo() {
        // Focus moves to the player before the panel goes away, so it does not stay inside a
        // hidden view.
        if (infoPanel.hasFocus()) player.requestFocus();
        infoPanel.setVisibility(View.GONE);
    }

    /** Shows the info panel and hides it again (code 96) after the given time. */
    public final void showControls(int millis) {
        infoPanel.setVisibility(View.VISIBLE);
        // Pending 96 messages are removed first so each call restarts the timer: calls at 0 s and
        // 3 s with 5000 hide the panel at 8 s.
        handler.removeMessages(96);
        handler.sendEmptyMessageDelayed(96, millis);
    }

    public final void showNextHint(int tenths) {
        nextHintPanel.setVisibility(View.VISIBLE);
        // tenths are scaled by 100 ms, so 50 hides the hint after 5 s; earlier hide posts are not
        // removed.
        handler.postDelayed(() -> nextHintPanel.setVisibility(View.GONE), tenths * 100L);
    }

    public final void showSpeed(String speed) {
        progressText.setText(speed);
    }

    public final void updateTime(String time) {
        positionText.setText(time);
    }

    public final void setLoading(boolean loading) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public final void setPlayerAlpha(float alpha) {
        player.setAlpha(alpha);
    }

    public final void clearCurrentProgram() {
        currentNameView.setText("");
        currentTimeView.setText("");
        programProgress.setProgress(0);
    }

    public final void clearNextProgram() {
        nextNameView.setText("");
        nextTimeView.setText("");
    }

    /** Code 142 carries the current and the next programme of the channel list shown. */
    public final void handleRemoteMessage(Message msg) {
        // Setting these values calls the EPG observers registered in onCreate.
        viewModel.epgNow.setValue(msg.getData().getSerializable(DeviceInfo2.epgNowKey));
        viewModel.epgNext.setValue(msg.getData().getSerializable(DeviceInfo2.epgNextKey));
    }

    public final void openSettings() {
        settingButton.performClick();
    }

    // ---- playback

    public final boolean isLive() {
        return videoType == VIDEO_TYPE.BSLIVE;
    }

    public final boolean isLivePlaying() {
        return isLive() && player.isPlaying();
    }

    public final boolean shouldPauseDirectly() {
        // isShown is false when the button or any of its ancestors is not visible.
        return !playPauseButton.isShown();
    }

    public static void startPlayback(Spark spark, String url) {
        // The URL is kept so retryPlayback can start it again.
        spark.playUrl = url;
        spark.firstFrameRendered = false;
        // reconnect measures its 10 s from this stamp until afterFirstFrame moves it.
        spark.lastEventTime = System.currentTimeMillis();
        // The ExoPlayer is built once and reused, with the shared trackSelector so that
        // selectTrack and clearSubtitles affect it.
        if (playerType != 0 && player.exoPlayer == null) {
            player.exoPlayer = new ExoPlayer.Builder(spark).setTrackSelector(spark.trackSelector).build();
            player.exoPlayer.addListener(new PlayerListener(spark));
            player.exoPlayer.setVideoSurfaceView(player);
        }
        spark.setLoading(true);
        spark.setPlaying(true);
        player.setDataSource(url);
        player.start();
        // Only non-live videos run the progress loop; live streams have no seekable position.
        if (!spark.isLive()) spark.startProgressUpdates();
    }

    /** Plays a bundle as PlaySourceClickListener and LiveTvFragment build it (url, ids, names, video type). */
    public final void playBundle(Bundle item) {
        currentItem = item;
        String key = StringCrypt.decrypt("", "");
        videoType = VIDEO_TYPE.STATIC;
        // The type string must match a VIDEO_TYPE name exactly, or the item stays STATIC.
        for (VIDEO_TYPE type : VIDEO_TYPE.values()) if (type.name().equals(item.getString(key))) videoType = type;
        titleView.setText(item.getString(key));
        setMenuVisible(false);
        hideOverlays();
        // the detail's episode goes into the history and plays from where it was left (84 seeks there)
        resumePosition = 0;
        if (videoType == VIDEO_TYPE.BSVOD) {
            DetailModel detail = vodPanel.controller;
            ChannelBean vod = detail.fragment.channel;
            ChannelBean.SourcesBean source = detail.selectedSource;
            // A new history entry has position 0, so only an episode watched before sets
            // resumePosition.
            resumePosition = addHistory(this, vod.getChid(), "" + source.getId(), vod.getName().getInit(), source.getSubTitle(), source.getAddress(), videoType).lastPosition;
        }
        startPlayback(this, item.getString(key));
        // Sent after start only when there is a position to return to.
        if (resumePosition > 0) handler.sendEmptyMessage(84);
        updateTrackMenus();
    }

    /** Plays a live channel from its source at position (ChannelState keeps the channel and its sources). */
    public static void playLive(ChannelBean channel, int position) {
        // Static, so it reaches the activity through the handler; position must be a valid index
        // into the channel's sources.
        Spark spark = handler.spark;
        spark.videoType = VIDEO_TYPE.BSLIVE;
        spark.titleView.setText(channel.getName().getInit());
        spark.setMenuVisible(false);
        spark.showControls(5000);
        String address = channel.getSources().get(position).getAddress();
        // Live entries use an empty subId, so each channel keeps one history entry.
        addHistory(spark, channel.getChid(), "", channel.getName().getInit(), null, address, VIDEO_TYPE.BSLIVE);
        // an address the platform players do not open (not http or https) is the TVBus engine's: it reports the play URL (81)
        if (URLUtil.isNetworkUrl(address)) startPlayback(spark, address);
        else TVCore.getInstance().start(address);
    }

    public static void playChannel(Spark spark, int index) {
        spark.liveTvFragment.playChannel((ChannelBean) ChannelGroups.channels.get(index));
    }

    public static boolean tryPlayNext(Spark spark, Object next) {
        // A null next returns false and leaves nextEpisode as it was.
        if (next == null) return false;
        nextEpisode = null;
        // after the detail's episode, its next: the one after the selected source in its season, chosen as the detail does
        if (spark.videoType == VIDEO_TYPE.BSVOD) {
            DetailModel detail = spark.vodPanel.controller;
            List season = detail.fragment.channel.getSeasonSources(detail.selectedSource.getSeason());
            // For VOD, next is not read: the source after the selected one is picked, so a
            // selected source at 2 asks for 3.
            detail.selectSource(season.indexOf(detail.selectedSource) + 1, detail.fragment.channel, season);
            return true;
        }
        // Any other type needs next to be a Bundle, or the cast throws.
        spark.playBundle((Bundle) next);
        return true;
    }

    public static String getNextTitle(Bundle item) {
        // Null when either the item or nextEpisode is null.
        return item == null || nextEpisode == null ? null : nextEpisode.getString(StringCrypt.decrypt("", ""));
    }

    public static void retryPlayback(Spark spark) {
        // Only restarts when a URL was played and the player is not playing.
        if (spark.playUrl != null && !player.isPlaying()) startPlayback(spark, spark.playUrl);
    }

    /** Called on every TVBus info report (201): tries a live stream again when it is not playing 10 s after its last event. */
    public static void reconnect(Spark spark) {
        // With the last event at t, a report at t+12 s retries and one at t+8 s does nothing.
        if (spark.isLive() && System.currentTimeMillis() - spark.lastEventTime > 10000) retryPlayback(spark);
    }

    public static void prepareSurface(Spark spark) {
        player.setVisibility(View.VISIBLE);
        spark.overlayView.setVisibility(View.GONE);
    }

    /** Offers what starts playing to the history (a replay replaces its entry, which keeps its position) and saves it. */
    public static HistoryBean addHistory(Spark spark, int chid, String subId, String name, String subTitle, String address, VIDEO_TYPE type) {
        // An entry is matched by chid and subId, so replaying an item reuses its entry and keeps
        // its lastPosition.
        HistoryBean entry = HistoryCache.findHistory(chid, subId);
        if (entry == null) entry = new HistoryBean();
        // Removing before offer moves the entry to the queue's tail, which HistoryPanel shows
        // first.
        HistoryCache.historyQueue.remove(entry);
        entry.chid = chid;
        entry.subId = subId;
        entry.name = name;
        entry.subTitle = subTitle;
        entry.address = address;
        entry.type = type;
        entry.date = System.currentTimeMillis();
        HistoryCache.historyQueue.offer(entry);
        spark.historyEntry = entry;
        // Every entry added is written at once.
        saveHistory();
        return entry;
    }

    /** Saves the history as HistoryCache.updateChannel saves its queue; the progress loop keeps the entry's position. */
    public static void saveHistory() {
        cache.remove(HistoryCache.historyKey);
        // The keep time 315360000 is 3650 days if counted in seconds.
        cache.put(HistoryCache.historyKey, HistoryCache.historyQueue, 315360000);
    }

    public static void stopPlayback(Spark spark) {
        // History is saved only when something has been played.
        if (spark.historyEntry != null) saveHistory();
        spark.stopProgressUpdates();
        // A pending 94 retry is dropped before stopping, so a queued retry cannot restart the
        // stream.
        handler.removeMessages(94);
        player.stop();
        spark.setLoading(false);
    }

    public static void stopStream(Spark spark) {
        // The engine is stopped before the player.
        TVCore.getInstance().stop();
        stopPlayback(spark);
    }

    public static void releasePlayer(Spark spark) {
        player.release();
    }

    public static void resetPlayer(Spark spark) {
        stopPlayback(spark);
        // Stops before releasing, so the history is saved and the timers are cleared first.
        releasePlayer(spark);
    }

    public final void exitPlayer(boolean showMenu) {
        stopPlayback(this);
        clearState();
        if (showMenu) setMenuVisible(true);
    }

    public final void clearState() {
        // Zeroes the positions so the next item does not resume or show the old progress.
        currentPosition = duration = resumePosition = 0;
        firstFrameRendered = false;
    }

    /** Plays a paused video and pauses a playing one (the play/pause button's click; 7 and 75 after a pause). */
    public final void resumePlayback() {
        // Decided by getPlayWhenReady, not isPlaying, so a buffering player counts as playing and
        // is paused.
        boolean play = !player.getPlayWhenReady();
        if (play) player.start();
        else player.pause();
        setPlaying(play);
    }

    public final void setPlaying(boolean playing) {
        paused = !playing;
        // The selected state gives the button its paused look.
        playPauseButton.setSelected(!playing);
    }

    /**
     * LEFT/RIGHT on a VOD or catch-up video: a step gathered by the seek controller, shown at once on the controls; its
     * tick sends the gathered seconds (93) a second after the last step.
     */
    public final void seekBy(long step) {
        SeekController seek = seekController;
        // Steps add up: at 60 s, two LEFT presses make elapsed -20000 and the preview shows 40 s;
        // from 5 s the preview is clamped to 0.
        seek.elapsed += step;
        seek.seeking = true;
        seek.lastSeekTime = System.currentTimeMillis();
        showControls(5000);
        seek.showSeekPreview(Math.max(0, player.getCurrentPosition() + seek.elapsed));
        // The tick is removed and posted again, so it fires one second after the last press rather
        // than after the first.
        seek.info.removeCallbacks(seek.onSeekTick);
        seek.info.postDelayed(seek.onSeekTick, 1000);
    }

    public final void fastForward() {
        // arg1 is 10, read as seconds just as the gathered seek's seconds are.
        handler.obtainMessage(93, 10, 0).sendToTarget();
    }

    public final void prepareChannelSelection() {
        stopPlayback(this);
    }

    /** Without a first frame after the given time the stream is tried again (code 94). */
    public final void startLoadTimeout(int millis) {
        // Only the most recent timeout stays pending.
        handler.removeMessages(94);
        handler.sendEmptyMessageDelayed(94, millis);
    }

    public final void afterFirstFrame() {
        // Cancels the load timeout and stamps the event time that reconnect measures from.
        handler.removeMessages(94);
        lastEventTime = System.currentTimeMillis();
        setLoading(false);
    }

    public final void startProgressUpdates() {
        // Removing before posting keeps a single progress loop running.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    public final void stopProgressUpdates() {
        handler.removeCallbacks(progressTask);
    }

    public final void refreshProgress() {
        // A duration of 0 or less is skipped; at 30 s of 120 s the bar is set to 25. The 100L
        // keeps the product in long arithmetic.
        if (player.getDuration() > 0) seekBar.setProgress((int) (player.getCurrentPosition() * 100L / player.getDuration()));
    }

    public final void setPlayerVolume(float volume) {
        // Has effect only when the ExoPlayer engine is in use.
        if (player.exoPlayer != null) player.exoPlayer.setVolume(volume);
    }

    // ---- tracks

    public static void collectTracks(int renderer, MappingTrackSelector.MappedTrackInfo info, ArrayList tracks) {
        // Adds one entry per format across every group of the renderer, naming it by label or else
        // by language. Two groups of 2 and 1 formats give entries for (0,0), (0,1) and (1,0).
        TrackGroupArray groups = info.getTrackGroups(renderer);
        for (int g = 0; g < groups.length; g++) {
            TrackGroup group = groups.get(g);
            for (int t = 0; t < group.length; t++) {
                Format format = group.getFormat(t);
                tracks.add(new SubtitleMenu(format.label != null ? format.label : format.language, format.language, renderer, g, t, false));
            }
        }
    }

    public final void clearSubtitles() {
        // Turns off the whole text track type, whatever track was chosen.
        trackSelector.setParameters(trackSelector.buildUponParameters().setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true).build());
    }

    /** Shows the subtitle track at index of tracks; the last entry ("close") leaves them off. */
    public final void selectTrack(int index, ArrayList tracks) {
        MappingTrackSelector.MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        // Returns with nothing prepared, with a negative index, or with the last entry: for four
        // entries, indices 0 to 2 select a track and 3 changes nothing.
        if (info == null || index < 0 || index >= tracks.size() - 1) return;
        SubtitleMenu track = (SubtitleMenu) tracks.get(index);
        // Only the first text renderer found is used.
        for (int r = 0; r < info.getRendererCount(); r++) {
            if (info.getRendererType(r) != C.TRACK_TYPE_TEXT) continue;
            // Text is enabled again, undoing clearSubtitles, and the override points at the
            // entry's group and track.
            trackSelector.setParameters(trackSelector.buildUponParameters().setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
                    .setSelectionOverride(r, info.getTrackGroups(r), new DefaultTrackSelector.SelectionOverride(track.getGroupIndex(), track.getTrackIndex())).build());
            return;
        }
    }

    public final void updateTrackMenus() {
        menuAdapter.setItems(viewModel.vodMenus);
        menuAdapter.notifyDataSetChanged();
    }

    // ---- small holders

    /** The screen's own pager: shows one page (child) at a time and reports the page selected. */
    public static final class Pager extends FrameLayout {
        /**
         * -1 until a page is first chosen, so any valid index is taken the first time.
         */
        public int current = -1;
        public PageChangeListener listener;

        public Pager(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public final void setCurrentItem(int index) {
            setCurrentItem(index, false);
        }

        public final void setCurrentItem(int index, boolean smoothScroll) {
            // A repeated, negative or out-of-range index is ignored, and no listener is called.
            if (index == current || index < 0 || index >= getChildCount()) return;
            current = index;
            for (int i = 0; i < getChildCount(); i++) getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
            // The listener is called after the pages' visibility has changed.
            if (listener != null) listener.onPageSelected(index);
        }
    }

    /** The line under the checked navigation tab. */
    public static final class Indicator extends View {
        public Indicator(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public final void update() {
            // The tab group is looked up through the parent, so the indicator must share a parent
            // with it.
            RadioGroup tabs = ((View) getParent()).findViewById(R.id.tab_group);
            View tab = tabs.findViewById(tabs.getCheckedRadioButtonId());
            // With no tab checked the id is -1, the lookup gives null, and the indicator stays
            // where it is.
            if (tab == null) return;
            setX(tab.getX());
            getLayoutParams().width = tab.getWidth();
            // Needed for the new width to take effect.
            requestLayout();
        }
    }

    public static final class HistoryPanel {
        public final RecyclerView listView;
        public final View headerView;
        public final View emptyView;

        public HistoryPanel(RecyclerView listView, View headerView, View emptyView) {
            this.listView = listView;
            this.headerView = headerView;
            this.emptyView = emptyView;
        }

        public final void loadHistory() {
            // A null or empty queue shows the empty view and keeps whatever adapter the list
            // already has.
            boolean empty = HistoryCache.historyQueue == null || HistoryCache.historyQueue.isEmpty();
            // The reversed queue puts the newest entries, at the tail, first.
            if (!empty) listView.setAdapter(new HistoryAdapter(HistoryCache.toReversedList(HistoryCache.historyQueue.toArray()), VIDEO_TYPE.BSVOD));
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }

    public static final class Option {
        public int value;

        public final void setValue(Integer value) {
            // A null Integer fails on unboxing.
            this.value = value;
        }

        public final void setSelection(int value) {
            this.value = value;
        }
    }

    /** Start-up choices: streamOption is the player engine (0 MediaPlayer), channelOption the track mode. */
    public static final class PlayerSettings {
        public final Option channelOption = new Option();
        public final Option streamOption = new Option();
    }

    public static final class SettingState {
        /**
         * subtitlePositionName is LiveData, so views observing it follow changes.
         */
        public int subtitlePosition;
        public final MutableLiveData<String> subtitlePositionName = new MutableLiveData<>();
    }

    public static final class SpeedMeter {
        /**
         * Positions and a time stamp kept between speed readings.
         */
        public long position, lastPosition, lastTime;
    }
}
