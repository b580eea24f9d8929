/*
 * Supplies input filters for digit and ID-number fields, plus two validators that show a fixed
 * toast and return false on bad input. Each filter factory compiles a one-character class once,
 * and its filter keeps only the matching characters of the inserted range. checkIdCard applies a
 * length check, then IDCARDREG, then day-against-month rules on the date digits, and returns true
 * if none of them reject.
 */
package com.wellatra.utils.input;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.log.LogUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputFilterUtils {

    /**
     * Eleven digits starting with 1; Pattern.matches requires the whole string to match.
     */
    public static final String PHONEREG = "^1[0-9]{10}+$";
    /**
     * Eighteen characters: a six-digit region code starting 1-9, a year 18xx, 19xx or 2000-3999, a
     * month 01-12, a day 01-31, three digits, and a final digit, X or x.
     */
    public final static String IDCARDREG = "^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$";

    public static InputFilter numberFilter() {
        // 定义允许的字符正则表达式
        String allowedChars = "[0-9]";

        // 创建正则表达式的Pattern对象
        Pattern pattern = Pattern.compile(allowedChars, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only the inserted slice is scanned and dest is not examined, so this filter sets
                // no length limit.
                Matcher matcher = pattern.matcher(source.subSequence(start, end));
                StringBuilder kept = new StringBuilder();
                while (matcher.find()) {
                    kept.append(matcher.group());
                }

                // Only the digits of the inserted text are kept. A deletion has no match, returns ""
                // and still deletes.
                if (kept.length() == 0) {
                    // 未匹配到符合规则的字符，返回空字符序列
                    return "";
                }

                // 允许输入匹配到的字符
                return kept;
            }
        };
    }

    public static InputFilter idCardFilter() {
        // 定义允许的字符正则表达式
        String allowedChars = "[0123456789Xx]";

        // 创建正则表达式的Pattern对象
        Pattern pattern = Pattern.compile(allowedChars, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Pasting "12a3x" keeps "123x"; pasting "ab" returns "" and inserts nothing.
                Matcher matcher = pattern.matcher(source.subSequence(start, end));
                StringBuilder kept = new StringBuilder();
                while (matcher.find()) {
                    kept.append(matcher.group());
                }

                // Only the digits, X and x of the inserted text are kept.
                if (kept.length() == 0) {
                    // 未匹配到符合规则的字符，返回空字符序列
                    return "";
                }

                // 允许输入匹配到的字符
                return kept;
            }
        };
    }

    public static boolean checkPhoneNum(String phoneNum) {
        if (!Pattern.matches(PHONEREG, phoneNum)) {
            ToastUtils.showToast("请输入正确的手机号");
            return false;
        }
        return true;
    }

    public static boolean checkIdCard(String idCard) {
        // A null or empty string, or any length other than 18, is turned away before the pattern
        // runs.
        if (TextUtils.isEmpty(idCard) || idCard.length() != 18) {
            ToastUtils.showToast("请输入正确的身份证号");
            return false;
        }

        if (!Pattern.matches(IDCARDREG, idCard)) {
            ToastUtils.showToast("请输入正确的身份证号");
            return false;
        }
        // For a date part of 19900307, indexes 6-9 hold the year 1990, indexes 10-11 the month
        // "03" and indexes 12-13 the day "07".
        String month = idCard.substring(10, 12);
        String data = idCard.substring(12, 14);
        LogUtil.d(month, data);

        try {
            int day = Integer.parseInt(data);
            int iMonth = Integer.parseInt(month);
            if (day > 31) {
                ToastUtils.showToast("请输入正确的身份证号");
                return false;
            } else if (day == 31) {
                if (iMonth == 2
                        || iMonth == 4
                        || iMonth == 6
                        || iMonth == 9
                        || iMonth == 11) {
                    ToastUtils.showToast("请输入正确的身份证号");
                    return false;
                }

            } else if (iMonth == 2) {
                if (day == 30) {
                    ToastUtils.showToast("请输入正确的身份证号");
                    return false;
                } else if (day == 29) {
                    String year = idCard.substring(6, 10);
                    int iYear = Integer.parseInt(year);
                    if (iYear % 4 != 0) {
                        ToastUtils.showToast("请输入正确的身份证号");
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return true;
    }


}
