/*
 * Lists the user's push messages and sends a tapped one on to PushSkipActivity. onCreate sets up
 * the list with a divider and item clicks, then asks the presenter for page 1, whose items go into
 * the adapter. An account message (ObjType 2) is forwarded at once as a PushItem. An article
 * message (ObjType 4) first records its push text in contentMap and requests the news detail;
 * handleNewsDetailResult then turns that detail into a BaseNewsNode before forwarding it. Taps on
 * other types do nothing.
 */
package com.ixsafen.dznews.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.adapter.MessageAdapter;
import com.ixsafen.dznews.model.news.BaseNewsNode;
import com.ixsafen.dznews.push.PushSkipActivity;

import java.util.HashMap;
import java.util.Map;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.news.SimpleNewsDetailResult;
import mobile.xinhuamm.model.push.PushItem;
import mobile.xinhuamm.model.push.PushListResult;
import mobile.xinhuamm.model.push.ReplyListResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.push.PushListPresenter;
import mobile.xinhuamm.presenter.push.PushListWrapper;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.DividerLineDecoration;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerMode;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerViewManager;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerAdapterManager;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RefreshRecyclerViewAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnBothRefreshListener;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

/**
 * @Description: 消息
 *
 */
public class MessageCenterActivity extends BaseActivity implements PushListWrapper.ViewModel {
	
	private LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
	private RefreshRecyclerAdapterManager mAdapterMgr;
	private RefreshRecyclerView msgList;
	
	private MessageAdapter mAdapter;
	
	PushListWrapper.Presenter mPresenter;
	
	/**
	 * Push text keyed by the object id as a decimal string, so ObjId 42 becomes "42"; filled when
	 * an article message is tapped.
	 */
	private Map<String, String> contentMap = new HashMap<String, String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.setLeftBtnOnlyImage(R.mipmap.detail_back_normal);
		titleBar.setLeftBtnOnClickListen(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleBar.setTitle(R.string.mine_message);
		
		String appColor = DataManager.getInstance(this).getGlobalCache().AppColor;
        if(!TextUtils.isEmpty(appColor) ){
        	titleBar.setTitleBackgroundRes(Color.parseColor(appColor));
        }
        msgList = (RefreshRecyclerView) findViewById(R.id.message_list);
        mAdapter = new MessageAdapter(this);
        // Binds the adapter and layout manager with a divider line in the listitem_line color,
        // then attaches them to msgList through into().
        mAdapterMgr = RecyclerViewManager.with(mAdapter, mLayoutManager)
				.setMode(RecyclerMode.BOTH)
				.addItemDecoration(new DividerLineDecoration(this, LinearLayoutManager.VERTICAL, getResources().getColor(R.color.listitem_line)));
        // Pull-to-refresh is turned off for this list.
        msgList.setPullToRefresh(false);
        mAdapterMgr.setOnBothRefreshListener(new OnBothRefreshListener() {
			@Override
			public void onPullDown() {
			}

			@Override
			public void onLoadMore() {				
			}

		}).setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {			
			@Override
			public void onItemClick(RecyclerView.ViewHolder holder, int position) {
				// The position indexes the adapter's current items, and ObjType decides how the
				// message is opened.
				PushItem info = mAdapter.getItem(position);
				int type = info.ObjType;
				switch (type) {
				case 2:  //账户推送
					notificationSkip(info);
					break;
				case 4: //文章详情
					// The push text is stored before the detail request, so it is already there
					// when the asynchronous detail reply reaches notificationSkip.
					contentMap.put(info.ObjId + "", info.PushContent);
					mPresenter.getNewsDetail(info.ObjId);
					break;
				default:
					break;
				}
				
			}
		})
		.into(msgList, this);
        // The presenter is created after the list is attached, so results have an adapter to fill.
        mPresenter = new PushListPresenter(this, this);
        mPresenter.getPushList(1);
	}

	@Override
	public void showErrorTips(String error) {
		
	}

	@Override
	public void handlePushListResult(PushListResult result) {
		// Hands the page's items to the adapter.
		mAdapter.addList(true, result.Data);
		
	}
	
	/**
	 * Forwards an account message as a serialized PushItem under the "info" key.
	 */
	private void notificationSkip(PushItem info) {
		Intent intent = new Intent();
		intent.setClass(this, PushSkipActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", info);
		intent.putExtras(bundle);	
		startActivity(intent);	
	}
	
	/**
	 * Forwards an article as a serialized BaseNewsNode under "node", a different key from the
	 * "info" used for account messages. The push text saved in contentMap is looked up by the
	 * node's id in the same string form.
	 */
	private void notificationSkip(BaseNewsNode node) {
		Intent intent = new Intent();
		intent.setClass(this, PushSkipActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("node", node);
		intent.putExtras(bundle);
		String typeString = contentMap.get(node.getId() + "");
		startActivity(intent);	
	}

	@Override
	public void setPresenter(PushListWrapper.Presenter presenter) {
		// Replaces the presenter used for list and detail requests.
		mPresenter = presenter;
	}

	@Override
	public void handleNewsDetailResult(SimpleNewsDetailResult result) {
		if(result != null){
        	// The detail is converted to a node with an empty string and 0L as the extra
        	// arguments; this static type selects the BaseNewsNode overload of notificationSkip.
        	BaseNewsNode node = UITemplateMatcher.getInstance().buildNewsNode(result.Data, "", 0L);
        	notificationSkip(node);
		}	
	}

	@Override
	public void handleLoginUserDataResult(LoginUserDataResult response) {
		
	}

	@Override
	public void handlerContentReplyListResult(ReplyListResult result) {
		
	}

	
}
