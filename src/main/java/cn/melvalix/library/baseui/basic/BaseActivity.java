/*
 * Base screen that inflates the subclass layout, looks up an optional title bar, registers itself
 * with ActivityUtil, and then runs handIntent with the launch Intent before initViews. Subclasses
 * supply the layout id, a fragment container id and the two setup hooks. They can call setTitle
 * and removeFragment afterwards.
 */
package cn.melvalix.library.baseui.basic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.melvalix.library.baseui.R;
import cn.melvalix.library.baseui.util.ActivityUtil;

/**
 * Activity基类：加载布局、查找标题栏（view_header，各控件可缺省），再处理 Intent、初始化视图
 */
public abstract class BaseActivity extends FragmentActivity {
    protected BaseActivity mContext;

    /**
     * 标题栏
     */
    protected View rl_header;
    private View iv_back;
    protected TextView tv_title;
    protected TextView tv_subtitle;
    protected TextView btn_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Paired with removeActivity in onDestroy, so ActivityUtil's list holds only screens that
        // have not been destroyed.
        ActivityUtil.addActivity(this);
        // The content view must be set before the header lookups below; any header view the layout
        // lacks comes back null.
        setContentView(setLayoutId());
        rl_header = findViewById(R.id.rl_header);
        iv_back = findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_subtitle = (TextView) findViewById(R.id.tv_subtitle);
        btn_right = (TextView) findViewById(R.id.btn_right);
        // handIntent runs first so initViews can use whatever it read from the Intent.
        handIntent(getIntent());
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtil.removeActivity(this);
    }

    /**
     * 设置标题
     *
     * @param showBack 是否显示返回（点击关闭界面）
     * @param title    标题
     */
    public void setTitle(boolean showBack, String title) {
        // The null checks let layouts without a title bar still call setTitle safely.
        if (tv_title != null) {
            tv_title.setText(title);
        }
        if (iv_back != null) {
            iv_back.setVisibility(showBack ? View.VISIBLE : View.GONE);
            // The back view always closes this whole screen, whatever fragments it shows.
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 移除当前 Fragment：回退栈有记录时出栈，否则关闭界面
     */
    public void removeFragment() {
        // With entries on the back stack only the top fragment is popped; otherwise the whole
        // screen closes.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    /**
     * 布局 id
     */
    protected abstract int setLayoutId();

    /**
     * Fragment 容器 id
     */
    protected abstract int getFragmentContentId();

    /**
     * 处理 Intent 传参（在 initViews 之前）
     */
    protected abstract void handIntent(Intent intent);

    /**
     * 初始化视图
     */
    protected abstract void initViews();
}
