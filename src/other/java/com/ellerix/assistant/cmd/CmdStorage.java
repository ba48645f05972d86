package com.ellerix.assistant.cmd;

import b.a.a.e;
import b.c.a.a.b_2;
import b.c.a.e.c;

import com.ellerix.assistant.entity.StorageInfo;
import com.ellerix.assistant.entity.response.JsonResp;

/**
 * 存储信息
 */
public class CmdStorage extends b_2 {
    public CmdStorage(c session, e json) {
        super(session, json);
    }

    @Override
    public void run() {
        final int port = mSession.c(1256);
        mSession.i(JsonResp.port("STORAGEINFO",port));
        c.a_2 task = new c.a_2() {
            @Override
            public void a() {

                boolean timeout = !mSession.g(StorageInfo.buildJson());
                if (timeout) {
                    mSession.i(JsonResp.msg(425, "Network error"));
                    mSession.b();
                    return;
                }
                b.c.a.g.b_2.c("Listing sendViaDataSocket success");
                mSession.b();
                mSession.i(JsonResp.msg(226, "Data transmission OK"));
            }
        };

        mSession.f.d(new b.c.a.e.b_2(mSession, task));

    }
}
