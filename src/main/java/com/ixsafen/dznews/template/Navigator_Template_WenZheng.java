/*
 * Reuses Navigator_Template_Editor unchanged, adding only the XML-inflation constructor.
 */
package com.ixsafen.dznews.template;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 问政模板（TUPL003）：同编辑部模板（Navigator_Template_Editor），列出本栏目的提问及其回复状态，
 * 点开看提问和回复，按钮可提交新的提问
 */
public class Navigator_Template_WenZheng extends Navigator_Template_Editor {

    public Navigator_Template_WenZheng(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
