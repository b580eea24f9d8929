/*
 * Restricts a text field to non-negative decimals with at most two fractional digits and a value
 * no greater than a settable ceiling, which is one hundred million by default. filter rebuilds the
 * text that the edit would produce and returns null to accept it or "" to reject it, which leaves
 * dest unchanged for an insertion.
 */
package com.wellatra.utils.input;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {
    private double mMaxValue;
    private Pattern mPattern;

    public DecimalInputFilter() {
        this(100000000); // 默认最大值为1亿
    }

    public DecimalInputFilter(double maxValue) {
        mMaxValue = maxValue;
        mPattern = Pattern.compile("^[0-9]+(\\.[0-9]{0,2})?$"); // 正则表达式匹配小数点后最多两位
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The check runs on the whole prospective text: for example, dest "12.3" with "4" typed at
        // offset 4 gives "12.34".
        String input = dest.toString().substring(0, dstart) + source.toString() + dest.toString().substring(dend);

        // 使用正则表达式匹配输入的小数
        Matcher matcher = mPattern.matcher(input);

        if (!input.isEmpty() && matcher.matches()) {
            // 判断是否超过最大值
            try {
                double value = Double.parseDouble(input);
                if (value > mMaxValue) {
                    // 超过最大值，禁止输入
                    return "";
                }
            } catch (NumberFormatException e) {
                // 输入的内容无法转换为数字
                return "";
            }
        }

        if (matcher.matches()) {
            // 输入符合正则表达式，允许输入
            return null;
        } else {
            // 输入不符合正则表达式，禁止输入
            return "";
        }
    }

    // 设置最大值
    public void setMaxValue(double maxValue) {
        mMaxValue = maxValue;
    }
}
