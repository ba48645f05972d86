package com.ellerix.assistant.cmd;

import android.database.Cursor;
import android.media.RingtoneManager;

import b.a.a.e;
import b.c.a.a.a_2;
import b.c.a.e.c;

import com.ellerix.assistant.base.App;
import com.ellerix.assistant.entity.response.JsonResp;

/**
 * 铃声
 */
public class CmdRingtone extends a_2 {

    public CmdRingtone(c session, e json) {
        super(session, json);
    }

    @Override
    public void run(final String data) {
        switch (data){
            case "size":
                getSize();
                break;
            case "get":
                getRingtone();
                break;
            default:
                mSession.i(JsonResp.msg(503,"action not recognized"));
        }


    }

    private void getRingtone() {

    }
    private void getSize() {
        RingtoneManager manager = new RingtoneManager(App.a());
        Cursor cursor = manager.getCursor();
        int count = cursor.getCount();
        cursor.close();
        mSession.i(JsonResp.total("RINGTONE",count));
    }
}
