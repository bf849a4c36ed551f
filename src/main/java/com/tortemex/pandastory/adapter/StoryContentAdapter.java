/*
 * Adapter for the story reading screen: it renders a list of StoryBase entries where each
 * StoryContent line becomes a leading-role, supporting-role or aside row and a Story entry becomes
 * the recommendation row placed after the content. Content rows are dimmed or highlighted from the
 * shared AdPlaybackController and the isPlaying flag, and load their pictures through Picasso
 * targets kept in the view tag. The recommendation row runs a five-second DelayedTask countdown
 * that, when it ends, hands the recommended story to the ContentActionListener, which also
 * receives row clicks, replay and back-home requests.
 */
package com.tortemex.pandastory.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortemex.pandastory.MainApplication;
import com.tortemex.pandastory.R;
import com.tortemex.pandastory.model.RoleType;
import com.tortemex.pandastory.model.Story;
import com.tortemex.pandastory.model.StoryBase;
import com.tortemex.pandastory.model.StoryContent;
import com.tortemex.pandastory.util.ActivityNavigator;
import com.tortemex.pandastory.util.AdPlaybackController;
import com.tortemex.pandastory.util.BitmapUtils;
import com.tortemex.pandastory.util.DelayedTask;
import com.tortemex.pandastory.view.RoundedImageView;
import com.tortemex.pandastory.widget.HappyTextView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

public class StoryContentAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private ArrayList<StoryBase> items;
    /**
     * Shared playback controller, queried during binding for which line is currently playing.
     */
    private AdPlaybackController audioPlayer;
    private ContentActionListener listener = null;
    /**
     * Non-null only while a recommendation countdown runs; resetCountdown releases it and sets it
     * back to null so a later bind can start a fresh one.
     */
    private DelayedTask countdownTimer;
    /**
     * The recommendation holder bound most recently; the countdown callback writes the remaining
     * seconds into it.
     */
    private RecommendViewHolder recommendHolder;
    /**
     * Seconds left in the countdown, shown in the recommendation tag and restored to 5 on every
     * reset.
     */
    private int countdown = 5;
    /**
     * Set through setPlaying; play icons on content rows are shown only while it is true.
     */
    private boolean isPlaying;

    public StoryContentAdapter() {
        audioPlayer = AdPlaybackController.getInstance();
    }

    @Override
    public long getItemId(int position) {
        // With no list every id is 0.
        if (items == null) {
            return 0;
        }

        StoryBase base = items.get(position);

        // Content rows use their sort value as id; a Story, which sits at the end, uses the last
        // index, so with 10 entries its id is 9. Other types get 0.
        long id = 0;
        if (base instanceof StoryContent) {
            id = ((StoryContent) base).getSort();
        } else if (base instanceof Story) {
            // 推荐项，该项为最后一项
            id = items.size() - 1;
        }

        return id;
    }

    @Override
    public int getItemViewType(int position) {
        StoryBase base = items.get(position);

        // 4 marks the recommendation row; onCreateViewHolder maps it to the recommendation layout.
        if (base instanceof Story) {
            // 推荐的栏目
            return 4;
        }

        if (base instanceof StoryContent) {
            StoryContent content = (StoryContent) base;
            if (content.getRoleInfo() == null) {
                // Lines without role info fall back to the aside view type.
                return RoleType.ASIDE;
            }

            // Leading and supporting roles use their role type as the view type; any other line
            // (aside, unset, or the author's recommendation) shows as an aside.
            int roleType = content.getRoleInfo().getRoleType();
            return roleType == RoleType.LEADING_ROLE || roleType == RoleType.SUPPORTING_ROLE ? roleType : RoleType.ASIDE;
        }

        // Any other StoryBase subtype yields 0, for which onCreateViewHolder has no layout.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;
        // The literal types 1, 2 and 3 select the leading, supporting and aside layouts, so the
        // RoleType values returned by getItemViewType must equal these numbers; any unmatched type
        // returns null.
        if (viewType == 2) {
            view = inflater.inflate(R.layout.story_content_item_supporting_layout, parent, false);
            // Content rows route taps to this adapter's onClick, which reads the position from the
            // row's tag; the recommendation row gets no such listener.
            view.setOnClickListener(this);
            return new RoleViewHolder(view);
        } else if (viewType == 1) {
            view = inflater.inflate(R.layout.story_content_item_leading_layout, parent, false);
            view.setOnClickListener(this);
            return new RoleViewHolder(view);
        } else if (viewType == 3) {
            view = inflater.inflate(R.layout.story_content_item_aside_layout, parent, false);
            view.setOnClickListener(this);
            return new AsideViewHolder(view);
        } else if (viewType == 4) {
            view = inflater.inflate(R.layout.story_content_item_recommend_layout, parent, false);
            return new RecommendViewHolder(view);
        }

        return null;
    }

    /**
     * Called when the countdown ends, on either button tap in the recommendation row, when that
     * row has no title, and through stopCountdown.
     */
    private void resetCountdown() {
        countdown = 5;
        if (countdownTimer != null) {
            countdownTimer.release();
            countdownTimer = null;
        }
    }

    /**
     * Public entry for stopping the recommendation countdown and restoring it to 5 seconds.
     */
    public void stopCountdown() {
        resetCountdown();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final StoryBase base = items.get(position);
        // Application context, used for the watermark text and for opening the picture preview
        // from listeners that run after this call returns.
        final Context appContext = MainApplication.getInstance();

        // For content lines a missing getRoleInfo() leaves the role image, name and colour
        // null.
        if (!(holder instanceof RecommendViewHolder) && base instanceof StoryContent) {
            StoryContent content = (StoryContent) base;
            String roleImgUrl = content.getRoleInfo() == null ? null : content.getRoleInfo().getRoleImg();
            String roleName = content.getRoleInfo() == null ? null : content.getRoleInfo().getRoleName();
            String roleColor = content.getRoleInfo() == null ? null : content.getRoleInfo().getColor();
            String words = content.getWords();
            final String img = content.getImg();
            // The last entry in the list counts as the newest line.
            boolean newPlay = items.size() - 1 == position;

            // The position stored here is what onClick reads back for onItemClick.
            holder.itemView.setTag(position);

            // 是否正在播放
            float baseAlpha = 1.0f;
            // Alpha is 1.0 for the line currently playing; otherwise 0.7 unless it is the last
            // entry and nothing is playing. E.g. with audio idle the last row is opaque and all
            // earlier rows are 0.7; while another line plays, every row but the playing one is
            // 0.7.
            if (!audioPlayer.isPlayingContent(content)) {
                if (!newPlay) {
                    baseAlpha = 0.7f;
                }

                if (audioPlayer.isPlaying()) {
                    baseAlpha = 0.7f;
                }
            }
            final float alpha = baseAlpha;

            if (holder instanceof RoleViewHolder) {
                // 角色阅读
                // 角色图标
                if (!TextUtils.isEmpty(roleImgUrl)) {
                    // 防止回收了重新赋值
                    ((RoleViewHolder) holder).avatar
                            .setVisibility(View.VISIBLE);

                    // Picasso replaces any earlier load on this view, so a recycled avatar ends
                    // with the current role's picture.
                    Picasso.with(((RoleViewHolder) holder)
                            .avatar.getContext())
                            .load(roleImgUrl)
                            .placeholder(R.mipmap.avatar_default_icon)
                            .into(((RoleViewHolder) holder).avatar);
                } else {
                    ((RoleViewHolder) holder).avatar
                            .setVisibility(View.GONE);
                }

                // 角色颜色
                if (!TextUtils.isEmpty(roleColor)) {
                    // 更新边框颜色
                    ((RoleViewHolder) holder)
                            .avatar.setBorderColor(Color.parseColor(roleColor));
                    ((RoleViewHolder) holder)
                            .role.setTextColor(Color.parseColor(roleColor));
                }

                // 角色名称
                if (!TextUtils.isEmpty(roleName)) {
                    // 更新角色名称
                    ((RoleViewHolder) holder)
                            .role.setText(roleName);
                    ((RoleViewHolder) holder)
                            .role.setVisibility(View.VISIBLE);
                } else {
                    ((RoleViewHolder) holder)
                            .role.setVisibility(View.GONE);
                }

                // 内容
                if (!TextUtils.isEmpty(words)) {
                    // 更新角色阅读文本内容
                    ((RoleViewHolder) holder)
                            .content.setText(words);
                    ((RoleViewHolder) holder)
                            .content.setVisibility(View.VISIBLE);
                } else {
                    ((RoleViewHolder) holder)
                            .content.setVisibility(View.GONE);
                }

                // 图片
                final RoundedImageView image = ((RoleViewHolder) holder).image;
                if (!TextUtils.isEmpty(img)) {
                    // 角色图片
                    image.setImageResource(R.mipmap.story_content_role_default_icon);
                    image.setVisibility(View.VISIBLE);

                    // The Target from an earlier bind is cancelled so its late result cannot
                    // overwrite this row's picture.
                    if (image.getTag() instanceof Target) {
                        Picasso.with(image.getContext()).cancelRequest((Target) image.getTag());
                    }
                    // The loaded bitmap passes through BitmapUtils.addAppNameMark with the app
                    // name before display; on failure nothing is set, so the default picture
                    // stays.
                    Target target = new Target() {
                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                    Bitmap newImg = BitmapUtils.
                                            addAppNameMark(appContext, bitmap,
                                                    appContext.getString(R.string.app_name));
                                    image.setImageBitmap(newImg);
                                }

                                @Override
                                public void onBitmapFailed(Drawable errorDrawable) {

                                }

                                @Override
                                public void onPrepareLoad(Drawable placeHolderDrawable) {

                                }
                            };
                    // Keeping the Target in the view tag holds a strong reference to it, which
                    // Picasso needs because it references targets only weakly; the tag also lets
                    // the next bind cancel it.
                    image.setTag(target);
                    Picasso.with(image.getContext())
                            .load(img)
                            .placeholder(R.mipmap.story_content_role_default_icon)
                            .into(target);
                    ((RoleViewHolder) holder)
                            .image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityNavigator.openPicturePreview(appContext, img);
                        }
                    });
                } else {
                    image.setVisibility(View.GONE);
                }

                // 播放图标;正在播放语音时才显示
                String filePath = content.getFilePath();
                final ImageView play = ((RoleViewHolder) holder).play;
                // The play icon appears only when the line has an audio file and playback is on;
                // INVISIBLE keeps its space so the row layout does not shift.
                if (!TextUtils.isEmpty(filePath) && isPlaying) {
                    play.setVisibility(View.VISIBLE);
                    // The cast assumes the play view's background is an AnimationDrawable.
                    AnimationDrawable background = (AnimationDrawable) play.getBackground();
                    if (audioPlayer.isPlayingContent(content)) {
                        // For the playing line the foreground image is cleared so the background
                        // animation shows; other lines stop the animation and show a static frame.
                        play.setImageResource(0);
                        if (background != null) {
                            background.start();
                        }
                    } else {
                        if (background != null && background.isRunning()) {
                            background.stop();
                        }
                        play.setImageResource(R.mipmap.audio_playing_3);
                    }
                } else {
                    play.setVisibility(View.INVISIBLE);
                }

                // 更新透明度，最后一项是完全不透明
                ((RoleViewHolder) holder).root.setAlpha(alpha);
            } else if (holder instanceof AsideViewHolder) {
                AsideViewHolder aside = (AsideViewHolder) holder;
                // 旁白图片
                final RoundedImageView image = aside.image;
                if (!TextUtils.isEmpty(img)) {
                    image.setImageResource(R.mipmap.story_content_aside_default_icon);
                    image.setVisibility(View.VISIBLE);

                    // Same cancel-and-retag steps as the role image, so a late load for an earlier
                    // line cannot replace this aside's picture.
                    if (image.getTag() instanceof Target) {
                        Picasso.with(image.getContext()).cancelRequest((Target) image.getTag());
                    }
                    Target target = new Target() {
                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                    Bitmap newImg = BitmapUtils.
                                            addAppNameMark(appContext, bitmap,
                                                    appContext.getString(R.string.app_name));
                                    image.setImageBitmap(newImg);
                                }

                                @Override
                                public void onBitmapFailed(Drawable errorDrawable) {

                                }

                                @Override
                                public void onPrepareLoad(Drawable placeHolderDrawable) {

                                }
                            };
                    image.setTag(target);
                    Picasso.with(image.getContext())
                            .load(img)
                            .placeholder(R.mipmap.story_content_aside_default_icon)
                            .into(target);
                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityNavigator.openPicturePreview(appContext, img);
                        }
                    });
                } else {
                    image.setVisibility(View.GONE);
                }

                // 旁白内容
                if (!TextUtils.isEmpty(words)) {
                    aside.content.setVisibility(View.VISIBLE);
                    aside.content.setText(words);
                } else {
                    aside.content.setVisibility(View.GONE);
                }

                // Aside rows get the same dimming rule as role rows.
                aside.root.setAlpha(alpha);
            }
        } else if (holder instanceof RecommendViewHolder) {
            if (base instanceof Story) {
                // Only the first bind starts the timer; later binds during the countdown just show
                // the current count, so scrolling the row back does not restart it.
                if (countdownTimer == null) {
                    // 5秒定时器
                    countdown = 5;
                    countdownTimer = new DelayedTask(new DelayedTask.TaskCallback() {
                        @Override
                        public void onTriggered(Object para, DelayedTask task) {
                            // Each tick lowers the count and rewrites the tag: 5 becomes 4 after
                            // the first second, and the fifth tick brings it to 0.
                            countdown--;
                            String text = appContext.getString(R.string.recommend_story_tag, countdown);
                            recommendHolder.tag.setText(text);
                            // Above zero the same task is rescheduled for another second; at zero
                            // the timer is released before the listener is notified, so a later
                            // bind can start a new countdown.
                            if (countdown > 0) {
                                countdownTimer.start(1000L);
                            } else {
                                resetCountdown();

                                if (listener != null) {
                                    listener.onRecommendTimeout((Story) base);
                                }
                            }
                        }
                    }, 0);
                    countdownTimer.start(1000L);
                }

                // 推荐的栏目
                RecommendViewHolder recommend = (RecommendViewHolder) holder;
                // Stored so the timer callback updates whichever recommendation row was bound
                // last.
                recommendHolder = recommend;
                recommend.tag.setText(appContext.getString(R.string.recommend_story_tag, countdown));
                recommend.tag.setVisibility(View.VISIBLE);

                String title = ((Story) base).getStoryName();
                // An empty title stops the countdown and hides the content, so no timeout fires
                // for a story without a name.
                if (!TextUtils.isEmpty(title)) {
                    recommend.parent.setVisibility(View.VISIBLE);

                    int iconRes = R.mipmap.ic_launcher;
                    // The launcher icon is shown rather than a picture from the story.
                    Picasso.with(recommend.icon.getContext())
                            .load(iconRes)
                            .into(recommend.icon);
                    recommend.name.setText(title);
                } else {
                    resetCountdown();
                    recommend.parent.setVisibility(View.GONE);
                }

                // 回首页点击
                recommend.backHome.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both buttons do nothing without a listener; with one, they stop the
                        // countdown first so the timeout cannot fire after the choice is made.
                        if (listener != null) {
                            resetCountdown();
                            listener.onBackHome();
                        }
                    }
                });

                // 听听点击
                recommend.listenRepeat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            resetCountdown();
                            listener.onListenRepeat();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // The tag is the Integer set during binding; only content rows are registered with
            // this listener.
            int position = (Integer) view.getTag();
            listener.onItemClick(view, position);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Only replaces the list reference; the caller triggers the RecyclerView refresh.
     */
    public void setItems(ArrayList<StoryBase> items) {
        this.items = items;
    }

    /**
     * Affects only rows bound after the change, since the flag is read during binding.
     */
    public void setPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    /**
     * Holds the views of a leading or supporting role row; both layouts share these ids.
     */
    private static class RoleViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView avatar, image;
        private HappyTextView content;
        private View root;
        private HappyTextView role;
        private ImageView play;

        RoleViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            avatar = itemView.findViewById(R.id.story_content_item_avatar);
            content = itemView.findViewById(R.id.story_content_item_content);
            image = itemView.findViewById(R.id.story_content_item_image);
            role = itemView.findViewById(R.id.story_content_item_role);
            play = itemView.findViewById(R.id.story_content_item_play);
        }
    }

    /**
     * Views of an aside row; root receives the dimming alpha.
     */
    private static class AsideViewHolder extends RecyclerView.ViewHolder {
        private View root;
        private TextView content;
        private LinearLayout parent;
        private RoundedImageView image;

        AsideViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            parent = itemView.findViewById(R.id.story_content_item_parent);
            content = itemView.findViewById(R.id.story_content_item_content);
            image = itemView.findViewById(R.id.story_content_item_image);
        }
    }

    /**
     * Views of the recommendation row: the countdown tag, story name and icon, and the back-home
     * and replay buttons.
     */
    private static class RecommendViewHolder extends RecyclerView.ViewHolder {
        private TextView tag, name;
        private RoundedImageView icon;
        private HappyTextView backHome, listenRepeat;
        private RelativeLayout parent;

        RecommendViewHolder(View view) {
            super(view);

            tag = view.findViewById(R.id.recommend_story_tag);
            name = view.findViewById(R.id.recommend_story_name);
            backHome = view.findViewById(R.id.recommend_back_home);
            listenRepeat = view.findViewById(R.id.recommend_listen_repeat);
            icon = view.findViewById(R.id.recommend_story_icon);
            parent = view.findViewById(R.id.recommend_story_parent);
        }
    }

    /**
     * Callbacks from the content list to its host; each is invoked only when a listener has been
     * set.
     */
    public interface ContentActionListener {
        void onRecommendTimeout(Story next);

        void onItemClick(View view, int pos);

        void onListenRepeat();

        void onBackHome();
    }

    public void setContentActionListener(ContentActionListener listener) {
        this.listener = listener;
    }
}
