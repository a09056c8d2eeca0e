package com.baijiahulian.common.cropperv2.uikit;

public class GFViewPager extends android.support.v4.view.ViewPager {
 public GFViewPager(android.content.Context c, android.util.AttributeSet a){super(c,a);}
}
