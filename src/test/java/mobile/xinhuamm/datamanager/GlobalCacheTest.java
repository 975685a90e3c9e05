/*
 * Checks that user data given to one GlobalCache is read back by a new instance initialised with
 * the same application context, as after a restart, and that setting null clears it for every
 * later instance.
 */
package mobile.xinhuamm.datamanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobile.xinhuamm.model.user.LoginUserDataResult;

@RunWith(RobolectricTestRunner.class)
public class GlobalCacheTest {

    @Test
    public void theSignedInUserSurvivesARestartUntilLogout() {
        Context app = RuntimeEnvironment.getApplication();
        GlobalCache cache = new GlobalCache();
        cache.init(app);
        LoginUserDataResult user = new LoginUserDataResult();
        // Status and Data are filled with values the cache keeps; Token and Username are read back
        // after the restart.
        user.Status = "1";
        user.Data = new LoginUserDataResult.UserData();
        user.Data.Token = "t-1";
        user.Data.Username = "大众读者";
        cache.setUserData(user);

        GlobalCache restarted = new GlobalCache();
        restarted.init(app);
        assertEquals("大众读者", restarted.getUserData().Data.Username);
        // init fills the Token field from the stored user's Data.Token.
        assertEquals("t-1", restarted.Token);

        // Null signs the user out, and a later instance must find neither the user nor the token.
        restarted.setUserData(null);
        GlobalCache again = new GlobalCache();
        again.init(app);
        assertNull(again.getUserData());
        assertNull(again.Token);
    }
}
