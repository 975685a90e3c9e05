/* 厂商 SDK（com.xinhuamm.xinhuasdk）基础 Fragment 的替身：按 getLayoutId() 加载布局，
 * 视图建好后依次调用 initBundle（有参数时）、initWidget、initData。 */
package com.xinhuamm.xinhuasdk.base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class HBaseFragment extends Fragment {
    private View mRootView;

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            initBundle(getArguments());
        }
        initWidget();
        initData();
    }

    protected void initBundle(Bundle bundle) {
    }

    protected void initWidget() {
    }

    protected void initData() {
    }

    protected View findViewById(int id) {
        return mRootView.findViewById(id);
    }
}
