package com.ellerix.assistant.cmd;

import b.a.a.e;
import b.c.a.a.b_2;
import b.c.a.c.a_2;
import b.c.a.c.f;
import b.c.a.c.g;
import b.c.a.c.i;
import b.c.a.e.c;

import com.ellerix.assistant.entity.response.JsonResp;

import java.io.File;

public class CmdDelete extends b_2 {
    public CmdDelete(c session, e jsonObject) {
        super(session, jsonObject);
    }

    @Override
    public void run() {

        final String path = mJsonObject.getString("path");

        if (path == null) {
            mSession.i(JsonResp.msg(505, "Parse path error"));
        } else {
            //根据路径 获取对应的文件
            final File file = b_2.inputPathToChrootedFile(mSession.c, path);
            if (! file.exists()) {
                mSession.i(JsonResp.msg(550, "File not found"));
                return;
            }
            if (file.isDirectory()) {
                mSession.i(JsonResp.msg(551, "Can't DELE a directory"));
                return;
            }

            f fileOperator = f.a();
            String absolutePath = file.getAbsolutePath();
            a_2 callback = new a_2() {
                @Override
                public void b() {
                    mSession.i(JsonResp.msg(559, "File  delete faild"));
                }

                @Override
                public void c() {
                    mSession.i(JsonResp.msg(250, "File successfully deleted"));
                    b.c.a.d.a_2.a(file.getAbsolutePath());


                }
            };
            String request = b.a.a.a_2.toJSONString(new g());
            new i(new b.c.a.c.b_2(fileOperator, request, callback, absolutePath));
        }
    }
}
