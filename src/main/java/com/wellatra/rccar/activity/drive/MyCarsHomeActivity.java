package com.wellatra.rccar.activity.drive;

import android.os.Bundle;

/**
 * 我的车库：当前用户的车辆列表, on the car chooser's screen and flow: a row's 马上驾驶 confirms and
 * asks /drive/getCarVideoInfo for that car as DriveChooseCarActivity does.
 */
public class MyCarsHomeActivity extends DriveChooseCarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("CARS_TYPE", "我的车库"); // the header and the list (/drive/listMyCar)
        super.onCreate(savedInstanceState);
    }
}
