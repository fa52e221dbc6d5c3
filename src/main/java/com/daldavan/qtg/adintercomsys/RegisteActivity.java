/*
 * Displays the activity_registe layout and has no other behaviour.
 */
package com.daldavan.qtg.adintercomsys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class RegisteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registe);
    }

}
