package com.quaneza.viewutils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Cuts a Chinese address down to its province and city, e.g. "广东省深圳市南山区科技园" gives
 * "广东省深圳市", and "北京市朝阳区…" gives "北京市". An address without either is returned as is.
 */
public class AddressTruncator {
    private static final Pattern MUNICIPALITY = Pattern.compile("^\\s*((北京|天津|上海|重庆)市?)");
    private static final Pattern PROVINCE_CITY = Pattern.compile(
            "^\\s*([^省市区县]+?(?:省|自治区|特别行政区))?"
                    + "\\s*([^省市区县]+?(?:自治州|地区|盟|市))?");

    public static String truncateToProvinceAndCity(String address) {
        if (address == null) return null;
        Matcher m = MUNICIPALITY.matcher(address);
        if (m.find()) return m.group(1);
        m = PROVINCE_CITY.matcher(address);
        if (m.find() && (m.group(1) != null || m.group(2) != null)) {
            return (m.group(1) == null ? "" : m.group(1)) + (m.group(2) == null ? "" : m.group(2));
        }
        return address;
    }
}
