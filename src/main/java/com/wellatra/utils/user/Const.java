package com.wellatra.utils.user;

import com.wellatra.rccar.MainApplication;

import java.io.File;

/**
 * Working folders in the app's external files dir. tempFilePath ends with a separator, so it is
 * used both as a prefix and as a folder.
 */
public class Const {
    public static final String tempFilePath = MainApplication.getApp().getExternalFilesDir("temp") + File.separator;
    public static final String videoTemp = MainApplication.getApp().getExternalFilesDir("video").getPath();
    public static final String inputFile = tempFilePath + "input.mp4";
}
