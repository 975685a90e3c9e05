/*
 * Runs as a screen-less trampoline for notification taps. It reads the "info" and "node" extras,
 * forwards a type 2 PushItem to WapActivity with its URL and text, and sends type 8 to
 * MessageCenterActivity. A node goes to UITemplateMatcher's click handling. If both extras are
 * present, both actions run, and the activity always finishes.
 */
package com.ixsafen.dznews.push;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.activity.MessageCenterActivity;
import com.ixsafen.dznews.activity.WapActivity;
import com.ixsafen.dznews.model.news.BaseNewsNode;

import mobile.xinhuamm.model.push.PushItem;

public class PushSkipActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields null, so a tap from the plain-message notification skips both
        // branches.
        PushItem info = (PushItem) getIntent().getSerializableExtra("info");
        BaseNewsNode node = (BaseNewsNode) getIntent().getSerializableExtra("node");
        if(info !=null){
            // Other ObjType values start nothing.
            switch(info.ObjType){
                case 2:
                    Intent intent = new Intent();
                    intent.setClass(this, WapActivity.class);
                    intent.putExtra("url", info.PushUrl);
                    intent.putExtra("isPush",true);
                    intent.putExtra("title",info.PushContent);
                    startActivity(intent);
                    break;
                case 8:
                    //跳转到消息中心
                    Intent messageIntent = new Intent();
                    messageIntent.setClass(this, MessageCenterActivity.class);
                    messageIntent.putExtra("isPush",true);
                    startActivity(messageIntent);
                    break;
            }
        }
        if(node != null){
            UITemplateMatcher.getInstance().handleItemOnclick(this,node,true);
        }
        // Finishing here keeps the trampoline out of the back stack in every case.
        finish();
    }
}
