/*
 * RecyclerView adapter for a grid of collected stories: each row gets a square cover sized from
 * the screen width, the story name, a compact click count and a Picasso-loaded cover, and tapping
 * a row opens that story through ActivityNavigator. The list comes from setStories and is read by
 * position in onBindViewHolder, so the caller refreshes the view after setting it.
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

import com.tortemex.pandastory.R;
import com.tortemex.pandastory.model.Story;
import com.tortemex.pandastory.util.ActivityNavigator;
import com.tortemex.pandastory.util.ScreenUtil;
import com.tortemex.pandastory.view.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

public class MyCollectAdapter extends RecyclerView.Adapter<MyCollectAdapter.CollectViewHolder> {
    /**
     * Null until setStories is called; getItemCount then reports zero.
     */
    private ArrayList<Story> stories;
    private Context context;

    public MyCollectAdapter(Context context) {
        this.context = context;
    }

    @Override
    public CollectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.my_collect_item_view_layout, parent, false);
        return new CollectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CollectViewHolder holder, int position) {
        // A null entry returns before any view is touched, so the holder keeps whatever it showed
        // before.
        final Story story = stories.get(position);
        if (story == null) {
            return;
        }
        // 需要根据屏幕宽度设置高度
        View imageParent = holder.parent;

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Square side is half the screen width minus 22 dp; on a 1080 px wide screen where dipToPx
        // returns 66 this is 540 - 66 = 474 px for both width and height.
        int size = dm.widthPixels / 2 - ScreenUtil.dipToPx(context, 22);
        ViewGroup.LayoutParams params = imageParent.getLayoutParams();
        params.width = size;
        params.height = size;
        imageParent.setLayoutParams(params);

        holder.name.setText(story.getStoryName());

        int num = story.getClickNum();
        String clickNum = String.valueOf(num);
        // Counts above 10000 are shown in units of ten thousand with one decimal and the wan
        // string appended, e.g. 12345 becomes 1.2 plus that suffix; 10000 itself stays a plain
        // number.
        if (num > 10000) {
            clickNum = String.format(Locale.getDefault(), "%.1f%s", num / 10000f, context.getString(R.string.wan));
        }
        holder.look.setText(clickNum);

        if (!TextUtils.isEmpty(story.getImg370_370())) {
            Picasso.with(holder.image.getContext())
                    .load(story.getImg370_370())
                    .placeholder(R.mipmap.story_cover_default_bg)
                    .into(holder.image);
        } else {
            // Cancelling first stops a load still queued for this recycled view from replacing the
            // default cover later.
            Picasso.with(holder.image.getContext()).cancelRequest(holder.image);
            holder.image.setImageResource(R.mipmap.story_cover_default_bg);
        }

        // The listener captures this position's story, so every rebind replaces it with the
        // current one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.openStory(context, story.getStoryId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return stories == null ? 0 : stories.size();
    }

    public void setStories(ArrayList<Story> stories) {
        this.stories = stories;
    }

    /**
     * Looks up the cover, name, click count and the cover's parent layout once per inflated row.
     */
    static class CollectViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView image;
        private TextView name, look;
        private RelativeLayout parent;

        public CollectViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.my_collect_item_image);
            name = itemView.findViewById(R.id.my_collect_item_name);
            look = itemView.findViewById(R.id.my_collect_item_look);
            parent = itemView.findViewById(R.id.my_collect_item_image_parent);
        }
    }
}
