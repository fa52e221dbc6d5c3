/*
 * Shows the account balance and a paged list of account records, with pull-to-refresh loading the
 * first page and pull-up loading more. Both gestures call getListData, which posts the cursor
 * mbNum to the server. onSuccess then parses the reply, updates the two balance labels in the list
 * header, and either replaces or extends mListInfo, which the adapter shares. A cursor of "0"
 * marks a first-page load, and the id of the last record received becomes the cursor for the next
 * load-more. onCreate calls autoRefresh, so the first request goes out without user input.
 */
package com.daldavan.qtg.adintercomsys;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavan.qtg.adintercomsys.adapter.AccountListAdapter;
import com.daldavan.qtg.adintercomsys.http.OKHttpClient;
import com.daldavan.qtg.adintercomsys.http.PekingStringCallBack;
import com.daldavan.qtg.adintercomsys.http.model.BaseModel;
import com.daldavan.qtg.adintercomsys.http.model.Body;
import com.daldavan.qtg.adintercomsys.modle.AccountModel;
import com.daldavan.qtg.adintercomsys.utils.GsonUtil;
import com.daldavan.qtg.adintercomsys.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AccountInfoActivity extends AppCompatActivity implements PekingStringCallBack {
    private TextView mMoney;
    private TextView mUseMoney;
    private RefreshLayout refreshLayout;
    ListView mListView;
    View mHeadView;
    AccountListAdapter mAdapter;
    /**
     * Cursor sent as bNum in the next request. "0" means start over, and onSuccess uses the same
     * test to decide whether to clear the list and which animation to finish.
     */
    private String mbNum="0";
    /**
     * Id of the last record in the most recent non-empty reply, which load-more copies into mbNum.
     * A refresh does not reset it; it is only overwritten once a reply carries records.
     */
    private String mLastIdBNum="0";

    /**
     * Backing list handed to AccountListAdapter. It is changed in place so that
     * notifyDataSetChanged shows the new contents.
     */
    private List<AccountModel.ListInfo> mListInfo=new ArrayList<>();

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            // Registered when the class loads, so these creators apply to every SmartRefreshLayout
            // built afterwards in the process, not only to this screen's.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.background, R.color.black666);//全局设置主题颜色
                return new ClassicsHeader(context);//指定为经典Header
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        initView();
        // Starts the refresh animation and fires onRefresh, which sends the first request with
        // cursor "0". initView must run first so that the listener is already set.
        refreshLayout.autoRefresh();
    }

    private void initView() {
        refreshLayout=findViewById(R.id.fm_refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mbNum="0";
                getListData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mbNum=mLastIdBNum;
                getListData();
            }
        });
        mListView = findViewById(R.id.fh_ListView);
        // The header holding the balance labels scrolls with the list. Its TextViews are kept in
        // fields so onSuccess can update them.
        mHeadView=getLayoutInflater().inflate(R.layout.activity_account_list_head,null);
        mMoney=mHeadView.findViewById(R.id.aclih_money);
        mUseMoney=mHeadView.findViewById(R.id.aclih_use);
        mListView.addHeaderView(mHeadView);
        mAdapter=new AccountListAdapter(this,mListInfo);
        mListView.setAdapter(mAdapter);
    }

    //获取账户明细
    private void getListData(){
        Body body=new Body();
        body.put("bNum",mbNum);
        // Request id 0 is passed back with the reply, which arrives in this activity's onSuccess
        // or onError.
        OKHttpClient.doPost("https://app.adsys.example/ad/if.php", new BaseModel(body,"account"),this,0);
    }

    public void onButtonClick(View view){
        switch (view.getId()){
            case R.id.blackImage:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(String result, int id) {
        try {
            DecimalFormat formatter=new DecimalFormat("0.00");
            AccountModel accountModel= GsonUtil.fromJson(result,AccountModel.class);
            if (accountModel.getHead().errCode==0){
                // Amounts arrive as integer strings and are divided by 100 before being formatted
                // to two decimals. For example, "1234" becomes 12.34 and "5" becomes 0.05. A
                // non-integer string throws NumberFormatException, and the catch below turns that
                // into stopped animations.
                double money=(Integer.valueOf(accountModel.getBody().money))/100.0;
                double add=(Integer.valueOf(accountModel.getBody().add))/100.0;
                double use=Integer.valueOf(accountModel.getBody().use)/100.0;
                mMoney.setText(formatter.format(money)+"");
                mUseMoney.setText(formatter.format(use)+"");
                if (mbNum.equals("0")){
                    mListInfo.clear();
                }
                // An empty page leaves both the list and mLastIdBNum unchanged, so another
                // load-more repeats the same cursor.
                if (accountModel.getBody().msg.size()>0){
                    mListInfo.addAll(accountModel.getBody().msg);
                    mLastIdBNum=accountModel.getBody().msg.get(accountModel.getBody().msg.size()-1).id;
                }
                mAdapter.notifyDataSetChanged();
                if (mbNum.equals("0")){
                    refreshLayout.finishRefresh();
                }else {
                    refreshLayout.finishLoadMore();
                }
            }else {
                // On a server error both animations are stopped, because this branch does not
                // check which gesture started the request.
                ToastUtils.showShort(this,accountModel.getHead().errMsg);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore(true);
            }
        }catch (Exception e){
            // Any parse or null failure ends both animations, the load-more one as failed, so the
            // layout does not stay in a loading state.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void onError(Exception e, int id) {
        // A network failure stops whichever animation is running.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore(false);
        ToastUtils.showShort(this,"网络错误");
    }
}
