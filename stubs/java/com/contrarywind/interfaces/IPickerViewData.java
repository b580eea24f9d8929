// Stand-in for wheelview's IPickerViewData (com.contrarywind, not served): the text an item shows in a wheel.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
