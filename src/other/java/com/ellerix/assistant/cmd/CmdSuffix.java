package com.ellerix.assistant.cmd;

import a.a.a.q;

import b.a.a.a_2;
import b.a.a.e;
import b.c.a.a.b_2;
import b.c.a.a.c;

import com.ellerix.assistant.entity.FileInfo;
import com.ellerix.assistant.entity.response.JsonResp;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 根据文件后缀返回文件列表信息
 */
public class CmdSuffix extends c {


    public CmdSuffix(b.c.a.e.c mSession, e json) {
        super(mSession, json);
    }

    @Override
    public void run(String path) {
        final File targetDir = b_2.inputPathToChrootedFile(mSession.c, path);
        final String data = mJsonObject.getString("data");

        if (data == null || data.isEmpty()){
            mSession.i(JsonResp.msg(560,"data can not be empty"));
            return;
        }
        final int port = this.mSession.c(1256);
        this.mSession.i(JsonResp.port("SUFFIX",port));

        b.c.a.e.c.a_2 task = new b.c.a.e.c.a_2() {
            @Override
            public void a() {
                ArrayList<FileInfo> arrayList = new ArrayList<>();
                q.p(targetDir.getAbsolutePath(),Arrays.asList( data.split("/")),arrayList);
                boolean timeout = !mSession.g(a_2.toJSONString(arrayList));
                if (timeout) {
                    mSession.i(JsonResp.msg(425, "Network error"));

                } else {
                    mSession.i(JsonResp.msg(226, "Data transmission OK"));
                }

                mSession.b();
            }
        };

        this.mSession.f.d(new b.c.a.e.b_2(this.mSession, task));
    }
}
