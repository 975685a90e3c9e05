/*
 * Binds the user's comment items into rows of avatar, comment text and like count, giving the item
 * to data binding and setting the comment text and avatar by hand. A reply gets the target user's
 * name colored in front of the text. The constructor flag hides the like count when the list shows
 * the user's own comments.
 */
package com.ixsafen.dznews.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsafen.dznews.R;

import java.util.List;

import mobile.xinhuamm.model.user.GetUserCommentResult;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.BaseRecyclerAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RecyclerViewHolder;

public class MyCommentListAdapter extends BaseRecyclerAdapter<GetUserCommentResult.CommentItem> {
    private boolean isMyComment = false;
    public MyCommentListAdapter(Context ctx, List<GetUserCommentResult.CommentItem> list, boolean isMyComment){
        super(ctx, list);
        this.isMyComment = isMyComment;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.my_comment_list_item_layout;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, GetUserCommentResult.CommentItem item) {
        // Same binding variable id 4 as the public comment list, so the layout's bound fields
        // receive this item.
        holder.getBinding().setVariable(4, item);
        SimpleDraweeView dv = holder.getDraweeView(R.id.userHeader);
        // These two lookups keep no reference; nickname and time are not set by this method.
        holder.getTextView(R.id.tvNickName);
        holder.getTextView(R.id.tvCommentTime);
        TextView tvCommentUp = holder.getTextView(R.id.tvCommentUp);
        TextView tvComent = holder.getTextView(R.id.tvComent);

        if (item.ReplyId > 0) {
            String text = "回复 " + item.ReplyUserName + ": " + item.CommentText;
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // Same span math as the public comment list: for ReplyUserName "Bo" the text is "回复
            // Bo: ok" and characters 3 to 7, "Bo: ", are colored.
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#237cd9")), 3, 3 + item.ReplyUserName.length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvComent.setText(style);
        } else {
            tvComent.setText(item.CommentText);
        }
        // Visibility is set in both branches because rows are recycled and may carry the other
        // state.
        if (isMyComment) {
            tvCommentUp.setVisibility(View.GONE);
        } else {
            tvCommentUp.setVisibility(View.VISIBLE);
        }
        dv.setImageURI(item.UserHead);
        View root = holder.getViewRoot();
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

}
