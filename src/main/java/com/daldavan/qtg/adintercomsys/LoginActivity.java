/*
 * Handles sign-in. It checks that an account and password are entered, posts the account with an
 * MD5 hash of the password under the action "login", and shows a progress overlay while waiting.
 * onSuccess hides the overlay. On errCode 0 it opens MainActivity and stores the user id, company
 * name and whole user model through PrefController; otherwise it shows the server's message. A
 * forgot-password button opens WebActivity with a title and a page address, and the back key must
 * be pressed twice within two seconds to leave.
 */
package com.daldavan.qtg.adintercomsys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.daldavan.qtg.adintercomsys.http.OKHttpClient;
import com.daldavan.qtg.adintercomsys.http.PekingStringCallBack;
import com.daldavan.qtg.adintercomsys.http.model.BaseModel;
import com.daldavan.qtg.adintercomsys.http.model.Body;
import com.daldavan.qtg.adintercomsys.modle.UserModel;
import com.daldavan.qtg.adintercomsys.utils.GsonUtil;
import com.daldavan.qtg.adintercomsys.utils.PrefController;
import com.daldavan.qtg.adintercomsys.utils.ToastUtils;
import com.daldavan.qtg.adintercomsys.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LoginActivity extends AppCompatActivity implements PekingStringCallBack {
    EditText mAccountEdit,mPasswordEdit;
    RelativeLayout fh_progressbar;
    /**
     * Time of the last back press that showed the exit toast; 0 means there has been none yet.
     */
    private long firstTime=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Formats the current time and writes it to the debug log under the tag "timesss". The
        // same lines run again before sending and when the reply arrives.
        SimpleDateFormat   formatter   =   new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        Date  curDate  =new  Date(System.currentTimeMillis());//获取当前时间
        String  str  =  formatter.format(curDate);
        Log.d("timesss",str+"");
        initView();
    }

    private void initView() {
        mAccountEdit=findViewById(R.id.al_acount);
        mPasswordEdit=findViewById(R.id.al_password);
        fh_progressbar=findViewById(R.id.fh_progressbar);
    }

    public void onButtonClick(View view){
        switch (view.getId()){
            case R.id.al_loginbtn:
                String account=mAccountEdit.getText().toString().trim();
                String password=mPasswordEdit.getText().toString().trim();
                if (account==null ||account.isEmpty()){
                    Toast.makeText(this,"请输入账号！",Toast.LENGTH_SHORT).show();
                }else if (password==null ||password.isEmpty()){
                    Toast.makeText(this,"请输入密码！",Toast.LENGTH_SHORT).show();
                }else {
                    SimpleDateFormat   formatter   =   new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                    Date  curDate  =new  Date(System.currentTimeMillis());//获取当前时间
                    String  str  =  formatter.format(curDate);
                    Log.d("timesss",str+"");
                    // The overlay stays visible until onSuccess or onError hides it.
                    fh_progressbar.setVisibility(View.VISIBLE);
                    //发送登录信息
                    Body body=new Body();
                    body.put("mobile", account);
                    // Only the hash of the trimmed password is sent, because Utils.MD5 is applied
                    // before the value enters the body.
                    body.put("password", Utils.MD5(password));
                    OKHttpClient.doPost("https://app.adsys.example/ad/if.php", new BaseModel(body,"login"),this,0);
                }
                break;
            case R.id.al_setpassword:
                //忘记密码
                Intent intent=new Intent(this,WebActivity.class);
                // WebActivity reads these two extras, using pageName as its title and webUrl as
                // the page to load.
                intent.putExtra("pageName","忘记密码");
                intent.putExtra("webUrl","https://img.adsys.example/adsystem/api/adsys-setpsw.php");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onSuccess(String result, int id) {
        SimpleDateFormat   formatter   =   new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        Date  curDate  =new  Date(System.currentTimeMillis());//获取当前时间
        String  str  =  formatter.format(curDate);
        Log.d("timesss",str+"");
        UserModel userModel= GsonUtil.fromJson(result,UserModel.class);
        if (userModel.getHead().errCode==0){
            fh_progressbar.setVisibility(View.GONE);
            // MainActivity is started and finish() is requested before the user data is stored, so
            // the stores run afterwards within the same call.
            startActivity(new Intent(LoginActivity.this,MainActivity.class));
            finish();
            //保存用户状态
            PrefController.storageParam("config","uid",userModel.getBody().uId);
            PrefController.storageParam("config","uname",userModel.getBody().company);
            PrefController.storageAccount(userModel);
        }else {
            fh_progressbar.setVisibility(View.GONE);
            ToastUtils.showShort(this,userModel.getHead().errMsg);
        }
    }

    @Override
    public void onError(Exception e, int id) {
        fh_progressbar.setVisibility(View.GONE);
        ToastUtils.showShort(this,"网络错误");
    }

    //连按两次返回退出
    @Override
    public void onBackPressed() {
        long secondTime=System.currentTimeMillis();
        // A press more than 2000 ms after the last recorded one only shows a toast and records its
        // time. A second press within 2000 ms finishes the activity. For example, presses at 10000
        // and 11500 ms exit, while presses at 10000 and 12500 ms do not.
        if(secondTime-firstTime>2000){
            ToastUtils.showShort(this,"再按一次退出程序");
            firstTime=secondTime;
        }else{
            finish();
        }
    }
}
