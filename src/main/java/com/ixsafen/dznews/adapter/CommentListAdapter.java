/*
 * Binds comment items into a one-layout recycler list. Each row shows avatar, nickname, time, like
 * count with a liked or unliked icon, and the comment text, with a colored reply target in front
 * when the comment answers another user. Tapping the like count asks the presenter given to the
 * constructor to toggle the like. The adapter does not change the item itself, so the row only
 * changes when it is bound again with updated data.
 */
package com.ixsafen.dznews.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsafen.dznews.R;

import java.util.List;

import mobile.xinhuamm.model.comment.CommentListResult;
import mobile.xinhuamm.presenter.news.comment.CommentListWrapper;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.BaseRecyclerAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RecyclerViewHolder;

public class CommentListAdapter extends BaseRecyclerAdapter<CommentListResult.CommentItem> {
    public final String TAG = CommentListAdapter.class.getName();
    private CommentListWrapper.Presenter mPresenter;
    public CommentListAdapter(Context ctx, List<CommentListResult.CommentItem> list,CommentListWrapper.Presenter presenter){
        super(ctx, list);
        this.mPresenter = presenter;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports view type 0, so all rows use the one comment layout.
        return 0;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.list_item_comment_layout;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, CommentListResult.CommentItem item) {
       initT_ListItem_Comment_Rat(holder, item);
    }

    private void initT_ListItem_Comment_Rat(RecyclerViewHolder holder, final CommentListResult.CommentItem item ){
        // Hands the item to the row's data binding under variable id 4 before individual views are
        // set by hand.
        holder.getBinding().setVariable(4, item);
        SimpleDraweeView dv = holder.getDraweeView(R.id.userHeader);
        TextView tvComent = holder.getTextView(R.id.tvComent);
        TextView tvNickName = holder.getTextView(R.id.tvNickName);
        TextView tvCommentTime = holder.getTextView(R.id.tvCommentTime);
        TextView tvCommentUp = holder.getTextView(R.id.tvCommentUp);
        Drawable drawable;
        tvCommentTime.setText(item.CommentTime);
        tvNickName.setText(item.UserName);
        //判断当前条目是否点赞，选择对应图片
        if (item.liked) {
            drawable =  mContext.getResources().getDrawable(R.mipmap.comment_up_selected);
        } else {
            drawable =  mContext.getResources().getDrawable(R.mipmap.comment_up_normal);
        }
        //调整图片大小
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        //替换图片
        tvCommentUp.setCompoundDrawables(drawable, null, null, null);
        tvCommentUp.setText(item.Likes + "");
        tvCommentUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the opposite of the current liked flag, so a liked comment is unliked and
                // an unliked one is liked.
                mPresenter.likeComment(item.Id,!item.liked);
            }
        });

        if (item.ReplyId > 0) {
            String text = "回复 " + item.ReplyUserName + ": " + item.CommentText;
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // The span starts after the three-character prefix and covers the name plus ": ". For
            // ReplyUserName "Ann" the text is "回复 Ann: hi" and characters 3 to 8, "Ann: ", are
            // colored. A null ReplyUserName throws NullPointerException at length().
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#237cd9")), 3, 3 + item.ReplyUserName.length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvComent.setText(style);
        } else {
            tvComent.setText(item.CommentText);
        }
        dv.setImageURI(item.UserHead);
    }

    ICommentListener mListener;
    public void setICommentListener(ICommentListener listener) {
        mListener = listener;
    }
    public interface ICommentListener{
        void comments(CommentListResult.CommentItem item, View v);
    }
}
