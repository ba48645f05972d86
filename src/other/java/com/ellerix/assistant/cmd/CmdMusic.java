package com.ellerix.assistant.cmd;

import b.a.a.d;
import b.a.a.e;
import b.c.a.a.a_2;
import b.c.a.e.c;
import b.c.a.g.b_2;

import com.ellerix.assistant.entity.FileInfo;
import com.ellerix.assistant.entity.response.JsonResp;

import java.util.List;

public class CmdMusic extends a_2 {

    public CmdMusic(c session, e json) {
        super(session, json);
    }

    @Override
    public void run(final String data) {
        switch (data){
            case "size":
                getSize();
                break;
            case "get":
                getMusic( mJsonObject);
                break;
            default:
                mSession.i(JsonResp.msg(503,"action not recognized"));
        }


    }

    private void getSize() {
        int time = b.c.a.b.e.b().c();
        mSession.i(JsonResp.total("MUSIC",time));
    }

    private void getMusic(e params){
        try {
            final int page = params.getIntValue("page");
            final int size = params.getIntValue("size");
            int port = this.mSession.c(1256);
            this.mSession.i(JsonResp.port("MUSIC",port, b.c.a.b.e.b().c(),size,page));
            c.a_2 task = new c.a_2() {
                @Override
                public void a() {
                    b.c.a.b.e dbtool = b.c.a.b.e.b();
                    List<FileInfo> listfile = dbtool.d(dbtool.a_4, page ,size);
                    if (!mSession.g(b.a.a.a_2.toJSONString(listfile))) {
                        b_2.c("sendViaDataSocket failure");
                        mSession.i(JsonResp.msg(425, "Network error"));
                        mSession.b();
                    } else {
                        b_2.c("Listing sendViaDataSocket success");
                        mSession.b();
                        mSession.i(JsonResp.msg(226, "Data transmission OK"));
                    }
                }
            };
            this.mSession.f.d(new b.c.a.e.b_2(this.mSession, task));
        }catch (d e) {
            b_2.b(e.getMessage());
            this.mSession.i(JsonResp.msg(427,"json parse error"));
        }catch (Exception e){
            b_2.b(e.getMessage());
        }
    }

}
