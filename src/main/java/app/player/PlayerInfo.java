/*
 * Turns integer message codes posted to this Handler into actions on one shared Spark screen:
 * starting, stopping, seeking and resuming the player, switching between live and on-demand modes,
 * moving focus among tabs and panels, showing dialogs, and saving channel lists before exit. Each
 * case reads msg.what and, for some codes, msg.arg1, msg.arg2 or the message's Bundle. Several
 * cases post further codes through Spark.handler with a delay: 19 after 20, 110 after 30, and 140
 * re-posted every 100 ms. Those actions therefore run as a chain of messages rather than in one
 * step. State is shared through static fields on Spark, AuthClient, AppFlags, ChannelState and
 * PlaybackSettings, as well as through fields of the spark instance.
 */
package app.player;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.tencent.mars.xlog.Log;
import com.thunder.ott.android.R;
import com.tvbus.engine.TVService;

import io.binstream.libtvcar.Libtvcar;

import app.adapter.ChannelAdapter;
import app.auth.AuthClient;
import app.auth.ChannelGroups;
import app.auth.HistoryCache;
import app.auth.ServerConfig;
import app.auth.UpdateChecker;
import app.channel.AppFlags;
import app.channel.ChannelFocusTask;
import app.channel.LiveTvFragment;
import crypt.StringCrypt;
import app.dialog.AppDialog;
import app.dialog.MessageDialog;
import app.dialog.PopupDialog;
import app.json.JsonConverter;
import app.state.ChannelState;
import app.ui.FocusHelper;

import org.bitspark.android.Constants.VIDEO_TYPE;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.utils.AppUtils;
import org.bitspark.android.utils.PlayerSession;

/**
 * handleMessage runs on the thread of the Looper given to the constructor, so the many view calls
 * below need that Looper to be the one that owns spark's views.
 */
public final class PlayerInfo extends Handler {
  /**
   * The screen every case acts on. It is set once in the constructor and never reassigned here.
   */
  public final Spark spark;

  public PlayerInfo(Spark spark, Looper looper) {
    super(looper);
    this.spark = spark;
  }

  @Override
  public final void handleMessage(Message msg) {
    // Codes not listed reach default and do nothing before the call to super.handleMessage.
    switch (msg.what) {
      case 7:
        AppUtils.log(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        spark.resumePlayback();
        break;

      case 8:
        AppUtils.log(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        // Playback is stopped before the player is released, and overlays are hidden last.
        Spark.stopPlayback(spark);
        Spark.releasePlayer(spark);
        spark.hideOverlays();
        break;

      case 9:
        AppUtils.log(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        // The client is created lazily and stored on spark, so later code 9 messages reuse it for
        // autoLogin.
        if (spark.authClient == null) {
          spark.authClient = new AuthClient(spark);
        }
        spark.authClient.autoLogin();
        break;

      case 11:
        AppUtils.log(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        Spark.stopPlayback(spark);
        break;

      case 12:
        AppUtils.log(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        // Code 12 only logs. Codes 11 and 13 both just stop playback.
        break;

      case 13:
        AppUtils.log(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        Spark.stopPlayback(spark);
        break;

      case 18:
        Log.i(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        // Shows the home screen and then refreshes focus with index 0.
        Spark.showHome(spark);
        spark.refreshFocus(0);
        break;

      case 19:
        Log.i(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        // On-demand opens only when autoNext is set and auth info, its service and enabledVoD are
        // all present. Otherwise live opens only if Spark.liveMode is false, so a repeated code 19
        // while already in live mode does nothing.
        if (PlaybackSettings.autoNext && AuthClient.authInfo != null && AuthClient.authInfo.service != null && AuthClient.authInfo.service.enabledVoD) {
          Spark.openVod(spark);
        } else if (!Spark.liveMode) {
          Spark.openLive(spark);
        }
        break;
      case 20:
        // The history cache is created on first use before entering on-demand mode.
        if (Spark.historyCache == null) {
          Spark.historyCache = new HistoryCache();
        }
        spark.vodPanel.resetFilters();
        Log.i(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        // liveMode is cleared before switchMode so the switch goes to the non-live side. Code 19
        // then runs 10 ms later, and because liveMode is now false it opens either VoD or live
        // depending on the service flags.
        Spark.liveMode = false;
        Spark.switchMode(spark);
        Spark.handler.sendEmptyMessageDelayed(19, 10L);
        spark.hideOverlays();
        break;

      case 21:
        Log.i(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        // Shows a notice with 0 as its first argument.
        spark.showNotice(0, StringCrypt.decode("", ""));
        break;

      case 22:
        Log.i(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        spark.hideOverlays();
        spark.vodPanel.resetFilters();
        // The focus target is reset to DEFAULT before live opens, so live starts from the default
        // focus.
        AppFlags.focusTarget = FocusTarget.DEFAULT;
        Spark.openLive(spark);
        break;

      case 30:
        AppUtils.log(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        spark.hideOverlays();
        // Content is made visible and the live groups are loaded. If home is not ready yet, code
        // 110 runs 10 ms later to set homeReady and hide the splash.
        spark.contentView.setVisibility(View.VISIBLE);
        spark.liveTvFragment.loadGroups();
        if (!Spark.homeReady)
          Spark.handler.sendEmptyMessageDelayed(110, 10);
        break;

      case 32:
        AppUtils.log(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        // Sets live mode before switchMode, the mirror of code 20.
        Spark.liveMode = true;
        Spark.switchMode(spark);
        break;

      case 50:
        AppUtils.log(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        // Codes 50 and 651 both run an update check, each with its own decoded argument.
        new UpdateChecker().checkUpdate(StringCrypt.decode("", ""));
        break;

      case 72:
        AppUtils.log(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        // arg1 carries a duration for formatDuration. It is shown only when the current video type
        // is STATIC.
        int st = msg.arg1;
        if (spark.videoType == VIDEO_TYPE.STATIC) {
          spark.updateTime(AppUtils.formatDuration(st));
        }
        break;

      case 71:
        // Copies the shared spark.progress into both progress bars and the text label, then
        // formats spark.position as the time.
        spark.seekBar.setProgress(spark.progress);
        spark.miniProgressBar.setProgress(spark.progress);
        spark.progressText.setText(spark.progress + StringCrypt.decode("", ""));
        spark.updateTime(AppUtils.formatDuration(spark.position));
        break;

      case 61:
        AppUtils.log(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        // Groups reload only if the live fragment exists.
        if (spark.liveTvFragment != null) spark.liveTvFragment.loadGroups();
        break;

      case 60:
        AppUtils.log(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        // The stream is stopped before groups reload, unlike code 61, which only reloads.
        Spark.stopStream(spark);
        if (spark.liveTvFragment != null) spark.liveTvFragment.loadGroups();
        break;

      case 85:
        // A progress task with 0 is posted first. The Bundle is then kept on spark as currentItem
        // and played.
        Spark.handler.post(new PlaybackProgressTask(spark, 0));
        Log.i(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        spark.currentItem = msg.getData();
        spark.playBundle(spark.currentItem);
        break;

      case 86:
        // Enum.valueOf throws if the Bundle string is not a FocusTarget constant name, or
        // NullPointerException if the string is absent.
        spark.focusTarget = FocusTarget.valueOf(msg.getData().getString(StringCrypt.decode("", "")));
        break;

      case 250:
        // A notice is shown only when the Bundle holds a non-empty string. arg2 is passed as the
        // notice's first argument.
        if (msg.getData() != null) {
          String proxy = msg.getData().getString(StringCrypt.decode("", ""));
          if (!TextUtils.isEmpty(proxy)) {
            spark.showNotice(msg.arg2, proxy);
            Log.i(StringCrypt.decode("", ""), StringHelper.concat("", "", new StringBuilder(), proxy));
          }
        }
        break;
      case 130:
        // arg1 is the group index to scroll to. The tab is selected only when the fragment exists,
        // but focus is refreshed either way.
        LiveTvFragment liveTv = spark.liveTvFragment;

        if (liveTv != null) {
          liveTv.scrollToGroup(msg.arg1);
          spark.selectTab(spark.liveTab);
        }
        spark.refreshFocus(0);
        break;
      case 83:
        Log.i(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        // The surface is prepared first. The menu is shown only if home is already ready.
        Spark.prepareSurface(spark);
        if (Spark.homeReady) spark.setMenuVisible(true);
        break;
      case 131:
        // spark.vodPanel is held as an AppFlags. An open search is closed before category arg1 is
        // selected and the VoD tab is picked.
        AppFlags appFlags = spark.vodPanel;
        if (appFlags != null) {
          int categoryIndex = msg.arg1;
          if (AppFlags.searchMode) appFlags.closeSearch();
          spark.vodPanel.selectCategory(categoryIndex);
          spark.selectTab(spark.vodTab);
        }
        spark.refreshFocus(0);
        break;

      case 651:
        Log.i(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        new UpdateChecker().checkUpdate(StringCrypt.decode("", ""));
        break;

      case 9999:
        Log.i(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        // Persist the channel lists before leaving
        ChannelState channelState = ChannelState.getInstance();
        // History and favorites are each serialized to JSON and stored under their own key before
        // exitApp runs.
        AppUtils.putString(channelState.historyKey, new JsonConverter().toJson(channelState.history));
        ChannelState favoritesState = ChannelState.getInstance();
        AppUtils.putString(favoritesState.favoritesKey, new JsonConverter().toJson(favoritesState.favorites));
        spark.exitApp();
        break;

      case 9990:
        // Stops the service. The native release runs only when PlaybackSettings.autoNext is set,
        // the same flag that gates startTvBusEngine in code 15.
        spark.stopService(new Intent(spark, TVService.class));
        if (PlaybackSettings.autoNext) Libtvcar.release();
        break;

      case 9998:
        String text = msg.getData().getString(StringCrypt.decode("", ""));
        PopupDialog popupDialog = new PopupDialog(spark);
        popupDialog.message = text;
        // The popup gets a quit button wired to DialogActionListener(0). The dialog is built and
        // shown before the countdown starts.
        popupDialog.buttonText = spark.getResources().getString(R.string.quit_now);
        popupDialog.buttonListener = new DialogActionListener(0);
        AppDialog popup = popupDialog.create();
        popup.show();
        // The dialog closes itself when the countdown runs out
        CountDownTimer timer = new DismissCountdownTimer(text, popupDialog, popup);
        timer.start();
        // The dismiss listener receives the running timer, so dismissal and the countdown are tied
        // together.
        popup.setOnDismissListener(new OnDismissHandler(0, timer));
        break;
      case 1000:
        Log.i(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        MessageDialog dialog = new MessageDialog(spark);
        // getText returns a CharSequence, which is cast to String here.
        dialog.title = (String) spark.getText(R.string.expire_error);
        dialog.message = StringCrypt.decode("", "");
        dialog.icon = R.mipmap.error;
        String string1 = spark.getResources().getString(R.string.ignore);
        String string2 = spark.getResources().getString(R.string.stop_player);

        dialog.positiveText = string1;
        // The positive (ignore) button uses DialogActionListener(1). The negative (stop player)
        // button uses a listener bound to spark.
        dialog.positiveListener = new DialogActionListener(1);
        dialog.negativeText = string2;
        dialog.negativeListener = new SparkDialogClickListener(spark, 1);

        dialog.create().show();
        break;
      case 84:
        Log.i(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        // Controls are scheduled to hide 4000 ms from now. For example, a clock of 10,000 ms gives
        // 14,000.
        spark.controlsHideTime = System.currentTimeMillis() + 4000;
        // For player type 0 the current stream is stopped if playing, the source is set to
        // spark.playUrl, and playback starts. It then seeks to resumePosition only if that is
        // above 0.
        if (Spark.playerType == 0) {
          Log.i(spark.logTag, StringCrypt.decode("", "") + spark.player.isPlaying());
          if (spark.player.isPlaying())
            spark.player.stop();

          spark.player.setDataSource(spark.playUrl);
          spark.player.start();

          if (spark.resumePosition > 0) {
            Log.i(spark.logTag, StringCrypt.decode("", "") + spark.resumePosition);
            spark.player.seekTo(spark.resumePosition);
          }

        } else {
          // Other player types skip the data source step and just set play-when-ready, mark spark
          // as playing and resume.
          Log.i(spark.logTag, StringCrypt.decode("", "") + spark.player.isPlaying());
          spark.player.setPlayWhenReady(true);
          spark.setPlaying(true);
          spark.player.resume();
        }

        break;
      case 93:
        AppUtils.log(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        // arg1 is a step in seconds, and its product with 1000 is computed in int before being
        // added to the position. For example, a position of 5,000 ms with arg1 of -10 gives
        // -5,000, which is clamped to 0.
        long nextPos = spark.player.getCurrentPosition() + (msg.arg1 * 1000);
        if (nextPos < 0) nextPos = 0;
        spark.player.seekTo(nextPos);
        break;

      case 94:
        AppUtils.log(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        // Retries playback.
        Spark.retryPlayback(spark);
        break;

      case 96:
        Log.i(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        // Hides the info panel.
        spark.hideInfo();
        break;

      case 97:
        Log.i(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        // Codes 97 and 98 only log.
        break;

      case 98:
        Log.i(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        break;

      case 99:
        Log.i(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        // When live is not playing, channel arg1 is played directly and the case ends.
        if (!spark.isLivePlaying()) {
          Spark.playChannel(spark, msg.arg1);
          break;
        }
        // Channel state is stepped only when it is active and retries are not disabled. Otherwise
        // channel arg1 is played.
        if (ChannelState.getInstance().isActive() && !Spark.retryDisabled) {
          spark.hideInfo();
          // At the end of the list, channel arg1 is played and the stored state is cleared.
          if (ChannelState.getInstance().isAtEnd()) {
            Spark.playChannel(spark, msg.arg1);
            ChannelState.getInstance().clear();
          } else {
            // Move to the next channel, wrapping around at the end of the list
            ChannelState state = ChannelState.getInstance();
            // The position advances only when a current channel is set, for example from 2 to 3.
            // The channel is then re-applied with the same group and sources at the new position.
            if (state.currentChannel != null) {
              if (state.isAtEnd()) {
                state.position = 0;
              } else {
                state.position++;
              }
              state.setCurrentChannel(state.currentChannel, state.groupId, state.position, state.sources);
            }
          }
        } else {
          Spark.playChannel(spark, msg.arg1);
        }
        break;

      case 100:
        Log.i(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        // The info panel is hidden only if shown. The menu is hidden either way.
        if (spark.infoPanel.isShown()) {
          spark.hideInfo();
        }
        spark.setMenuVisible(false);
        break;

      case 101:
        Log.i(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        spark.setMenuVisible(true);
        break;

      case 108:
        Log.i(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        spark.openSettings();
        break;

      case 81:
        AppUtils.log(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        // The URL from the Bundle is stored on spark.playUrl before playback starts, so code 84
        // later reuses the same URL.
        spark.playUrl = msg.getData().getString(StringCrypt.decode("", ""));
        AppUtils.log(StringCrypt.decode("", ""), StringCrypt.decode("", "") + spark.playUrl);
        Spark.startPlayback(spark, spark.playUrl);
        break;
      case 80:
        // Clears the last source, currentItem and the pending resume before playing the Bundle.
        // Unlike code 85, it does not keep the Bundle as currentItem.
        PlayerSession.getInstance().lastSource = "";
        AppUtils.log(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        spark.currentItem = null;
        spark.resumePending = false;
        Spark.handler.post(new PlaybackProgressTask(spark, 0));
        spark.playBundle(msg.getData());
        spark.refreshFocus(0);
        break;
      case 10:
        // Marks home ready and shows the content and tab.
        Spark.homeReady = true;
        spark.contentView.setVisibility(View.VISIBLE);
        AppUtils.log(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        spark.showTab(PlayerConfig.errorDecode, false);
        if (spark.userTab != null) spark.userTab.setChecked(true);
        AppUtils.log(StringCrypt.decode("", ""), StringCrypt.decode("", "") + (spark.viewPager != null));
        if (spark.viewPager != null) {
          // A stored language value of -12 selects page 1. Any other value except 0 selects page 0
          // and resets the VoD filters, and 0 leaves the page as it is.
          if (AppUtils.getIntPref(-65535, PlayerConfig.keyLanguage) == -12) spark.viewPager.setCurrentItem(1);
          else if (AppUtils.getIntPref(-65535, PlayerConfig.keyLanguage) != 0) {
            spark.viewPager.setCurrentItem(0);
            spark.vodPanel.resetFilters();
          }
        }
        break;

      case 202:
        Log.i(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        Log.i(StringCrypt.decode("", ""), StringCrypt.decode("", "") + spark.pendingChannelIndex);
        if (ChannelGroups.channels != null) {
          // The channel at pendingChannelIndex is played if the list entry is non-null. The index
          // returns to 0 whenever the channel list exists, whether or not an entry was found.
          ChannelBean bean = (ChannelBean) ChannelGroups.channels.get(spark.pendingChannelIndex);
          if (bean != null) {
            Log.i(StringCrypt.decode("", ""), StringCrypt.decode("", "") + spark.pendingChannelIndex
                + StringCrypt.decode("", "") + bean.getChid());
            spark.liveTvFragment.playChannel(bean);
          }
          spark.pendingChannelIndex = 0;
        }
        break;

      case 201:
        StringCrypt.decode("", "");
        StringCrypt.decode("", "");
        // Reconnects.
        Spark.reconnect(spark);
        break;

      case 75:
        AppUtils.log(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        // Prepares the surface and shows the menu, then clears homeReady before resuming playback.
        Spark.prepareSurface(spark);
        spark.setMenuVisible(true);
        Spark.homeReady = false;
        spark.resumePlayback();
        break;

      case 15:
        Spark.homeReady = false;
        AppUtils.log(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        // A stored -1 means unset. The fallback is 0 on first run and 1 otherwise.
        int vodSid = AppUtils.getIntPref(-1, StringCrypt.decode("", ""));
        if (vodSid == -1) vodSid = PlaybackSettings.firstRun ? 0 : 1;
        // The channel value is passed to setValue as read, including -1 when unset.
        Integer channelSid = AppUtils.getIntPref(-1, StringCrypt.decode("", ""));

        spark.playerSettings.channelOption.setValue(channelSid);
        spark.playerSettings.streamOption.setSelection(vodSid);

        // Startup settings are applied after both options are set, then the engine starts when
        // autoNext is set.
        Spark.applyStartupSettings(spark);

        if (PlaybackSettings.autoNext) spark.startTvBusEngine();
        spark.setLoading(false);
        AppUtils.log(StringCrypt.decode("", ""), "false " + (spark.viewPager != null));
        // With allowPip set, the home tab is shown and focused. Home data loads now if the banner
        // exists; otherwise code 140 retries after 100 ms.
        if (PlaybackSettings.allowPip) {
          spark.contentView.setVisibility(View.VISIBLE);
          spark.showTab(PlayerConfig.errorFatal, false);
          FocusHelper.requestFocus(spark.homeTab);
          if (spark.homeFragment.banner != null) {
            spark.homeFragment.loadHomeData();
            if (PlaybackSettings.brandMode) spark.homeFragment.loadBrands();

          } else Spark.handler.sendEmptyMessageDelayed(140, 100);
        }

        // With service info present, the live and VoD tabs are hidden per their enabled flags, and
        // the series button is hidden when trackEvents is set.
        if (AuthClient.authInfo != null && AuthClient.authInfo.service != null) {
          if (!AuthClient.authInfo.service.enabledLive) spark.liveTab.setVisibility(View.GONE);
          if (!AuthClient.authInfo.service.enabledVoD) spark.vodTab.setVisibility(View.GONE);
          if (PlaybackSettings.trackEvents) spark.seriesButton.setVisibility(View.GONE);

          Spark.setLogo(spark, AuthClient.authInfo.service.logo);

          // The server host is replaced only when the URL is non-null and non-empty.
          String urlHostProxy = AuthClient.getUrl(ServerConfig.USERNAME);
          if (urlHostProxy != null && !urlHostProxy.isEmpty()) Spark.setServerHost(spark, urlHostProxy);
        }

        // Home is shown and focus refreshed after all the startup steps above.
        Spark.showHome(spark);
        spark.refreshFocus(0);
        break;


      case 260:
        Log.i(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        break;

      case 270:
        Log.i(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        break;

      case 301:
        // The index is the focused view's tag position in adapter.channels, or -1 if absent, as
        // List.indexOf returns.
        ChannelAdapter adapter = spark.liveTvFragment.channelAdapter;
        if (adapter != null) {
          View focused = adapter.selectedView;
          if (focused != null) {
            int index = adapter.channels.indexOf(focused.getTag());
            // The list is rebound, and a focus task gets the index and view 500 ms later, after
            // the rebind.
            spark.liveTvFragment.channelAdapter.notifyDataSetChanged();
            postDelayed(new ChannelFocusTask(this, index, focused, 5), 500L);
          }
        }
        break;

      case 144:
        // Focus goes to the detail view when detail is shown, otherwise to the list.
        if (spark.vodPanel.detailShown) FocusHelper.requestFocus(spark.vodPanel.detailView);
        else FocusHelper.requestFocus(spark.vodPanel.listView);
        break;

      case 120:
        // With detail shown, the menu opens and the VoD tab takes focus. Otherwise focus goes to
        // the search view in search mode, or to the category view.
        if (spark.vodPanel.detailShown) {
          spark.setMenuVisible(true);
          FocusHelper.requestFocus(spark.vodTab);
          spark.vodTab.setChecked(true);
        } else {
          if (AppFlags.searchMode) FocusHelper.requestFocus(spark.vodPanel.searchView);
          else FocusHelper.requestFocus(spark.vodPanel.categoryView);
        }
        break;

      case 121:
        // Reloads the VoD panel.
        spark.vodPanel.reload();
        break;

      case 114:
        // The series button's right focus points to the history button only when the cache exists
        // and both queues are empty. Otherwise -1 is set.
        if (Spark.historyCache != null && HistoryCache.toReversedList(HistoryCache.historyQueue.toArray()).isEmpty() && HistoryCache.toReversedList(HistoryCache.recentQueue.toArray()).isEmpty())
          spark.seriesButton.setNextFocusRightId(R.id.rb_history);
        else spark.seriesButton.setNextFocusRightId(-1);
        break;

      case 105:
        Log.i(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        // Codes 105, 106, 111, 112 and 113 each focus and check one tab or button; 105, 112 and
        // 113 show the menu first.
        spark.setMenuVisible(true);
        FocusHelper.requestFocus(spark.vodTab);
        spark.vodTab.setChecked(true);
        break;

      case 106:
        Log.i(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        FocusHelper.requestFocus(spark.userTab);
        spark.userTab.setChecked(true);
        break;


      case 122:
        Log.i(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        // The TV mode banner is hidden only when its state is inactive.
        if (!spark.tvModeState.isActive())
          spark.tvModeBanner.setVisibility(View.GONE);

        break;


      case 107:
        Log.i(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        // Filter focus is requested only when a detail view exists and search mode is on.
        if (spark.vodPanel.detailView != null && AppFlags.searchMode) FocusHelper.requestFocus(spark.vodPanel.filterView);
        break;
      case 141:
        Log.i(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        // Loads page arg1, then clears the page cache and sends code 1 to the AppFlags handler.
        spark.vodPanel.loadPage(msg.arg1);
        AppFlags.pageCache.entries.clear();
        AppFlags.handler.sendEmptyMessage(1);
        break;
      case 142:
        // Hands the whole message to spark.
        spark.handleRemoteMessage(msg);
        break;
      case 110:
        Log.i(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        // Sets homeReady and hides the splash. The loading text is hidden and the banner made
        // focusable only when the home fragment and its root view exist.
        Spark.homeReady = true;
        spark.splashView.setVisibility(View.GONE);
        if (spark.homeFragment != null && spark.homeFragment.rootView != null) {
          spark.homeFragment.rootView.findViewById(R.id.home_loading_text).setVisibility(View.GONE);
          spark.homeFragment.banner.setFocusable(true);
          spark.homeFragment.banner.setFocusableInTouchMode(true);
        }
        spark.refreshFocus(0);
        break;
      case 140:
        // Re-posts itself every 100 ms until the banner is non-null, then loads home data and, in
        // brand mode, brands.
        if (spark.homeFragment.banner != null) {
          spark.homeFragment.loadHomeData();
          if (PlaybackSettings.brandMode) spark.homeFragment.loadBrands();

        } else Spark.handler.sendEmptyMessageDelayed(140, 100);
        break;
      case 111:
        Log.i(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        // Focuses and checks the live tab.
        FocusHelper.requestFocus(spark.liveTab);
        spark.liveTab.setChecked(true);
        break;
      case 112:
        Log.i(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        spark.setMenuVisible(true);
        FocusHelper.requestFocus(spark.seriesButton);
        spark.seriesButton.setChecked(true);
        break;
      case 113:
        Log.i(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        spark.setMenuVisible(true);
        FocusHelper.requestFocus(spark.searchButton);
        spark.searchButton.setChecked(true);
        break;
      default:
        break;
    }

    // Called after every case, including default, once the switch has finished.
    super.handleMessage(msg);
  }


}
