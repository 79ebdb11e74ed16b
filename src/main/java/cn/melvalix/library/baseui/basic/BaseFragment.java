/*
 * Base for fragments hosted by a BaseActivity. onCreateView passes the arguments to handIntent,
 * creates the loading indicator, inflates getLayoutId and hands the view to initView, in that
 * order. Subclasses supply the layout id, argument handling, view setup and a content id. In
 * return they get paging defaults and loading helpers that do nothing once the activity is
 * destroyed or finishing.
 */
package cn.melvalix.library.baseui.basic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.melvalix.library.baseui.stub.LoadingDialog;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {
	protected BaseActivity mActivity;
	public LayoutInflater mInflater;

	/**
	 * 分页信息 数据加载项
	 */
	public int page = 1;
	public int row = 10;

	/**
	 * Casts the host on first use and caches it; onActivityCreated also refreshes the cache. The
	 * host must be a BaseActivity.
	 */
	protected BaseActivity getHoldActivity() {
		if (mActivity == null) {
			mActivity = (BaseActivity) getActivity();
		}
		return mActivity;
	}

	protected void removeFragment() {
		getHoldActivity().removeFragment();
	}

	protected abstract int getLayoutId();

	protected abstract void handIntent(Bundle bundle);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		Bundle bundle = getArguments();
		// Arguments are handled before inflation so that initView can use them. With no arguments,
		// handIntent is skipped.
		if (bundle != null){
			handIntent(bundle);
		}
		mLoadingDialog = new LoadingDialog(getActivity());
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container.
		View view = mInflater.inflate(getLayoutId(), container, false);
		initView(view, savedInstanceState);
		return view;
	}

	protected abstract int getFragmentContentId();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mActivity = (BaseActivity) getActivity();
	}

	protected void initFragmentTitle(String title) {
	}

	/**
	 * 初始化视图
	 *
	 * @param view
	 *            所有控件的上一视图
	 */
	protected abstract void initView(View view, Bundle savedInstanceState);

	/**
	 * 加载动画
	 */
	private LoadingDialog mLoadingDialog;

	/**
	 * 显示加载动画
	 */
	public void showLoading() {
		// Skips when the activity is gone or closing, and when the indicator already reports
		// showing.
		if (getActivity() != null
				&& !getActivity().isDestroyed()
				&& !getActivity().isFinishing()) {
			if (mLoadingDialog != null && !mLoadingDialog.Showing()){
				LoadingDialog.show(getActivity(), "请稍候...", true, null);
			}
		}
	}

	/**
	 * 显示 设置加载进度
	 *
	 * @param text 提示文字
	 */
	public void showLoading(String text) {
		if (mLoadingDialog != null)
			mLoadingDialog.setMessage(text);
	}

	/**
	 * 隐藏加载动画
	 */
	public void hideLoading() {
		if (getActivity() != null
				&& !getActivity().isDestroyed()
				&& !getActivity().isFinishing()) {
			if (mLoadingDialog != null && mLoadingDialog.Showing())
				mLoadingDialog.hide();
		}
	}
}
