package com.ellerix.assistant.cmd;

import b.a.a.e;
import b.c.a.a.b_2;
import b.c.a.e.c;

import com.ellerix.assistant.entity.DeviceInfo;
import com.ellerix.assistant.entity.response.JsonResp;

public class CmdDeviceInfo extends b_2 {
    public CmdDeviceInfo(c session, e jsonObject) {
        super(session, jsonObject);
    }

    @Override
    public void run() {

        //获取 可用的socket 端口
        mSession.c(1256);
        //向前端发送 可用的端口
        mSession.i(JsonResp.port("DEVICEINFO", 1256));
        //发送 设备信息
        mSession.f.d(new b.c.a.e.b_2(mSession, new c.a_2() {
            @Override
            public void a() {
                if (mSession.g(DeviceInfo.buildJson())) {
                    //设备信息 发送成功

                    mSession.i(JsonResp.msg(226, "Data transmission OK"));

                } else {
                    mSession.i(JsonResp.msg(425, "Network error"));
                }
                mSession.b();
            }
        }));

    }
}
