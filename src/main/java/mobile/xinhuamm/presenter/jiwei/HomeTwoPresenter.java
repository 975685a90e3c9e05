/*
 * Drives a home screen's left menu and its in-app update flow for a view model. Each operation
 * wraps one blocking call in a RequestAction, fires it on the inherited concurrent queue, and
 * passes the result to the view model in the callback. The update path shares state through the
 * DataManager's GlobalCache: checkUpdate fills in the update fields and the download path, and
 * downloadAPK later reads them, so a download needs a successful check first. start always loads
 * the menu, and checks for updates only when the cache's HasNewVer is positive.
 */
package mobile.xinhuamm.presenter.jiwei;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.Observable;

import mobile.xinhuamm.common.util.FileUtils;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.datamanager.app.IAppDataSource;
import mobile.xinhuamm.model.app.GetVersionResult;
import mobile.xinhuamm.model.news.HomeTwoNavResult;
import mobile.xinhuamm.presenter.BasePresenter;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;

public class HomeTwoPresenter extends BasePresenter implements HomeTwoPresenterWrapper.Presenter {

	private Context mContext;

	private Observable mObservable;

	private HomeTwoPresenterWrapper.ViewModel mVM;

	public HomeTwoPresenter(Context context, HomeTwoPresenterWrapper.ViewModel vm) {
		this.mContext = context;
		this.mVM = vm;
		// Registers this presenter with the view model so the view can call back into it.
		vm.setPresenter(this);
	}

	@Override
	public void start() {
		getLeftMenu();
		if(DataManager.getInstance(mContext).getGlobalCache().HasNewVer>0)
		{
			checkUpdate();
		}
		
		
	}

	@Override
	public void downloadAPK() {
		doDownloadApk();
	}

	@Override
	public void getLeftMenu() {
		final ConcurrenceActionQueue.Task<HomeTwoNavResult> task = new ConcurrenceActionQueue.Task<HomeTwoNavResult>();
		task.addAction(new RequestAction<HomeTwoNavResult>(new DefaultCallBack<HomeTwoNavResult>() {
			@Override
			public void onNextCallback(HomeTwoNavResult ret) {
				mVM.handleLeftMenu(ret);
			}
		}) {
			@Override
			public HomeTwoNavResult call() {
				// The data source is queried with 0L, and the result goes to handleLeftMenu in the
				// callback.
				return DataManager.getInstance(mContext).getUIDataSource().getLeftMenu(0L);
			}
		});
		mConcurrenceQueue.fireEvents(task);
	}

	@Override
	public void checkUpdate() {
		final GlobalCache globalCache = DataManager.getInstance(mContext).getGlobalCache();
		final ConcurrenceActionQueue.Task<Integer> task = new ConcurrenceActionQueue.Task<Integer>();
		task.addAction(new RequestAction<Integer>(new DefaultCallBack<Integer>() {
			@Override
			public void onNextCallback(Integer ret) {
				long cT=  Long.parseLong("203");
				// The update dialog is shown only when the cached AppId equals the fixed value
				// parsed above and HasNewVer is positive; the Integer result itself is ignored.
				if (globalCache.AppId==cT && globalCache.HasNewVer > 0) {
					mVM.handleUpdateData(globalCache.UpdateType, globalCache.UpdateContent, null);
				}
			}

		}) {
			@Override
			public Integer call() {

				GetVersionResult ret = DataManager.getInstance(mContext).getAppDataSource().getVersion();
				String appDir = FileUtils.getAppSDRoot(mContext, true) + "/apk/";
				
				// Once a successful check has filled the cache, later calls leave the cached
				// update fields unchanged.
				if (globalCache.haveCheck) {
					return 0;
				}
				if (ret != null) {
					if (ret.Data != null && ret.isSuccessful()) {
						globalCache.UpdateContent = ret.Data.UpdateContent;
						globalCache.UpdateType = ret.Data.UpdateType;
						globalCache.UrlPackage = ret.Data.UrlPackage;
						globalCache.RemoteVersion = ret.Data.Version;
						// The APK is named after the remote version under the app's apk folder, so
						// version 2.1 gives ".../apk/2.1.apk".
						globalCache.downloadApkPath = appDir + globalCache.RemoteVersion + ".apk";
						globalCache.haveCheck = true;
					}
				}

				return 0;
			}
		});
		mConcurrenceQueue.fireEvents(task);
	}

	private void doDownloadApk() {
		final GlobalCache globalCache= DataManager.getInstance(mContext).getGlobalCache();
	
		final ConcurrenceActionQueue.Task<Integer> task = new ConcurrenceActionQueue.Task<Integer>();
		final IAppDataSource appDataSource = DataManager.getInstance(mContext).getAppDataSource();
		task.addAction(new RequestAction<Integer>(new DefaultCallBack<Integer>() {
			@Override
			public void onNextCallback(Integer ret) {
				if (ret == 1) {
					mVM.handleUpdateData(globalCache.UpdateType,globalCache.UpdateContent, new File(globalCache.downloadApkPath));
				}
			}
		}) {
			@Override
			public Integer call() {
				String url = DataManager.getInstance(mContext).getGlobalCache().UrlPackage;
								
				// Any file already at the target path is deleted before downloading, so the new
				// APK is written fresh.
				if (FileUtils.isFileExists(globalCache.downloadApkPath) && !TextUtils.isEmpty(globalCache.downloadApkPath)) {
					FileUtils.deleteFile(globalCache.downloadApkPath);
				}
				// Returns 1 on success so the callback passes the downloaded file to
				// handleUpdateData; 0 shows nothing.
				boolean downloadRet = appDataSource.downAPK(globalCache.downloadApkPath, url);
				if (downloadRet) {
					return 1;
				}
				return 0;
			}
		});
		mConcurrenceQueue.fireEvents(task);
	}


}
