// Stand-in for Android-PickerView's OptionsPickerView (not served): one or two linked wheels of options
// (wheels options1..options3 of the caller's layout).
package com.bigkoo.pickerview.view;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final WheelView wv1, wv2, wv3;
    private int option1, option2;
    private List<List<T>> options2Items;

    public OptionsPickerView(Context context, int layoutRes, CustomListener customListener, OnOptionsSelectListener listener,
                             int option1, int visibleCount, float lineSpacing, boolean alphaGradient) {
        super(context, layoutRes, customListener);
        this.listener = listener;
        this.option1 = option1;
        wv1 = wheel("options1");
        wv2 = wheel("options2");
        wv3 = wheel("options3");
        for (WheelView w : new WheelView[]{wv1, wv2, wv3}) {
            if (w == null) continue;
            w.setItemsVisibleCount(visibleCount);
            w.setLineSpacingMultiplier(lineSpacing);
            w.setAlphaGradient(alphaGradient);
        }
        setShown(wv2, false);
        setShown(wv3, false);
        wv1.setOnItemSelectedListener(index -> {
            if (options2Items != null && wv2 != null && index < options2Items.size()) {
                int keep = wv2.getCurrentItem();
                wv2.setItems(labels(options2Items.get(index)));
                wv2.setCurrentItem(keep);
            }
        });
    }

    static List<String> labels(List<?> items) {
        List<String> out = new ArrayList<>();
        if (items != null) for (Object o : items) {
            out.add(o instanceof IPickerViewData ? ((IPickerViewData) o).getPickerViewText() : String.valueOf(o));
        }
        return out;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null);
    }

    /** Two linked wheels: the second shows options2Items.get(position of the first). */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options2Items = options2Items;
        wv1.setItems(labels(options1Items));
        setShown(wv2, options2Items != null);
        setSelectOptions(option1, option2);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        this.option1 = option1;
        this.option2 = option2;
        wv1.setCurrentItem(option1);
        if (options2Items != null && wv2 != null) {
            int first = wv1.getCurrentItem();
            wv2.setItems(labels(first < options2Items.size() ? options2Items.get(first) : null));
            wv2.setCurrentItem(option2);
        }
    }

    /** Gives the current wheel positions to the select listener. */
    public void returnData() {
        if (listener != null) {
            // In this stub the third position is always 0 and the view argument is always null,
            // unlike Android-PickerView, which passes the third wheel's position and the view that
            // was clicked.
            listener.onOptionsSelect(wv1.getCurrentItem(), options2Items != null && wv2 != null ? wv2.getCurrentItem() : 0,
                    0, null);
        }
    }
}
