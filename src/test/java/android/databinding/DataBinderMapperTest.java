package android.databinding;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.LayoutInflater;
import android.view.View;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.databinding.TListitemDoubleBinding;
import com.ixsafen.dznews.databinding.TListitemTextnewsOxBinding;
import com.ixsafen.dznews.view.TagTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperTest {

    private LayoutInflater mInflater;

    @Before
    public void setUp() {
        mInflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
    }

    @Test
    public void inflateGivesTheLayoutsBindingWithItsViews() {
        ViewDataBinding binding = DataBindingUtil.inflate(mInflater, R.layout.t_listitem_textnews_ox, null, false);
        assertTrue(binding instanceof TListitemTextnewsOxBinding);
        TListitemTextnewsOxBinding ox = (TListitemTextnewsOxBinding) binding;
        View root = ox.getRoot();
        assertSame(root.findViewById(R.id.t_listitem_textnews_ox_flag), ox.tListitemTextnewsOxFlag);
        assertSame(root.findViewById(R.id.t_listitem_textnews_ox_title), ox.tListitemTextnewsOxTitle);
        assertSame(root.findViewById(R.id.t_listitem_textnews_ox_from), ox.tListitemTextnewsOxFrom);
        assertTrue(root.findViewById(R.id.t_listitem_textnews_ox_tag) instanceof TagTextView);
        assertSame(root.findViewById(R.id.t_listitem_textnews_ox_tag), ox.tListitemTextnewsOxTag);
        assertSame(ox, DataBindingUtil.getBinding(root));
    }

    @Test
    public void bindFindsTheLayoutByTheRootTag() {
        View root = mInflater.inflate(R.layout.t_listitem_double, null, false);
        ViewDataBinding binding = DataBindingUtil.bind(root);
        assertTrue(binding instanceof TListitemDoubleBinding);
        TListitemDoubleBinding dbl = (TListitemDoubleBinding) binding;
        assertSame(root.findViewById(R.id.rlDoubleOne), dbl.rlDoubleOne);
        assertSame(root.findViewById(R.id.tvTitleOne), dbl.tvTitleOne);
        assertSame(root.findViewById(R.id.tvTimeOne), dbl.tvTimeOne);
        assertSame(root.findViewById(R.id.tvTagOne), dbl.tvTagOne);
        assertSame(root.findViewById(R.id.rlDoubleTwo), dbl.rlDoubleTwo);
        assertSame(root.findViewById(R.id.tvTitleTwo), dbl.tvTitleTwo);
        assertSame(root.findViewById(R.id.tvTimeTwo), dbl.tvTimeTwo);
        assertSame(root.findViewById(R.id.tvTagTwo), dbl.tvTagTwo);
    }

    @Test
    public void aViewWithAWrongTagIsRefused() {
        View root = mInflater.inflate(R.layout.t_listitem_double, null, false);
        root.setTag("layout/t_listitem_textnews_ox_0");
        try {
            DataBindingUtil.bind(null, root, R.layout.t_listitem_double);
            fail("tag of another layout accepted");
        } catch (IllegalArgumentException expected) {
        }
        root.setTag("layout/t_listitem_double_1");
        try {
            DataBindingUtil.bind(root);
            fail("unknown tag accepted");
        } catch (IllegalArgumentException expected) {
        }
    }
}
