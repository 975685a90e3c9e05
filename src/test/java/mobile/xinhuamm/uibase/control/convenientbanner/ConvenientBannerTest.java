/*
 * Checks that ConvenientBanner reads the caller's own list again on notifyDataSetChanged. A page
 * added to that list after setPages must show up both as a ViewPager page and as an indicator dot.
 */
package mobile.xinhuamm.uibase.control.convenientbanner;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.uibase.control.convenientbanner.holder.CBViewHolderCreator;
import mobile.xinhuamm.uibase.control.convenientbanner.holder.Holder;

@RunWith(RobolectricTestRunner.class)
public class ConvenientBannerTest {

    @Test
    public void pagesAndDotsFollowTheCallersListOnNotify() {
        ConvenientBanner<String> banner = new ConvenientBanner<>(Robolectric.setupActivity(Activity.class));
        List<String> titles = new ArrayList<>();
        titles.add("第一页");
        // The holder's view is a bare TextView and UpdateUI does nothing, because only the counts
        // are checked.
        banner.setPages(new CBViewHolderCreator<Holder<String>>() {
            @Override
            public Holder<String> createHolder() {
                return new Holder<String>() {
                    @Override
                    public View createView(Context context) {
                        return new TextView(context);
                    }

                    @Override
                    public void UpdateUI(Context context, int position, String data) {
                    }
                };
            }
        }, titles).setPageIndicator(new int[]{android.R.drawable.radiobutton_off_background, android.R.drawable.radiobutton_on_background});

        // The same list instance given to setPages is changed rather than a copy, so the banner
        // must pick up the second item without being handed the list again.
        titles.add("第二页");
        banner.notifyDataSetChanged();
        // Child 0 is read as the pager and child 1 as the dot container; each must report two
        // entries.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        assertEquals(2, ((ViewGroup) banner.getChildAt(1)).getChildCount());
    }
}
