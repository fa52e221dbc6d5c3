/*
 * Decides where the app starts. With a stored account it goes straight to MainActivity. Without
 * one, it shows a web page with two buttons on first launch, or otherwise goes to LoginActivity.
 * The asp_arrgBtn button records the "isfirst" flag in the config preferences, so later launches
 * skip the page.
 */
package com.daldavan.qtg.adintercomsys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;

import com.daldavan.qtg.adintercomsys.utils.PrefController;

import java.util.Timer;

public class StarPageActivity extends AppCompatActivity {
    Timer timer=new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_page);
        initView();
    }

    private void initView(){
        if (PrefController.getAccount()==null){
            if (PrefController.loadParam("config","isfirst").isEmpty()){
                ((WebView)findViewById(R.id.asp_webview)).loadUrl("https://img.adsys.example/adsystem/api/adsys-private.html");
                findViewById(R.id.asp_linlayout).setVisibility(View.VISIBLE);
            }else {
                startLogin();
            }
        }else {
            startActivity(new Intent(this,MainActivity.class));
            finish();
            // Runs after finish() is requested and passes the stored uname to
            // PrefController.storageAccountById.
            PrefController.storageAccountById(PrefController.loadParam("config","uname"));
        }
    }

    public void onButtonClick(View view){
        switch (view.getId()){
            case R.id.asp_arrgBtn:
                PrefController.storageParam("config","isfirst","isfirst");
                startLogin();
                break;
            case R.id.asp_dissBtn:
                // Closing here stores nothing, so the page appears again on the next launch.
                finish();
                break;
        }
    }

    private void startLogin(){
        startActivity(new Intent(StarPageActivity.this,LoginActivity.class));
        finish();
    }
}
