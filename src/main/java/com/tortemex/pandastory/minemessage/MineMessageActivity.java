/*
 * Shows the user's messages in a paged list. onCreate builds the adapter, wires load-more to
 * loadNextPage and requests page 1, and each response either replaces the adapter's data (page 1)
 * or appends to it. The page field is advanced before a request and rolled back when a later page
 * fails, so it names the last page that loaded.
 */
package com.tortemex.pandastory.minemessage;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortemex.pandastory.R;
import com.tortemex.pandastory.activity.BaseActivity;
import com.tortemex.pandastory.model.GetResultBean;
import com.tortemex.pandastory.model.MyMessageBean;
import com.tortemex.pandastory.util.TimeFormatter;
import com.tortemex.pandastory.util.ApiRequests;
import com.tortemex.pandastory.widget.AutoLinkTextView;
import com.tortemex.pandastory.widget.TitleBar;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MineMessageActivity extends BaseActivity {

    private TitleBar titleBar;
    private RecyclerView recyclerView;
    /**
     * Page number sent with each request, counted from 1.
     */
    private int page = 1;
    private BaseQuickAdapter adapter;

    private void loadMessages() {
        // The request is tagged with the activity's simple class name, and the page goes out as a
        // string.
        ApiRequests.getMsgList(response -> onMessagesLoaded(response), error -> onMessagesError(error), this.getClass().getSimpleName(), String.valueOf(page));
    }

    private void onMessagesLoaded(String response) {
        GetResultBean result = JSON.parseObject(response, GetResultBean.class);
        if (result.isSuccess()) {

            String data = result.getData();
            JSONObject jsonObject = JSON.parseObject(data);

            List<MyMessageBean> comments = JSON.parseArray(jsonObject.getString("list"), MyMessageBean.class);

            // An empty or null page leaves the adapter's data unchanged.
            if (comments != null && comments.size() > 0) {
                if (page == 1) {
                    adapter.setNewData(comments);
                } else {
                    adapter.addData(comments);
                }
            }

            // A page shorter than 20 items is taken as the last one. Example: a page of 20 keeps
            // load-more on, and a following page of 7 is appended and load-more stops.
            if (comments == null || comments.size() < 20) {
                adapter.setEnableLoadMore(false);
                adapter.loadMoreEnd();
            } else {
                adapter.setEnableLoadMore(true);
                adapter.loadMoreComplete();
            }
        } else {
            // A rejected first page shows nothing and leaves page at 1, while only later pages
            // report a load-more failure and step back.
            if (page > 1) {
                adapter.loadMoreFail();
                page--;
            }
        }

    }

    private void onMessagesError(VolleyError volleyError) {
        // Unlike a rejected result, a network error calls loadMoreFail even on page 1.
        adapter.loadMoreFail();
        if (page > 1) {
            page--;
        }
    }

    private void loadNextPage() {
        // Incremented before the request so that onMessagesLoaded appends instead of replacing,
        // and the failure paths undo it.
        page++;
        loadMessages();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mine_message_layout);
        hideActionBar();
        recyclerView = findViewById(R.id.rv_mien_msg);
        titleBar = findViewById(R.id.title_bar_msg);

        titleBar.setBackVisible(true);
        titleBar.setTitle("我的消息");


        adapter = new BaseQuickAdapter<MyMessageBean, BaseViewHolder>(R.layout.adapter_message) {

            @Override
            protected void convert(@NonNull BaseViewHolder helper, MyMessageBean item) {

                ImageView iv_head = (ImageView) helper.getView(R.id.adapter_message_iv);
                TextView tv_time = (TextView) helper.getView(R.id.adapter_message_time);
                TextView tv_name = (TextView) helper.getView(R.id.adapter_message_name);
                AutoLinkTextView tv_content = (AutoLinkTextView) helper.getView(R.id.adapter_message_content);
                // 设置头像
                if (!TextUtils.isEmpty(item.getHeadImgBig())) {
                    Picasso.with(iv_head.getContext()).load(item.getHeadImgBig()).into(iv_head);
                } else {
                    iv_head.setImageResource(R.drawable.fm_xiaomi);
                }
                tv_time.setText(TimeFormatter.format(item.getCreateTime()));

                tv_name.setText(item.getUserName());
                // Message content is rendered as HTML rather than as plain text.
                tv_content.setHtmlToString(item.getMsgContent());

            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        // The adapter must exist before this call and before loadMessages, since the load-more and
        // response handlers both use it.
        adapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerView);

        loadMessages();
    }
}
