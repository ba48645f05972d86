package com.ellerix.assistant.cmd;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import b.a.a.e;
import b.c.a.a.b_2;
import b.c.a.b.a_2;
import b.c.a.b.f;
import b.c.a.e.c;

import com.ellerix.assistant.base.App;
import com.ellerix.assistant.entity.CallLogInfo;
import com.ellerix.assistant.entity.SizeInfo;
import com.ellerix.assistant.entity.contact.ContactInfo;
import com.ellerix.assistant.entity.response.JsonResp;
import com.ellerix.assistant.entity.sms.SmsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取固定数据的总数
 */
public class CmdSize extends b_2 {
    public CmdSize(c mSession, e mJsonObject) {
        super(mSession, mJsonObject);
    }

    @Override
    public void run() {
        try {
            List<SizeInfo> sizeInfoList = new ArrayList<>();
            SizeInfo calllog = new SizeInfo();
            calllog.type = "calllog";
            calllog.size = CallLogInfo.getSize();
            sizeInfoList.add(calllog);

            SizeInfo contact = new SizeInfo();
            contact.type = "contact";
            contact.size = ContactInfo.getsize();
            sizeInfoList.add(contact);

            SizeInfo sms = new SizeInfo();
            sms.type = "sms";
            sms.size = SmsInfo.getSmsSize();
            sizeInfoList.add(sms);

            SizeInfo pic = new SizeInfo();
            pic.type = "pic";
            pic.size = getTypeFileSize(1);
            sizeInfoList.add(pic);

            SizeInfo video = new SizeInfo();
            video.type = "video";
            video.size = getTypeFileSize(3);
            sizeInfoList.add(video);

            SizeInfo audio = new SizeInfo();
            audio.type = "audio";
            audio.size = getTypeFileSize(2);
            sizeInfoList.add(audio);

            SizeInfo playlist = new SizeInfo();
            playlist.type = "playlist";
            playlist.size = getTypeFileSize(4);
            sizeInfoList.add(playlist);

            SizeInfo calendar = new SizeInfo();
            calendar.type = "calendar";
            ContentResolver cr = App.a().getContentResolver();
            calendar.data = a_2.b(cr);
            sizeInfoList.add(calendar);

            SizeInfo record = new SizeInfo();
            record.type = "record";
            record.size = b.c.a.b.e.b().e();
            sizeInfoList.add(record);

            SizeInfo ebook = new SizeInfo();
            ebook.type = "ebook";
            ebook.size = b.c.a.b.e.b().a();
            sizeInfoList.add(ebook);

            final SizeInfo apps = new SizeInfo();
            apps.type = "app";
            PackageManager pManager = App.a().getPackageManager();
            Intent appIntent = new Intent(Intent.ACTION_MAIN, null);
            appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> resolveInfos = pManager.queryIntentActivities(appIntent, 0);
            apps.size = resolveInfos.size();
            sizeInfoList.add(apps);

            final SizeInfo wifi = new SizeInfo();
            wifi.type = "wifi";
            WifiManager wifiManager = (WifiManager) App.a().getSystemService(Context.WIFI_SERVICE);
            List<WifiConfiguration> listWifi = wifiManager.getConfiguredNetworks();
            wifi.size = listWifi!=null?listWifi.size():0;
            sizeInfoList.add(wifi);

            SizeInfo music = new SizeInfo();
            music.type = "music";
            music.size = b.c.a.b.e.b().c();
            sizeInfoList.add(music);

            SizeInfo ringtone = new SizeInfo();
            ringtone.type = "ringtone";
            RingtoneManager manager = new RingtoneManager(App.a());
            Cursor cursor = manager.getCursor();
            int count = cursor.getCount();
            cursor.close();
            ringtone.size = count;
            sizeInfoList.add(ringtone);

            final String jsonStr = b.a.a.a_2.toJSONString(sizeInfoList);
            b.c.a.g.b_2.c(jsonStr);
            final int port = mSession.c(1256);
            mSession.i(JsonResp.port("SIZE",port));
            c.a_2 task = new c.a_2() {
                @Override
                public void a() {
                    boolean ok = mSession.g(jsonStr);
                    if (!ok) {
                        mSession.i(JsonResp.msg(425, "Network error"));
                        mSession.b();
                    }else{
                        mSession.b();
                        mSession.i(JsonResp.msg(226, "Data transmission OK"));
                    }



                }
            };

            mSession.f.d(new b.c.a.e.b_2(mSession, task));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private int getTypeFileSize(int type){

        return f.a(App.a(),type);
    }


}
