/*
 * Lists an article's comments in an EasyRecyclerView adapter. All rows use the same item_comment
 * layout: OnCreateViewHolder always builds a CommentHolder, whatever the view type, and the holder
 * finds its four views once, then fills them from a CommentBean on each bind.
 */
package com.tornenor.wuxian.browser.view.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.model.http.response.bean.CommentBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Comments on an article: the author's avatar and nickname, the text and when it was written.
 */
public class CommentListAdapter extends RecyclerArrayAdapter<CommentBean> {
    public CommentListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentHolder(parent);
    }

    /**
     * Looks up its views once in the constructor, so setData only fills them.
     */
    static class CommentHolder extends BaseViewHolder<CommentBean> {
        private final SimpleDraweeView iv_avatar;
        private final TextView tv_name;
        private final TextView tv_content;
        private final TextView tv_time;

        CommentHolder(ViewGroup parent) {
            super(parent, R.layout.item_comment);
            iv_avatar = (SimpleDraweeView) itemView.findViewById(R.id.iv_avatar);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }

        @Override
        public void setData(CommentBean comment) {
            // Avatar and nickname both come from the comment's user object.
            iv_avatar.setImageURI(comment.getUser().getAvatar());
            tv_name.setText(comment.getUser().getNickname());
            tv_content.setText(comment.getContent());
            // getCreated_at is read as milliseconds since the epoch; a new formatter per bind
            // gives minutes without seconds, in the device's default time zone.
            tv_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(comment.getCreated_at())));
        }
    }
}
