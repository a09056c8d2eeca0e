package com.baijiahulian.tianxiao.views.audio;

public class TXAudioView extends android.widget.FrameLayout {
 public TXAudioView(android.content.Context c, android.util.AttributeSet a){super(c,a);}
}
