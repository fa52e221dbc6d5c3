/*
 * Collects feedback text and a contact number, checks them locally, and posts them to the server
 * with the action "feedback". onButtonClick validates the input and calls sendFeedBack. The reply
 * arrives in onSuccess, which closes the screen only when the response head reports errCode 0.
 */
package com.daldavan.qtg.adintercomsys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.daldavan.qtg.adintercomsys.http.OKHttpClient;
import com.daldavan.qtg.adintercomsys.http.PekingStringCallBack;
import com.daldavan.qtg.adintercomsys.http.model.BaseModel;
import com.daldavan.qtg.adintercomsys.http.model.Body;
import com.daldavan.qtg.adintercomsys.utils.ToastUtils;

import org.json.JSONObject;

public class FeedBackActivity extends AppCompatActivity implements PekingStringCallBack {
    EditText mContentEdit,mPhoneEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        initView();
    }

    private void initView() {
        mContentEdit=findViewById(R.id.afb_backContent);
        mPhoneEdit=findViewById(R.id.afb_userPhone);
    }

    public void onButtonClick(View view){
        switch (view.getId()){
            case R.id.blackImage:
                finish();
                break;
            case R.id.afb_send:
                // Checks run on trimmed text. The content must be non-empty and at least 10
                // characters long, and then the contact must be non-empty. Only the first failing
                // check shows a toast. For example, "  hello  " trims to 5 characters and is
                // rejected.
                String mcontent= mContentEdit.getText().toString().trim();
                String mphone=mPhoneEdit.getText().toString().trim();
                if (mcontent==null||mcontent.isEmpty()){
                    Toast.makeText(this,"请填写反馈内容！",Toast.LENGTH_SHORT).show();
                }else if (mcontent.isEmpty()==false&&mcontent.length()<10){
                    Toast.makeText(this,"反馈内容不得少于10字！",Toast.LENGTH_SHORT).show();
                }else if (mphone==null||mphone.isEmpty()){
                    Toast.makeText(this,"请填写联系方式！",Toast.LENGTH_SHORT).show();
                }else {
                    sendFeedBack();
                }
                break;
        }
    }
    //发送意见反馈
    private void sendFeedBack(){
        Body body=new Body();
        // The request reads the fields again without trimming, so any surrounding spaces that the
        // checks ignored are sent as well.
        body.put("content", mContentEdit.getText().toString());
        body.put("mobile",mPhoneEdit.getText().toString());

        OKHttpClient.doPost("https://app.adsys.example/ad/if.php", new BaseModel(body,"feedback"),this,0);
    }

    @Override
    public void onSuccess(String result, int id) {
        try {
            // Only the head object is read. A reply without one throws and is caught below, which
            // leaves the screen open with no message.
            JSONObject object=new JSONObject(result).getJSONObject("head");
            if (object.optInt("errCode")==0){
                ToastUtils.showLong(this,"提交成功,我们会尽快处理！");
                finish();
            }else {
                ToastUtils.showShort(this,object.optString("errMsg"));
            }
        }catch (Exception e){}
    }

    @Override
    public void onError(Exception e, int id) {
        ToastUtils.showShort(this,"网络错误");
    }
}
