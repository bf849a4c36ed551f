/*
 * Shows a home screen with a banner carousel and a row of audio cards, both in a header, above a
 * two-column story grid that loads page by page. refreshPage starts three independent network
 * requests, and their callbacks fill the header views and the shared stories list. pageIndex
 * always holds the next page to fetch: pull-to-refresh resets it to 1, and each page that loads
 * successfully with items advances it. The full-screen error view appears on network failures, and
 * its retry button reruns refreshPage.
 */
package com.tortemex.pandastory.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tortemex.pandastory.MainApplication;
import com.tortemex.pandastory.R;
import com.tortemex.pandastory.activity.MainActivity;
import com.tortemex.pandastory.adapter.StoryListAdapter;
import com.tortemex.pandastory.mediaplayer.PlayList;
import com.tortemex.pandastory.mediaplayer.PlayController;
import com.tortemex.pandastory.model.Audio;
import com.tortemex.pandastory.model.Banner;
import com.tortemex.pandastory.model.DemandAudio;
import com.tortemex.pandastory.model.Story;
import com.tortemex.pandastory.model.http.HttpResponse;
import com.tortemex.pandastory.util.BannerUtils;
import com.tortemex.pandastory.util.ScreenUtil;
import com.tortemex.pandastory.util.JsonUtils;
import com.tortemex.pandastory.util.ApiRequests;
import com.tortemex.pandastory.view.LoadingErrorView;
import com.tortemex.pandastory.view.RoundedImageView;
import com.tortemex.pandastory.widget.BannerView;
import com.tortemex.pandastory.widget.PullLoadMoreRecyclerView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

import analytics.Analytics;

public class ClickToReadFragment extends Fragment {

    /**
     * Passed with every request as its tag, so all requests made from this fragment carry the same
     * label.
     */
    private static final String TAG = "HomePageFragment";

    private PullLoadMoreRecyclerView storyRecyclerView;
    /**
     * Passed by reference to the adapter in onCreateView, so loadStories changes this list in
     * place and then notifies the adapter.
     */
    private ArrayList<Story> stories = new ArrayList<>();
    private StoryListAdapter storyAdapter;
    private BannerView bannerView;
    private LoadingErrorView loadingErrorView;

    /**
     * Next page number to request, starting at 1; loadStories increments it only after a page
     * arrives for the index it expects.
     */
    private int pageIndex = 1;
    private LinearLayout headerView;
    private LinearLayout audioParentView;
    private LinearLayout audioContainerView;
    private ArrayList<View> bannerViews = new ArrayList<>();
    private TextView chatTagView;
    private TextView audioTagView;

    /**
     * Builds one extra view at each end: the last banner comes first and the first banner comes
     * last. For banners A, B, C the list becomes C, A, B, C, A. Each copy keeps the original
     * position for analytics, and a null or empty list leaves the carousel unchanged.
     */
    private void setBanners(ArrayList<Banner> banners) {
        if (banners != null && banners.size() > 0) {

            bannerViews.clear();
            bannerViews.add(createBannerView(banners.get(banners.size() - 1), banners.size() - 1));

            for (int i = 0; i < banners.size(); i++) {
                final Banner banner = banners.get(i);
                final int position = i;
                bannerViews.add(createBannerView(banner, position));
            }

            bannerViews.add(createBannerView(banners.get(0), 0));

            bannerView.setList(bannerViews);
        }
    }

    /**
     * Replaces every card in the audio row, making one item per audio. The item count also sets
     * each item's width in createAudioItem.
     */
    private void showAudios(ArrayList<DemandAudio> audios) {
        if (audios == null || audios.size() == 0) {
            return;
        }

        final int columns = audios.size();
        audioContainerView.removeAllViews();
        for (DemandAudio audio : audios) {
            View itemView = createAudioItem(audio, columns);
            audioContainerView.addView(itemView);
        }
    }

    /**
     * Hides the error view before the three requests start, so it shows again only if one of them
     * fails. Stories reload from the current pageIndex, which onRefresh resets to 1 first.
     */
    private void refreshPage() {
        loadingErrorView.setVisibility(View.GONE);
        loadBanners();
        loadAudios();
        loadStories(pageIndex);
    }


    private View createAudioItem(final DemandAudio audio, int columns) {
        Context context = MainApplication.getInstance();
        LinearLayout parent = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.story_audio_item_view_layout, null);

        RelativeLayout parentView = (RelativeLayout) parent.findViewById(R.id.story_audio_item_parent);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Splits the screen width evenly after taking off 30dp plus (columns * 8 - 1)dp, both
        // converted to pixels. For example, at 1080px wide, 3 columns and 3px per dp: (1080 - 90 -
        // 69) / 3 = 307px for each square item.
        int itemWidth = (displayMetrics.widthPixels - ScreenUtil.dipToPx(context, 30) - ScreenUtil.dipToPx(context, columns * 8 - 1)) / columns;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemWidth);
        int leftMargin = ScreenUtil.dipToPx(context, 4);
        params.setMargins(leftMargin, 0, leftMargin, 0);
        parentView.setLayoutParams(params);

        RoundedImageView audioImageView = (RoundedImageView) parent.findViewById(R.id.story_audio_item_icon);
        TextView audioNumberView = (TextView) parent.findViewById(R.id.story_audio_item_play);
        TextView audioNameView = (TextView) parent.findViewById(R.id.story_audio_item_name);
        LinearLayout.LayoutParams audioNameParams = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        audioNameParams.setMargins(leftMargin, leftMargin, leftMargin, leftMargin * 6);
        audioNameView.setLayoutParams(audioNameParams);

        Picasso.with(audioImageView.getContext()).load(audio.getImg370_370()).into(audioImageView);
        audioNameView.setText(audio.getTitle());
        int clickNum = audio.getClickNum();
        String playCount = String.valueOf(clickNum);
        // Counts above 10000 are divided by 10000 and shown to one decimal place with the
        // R.string.wan suffix, so 12345 becomes "1.2" plus the suffix. A count of exactly 10000 is
        // shown as "10000".
        if (clickNum > 10000) {
            playCount = String.format(Locale.getDefault(), "%.1f%s", (float) clickNum / 10000, context.getString(R.string.wan));
        }
        audioNumberView.setText(playCount);
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //播放
                ArrayList<Audio> audios = new ArrayList<>();
                audios.add(audio);
                PlayController.togglePlayList(new PlayList(audios, 0, false));

                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).setCurrentPage(1);
                }
            }
        });
        return parent;
    }


    /**
     * A banner with an empty image URL gets no Picasso load, so it also gets no placeholder. The
     * banner is kept as the view's tag, and the click reports the banner's position to analytics
     * before handing the banner to BannerUtils.
     */
    private RoundedImageView createBannerView(final Banner banner, final int position) {

        RoundedImageView imageView = (RoundedImageView) LayoutInflater.from(MainApplication.getInstance()).inflate(R.layout.bannerimage, null, false);
        if (!TextUtils.isEmpty(banner.getImg640_292())) {
            Picasso.with(imageView.getContext()).load(banner.getImg640_292()).placeholder(R.mipmap.story_banner_default_bg).into(imageView);
        }
        imageView.setTag(banner);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent("H_Banner_click", String.valueOf(position));
                BannerUtils.BannerActions.onBannerClick(banner, getActivity(), imageView);
            }
        });
        return imageView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_click_to_read_layout, null);

        storyRecyclerView = (PullLoadMoreRecyclerView) rootView.findViewById(R.id.story_recyclerView);
        storyRecyclerView.setOnScrollListener(new PullLoadMoreRecyclerView.OnScrollListener() {
            @Override
            public void onScrollStart() {
            }

            @Override
            public void onScrollEnd() {
            }
        });

        loadingErrorView = (LoadingErrorView) rootView.findViewById(R.id.loading_error_view);

        storyRecyclerView.setGridLayout(2);//通过此方法来确定列表是GridView还是ListView
        storyRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.OnPullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Starts pagination again from page 1 and reloads all three sections. The first
                // page that arrives clears the old stories.
                pageIndex = 1;
                refreshPage();
            }

            @Override
            public void onLoadMore() {
                // Asks for pageIndex, which already points past the last page loaded. A page that
                // fails or comes back empty leaves it unchanged, so the next load-more retries the
                // same page.
                loadStories(pageIndex);
            }
        });
        storyRecyclerView.setPushRefreshEnable(true);
        storyRecyclerView.setPullRefreshEnable(true);

        headerView = (LinearLayout) inflater.inflate(R.layout.story_header_layout, null);
        audioParentView = (LinearLayout) headerView.findViewById(R.id.story_audio_parent);
        audioContainerView = (LinearLayout) headerView.findViewById(R.id.story_audio_container);
        bannerView = (BannerView) headerView.findViewById(R.id.story_banner);
        chatTagView = (TextView) headerView.findViewById(R.id.story_chat_tag);
        audioTagView = (TextView) headerView.findViewById(R.id.story_audio_tag);
        // The header layout is given to the adapter, so banners and audio cards scroll with the
        // stories. The adapter then gets the shared stories list.
        storyAdapter = new StoryListAdapter(getActivity());
        storyAdapter.setHeaderView(headerView);
        storyRecyclerView.setAdapter(storyAdapter);
        storyAdapter.setItems(stories);

        loadingErrorView.setOnRefreshListener(new LoadingErrorView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshPage();
            }
        });

        // The first load happens as soon as the view is built.
        refreshPage();

        return rootView;

    }

    private void loadBanners() {
        ApiRequests.getBanner(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                HttpResponse httpResponse = ApiRequests.parseHttpResponse(response);
                // Only a code of 0 is treated as success. A parse failure is swallowed and keeps
                // the current banners, while a network error shows the full-screen error view.
                if (httpResponse != null && httpResponse.getCode() == 0) {
                    try {
                        JsonObject data = httpResponse.getData().getAsJsonObject();
                        ArrayList<Banner> banners = JsonUtils.fromJsonList(data.get("list").getAsJsonArray().toString(), new TypeToken<ArrayList<Banner>>() {
                        }.getType());
                        setBanners(banners);
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingErrorView.setVisibility(View.VISIBLE);
            }
        }, TAG);
    }

    private void loadAudios() {
        ApiRequests.getIndexAudioCard(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                HttpResponse httpResponse = ApiRequests.parseHttpResponse(response);
                if (httpResponse != null && httpResponse.getCode() == 0) {
                    try {
                        JsonObject data = httpResponse.getData().getAsJsonObject();
                        JsonArray listElement = data.get("list").getAsJsonArray();
                        // If "cardTitle" or "list" is missing, Gson's get returns null and the
                        // call on it throws. The catch below then hides the whole audio section.
                        String cardTitle = data.get("cardTitle").getAsString();
                        if (!TextUtils.isEmpty(cardTitle)) {
                            audioTagView.setText(cardTitle);
                        }
                        ArrayList<DemandAudio> audios = JsonUtils.fromJsonList(listElement.toString(), new TypeToken<ArrayList<DemandAudio>>() {
                        }.getType());
                        // A successful but empty list leaves the audio section's visibility as it
                        // was.
                        if (audios != null && audios.size() > 0) {
                            showAudios(audios);
                            audioParentView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        // ignore
                        audioParentView.setVisibility(View.GONE);
                    }
                }else{
                    audioParentView.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                audioParentView.setVisibility(View.GONE);
            }
        }, TAG);
    }

    private void loadStories(final int index) {
        ApiRequests.getStoryList(index, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Ends the pull or load-more spinner on any response, before the body is checked.
                storyRecyclerView.stopLoading();
                HttpResponse httpResponse = ApiRequests.parseHttpResponse(response);
                if (httpResponse != null && httpResponse.getCode() == 0) {
                    try {
                        JsonObject data = httpResponse.getData().getAsJsonObject();
                        JsonArray listElement = data.get("list").getAsJsonArray();
                        String cardTitle = data.get("cardTitle").getAsString();
                        if (!TextUtils.isEmpty(cardTitle)) {
                            chatTagView.setText(cardTitle);
                        }
                        ArrayList<Story> storyList = JsonUtils.fromJsonList(listElement.toString(), new TypeToken<ArrayList<Story>>() {
                        }.getType());
                        // Drops replies that no longer match pageIndex. For example, if a refresh
                        // resets pageIndex to 1 while a page-3 request is pending, that reply has
                        // index 3 and is ignored. Page 1 replaces the list; later pages are
                        // appended.
                        if (storyList != null && storyList.size() > 0 && index == pageIndex) {
                            if (index == 1) {
                                stories.clear();
                            }
                            stories.addAll(storyList);
                            pageIndex++;
                            storyAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        // Any failure while reading a successful response shows the full-screen
                        // error view, unlike the banner and audio handlers.
                        loadingErrorView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                storyRecyclerView.stopLoading();
                loadingErrorView.setVisibility(View.VISIBLE);
            }
        }, TAG);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
