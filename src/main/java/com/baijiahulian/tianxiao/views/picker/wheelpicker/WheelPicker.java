package com.baijiahulian.tianxiao.views.picker.wheelpicker;

public class WheelPicker extends android.view.View {
 public WheelPicker(android.content.Context c, android.util.AttributeSet a){super(c,a);}
}
