/*
 * Runs a news home screen with a left drawer menu whose entries come from a presenter, and shows
 * one fragment per menu entry in the content area. onCreate builds the views, then creates,
 * registers and starts the presenter. The presenter reports back through the ViewModel methods:
 * handleLeftMenu fills the menu and selects entry 0, and handleUpdateData drives the update
 * dialogs and the APK install. Both the startup selection and menu taps post a delayed message to
 * mHandler, which maps the entry's Template string to a fragment class and calls switchFragment.
 * Fragments are tagged TAG plus position, and currentFragmentIndex tracks which one is visible; it
 * is saved across recreation.
 */
package com.ixsafen.dznews.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.nineoldandroids.view.ViewHelper;
import com.umeng.socialize.UMShareAPI;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.BaseRecyclerAdapter;
import com.ixsafen.dznews.DZApp;
import com.ixsafen.dznews.ExitAppEvent;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.adapter.MenuListAdapter;
import com.ixsafen.dznews.fragment.CityAtuoFragment;
import com.ixsafen.dznews.fragment.CollectionFragment;
import com.ixsafen.dznews.fragment.NewsFragment;
import com.ixsafen.dznews.fragment.NewsItemFragment;
import com.ixsafen.dznews.fragment.SearchFragment;
import com.ixsafen.dznews.fragment.SettingFragment;
import com.ixsafen.dznews.fragment.WapFragment;
import com.ixsafen.dznews.view.ViewContainer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.news.HomeTwoNavResult;
import mobile.xinhuamm.presenter.PresenterManager;
import mobile.xinhuamm.presenter.jiwei.HomeTwoPresenter;
import mobile.xinhuamm.presenter.jiwei.HomeTwoPresenterWrapper;
import mobile.xinhuamm.presenter.ui.footer.FooterPresenter;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

public class HomeTwoActivity extends BaseActivity implements
		BaseRecyclerAdapter.OnItemClickListener, HomeTwoPresenterWrapper.ViewModel {
	private static final String TAG = HomeTwoActivity.class.getName();
	private static final String STATE_FRAGMENT_SHOW = "STATE_FRAGMENT_SHOW";
	private TitleBar titleBar;
	private DrawerLayout mDrawerLayout;
	private RecyclerView mRecylerView;
	private MenuListAdapter mAdapter;
	private ViewContainer mContent;

	/**
	 * Created in onCreate; the download buttons in handleUpdateData call downloadAPK on it.
	 */
	private HomeTwoPresenterWrapper.Presenter mPresenter;
	private ProgressDialog mProgressDialog;

	/**
	 * -1 means nothing is shown yet, so it never equals a real position and the first switch
	 * always proceeds.
	 */
	private int currentFragmentIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_two_home);
		setSwipeBackEnable(false);

		DZApp.getInstance().setHasOpenApp(true);
		// init runs before the presenter is created, so mAdapter, mHandler's targets and titleBar
		// exist before any ViewModel callback uses them.
		init();
		initData();
        mPresenter = new HomeTwoPresenter(this, this);
        // The registry key is FooterPresenter's class name, so lookups under that key return this
        // activity's presenter.
        PresenterManager.getInstance().registerPresenter(FooterPresenter.class.getName(),
                mPresenter);
        mPresenter.start();
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UMShareAPI, so share flows started from this screen
        // receive their results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

	private void init() {
		mContent = (ViewContainer) findViewById(R.id.home_content);
		mRecylerView = (RecyclerView) findViewById(R.id.rv_home_template);

		mAdapter = new MenuListAdapter(this);
		mAdapter.setOnItemClickListener(this);
		mRecylerView.setLayoutManager(new LinearLayoutManager(this));
		mRecylerView.setAdapter(mAdapter);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.home_drawer);
		mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
			@Override
			public void onDrawerStateChanged(int newState) {
			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				// 主界面随抽屉滑出而平移
				View mainFrame = mDrawerLayout.getChildAt(0);

				// Child 0 is the main content; it moves with the drawer, e.g. a 300 px drawer at
				// offset 0.5 shifts it 150 px right.
				ViewHelper.setTranslationX(mainFrame,
						drawerView.getMeasuredWidth() * slideOffset);
			}

			@Override
			public void onDrawerOpened(View drawerView) {
			}

			@Override
			public void onDrawerClosed(View drawerView) {
			}
		});

		titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.setTitle(R.string.app_name);
		titleBar.setLeftBtnOnlyImage(R.mipmap.drawer_icon);
		titleBar.setLeftBtnOnClickListen(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!mDrawerLayout.isDrawerOpen(Gravity.START)) {
					mDrawerLayout.openDrawer(Gravity.START);
				}
			}
		});
	}

	private void initData(){
    }

    /**
	 * 根据类切换fragment
	 * 
	 * @param mcls
	 * @param position
	 */
	private void switchFragment(Class<?> mcls, int position) {
		// Re-selecting the visible position would only hide and show the same fragment, so it
		// returns early.
		if (position == currentFragmentIndex) {
			return;
		}
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// With currentFragmentIndex at -1 the tag lookup finds nothing and nothing is hidden.
		if (fm.findFragmentByTag(TAG + currentFragmentIndex) != null) {
			ft.hide(fm.findFragmentByTag(TAG + currentFragmentIndex));
		}
		Fragment targetFragment = fm.findFragmentByTag(TAG + position);
		// A fragment is created only the first time its position is chosen; its arguments carry
		// that menu entry under the key "carous".
		if (targetFragment == null) {
			targetFragment = Fragment.instantiate(this, mcls.getName(), null);
			Bundle mbundle = new Bundle();
			CarouselNews mcarous = mAdapter.getItemAtPosition(position);
			mbundle.putSerializable("carous", mcarous);
			targetFragment.setArguments(mbundle);
		}
		// Fragments are hidden and shown rather than replaced, so each keeps its state once added.
		if (!targetFragment.isAdded()) {
			ft.add(R.id.home_content, targetFragment, TAG + position);
		} else {
			ft.show(targetFragment);
		}
		ft.commit();

		currentFragmentIndex = position;
	}

	/**
	 * 监听返回键退出app
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When ExitAppEvent.exit() returns false the back press is consumed; otherwise default
			// handling runs.
			if (!ExitAppEvent.exit()) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(int position, Object o) {
		// The drawer closes even when the tapped entry is already shown; only the switch is
		// skipped.
		mDrawerLayout.closeDrawer(Gravity.START);
		if (position == currentFragmentIndex) {
			return;
		}
		CarouselNews mcarous = mAdapter.getItemAtPosition(position);
		Message msg = mHandler.obtainMessage();
		msg.obj = mcarous;
		msg.what = position;
		// The switch happens 150 ms later on mHandler; what carries the position and obj carries
		// the entry.
		mHandler.sendMessageDelayed(msg, 150);
	}

	/**
	 * Built with the thread's Looper when the activity is constructed, so handleMessage runs on
	 * the UI thread and may touch views.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			CarouselNews mCurTemp = (CarouselNews) msg.obj;
			// A null entry or an empty Template leaves the current fragment in place.
			if (mCurTemp == null || TextUtils.isEmpty(mCurTemp.Template)) {
				return false;
			}
			String Template = mCurTemp.Template;

			// The TCOM007, TCOL013, TCOL011 and TCOL012 branches leave the title unchanged. Any
			// other template still returns true without switching.
			if (Template.equals("TAPP002")) {
				switchFragment(NewsFragment.class, msg.what);
				titleBar.setTitle(R.string.app_name);
			} else if (Template.equals("TCOM007")) {
				switchFragment(NewsFragment.class, msg.what);

			} else if (Template.equals("TCOL013")) {
				switchFragment(CityAtuoFragment.class, msg.what);

			} else if (Template.equals("TCOL011")) {
				switchFragment(NewsItemFragment.class, msg.what);

				/** ———————url——————— */
			} else if (Template.equals("TCOL012")) {

				switchFragment(WapFragment.class, msg.what);
				/** ———————search——————— */
			} else if (Template.equals("search")) {

				switchFragment(SearchFragment.class, msg.what);
				titleBar.setTitle(R.string.search);
			} else if (Template.equals("collection")) {

				switchFragment(CollectionFragment.class, msg.what);
				titleBar.setTitle(R.string.mine_collection);
			} else if (Template.equals("setting")) {
				switchFragment(SettingFragment.class, msg.what);
				titleBar.setTitle(R.string.mine_setting);
			} else if (Template.equals("yunnan")) {

				switchFragment(NewsFragment.class, msg.what);
				titleBar.setTitle(R.string.app_name);
			}
			return true;
		}
	});

	/**
	 * onSaveInstanceState()和onRestoreInstanceState()
	 * 调用前提：activity被强制回收，如果用户主动去销毁一个activity，则不会调用。
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saved so that after recreation the index matches the fragments restored by tag, and
		// re-selecting that position is treated as already shown.
		outState.putInt(STATE_FRAGMENT_SHOW, currentFragmentIndex);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			currentFragmentIndex = savedInstanceState.getInt(
					STATE_FRAGMENT_SHOW, currentFragmentIndex);
		}
	}
	
	List<CarouselNews> items = new ArrayList<>();

	/***************************************************************
	 * 实现ViewModel接口
	 **************************************************************/
	@Override
	public void setPresenter(HomeTwoPresenterWrapper.Presenter presenter) {

	}

	@Override
	public void showErrorTips(String errorMessage) {

	}

	@Override
	public void handleLeftMenu(HomeTwoNavResult data) {
		// Four local entries are appended after the server list. For example, with 5 server items
		// they take positions 5 to 8: search, collection, setting and yunnan.
		if (data != null && data.isSuccessful()) {
			
			CarouselNews search = new CarouselNews();
			search.Title="搜    索";
			search.Template="search";
			search.ImgUrl="";
			data.Data.add(search);
			
			CarouselNews uc = new CarouselNews();
			uc.Title="收    藏";
			uc.Template="collection";
			uc.ImgUrl="";
			data.Data.add(uc);
			
			CarouselNews setting = new CarouselNews();
			setting.Title="设    置";
			setting.Template="setting";
			setting.ImgUrl="";
			data.Data.add(setting);
			
			CarouselNews yunnan = new CarouselNews();
			yunnan.Title="云南通";
			yunnan.Template="yunnan";
			yunnan.ImgUrl="";
			data.Data.add(yunnan);
			
			
			// The adapter, not a local list, is what switchFragment and onItemClick later read
			// entries from by position.
			mAdapter.addList(true, data.Data);
			
			// Selects the first entry at startup. If the server list was empty, that entry is the
			// appended search entry.
			CarouselNews mCurTemp = data.Data.get(0);
			Message msg = mHandler.obtainMessage();
			msg.obj = mCurTemp;
			msg.what = 0;
			mHandler.sendMessageDelayed(msg, 150);
		}
		System.out.println(data);
	}

	@Override
	public void handleUpdateData(int updateCode, String msg, File apkFile) {
		// A null apkFile means this is the prompt stage. Code 1 shows nothing. Code 4 offers only
		// Download in a non-cancelable dialog. Code 2 offers Download or Cancel. Any other code
		// shows the message with no buttons.
		if (apkFile == null) {
			if (updateCode == 1) {
				// 不处理
			} else {
				AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
				mBuilder.setMessage(msg);
				mBuilder.setTitle("更新提示");
				if (updateCode == 4) {
					// 强制升级
					mBuilder.setPositiveButton("下载",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									mProgressDialog = new ProgressDialog(
											HomeTwoActivity.this);
									// Not cancelable, so it stays up until handleUpdateData is
									// called again with the downloaded file.
									mProgressDialog.setCancelable(false);
									mProgressDialog.show();
									mPresenter.downloadAPK();
								}
							});
					mBuilder.setCancelable(false);
				} // 提示升级
				else if (updateCode == 2) {
					mBuilder.setPositiveButton("下载",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									mProgressDialog = new ProgressDialog(
											HomeTwoActivity.this);
									mProgressDialog.setCancelable(false);
									mProgressDialog.show();
									mPresenter.downloadAPK();
								}
							});
					mBuilder.setCancelable(true);
					mBuilder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
				}
				mBuilder.create().show();
			}
		} else {
			// A non-null file means the download finished; this closes the progress dialog opened
			// by a Download button.
			mProgressDialog.dismiss();
			openFile(apkFile, this);
		}
	}

	public void openFile(File file, Context context) {
		Intent intent = new Intent();
		// NEW_TASK is needed when the given context is not an activity; here it is this activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		String type = getMIMEType(file);
		intent.setDataAndType(Uri.fromFile(file), type);
		// Any exception from startActivity, such as no app being able to view the type, is caught
		// and reported with a toast.
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, "没有找到打开此类文件的程序", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 根据文件后缀获取MIME类型
	 */
	public String getMIMEType(File file) {
		String filename = file.getName();
		// Takes the text after the last dot, in lower case; "Update.APK" gives "apk". A name
		// without a dot gives the whole name, and an unknown extension makes the lookup return
		// null.
		String suffix = filename.substring(filename.lastIndexOf(".") + 1,
				filename.length()).toLowerCase();
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(
				suffix);
	}

}
