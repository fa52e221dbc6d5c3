/*
 * Base fragment that requires its host activity to implement BaseHandlerInterface and reports
 * itself to that host as the selected fragment on every start. It gives subclasses empty network,
 * refresh and click callbacks and a generic error toast. It also turns raw setUserVisibleHint
 * calls and view creation into visibility callbacks that fire only on a real change and never
 * before the view exists. Three flags (isFragmentVisible, isFirstEnter, isReuseView) and rootView
 * carry that state between calls, and onDestroy resets the flags. EmptyFragment is checked by
 * class name and skips the host wiring.
 */
package com.daldavan.qtg.adintercomsys.baseclass;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.daldavan.qtg.adintercomsys.http.PekingStringCallBack;
import com.daldavan.qtg.adintercomsys.utils.ToastUtils;

import java.io.File;
import java.lang.reflect.Field;

/**
 * Fragment 基类：返回键处理、网络回调以及可见性回调
 */
public abstract class BaseHandlerFragment extends Fragment implements PekingStringCallBack,IRefresh,View.OnClickListener {

    /**
     * Host activity cast in onCreate; it stays null for EmptyFragment, which is why onStart checks
     * the class again before using it.
     */
    protected BaseHandlerInterface mBaseHandlerInterface;
    /**
     * Each subclass shown here returns false.
     */
    public abstract boolean onBackPressed();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment take part in the host's options menu.
        setHasOptionsMenu(true);
        //保证必须实现接口
        if (!(getActivity() instanceof BaseHandlerInterface)) {
            // This check runs for EmptyFragment too, so every host must implement the interface
            // even when it only shows EmptyFragment.
            throw new ClassCastException("Hosting Activity must implement BaseHandlerInterface");
        } else if (!this.getClass().getName().equals(EmptyFragment.class.getName()))
            mBaseHandlerInterface = (BaseHandlerInterface) this.getActivity();

    }

    @Override
    public void onStart() {
        super.onStart();
        //告诉宿主Activity当前选中的Fragment
        if (!this.getClass().getName().equals(EmptyFragment.class.getName())) {
            // onStart runs on each return to the started state, so the host's selected fragment is
            // updated every time, not just on first display.
            mBaseHandlerInterface.setSelectedFragment(this);
        }
    }

    /**
     * 通过反射清空 mChildFragmentManager
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Both reflection failures are rethrown unchecked, so a support library without this
            // private field makes every onDetach throw.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }


    public void refreshPic(File mfile) {

    }



    @Override
    public void onError(Exception e, int id) {
        // Every network failure shows the same generic toast; the fragments that override onError
        // call this as well.
        e.printStackTrace();
        ToastUtils.showLong(getContext(), "网络错误");
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Only updated once rootView exists; it is true between a visible hint and the next hidden
     * one.
     */
    private boolean isFragmentVisible;
    private boolean isReuseView = true;
    /**
     * Keeps onFragmentFirstVisible to a single call until onDestroy sets it back to true.
     */
    private boolean isFirstEnter = true;
    /**
     * First view handed to onViewCreated; while it is null, setUserVisibleHint changes no state
     * and fires no callback.
     */
    private View rootView;


    @Override
    public void onRefresh() {

    }

    @Override
    public void onSuccess(String content, int id) {

    }

    /**
     * rootView 创建之后才处理可见状态的变化
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before the view exists is not lost: onViewCreated reads
        // getUserVisibleHint() and replays it.
        if (rootView == null) {
            return;
        }
        // The first-visible callback always runs before the matching visibility change.
        if (isFirstEnter && isVisibleToUser) {
            onFragmentFirstVisible();
            //第一次可见已回调
            isFirstEnter = false;
        }

        // Example: hints true, true, false give onFragmentVisibleChange(true) once and then
        // onFragmentVisibleChange(false) once; the repeated true is ignored because the flag is
        // already set.
        if (isVisibleToUser && !isFragmentVisible) {
            isFragmentVisible = true;
            onFragmentVisibleChange(isFragmentVisible);
            //通过setUserVisibleHint的方式调用fragment可见状态的改变
        } else if (!isVisibleToUser) {
            if (isFragmentVisible) {
                isFragmentVisible = false;
                onFragmentVisibleChange(isFragmentVisible);
            }
        }

    }


    /**
     * Fragment的View加载完毕的时候调用
     **/
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Only the first view is stored, so a later view creation leaves rootView unchanged.
        if (rootView == null) {
            rootView = view;
            //如果setUserVisibleHint()在rootView创建前调用时，那么
            //就等到rootView创建完后才回调onFragmentVisibleChange(true)
            //保证onFragmentVisibleChange()的回调发生在rootView创建完成之后，以便支持ui操作
            if (getUserVisibleHint()) {
                if (isFirstEnter) {
                    onFragmentFirstVisible();
                    isFirstEnter = false;
                }
                // Here the callback runs before the flag is set, so isFragmentVisible() still
                // returns false inside this particular call.
                onFragmentVisibleChange(true);
                isFragmentVisible = true;
            }
        }
        // With reuse on, super receives the stored first view instead of the newly created one.
        super.onViewCreated(isReuseView ? rootView : view, savedInstanceState);
    }

    /**
     * 设置是否使用 view 的复用，默认开启
     * 开启时 onViewCreated() 使用第一次创建的 view
     *
     * @param isReuse 是否使用 view 的复用，默认开启
     */
    protected void reuseView(boolean isReuse) {
        // Must be called before onViewCreated to have any effect; onDestroy sets it back to true.
        isReuseView = isReuse;
    }

    /**
     * 去除setUserVisibleHint()多余的回调场景，保证只有当fragment可见状态发生变化时才回调
     * 回调时机在view创建完后，所以支持ui操作，解决在setUserVisibleHint()里进行ui操作有可能报null异常的问题
     * <p>
     * 可在该回调方法里进行一些ui显示与隐藏，比如加载框的显示和隐藏
     *
     * @param isVisible true  不可见 -> 可见
     *                  false 可见  -> 不可见
     */
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    /**
     * fragment 当前是否可见
     *
     * @return
     */
    protected boolean isFragmentVisible() {
        return isFragmentVisible;
    }

    /**
     * Fragment 第一次可见
     */
    protected void onFragmentFirstVisible() {

    }

    /**
     * 重置状态变量
     */
    private void resetVariables() {
        isFirstEnter = true;
        isReuseView = true;
        isFragmentVisible = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the flags so a later view creation starts again with a first-visible callback.
        resetVariables();
    }
}
