/*
 * Turns Getui push broadcasts into tappable system notifications. When a message payload arrives,
 * onReceive parses its JSON into a PushEntity and creates a PushPresenter with this receiver as
 * its view, then asks it for the full message by id. The result reaches handlePushMessage, which
 * picks a notification path from ObjType. For type 4 it first stores the text in contentMap and
 * requests the news detail, and handleNewsDetailResult later posts that notification. Every path
 * ends in notification(), which targets PushSkipActivity and relies on mContext, which onReceive
 * sets first.
 */
package com.ixsafen.dznews.push;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.igexin.sdk.PushConsts;
import com.igexin.sdk.PushManager;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.model.news.BaseNewsNode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import mobile.xinhuamm.common.util.JSonUtils;
import mobile.xinhuamm.model.news.SimpleNewsDetailResult;
import mobile.xinhuamm.model.push.PushEntity;
import mobile.xinhuamm.model.push.PushItem;
import mobile.xinhuamm.model.push.PushMessageResult;
import mobile.xinhuamm.presenter.push.PushPresenter;
import mobile.xinhuamm.presenter.push.PushWrapper;

/**
 * 个推消息接收
 */

public class GexinSdkMsgReceiver extends BroadcastReceiver implements PushWrapper.ViewModel {

    /**
     * Replaced on each notification() call, and posted only on the pre-Jelly Bean branch.
     */
    public static Notification myNotification;
    /**
     * Static and shared by all instances. It is set lazily in onReceive and fetched again on every
     * notification() call.
     */
    public static NotificationManager myNotificationManager = null;
    /**
     * Serves as both the notification id and the PendingIntent request code. It starts at 1000 and
     * goes up after each post (1000, then 1001), so notifications do not overwrite each other.
     */
    static int messagenotificationid = 1000;
    /**
     * Set on each onReceive and read by every later notification path and presenter callback.
     */
    private Context mContext;
    private PushWrapper.Presenter mPresenter;

    //保存推送消息内容
    private Map<String,String> contentMap = new HashMap<>();

    @Override
    public void onReceive(Context context, Intent intent) {


        mContext = context;
        Bundle bundle = intent.getExtras();
        PushManager.getInstance().getClientid(context);
        switch (bundle.getInt("action")) {
            case PushConsts.GET_MSG_DATA: {
                // 获取透传数据
                if(myNotificationManager == null){
                    myNotificationManager=NotificationManagerUnits.getInstance(context);
                }
                // The raw bytes are decoded with the platform default charset on the next lines.
                byte[] payload = bundle.getByteArray("payload");

                if (payload != null) {

                    // A fresh presenter is made for each payload and used for both the message
                    // request and any later news-detail request.
                    mPresenter = new PushPresenter(context, this);
                    String data = new String(payload);
                    if(!TextUtils.isEmpty(data)){
                        // Only the id is used; the full message is fetched through the presenter.
                        PushEntity info = JSonUtils.getObjectFromJson(data,PushEntity.class);
                        if(info !=null){
                            mPresenter.pushMessage(info.getId());
                        }


                    }
                }

                break;
            }
            case PushConsts.GET_CLIENTID: {
                // 获取ClientID(CID)
                String clientid = bundle.getString("clientid");
                Log.e("DEG", clientid);
                break;
            }
            default:
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void notification(Intent intentsub, String title) {
        myNotificationManager = NotificationManagerUnits.getInstance(mContext);
        // The explicit component makes every tap open PushSkipActivity, which decides the real
        // destination from the extras.
        intentsub.setComponent(new ComponentName(mContext.getPackageName(), "com.ixsafen.dznews.push.PushSkipActivity"));
        intentsub.setAction("android.intent.action.VIEW");
        intentsub.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A distinct request code per notification keeps the PendingIntents apart.
        // FLAG_UPDATE_CURRENT would otherwise swap in the newest extras for an earlier intent with
        // the same code.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext,
                messagenotificationid, intentsub,
                PendingIntent.FLAG_UPDATE_CURRENT);
        myNotification = new Notification();
        myNotification.icon = R.mipmap.ic_launcher;
        myNotification.flags = Notification.FLAG_AUTO_CANCEL;
        RemoteViews contentView = new RemoteViews(mContext.getPackageName(), R.layout.custom_notification);
        contentView.setTextViewText(R.id.tvcurrenttime, getSystemTime());
        contentView.setTextViewText(R.id.tvcontentnoti, title);
        // API 16 and above use the compat builder: the collapsed view shows the app name and
        // title, and the expanded view uses the custom HH:mm layout.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(mContext)

                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setAutoCancel(true).setDefaults(Notification.DEFAULT_SOUND)
                            .setContentTitle(mContext.getResources().getString(R.string.app_name))
                            .setContentText(title)
                            .setContentIntent(pendingIntent)
                            .setCustomBigContentView(contentView);
            mBuilder.setStyle(new NotificationCompat.BigTextStyle()
                    .bigText(title));
            myNotificationManager.notify(messagenotificationid, mBuilder.build());
        } else {

            // Older platforms use the custom layout as the whole notification body.
            myNotification.contentView = contentView;
            myNotification.defaults = Notification.DEFAULT_SOUND;
            myNotification.contentIntent = pendingIntent;
            myNotificationManager.notify(messagenotificationid, myNotification);

        }

        // Incremented only after posting, so the id and the request code used above match.
        messagenotificationid++;

    }


    /**
     * Used for ObjType 2 and 8. It passes the whole PushItem as "info", and its PushContent
     * becomes the notification text.
     */
    private void notificationSkip(PushItem info,Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(mContext.getPackageName(), "com.ixsafen.dznews.push.PushSkipActivity"));
        intent.setAction("android.intent.action.VIEW");
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("push",true);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info",info);
        intent.putExtras(bundle);
        notification(intent, info.PushContent);
    }
    /**
     * The text comes from contentMap under node.getId()+"", so it is found only if the built node
     * carries the same id as the stored ObjId; otherwise the text is null.
     */
    private void notificationSkip(Context context,BaseNewsNode node){
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(mContext.getPackageName(), "com.ixsafen.dznews.push.PushSkipActivity"));
        intent.setAction("android.intent.action.VIEW");
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putSerializable("node",node);
        intent.putExtras(bundle);
        String value = contentMap.get(node.getId()+"");
        notification(intent,value);
    }

    /**
     * Adds no extras, so PushSkipActivity starts nothing and simply finishes.
     */
    private void notificationSkip(Context context,String msg){
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(mContext.getPackageName(), "com.ixsafen.dznews.push.PushSkipActivity"));
        intent.setAction("android.intent.action.VIEW");
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notification(intent,msg);
    }





    /**
     * Uses a 24-hour format, so 2:05 pm shows as "14:05".
     */
    @SuppressLint("SimpleDateFormat")
    public String getSystemTime() {

        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间

        return formatter.format(curDate);
    }

    @Override
    public void handlePushMessage(PushMessageResult data) {
        // Only Status "1" is handled, and data.Data is read without a null check. ObjType values
        // other than 1, 2, 4 and 8 post nothing.
        if(data!=null&&"1".equals(data.Status)){
            int type = data.Data.ObjType;
            switch (type){
                case 1:
                    notificationSkip(mContext,data.Message);
                    break;
                case 8:
                case 2:
                    notificationSkip(data.Data,mContext);
                    break;
                case 4:
                    // The text is stored before the detail request so that handleNewsDetailResult
                    // can find it by id.
                    contentMap.put(data.Data.ObjId+"",data.Data.PushContent);
                    mPresenter.getNewsDetail(data.Data.ObjId);
                    break;
            }
        }
    }

    @Override
    public void setPresenter(PushWrapper.Presenter presenter) {

    }

    @Override
    public void showErrorTips(String errorMessage) {

    }
    /**
     * Builds a node from the detail with an empty string and 0L, then posts it with the text saved
     * in handlePushMessage.
     */
    @Override
    public void handleNewsDetailResult(SimpleNewsDetailResult ret) {
        if(ret!=null){
            BaseNewsNode node = UITemplateMatcher.getInstance().buildNewsNode(ret.Data,"",0L);
            notificationSkip(mContext,node);
        }
    }
}
