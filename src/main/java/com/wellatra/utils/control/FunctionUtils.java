/*
 * Builds single device commands and hands them to the RCControlUtils singleton, and also converts
 * and measures GPS positions reported by the device. Each command method creates a fresh CMDUtils,
 * sets one RCCMD type code, fills the three value slots, sets the length to 0xff and sends it on
 * the channel given by inCh. Only setVideoQuality passes a caller value. The GPS helpers are plain
 * calculations: the String overload of gpsConvert parses its input and delegates to the double
 * overload, and haversine works on decimal degrees such as those gpsConvert returns.
 */
package com.wellatra.utils.control;

import com.wellatra.utils.data.CMDUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FunctionUtils {

    /**
     * Static, so one value is shared by every caller in the process; upPercent starts at -1 and
     * isUpdate starts false.
     */
    public static int upPercent = -1;

    public static boolean isUpdate;

    /**
     * 开启语音通话
     */
    public static void openMicToVoiceCall(int inCh){
        //0x23
        CMDUtils cmdUtils = new CMDUtils();
        // Type 0x23 with all value slots zero; closeMic below sends the same frame with type 0x24.
        cmdUtils.setType(RCCMD.CHN_CMD_START_TALK);
        cmdUtils.setValue0(0);
        cmdUtils.setValue1(0);
        cmdUtils.setValue2(0);
        cmdUtils.setLen(0xff);
        RCControlUtils.getInstance().sendCMD(inCh, cmdUtils);
    }

    /**
     * 关闭语音通话
     */
    public static void closeMic(int inCh){
        CMDUtils cmdUtils = new CMDUtils();
        cmdUtils.setType(RCCMD.CHN_CMD_STOP_TALK);
        cmdUtils.setValue0(0);
        cmdUtils.setValue1(0);
        cmdUtils.setValue2(0);
        cmdUtils.setLen(0xff);
        RCControlUtils.getInstance().sendCMD(inCh, cmdUtils);
    }

    /**
     * 固件更新
     */
    public static void firmwareUpdate(int inCh){
        //0x25
        CMDUtils cmdUtils = new CMDUtils();
        cmdUtils.setType(RCCMD.CHN_CMD_UPDATE);
        cmdUtils.setValue0(0);
        cmdUtils.setValue1(0);
        cmdUtils.setValue2(0);
        cmdUtils.setLen(0xff);
        RCControlUtils.getInstance().sendCMD(inCh, cmdUtils);
    }


    /**
     * 获取固件升级百分比
     */
    public static void getUpdatePercent(int inCh){
        CMDUtils cmdUtils = new CMDUtils();
        cmdUtils.setType(RCCMD.CHN_CMD_GET_UPDATE_PERCENT);
        cmdUtils.setValue0(0);
        cmdUtils.setValue1(0);
        cmdUtils.setValue2(0);
        cmdUtils.setLen(0xff);
        RCControlUtils.getInstance().sendCMD(inCh, cmdUtils);
    }


    /**
     * 获取GPS信息
     */
    public static void getGPSInfo(int inCh){
        CMDUtils cmdUtils = new CMDUtils();
        cmdUtils.setType(RCCMD.CHN_CMD_GET_GPS_INFO);
        cmdUtils.setValue0(0);
        cmdUtils.setValue1(0);
        cmdUtils.setValue2(0);
        cmdUtils.setLen(0xff);
        RCControlUtils.getInstance().sendCMD(inCh, cmdUtils);
    }

    /**
     * 设置视频质量
     */
    public static void setVideoQuality(int inCh,int value0){
        CMDUtils cmdUtils = new CMDUtils();
        cmdUtils.setType(RCCMD.CHN_CMD_SET_VIDEO_QUALITY);
        // value0 is forwarded as given, with no range check in this method.
        cmdUtils.setValue0(value0);
        cmdUtils.setValue1(0);
        cmdUtils.setValue2(0);
        cmdUtils.setLen(0xff);
        RCControlUtils.getInstance().sendCMD(inCh, cmdUtils);
    }

    /***
     * 信号强度
     */
    public static void getSignalStrength(int inCh){
        CMDUtils cmdUtils = new CMDUtils();
        cmdUtils.setType(RCCMD.CHN_CMD_SIGNAL_STRENGTH);
        cmdUtils.setValue0(0);
        cmdUtils.setValue1(0);
        cmdUtils.setValue2(0);
        cmdUtils.setLen(0xff);
        RCControlUtils.getInstance().sendCMD(inCh, cmdUtils);
    }

    /**
     * 计算地球两点之间的直线距离
     */
    public static double haversine(double lon1, double lat1, double lon2, double lat2) {
        // 将十进制度数转化为弧度
        double R = 6371;//地球半径（km）
        // Arguments are in decimal degrees with longitude first, and the result is in kilometres
        // because R is 6371 km. Example: (0, 0) to (0, 1) gives dLat 0.0174533 rad, a ≈ 7.615e-5,
        // c ≈ 0.0174533 and a distance of about 111.19 km.
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
                        Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // Taking atan2 of sqrt(a) and sqrt(1 - a) gives the central angle, and it stays defined
        // when a rounds to exactly 0 or 1 for identical or antipodal points.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return R * c;
    }

    /**
     *  将设备传回来的经纬度转换成正常经纬度
     */
    public static Double[] gpsConvert(double latitude, double longitude) {
        Double[] gps = new Double[2];
        gps[0]=gps[1]=0.0;
        // The device value is in ddmm.mmmm form: truncating and dividing by 100 leaves the whole
        // degrees, and the remainder is minutes. Example: 3150.7820 gives d 31 and minutes 50.782,
        // and 50.782 / 60 = 0.8463667, so the result is 31.8463667. The cast truncates toward
        // zero, so a negative input keeps its sign in both parts.
        int intLatitude = (int) latitude;
            try {
                int d = intLatitude / 100;
                latitude = d + (latitude - d * 100) / 60.0;
                // Locale.US forces a dot as the decimal separator, so Double.parseDouble can read
                // the text back under any default locale; the round trip rounds each value to
                // seven decimal places.
                DecimalFormat df=new DecimalFormat("#.0000000", DecimalFormatSymbols.getInstance(Locale.US));
                gps[0] = Double .parseDouble(df.format(latitude));
                int dLongitude = (int) longitude;
                dLongitude = dLongitude / 100;
                longitude = dLongitude + (longitude - dLongitude * 100) / 60.0;
                gps[1] = Double .parseDouble(df.format(longitude));
            } catch (Exception e) {
                // If a step throws, any slot not yet filled keeps 0.0, so the caller still gets a
                // two-element array.
                e.printStackTrace();
            }
        return gps;
    }

    /**
     *  将设备传回来的经纬度转换成正常经纬度
     */
    public static Double[] gpsConvert(String sLatitude, String sLongitude) {
        try {
            // Unparseable text, including null, lands in the catch and yields {0.0, 0.0}, which is
            // the same result as a fix at latitude 0, longitude 0.
            double latitude = Double.parseDouble(sLatitude);
            double longitude = Double.parseDouble(sLongitude);
            return gpsConvert(latitude, longitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  new Double[]{0.0,0.0};
    }
}
