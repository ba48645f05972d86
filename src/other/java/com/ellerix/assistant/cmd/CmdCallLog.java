package com.ellerix.assistant.cmd;

import b.a.a.d;
import b.a.a.e;
import b.c.a.a.a_2;
import b.c.a.e.c;
import b.c.a.g.b_2;

import com.ellerix.assistant.base.App;
import com.ellerix.assistant.entity.CallLogInfo;
import com.ellerix.assistant.entity.response.JsonResp;

import java.util.List;

public class CmdCallLog extends a_2 {

    public CmdCallLog(c session, e jsonObj) {
        super(session, jsonObj);
    }

    @Override
    public void run(String actionName) {
        switch (actionName) {
            case "get":
                getCallLog(mJsonObject);
                break;
            case "size":
                getCallLogSize();
                break;
            case "put":
                putCallLog(mJsonObject);
                break;
            case "update":
                updateCallLog(mJsonObject);
                break;
            default:
                mSession.i(JsonResp.msg(503, "action not recognized"));

        }
    }

    /**
     * 更新 通话记录
     *
     * @param jsonObject 前端传来的json数据
     */
    private void updateCallLog(e jsonObject) {
        try {
            //将前端传来的数据，转成通话数据模型
            CallLogInfo callLogInfo = b.a.a.a_2.parseObject(jsonObject.getString("data"), CallLogInfo.class);
            //更新通话记录
            b.c.a.b.b_2.b(App.a().getContentResolver(), callLogInfo);
        } catch (d e) {
            b_2.b(e.getMessage());
            mSession.i(JsonResp.msg(427, "json parse error"));
            return;
        } catch (Exception e) {
            b_2.b(e.getMessage());
            mSession.i(JsonResp.msg(425, "Network error"));
            return;
        }
        mSession.i(JsonResp.msg(226, "Data transmission OK"));
    }

    private void getCallLog(e jsonObject) {
        try {
            //从前端传来的数据获取页数和每页大小
            final int page = jsonObject.getIntValue("page");
            final int size = jsonObject.getIntValue("size");

            //获取Socket的端口号
            int port = mSession.c(1256);

            //向前端发送通话记录的数量和大小和端口号
            mSession.i(JsonResp.port("CALLLOG", port, CallLogInfo.getSize(), size, page));

            mSession.f.d(new b.c.a.e.b_2(mSession, new c.a_2() {
                @Override
                public void a() {
                    if (mSession.g(CallLogInfo.buildJson(size, page))) {
                        b_2.c("Listing sendViaDataSocket success");
                        mSession.b();
                        mSession.i(JsonResp.msg(226, "Data transmission OK"));
                    } else {
                        b_2.c("sendViaDataSocket failure");
                        mSession.i(JsonResp.msg(425, "Network error"));
                        mSession.b();
                    }
                }
            }));
        } catch (d e) {
            b_2.b(e.getMessage());
            mSession.i(JsonResp.msg(427, "json parse error"));
        } catch (Exception e) {
            b_2.b(e.getMessage());
        }


    }

    /**
     * 响应 手机的通话log 数量
     */
    private void getCallLogSize() {
        int call_log_size = CallLogInfo.getSize();
        mSession.i(JsonResp.total("CALLLOG", call_log_size));
    }

    /**
     * 添加 通话记录 到手机
     */
    private void putCallLog(e jsonObject) {
        try {
            //从客户端获取的通话数据
            List<CallLogInfo> logInfoList = b.a.a.a_2.parseArray(jsonObject.getString("data"), CallLogInfo.class);
            b.c.a.b.b_2.a(App.a().getContentResolver(), logInfoList);
        } catch (d e) {
            mSession.i(JsonResp.msg(427, "json parse error"));
            b_2.b(e.getMessage());
            return;
        } catch (Exception e) {
            mSession.i(JsonResp.msg(425, "Network error"));
            b_2.b(e.getMessage());
            return;
        }
        mSession.i(JsonResp.msg(226, "Data transmission OK"));
    }
}
