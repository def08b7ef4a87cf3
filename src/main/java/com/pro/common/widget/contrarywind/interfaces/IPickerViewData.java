package com.pro.common.widget.contrarywind.interfaces;

/**
 * 显示的数据，真正在显示的是 getPickerViewText() 方法返回的数据
 */
public interface IPickerViewData {

    //自定义显示的数据
    String getPickerViewText();
}
