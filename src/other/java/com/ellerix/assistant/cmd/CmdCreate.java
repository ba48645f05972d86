package com.ellerix.assistant.cmd;

import b.a.a.e;
import b.c.a.a.b_2;
import b.c.a.c.a_2;
import b.c.a.c.d;
import b.c.a.c.f;
import b.c.a.c.g;
import b.c.a.c.i;
import b.c.a.e.c;

import com.ellerix.assistant.entity.response.JsonResp;

import java.io.File;

public class CmdCreate extends b_2 {


    public CmdCreate(c session, e jsonObject) {
        super(session, jsonObject);
    }

    @Override
    public void run() {
        //获取前端传过来的文件路径
        final String path = mJsonObject.getString("path");
        //该路径为空，返回错误信息
        if (path == null) {
            mSession.i(JsonResp.msg(505, "Parse path error"));
        } else {
            //根据路径 获取对应的文件
            final File file = b_2.inputPathToChrootedFile(mSession.c, path);
            //文件操作， 创建目录
            f fileOperator = f.a();
            String absolutePath = file.getAbsolutePath();
            a_2 callback = new a_2() {
                @Override
                public void b() {
                    mSession.i(JsonResp.msg(558, "Create directory error"));
                }

                @Override
                public void c() {
                    mSession.i(JsonResp.msg(250, "dir success successfully create"));
                    b.c.a.d.a_2.a(file.getAbsolutePath());
                }
            };
            String request = b.a.a.a_2.toJSONString(new g());
            new i(new d(fileOperator, request, callback, absolutePath));

        }

    }
}
