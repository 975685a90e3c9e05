/*
 * Drives HomeTwoPresenter against a local NewsServer, started before each test, and records what
 * the presenter pushes into a stub view model. The first test seeds the global cache with an app
 * id and the new-version flag, switches the server's initApp AppStyle, and starts the presenter.
 * It waits for both the left menu and exactly one update call, then asks for the APK and waits for
 * a non-empty file. The second test points UIDataSource at an unreachable address by overriding
 * one string resource, and expects a null menu.
 */
package mobile.xinhuamm.presenter.jiwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.ixsafen.dznews.Await;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import mobile.xinhuamm.R;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.datamanager.ui.UIDataSource;
import mobile.xinhuamm.model.news.HomeTwoNavResult;
import newsserver.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTwoPresenterTest {

    /**
     * Keeps only the last left menu, the count of update calls, and the last update code and APK
     * file; the other callbacks are ignored.
     */
    static class ViewModel implements HomeTwoPresenterWrapper.ViewModel {
        HomeTwoNavResult menu;
        int updateCalls;
        int updateType;
        File apk;

        @Override public void setPresenter(HomeTwoPresenterWrapper.Presenter presenter) { }
        @Override public void showErrorTips(String errorMessage) { }
        @Override public void handleLeftMenu(HomeTwoNavResult data) { menu = data; }
        @Override public void handleUpdateData(int updateCode, String msg, File apkFile) {
            updateCalls++;
            updateType = updateCode;
            apk = apkFile;
        }
    }

    private Context context;
    private NewsServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = NewsServer.start();
    }

    @Test
    public void startBringsTheLeftMenuAndTheNewVersion() throws Exception {
        GlobalCache cache = DataManager.getInstance(context).getGlobalCache();
        cache.AppId = 203;
        cache.HasNewVer = 1;
        // The menu's first item is expected to carry this template, so the server's data is edited
        // in place. The finally block puts back TAPP001 even if the wait fails.
        server.data.getAsJsonObject("initApp").addProperty("AppStyle", "TAPP002");
        final ViewModel vm = new ViewModel();
        HomeTwoPresenter presenter = new HomeTwoPresenter(context, vm);
        try {
            presenter.start();
            Await.until(() -> vm.menu != null && vm.updateCalls == 1);
        } finally {
            server.data.getAsJsonObject("initApp").addProperty("AppStyle", "TAPP001");
        }

        assertTrue(vm.menu.isSuccessful());
        assertEquals(server.array("leftMenu").size(), vm.menu.Data.size());
        assertEquals("TAPP002", vm.menu.Data.get(0).Template);
        // After start, one update call with code 2 and no file is expected; a file only arrives
        // after downloadAPK is called.
        assertEquals(2, vm.updateType);
        assertNull(vm.apk);
        assertEquals("2.0", cache.RemoteVersion);
        assertTrue(cache.downloadApkPath.endsWith("/apk/2.0.apk"));

        presenter.downloadAPK();
        Await.until(() -> vm.apk != null);
        assertTrue(vm.apk.length() > 0);
    }

    @Test
    public void anUnreachableServerAnswersNothing() {
        final Resources res = context.getResources();
        final Resources elsewhere = new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
            @Override
            public String getString(int id) {
                // Only the server_url string is swapped, so every other resource still comes from
                // the real Resources. Port 9 on localhost is expected to have no listener, so the
                // request fails and getLeftMenu gives null.
                return id == R.string.server_url ? "http://localhost:9/api/" : super.getString(id);
            }
        };
        Context app = new ContextWrapper(context) {
            @Override
            public Resources getResources() {
                return elsewhere;
            }
        };
        assertNull(new UIDataSource(app).getLeftMenu(0L));
    }
}
