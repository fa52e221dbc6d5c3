/*
 * Builds the account screen: it shows the user name stored under "uname" in the "config"
 * preferences and routes taps on five rows to other screens. Four rows share one listener that
 * chooses the target activity by the tapped view's id. Three of those rows open the same web
 * screen, each passing its own page title and address as extras. The sign-out row asks for
 * confirmation in a dialog; on confirm it clears the stored account, starts the login screen and
 * finishes the host activity. The host activity is handed to ActivityCollectorUtil.addActivity
 * when the view is created, and ActivityCollectorUtil.finishAllActivity runs when the fragment is
 * destroyed.
 */
package com.daldavan.qtg.adintercomsys.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldavan.qtg.adintercomsys.AccountInfoActivity;
import com.daldavan.qtg.adintercomsys.FeedBackActivity;
import com.daldavan.qtg.adintercomsys.LoginActivity;
import com.daldavan.qtg.adintercomsys.R;
import com.daldavan.qtg.adintercomsys.WebActivity;
import com.daldavan.qtg.adintercomsys.utils.ActivityCollectorUtil;
import com.daldavan.qtg.adintercomsys.utils.PrefController;

public class MyInfoFragment extends Fragment {
    private LinearLayout mAccountInfo, mFeedBack, mAboutUs, mUserHttp, mHideHttp;
    private TextView mOutLogin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here as well would give the view two parents.
        View view = inflater.inflate(R.layout.fragment_myinfo, container, false);
        initView(view);
        // This runs on every onCreateView, so a fragment whose view is rebuilt passes its host
        // activity to the collector again.
        ActivityCollectorUtil.addActivity(getActivity());
        return view;
    }


    /**
     * Every id is looked up in the freshly inflated view, so this must run on that view before it
     * is returned; the name is read only here, so a changed name shows only after the view is
     * rebuilt.
     */
    private void initView(View view) {
        mFeedBack = view.findViewById(R.id.fm_feedback);//意见反馈
        mAccountInfo = view.findViewById(R.id.fm_accountInfo);//账号信息
        mUserHttp = view.findViewById(R.id.fm_userHttp);
        mHideHttp = view.findViewById(R.id.fm_hideHttp);
        mAboutUs = view.findViewById(R.id.fm_aboutUs);//关于我们
        mOutLogin = view.findViewById(R.id.fm_signOutlogin);//退出

        mFeedBack.setOnClickListener(onClickListener);
        mAccountInfo.setOnClickListener(onClickListener);
        mAboutUs.setOnClickListener(onClickListener);
        mUserHttp.setOnClickListener(onClickListener);
        mHideHttp.setOnClickListener(onClickListener);
        // Each tap builds and shows a new dialog; nothing happens until the user picks a button.
        mOutLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder build = new AlertDialog.Builder(getContext());
                build.setTitle("温馨提示：");
                build.setMessage("您确定要退出登录吗？");
                build.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        build.setCancelable(true);
                        // The account is cleared before the login screen starts.
                        PrefController.clearAccount();
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        // Finishing the host activity takes the signed-in screen off the back
                        // stack, so Back from the login screen does not return to it.
                        getActivity().finish();
                    }
                });
                build.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        build.setCancelable(true);
                    }
                });
                build.show();
            }
        });

        TextView mName = view.findViewById(R.id.fm_name);
        String name = PrefController.loadParam("config", "uname");
        mName.setText(name);
    }


    /**
     * Shared by the feedback, account, about, user agreement and privacy rows; the tapped view's
     * id picks the case.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = null;
            switch (v.getId()) {
                case R.id.fm_feedback://意见反馈
                    intent = new Intent(getActivity(), FeedBackActivity.class);
                    break;
                case R.id.fm_accountInfo://账号信息
                    intent = new Intent(getActivity(), AccountInfoActivity.class);
                    break;
                case R.id.fm_aboutUs://关于我们
                    // The web screen gets its title under "pageName" and its address under
                    // "webUrl"; the two cases below use the same keys.
                    intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("pageName", "关于我们");
                    intent.putExtra("webUrl", "https://static.example/adsystem/api/adsys-about.html");
                    break;
                case R.id.fm_userHttp://用户协议
                    intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("pageName", "用户协议");
                    intent.putExtra("webUrl", "https://static.example/adsystem/api/adsys-agreement.html");
                    break;
                case R.id.fm_hideHttp://隐私政策
                    intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("pageName", "隐私政策");
                    intent.putExtra("webUrl", "https://static.example/adsystem/api/adsys-private.html");
                    break;
            }
            startActivity(intent);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying this fragment also finishes every activity the collector holds.
        ActivityCollectorUtil.finishAllActivity();
    }
}
