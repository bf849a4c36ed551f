/*
 * Adapter for a two-column story grid built on BaseRecyclerAdapter: createItemViewHolder inflates
 * the story card and bindItem fills it with the name, a compact click count and a cover, sizes the
 * cover square from the screen width and sets side margins by column. Tapping a card logs an
 * analytics event and, when the story has an id, reports the click through ApiRequests and opens
 * the story.
 */
package com.tortemex.pandastory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortemex.pandastory.MainApplication;
import com.tortemex.pandastory.R;
import com.tortemex.pandastory.model.Story;
import com.tortemex.pandastory.util.ActivityNavigator;
import com.tortemex.pandastory.util.ApiRequests;
import com.tortemex.pandastory.util.Logger;
import com.tortemex.pandastory.util.ScreenUtil;
import com.tortemex.pandastory.view.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.Locale;

public class StoryListAdapter extends BaseRecyclerAdapter<Story> {
    /**
     * Context passed to the constructor, used on tap to read the event key and open the story;
     * binding itself uses the application context.
     */
    private Context context;
    private Logger log = Logger.newLogger("StoryListAdapter");

    public StoryListAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.story_list_item_view_layout, parent, false);

        StoryItemViewHolder holder = new StoryItemViewHolder(view);
        return holder;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, final Story story) {
        // Holders of any other class are left untouched.
        if (holder instanceof StoryItemViewHolder) {
            final Context context = MainApplication.getInstance();
            StoryItemViewHolder item = (StoryItemViewHolder) holder;

            // 需要根据屏幕宽度设置高度
            View imageParent = item.parent;

            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Half the screen width minus 22 dp, used for both sides; e.g. 540 - 66 = 474 px on a
            // 1080 px screen where dipToPx gives 66.
            int size = dm.widthPixels / 2 - ScreenUtil.dipToPx(context, 22);
            ViewGroup.LayoutParams params = imageParent.getLayoutParams();
            params.width = size;
            params.height = size;
            imageParent.setLayoutParams(params);

            item.name.setText(story.getStoryName());

            int num = story.getClickNum();
            String clickNum = String.valueOf(num);
            // Above 10000 the count is shown in ten-thousands with one decimal and the wan suffix,
            // e.g. 25600 as 2.6 plus that suffix.
            if (num > 10000) {
                clickNum = String.format(Locale.getDefault(), "%.1f%s", num / 10000f, context.getString(R.string.wan));
            }
            item.look.setText(clickNum);

            if (!TextUtils.isEmpty(story.getImg370_370())) {
                Picasso.with(item.image.getContext())
                        .load(story.getImg370_370())
                        .placeholder(R.mipmap.story_cover_default_bg)
                        .into(item.image);
            } else {
                // Cancels a pending load for this recycled view so it cannot replace the default
                // cover.
                Picasso.with(item.image.getContext()).cancelRequest(item.image);
                item.image.setImageResource(R.mipmap.story_cover_default_bg);
            }

            // 重新设置布局参数，获取到Margin参数
            View itemView = holder.itemView;
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();

            ViewGroup.MarginLayoutParams marginLayoutParams;
            // Parameters without margin support are wrapped in new MarginLayoutParams so
            // setMargins can be applied.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            } else {
                marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
            }

            int rightMargin = ScreenUtil.dipToPx(MainApplication.getInstance(), 8);
            // Even positions get an 8 dp left margin and odd ones an 8 dp right margin, e.g.
            // position 2 gets (8 dp, 0) and position 3 gets (0, 8 dp).
            boolean isLeftColumn = (position % 2 == 0);
            int leftMargin = isLeftColumn ? rightMargin : 0;
            rightMargin = isLeftColumn ? 0 : rightMargin;

            marginLayoutParams.setMargins(leftMargin, 0, rightMargin, 0);
            itemView.setLayoutParams(marginLayoutParams);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String id = story.getStoryId();
                    // The analytics event is logged on every tap, before the id check, with the
                    // story name as its value.
                    analytics.Analytics.logEvent("H_Bcardlist_click", story.getStoryName());

                    // A story with no id is neither reported nor opened.
                    if (!TextUtils.isEmpty(id)) {
                        String key = StoryListAdapter.this.context.getString(R.string.event_story_key);
                        ApiRequests.postEventClick(key, id);
                        ActivityNavigator.openStory(StoryListAdapter.this.context, id);
                    }
                }
            });
        }
    }

    /**
     * Inner (non-static) holder for the card's name, click count, cover and the cover's parent
     * that bindItem resizes.
     */
    private class StoryItemViewHolder extends RecyclerView.ViewHolder {
        private TextView name, look;
        private RoundedImageView image;
        private RelativeLayout parent;

        public StoryItemViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.story_list_item_name);
            look = view.findViewById(R.id.story_list_item_look);
            image = view.findViewById(R.id.story_list_item_image);
            parent = view.findViewById(R.id.story_list_item_image_parent);
        }

    }


}
