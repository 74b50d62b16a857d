/*
 * Builds the home screen, which has an event banner, an optional horizontal brand row, and user
 * name and expiry labels, and handles remote-control keys on the banner. onCreateView inflates one
 * of two layouts depending on brandMode, creates one of two brand adapters depending on
 * offlineMode, and installs a one-item placeholder banner. loadHomeData and loadBrands fetch data
 * asynchronously through callback objects that are given this fragment, and setupBanner swaps a
 * non-empty event list into the banner. Playing an event either requests EPG data for its channel,
 * or posts a delayed message to the activity's handler to select a group or category tab. Banner
 * keys move focus among the banner, the activity's home tab and the first brand item.
 */
package app.channel;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.tencent.mars.xlog.Log;
import com.thunder.ott.android.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.util.BannerUtils;

import io.reactivex.rxjava3.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.bitspark.android.Spark;
import org.bitspark.android.api.ApiService;
import org.bitspark.android.beans.AuthInfo;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EventBean;
import org.bitspark.android.beans.Group;
import org.bitspark.android.utils.AppUtils;
import org.bitspark.android.utils.FeatureToggle;
import org.bitspark.android.utils.HeaderConstants;
import org.bitspark.android.utils.HeaderInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import app.task.DelayedClickTask;
import androidx.lifecycle.ViewModelProvider;
import app.adapter.BrandAdapter;
import app.auth.AuthClient;
import app.auth.ChannelGroupManager;
import app.auth.ChannelGroups;
import app.auth.ServerConfig;
import app.network.ApiConfig;
import app.player.DeviceInfo2;
import app.player.GroupKind;
import app.player.PlaybackSettings;
import app.player.PlayerConfig;
import app.player.SparkEventHandler;
import display.DisplayUtils;
import app.dialog.DialogBuilder;
import app.ui.FocusHelper;
import app.loading.LoadingIndicator;
import app.decoration.SpaceItemDecoration;
import app.diff.ItemDiffCallback;
import crypt.StringCrypt;
import app.viewmodel.ChannelViewModel;

// 首页 Fragment：横幅与品牌列表
public class HomeFragment extends BaseFragment implements View.OnKeyListener, View.OnClickListener, View.OnFocusChangeListener {
    public static final String TAG = StringCrypt.decode("", "");
    public Banner banner;
    /**
     * Only one of brandAdapter and plainAdapter is created, chosen by offlineMode when brandMode
     * is on. The DOWN key reads the same flag to decide which one to count, so the other stays
     * null.
     */
    public BrandAdapter brandAdapter;
    public BrandAdapter plainAdapter;

    public LoadingIndicator loader = null;

    public View rootView;
    public FrameLayout homeRootView;
    public FrameLayout detailContainer;

    public RelativeLayout homeLayout;
    public RecyclerView brandRecyclerView;
    /**
     * Set by showBannerItem and played by ENTER on the banner. It is null until the first call,
     * and playEvent ignores null, so ENTER does nothing before then.
     */
    public EventBean currentEvent;
    public ChannelViewModel viewModel;

    public SparkEventHandler channelAdapter;
    public Disposable eventSubscription;
    public VerticalGridView gridView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // brandMode selects the layout here and the indicator styling in setupBanner, so both
        // follow one flag.
        if (PlaybackSettings.brandMode) {
            rootView = inflater.inflate(R.layout.fragment_home_with_brand, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
        }
        FragmentActivity activity = requireActivity();

        // Scoped to the activity, so this fragment shares the same ChannelViewModel instance with
        // anything else that requests it from that activity.
        viewModel = new ViewModelProvider(activity).get(ChannelViewModel.class);

        banner = rootView.findViewById(R.id.banner);
        homeRootView = rootView.findViewById(R.id.home_root_view);

        if (PlaybackSettings.brandMode) {
            // 初始化品牌 RecyclerView
            boolean hasBrand = viewModel.hasBrand();
            brandRecyclerView = rootView.findViewById(R.id.rv_brand);
            brandRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));

            // The two variants differ in item spacing, adapter type (0 or 1) and listener mode
            // (1/0 or 2/1). Only the non-offline variant resizes the list.
            if (PlaybackSettings.offlineMode) {
                brandRecyclerView.addItemDecoration(new SpaceItemDecoration(0, 0, 38, 0));
                ItemDiffCallback sizer = new ItemDiffCallback(13);
                BrandAdapter brandAdapter1 = new BrandAdapter(sizer, 0);
                brandAdapter1.noFocus = hasBrand;
                brandAdapter = brandAdapter1;
                brandAdapter1.clickListener = new BrandCallback(this, 1);
                brandAdapter.keyListener = new BrandKeyListener(this, 0);
                brandRecyclerView.setAdapter(brandAdapter);
            } else {
                // The cast requires the list's parent to be a RelativeLayout. The dp values are
                // converted to pixels: a 4dp negative start margin shifts the list past the left
                // edge, the top and bottom margins are 12dp and 25dp, and the height is fixed at
                // 70dp.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) brandRecyclerView.getLayoutParams();
                int newWidth = DisplayUtils.dpToPx(getActivity(), 4);
                int newHeight = DisplayUtils.dpToPx(getActivity(), 70);
                int margin = DisplayUtils.dpToPx(getActivity(), 12);
                int margin2 = DisplayUtils.dpToPx(getActivity(), 25);

                // 左侧靠屏幕边缘
                lp.setMarginStart(-newWidth);
                lp.setMargins(-newWidth, margin, 0, margin2);

                lp.height = newHeight;
                brandRecyclerView.setLayoutParams(lp);
                brandRecyclerView.addItemDecoration(new SpaceItemDecoration(0, 0, 10, 0));
                ItemDiffCallback sizer = new ItemDiffCallback(13);
                BrandAdapter brandAdapter2 = new BrandAdapter(sizer, 1);
                brandAdapter2.noFocus = hasBrand;
                plainAdapter = brandAdapter2;
                brandAdapter2.clickListener = new BrandCallback(this, 2);
                plainAdapter.keyListener = new BrandKeyListener(this, 1);
                brandRecyclerView.setAdapter(plainAdapter);
            }
        }

        detailContainer = rootView.findViewById(R.id.vod_detail_container);

        homeLayout = rootView.findViewById(R.id.home_layout);

        // A single local-image event fills the banner so it has a page before any data arrives.
        // Its title is empty.
        ArrayList<EventBean> bannerList = new ArrayList<>();
        bannerList.add(new EventBean(R.mipmap.home_banner, "", 1));

        // 默认占位横幅
        banner.setAdapter(new EventBannerAdapter(this, bannerList));

        // 用户信息
        updateUserInfo();

        banner.setOnClickListener(this);
        banner.setOnKeyListener(this);
        banner.setOnFocusChangeListener(this);

        return rootView;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the first key-down is handled; repeats and key-ups return false and pass through.
        // Every first key-down returns true, except keys that fall into the default case, even
        // when the view is not the banner.
        if (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (v.getId() == banner.getId()){
                int realCount = banner.getItemCount();
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        playEvent(currentEvent);
                        return true;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (banner.getRealCount() == 0) break;

                        // Right never reaches the last index. For example, with realCount 5, a
                        // current item of 2 moves to 3, but a current item of 3 gives 4 ==
                        // realCount - 1, so nothing moves. realCount is the banner's item count,
                        // while the empty check uses getRealCount.
                        int nextIndex = (banner.getCurrentItem() + 1) % realCount;
                        if (nextIndex == realCount - 1) {
                            // 卡在最后一个，不触发也不切换
                            break;
                        }
                        banner.setCurrentItem(nextIndex, true);
                        break;

                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (banner.getRealCount() == 0) break;

                        int currentIndex = banner.getCurrentItem();
                        // Left from index 1 gives 0. That hands focus back to the activity's home
                        // tab, shows the menu and restarts auto-looping instead of paging. A
                        // result of realCount - 1 is replaced by 1; with realCount 5, a current
                        // item of 0 gives (0 - 1) % 5 = -1 in Java, so the banner pages to -1.
                        int prevIndex = (currentIndex - 1) % realCount;

                        if (prevIndex == 0) {
                            if (getActivity() != null) {
                                ((Spark) getActivity()).setMenuVisible(true);
                                FocusHelper.requestFocus(((Spark) getActivity()).homeTab);
                            }
                            if (banner != null) {
                                banner.isAutoLoop(true);
                                banner.start();
                            }
                            return true;
                        }
                        if (prevIndex == realCount - 1) {
                            prevIndex = 1;
                        }
                        banner.setCurrentItem(prevIndex, true);
                        break;
                    case KeyEvent.KEYCODE_BACK:
                        // When the feature toggle is on, Back asks the view model for login and
                        // keeps focus on the banner. Otherwise it follows the same path as Left at
                        // the first page.
                        if (FeatureToggle.instance.enabled) {
                            viewModel.requestLogin();
                            return true;
                        }
                        if (getActivity() != null) {
                            ((Spark) getActivity()).setMenuVisible(true);
                            FocusHelper.requestFocus(((Spark) getActivity()).homeTab);
                        }
                        if (banner != null) {
                            banner.isAutoLoop(true);
                            banner.start();
                        }
                        return true;

                    case KeyEvent.KEYCODE_DPAD_UP:
                        return true;

                    // DOWN is always consumed. brandCount stays 0 outside brandMode, so focus then
                    // stays on the banner. If the first brand row has no view yet, the list
                    // scrolls to it and a task is posted to run after that scroll.
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        int brandCount = 0;
                        if (PlaybackSettings.brandMode && brandRecyclerView != null) {
                            if (PlaybackSettings.offlineMode) {
                                brandCount = brandAdapter.getItemCount();
                            } else {
                                brandCount = plainAdapter.getItemCount();
                            }
                        }
                        if (brandCount > 0) {
                            if (brandRecyclerView != null) {
                                View firstItem = brandRecyclerView.getLayoutManager().findViewByPosition(0);
                                if (firstItem != null) {
                                    firstItem.requestFocus();
                                } else {
                                    brandRecyclerView.scrollToPosition(0);
                                    brandRecyclerView.post(new DelayedClickTask(22, this));
                                }
                                return true;
                            }
                        }
                        return true;

                    default:
                        return false;
                }

                // Only Left and Right reach this point, through their break statements. The
                // indicator is synced to the real page, which BannerUtils.getRealPosition maps
                // from the adapter position, and only when there is more than one real item and an
                // indicator is set.
                if (banner.getRealCount() > 1 && banner.getIndicator() != null) {
                    int position = BannerUtils.getRealPosition(banner.isInfiniteLoop(), banner.getCurrentItem(), banner.getRealCount());
                    banner.getIndicator().onPageSelected(position);
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        v.getId();
    }


    /**
     * An empty list leaves the placeholder in place. showBannerItem runs before the activity
     * check, so currentEvent points at the first event even if the fragment is detached and the
     * banner is not rebuilt.
     */
    public static void setupBanner(HomeFragment fragment, ArrayList<EventBean> eventBeans) {
        if (!eventBeans.isEmpty()) {
            fragment.showBannerItem(0, eventBeans);
            if (fragment.getActivity() != null) {
                fragment.banner.setAdapter(new BannerPageAdapter(fragment, eventBeans));
                fragment.banner.addOnPageChangeListener(new DialogBuilder(fragment, 1, eventBeans));
                RectangleIndicator rectangleIndicator = fragment.rootView.findViewById(R.id.indicator);
                fragment.banner.setIndicator(rectangleIndicator, false);
                if (PlaybackSettings.brandMode) {
                    // In brand mode the indicator has a 6px radius and a 44px selected width with
                    // the brand colours; otherwise the selected width is 100px. The normal width
                    // and the height are 10px in both modes.
                    rectangleIndicator.getIndicatorConfig().setRadius(6);
                    fragment.banner.setIndicatorWidth(10, 44);
                    fragment.banner.setIndicatorNormalColorRes(R.color.home_banner_indicator_normal_with_brand);
                    fragment.banner.setIndicatorSelectedColorRes(R.color.home_banner_indicator_selected_with_brand);
                } else {
                    fragment.banner.setIndicatorWidth(10, 100);
                    fragment.banner.setIndicatorNormalColorRes(R.color.home_banner_indicator_normal);
                    fragment.banner.setIndicatorSelectedColorRes(R.color.home_banner_indicator_selected);
                }
                fragment.banner.setIndicatorHeight(10);
                View indicatorBg = fragment.rootView.findViewById(R.id.indicator_bg);
                if (indicatorBg != null) {
                    // The size task is posted rather than run at once, the usual way to wait until
                    // the indicator has been laid out. It is skipped when the layout has no
                    // indicator_bg view.
                    rectangleIndicator.post(new IndicatorSizeTask(fragment, rectangleIndicator, indicatorBg));
                }
                fragment.banner.start();
            }
        }
    }

    /**
     * The index must be valid for the list. currentEvent is updated before the view checks, so
     * ENTER plays the right event even when the title cannot be shown. A null rootView or a
     * missing title view only skips the text update.
     */
    public final void showBannerItem(int index, ArrayList<EventBean> eventBeans) {
        currentEvent = eventBeans.get(index);
        StringCrypt.decode("", "");
        if (rootView == null) {
            return;
        }
        TextView titleView = rootView.findViewById(R.id.home_banner_title);
        if (titleView == null) {
            return;
        }
        titleView.setText(currentEvent.title);
        titleView.post(new DelayedClickTask(21, titleView));
    }

    /**
     * User info is refreshed before every fetch. An empty or null URL stops the fetch. The request
     * is tagged with this fragment, so playEvent's cancelTag(this) also cancels a home-data load
     * that is still pending.
     */
    public final void loadHomeData() {

        String msg = StringCrypt.decode("", "");
        Log.i(TAG, msg);
        // 更新用户信息
        updateUserInfo();
        String url = AuthClient.getUrl(ServerConfig.homeDataUrl);

        if (url == null || url.isEmpty()) return;

        OkGo.<String>get(url).removeHeader(StringCrypt.decode("", ""))
                .headers(StringCrypt.decode("", ""), DeviceInfo2.userAgent).tag(this).cacheMode(CacheMode.NO_CACHE)
                .execute(new EventListCallback(this, 0));
    }

    /**
     * Returns null for id 0 and for unknown ids, so callers use it as an existence test. For
     * groups, the map is scanned in full and the last matching key wins; a null map gives null.
     * For tags, the name comes from the tag's getName().getInit().
     */
    public static String getTabName(int id, GroupKind kind) {
        if (id == 0) return null;
        if (kind == GroupKind.GROUP) {
            String groupName = null;
            if (ChannelGroups.groupsById != null) {
                for (Map.Entry<Integer, Group> entry : ChannelGroups.groupsById.entrySet()) {
                    if (entry.getKey() == id) groupName = entry.getValue().name;
                }
            }
            return groupName;
        }
        if (kind == GroupKind.TAG) {
            ChannelBean.TagsBean tag = ChannelGroupManager.findTagById(id);
            if (tag != null) return tag.getName().getInit();
        }
        return null;
    }

    /**
     * A tag of 0 means the event refers to a channel. Channel 0 is ignored; otherwise the EPG URL
     * is the base URL, a fixed segment and the channel id, with the token appended. Earlier
     * requests tagged with this fragment are cancelled first, and any exception is only logged.
     */
    public final void playEvent(EventBean event) {
        if (event == null) return;
        Spark spark = (Spark) getActivity();
        if (spark == null) return;

        if (event.tag == 0) {
            int channelId = event.channel;
            if (channelId == 0) return;
            String url = AuthClient.appendToken(AuthClient.getUrl(ServerConfig.epgUrl) + StringCrypt.decode("", "") + channelId);
            try {
                OkGo.getInstance().cancelTag(this);
                OkGo.<String>get(url).removeHeader(StringCrypt.decode("", "")).headers(StringCrypt.decode("", ""), DeviceInfo2.userAgent).tag(this).cacheMode(CacheMode.NO_CACHE).execute(new EventListCallback(this, 1));
                return;
            } catch (Exception e) {
                String msg = StringCrypt.decode("", "");
                Log.i(TAG, msg);
                return;
            }
        }
        StringCrypt.decode("", "");
        // Groups are checked before tags, so an id that exists as both opens the live TV group.
        // The group message (130) is sent after 100 ms, the category message (131) after 200 ms,
        // and focus is moved to the matching list before either is sent.
        if (getTabName(event.tag, GroupKind.GROUP) != null) {
            FocusHelper.requestFocus(spark.liveTvFragment.groupList);
            Message selectTabMsg = new Message();
            selectTabMsg.what = 130;
            selectTabMsg.arg1 = event.tag;
            Spark.handler.sendMessageDelayed(selectTabMsg, 100L);
            return;
        }
        if (getTabName(event.tag, GroupKind.TAG) != null) {
            int catId = event.tag;
            FocusHelper.requestFocus(spark.vodPanel.categoryView);
            Message selectTagMsg = new Message();
            selectTagMsg.what = 131;
            selectTagMsg.arg1 = catId;
            Spark.handler.sendMessageDelayed(selectTagMsg, 200L);
        }
    }

    public final void loadBrands() {
        // The shared Retrofit instance is built once, on the first call, and is reused afterwards.
        // The Scalars converter is added before Gson, and Retrofit tries converters in order, so
        // plain String responses are not parsed as JSON.
        if (ApiConfig.retrofit == null) {
            HeaderInterceptor interceptor = new HeaderInterceptor(StringCrypt.decode("", ""));
            interceptor.setHeaders(HeaderConstants.defaultHeaders);
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
            ApiConfig.retrofit = new Retrofit.Builder().baseUrl(ApiConfig.baseUrl).client(client).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create()).build();
        }
        ApiService apiService = ApiConfig.retrofit.create(ApiService.class);
        String url = AuthClient.getUrl(ServerConfig.brandsUrl);
        apiService.getBrands(url).enqueue(new BrandCallback(this, 0));
    }

    /**
     * Performs the same focus hand-off as Left at the first page and Back with the toggle off,
     * without restarting the banner.
     */
    public final void focusHomeTab() {
        if (getActivity() != null) {
            ((Spark) getActivity()).setMenuVisible(true);
            FocusHelper.requestFocus(((Spark) getActivity()).homeTab);
        }
    }

    /**
     * With the toggle on, a subscribed user gets no action and an unsubscribed one gets a login
     * request. With the toggle off, focus returns to the banner.
     */
    public final void handleBack() {
        String msg = StringCrypt.decode("", "");
        Log.i(TAG, msg);
        if (FeatureToggle.instance.enabled) {
            if (!FeatureToggle.instance.isSubscribed()) viewModel.requestLogin();
        } else {
            FocusHelper.requestFocus(banner);
        }
    }

    /**
     * Requires both the root view and AuthClient.authInfo; if either is missing, the labels keep
     * their previous text. The username is shown with PlaybackSettings.token removed, except when
     * the stored audio preference equals 2, which shows fixed text instead.
     */
    public final void updateUserInfo() {
        if (rootView == null) {
            return;
        }
        AuthInfo info = AuthClient.authInfo;
        if (info == null) return;

        if (info.user != null) {
            TextView usernameView = rootView.findViewById(R.id.home_username);
            if (info.user.user_name != null) {
                if (AppUtils.getIntPref(0, PlayerConfig.keyAudio) == 2) {
                    usernameView.setText(StringCrypt.decode("", ""));
                }else {
                    usernameView.setText(AuthClient.authInfo.user.user_name.replace(PlaybackSettings.token, ""));
                }
            }
            TextView expireView = rootView.findViewById(R.id.home_expire);
            // The expiry label is filled even when user_name is null. A positive EndTime is given
            // to SimpleDateFormat.format, which treats a number as milliseconds since the epoch.
            // Zero or a negative value shows the no-limit string.
            if (AuthClient.authInfo.user.EndTime > 0) {
                SimpleDateFormat formatter = new SimpleDateFormat(StringCrypt.decode("", ""), Locale.getDefault());
                String formattedTime = formatter.format(AuthClient.authInfo.user.EndTime);
                expireView.setText(formattedTime);
            } else {
                expireView.setText(m().getString(R.string.nolimit));
            }
        }
    }

    @Override
    public final void onClick(View v) {
        // A click on the banner only sends message 111 to the activity's handler. It does not play
        // currentEvent the way ENTER does.
        if (v.getId() == banner.getId()){
            Spark.handler.sendEmptyMessage(111);
        }
    }
}
