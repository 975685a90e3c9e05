/*
 * Checks that PermissionManager, asked for two missing permissions with two request codes, sends
 * only the first request. The activity records every request code delivered to
 * onRequestPermissionsResult; none must arrive, and the shadow's last request must carry code 100.
 */
package mobile.xinhuamm.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {

    public static class AskingActivity extends Activity {
        /**
         * Request codes in the order their results arrive.
         */
        final List<Integer> answered = new ArrayList<>();

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            answered.add(requestCode);
        }
    }

    @Test
    public void twoMissingPermissionsAreNotAskedAtOnce() {
        AskingActivity a = Robolectric.setupActivity(AskingActivity.class);
        new PermissionManager.Builder(a).setActivity(a)
                .setPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
                .setRequestCodes(new int[]{100, 101}).create().requestPermissons();
        // 系统一次只处理一个申请：紧接着发出的第二个会被当即作废（空结果）
        assertTrue(a.answered.isEmpty());
        // The last recorded request is the first permission's, code 100, and no request for code
        // 101 came after it.
        assertEquals(100, shadowOf(a).getLastRequestedPermission().requestCode);
    }
}
