package com.ellerix.assistant.cmd;

import android.content.OperationApplicationException;
import android.os.RemoteException;

import b.a.a.e;
import b.c.a.a.a_2;
import b.c.a.e.c;
import b.c.a.g.b_2;

import com.ellerix.assistant.base.App;
import com.ellerix.assistant.entity.calendar.CalendarAccountInfo;
import com.ellerix.assistant.entity.calendar.CalendarInfo;
import com.ellerix.assistant.entity.response.JsonResp;

import java.util.ArrayList;
import java.util.List;

public class CmdCalendar extends a_2 {

    public CmdCalendar(c session, e jsonObject) {
        super(session, jsonObject);
    }

    @Override
    public void run(String actionName) {
        switch (actionName) {
            case "getaccount":
                getCalendarAccount();
                break;
            case "putaccount":
                putCalendarAccount(mJsonObject);
                break;
            case "deleteaccount":
                delCalendarAccount(mJsonObject);
                break;

            case "geteventsize":
                getCalendarSize(mJsonObject);
                break;
            case "putevent":
                putCalendarEvent(mJsonObject);
                break;

            case "getevent":
                getCalendarEvent(mJsonObject);
                break;
            default:
                mSession.i(JsonResp.msg(503, "action not recognized"));
        }
    }

    /**
     * 在 手机中创建 日历 数据
     *
     * @param jsonObject 前端传过来的数据
     */
    private void putCalendarEvent(e jsonObject) {
        try {
            //将前端传过来的json数据 转换成日历 数据模型
            List<CalendarInfo> calendarInfoList = b.a.a.a_2.parseArray(jsonObject.getString("data"), CalendarInfo.class);
            //批量添加 日历信息
            CalendarInfo.bathAddCalender(calendarInfoList);
        } catch (OperationApplicationException e) {
            b_2.c(e.getMessage());
            mSession.i(JsonResp.msg(428, "database operation error"));
            return;
        } catch (RemoteException e) {
            b_2.c(e.getMessage());
            mSession.i(JsonResp.msg(428, "database operation error"));
            return;
        } catch (Exception e) {
            b_2.c(e.getMessage());
            mSession.i(JsonResp.msg(425, "Network error"));
            return;
        }

        mSession.i(JsonResp.msg(226, "Data transmission OK"));

    }


    /**
     * 获取日历账户信息
     */
    private void getCalendarAccount() {
        try {
            int port = mSession.c(1256);
            mSession.i(JsonResp.port("CALENDAR", "getaccount", port));
            mSession.f.d(new b.c.a.e.b_2(mSession, new c.a_2() {
                @Override
                public void a() {
                    if (mSession.g(CalendarAccountInfo.buildJson())) {
                        mSession.b();
                        mSession.i(JsonResp.msg(226, "Data transmission OK"));
                    } else {
                        mSession.i(JsonResp.msg(425, "Network error"));
                        mSession.b();
                    }
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 在手机中添加日历账户
     *
     * @param jsonObject 前端传过来的数据
     */
    private void putCalendarAccount(e jsonObject) {
        ArrayList<String> createCalendarInfo;
        try {
            //将前端传过来的json数据 转换成日历账户 数据模型
            List<CalendarAccountInfo> calendarInfoList = b.a.a.a_2.parseArray(jsonObject.getString("data"), CalendarAccountInfo.class);

            //批量添加 日历 信息
            createCalendarInfo = CalendarAccountInfo.putAccount(calendarInfoList);
        } catch (Exception e) {
            b_2.c(e.getMessage());
            mSession.i(JsonResp.msg(425, "Network error"));
            return;
        }
        mSession.i(JsonResp.msg(226, "Data transmission OK", createCalendarInfo));
    }

    /**
     * 删除 手机的日历 账户
     *
     * @param jsonObject 前端传来的数据
     */
    private void delCalendarAccount(e jsonObject) {
        String delSuccess;
        try {
            List<CalendarAccountInfo> calendarInfoList = b.a.a.a_2.parseArray(jsonObject.getString("data"), CalendarAccountInfo.class);

            delSuccess = CalendarAccountInfo.delAccount(calendarInfoList);
        } catch (Exception e) {
            b_2.c(e.getMessage());
            mSession.i(JsonResp.msg(425, "Network error"));
            return;
        }
        mSession.i(JsonResp.msg(226, "Data transmission OK", delSuccess));
    }

    /**
     * 手机中获取日历事件 数量
     *
     * @param jsonObject 前端传过来的数据
     */
    private void getCalendarSize(e jsonObject) {
        int calendarId = jsonObject.getIntValue("calendarid");
        int calendarsize = b.c.a.b.a_2.c(App.a().getContentResolver(), calendarId);
        mSession.i(JsonResp.total("CALENDAR", calendarsize));

    }

    /**
     * 获取 指定记录的 日历信息
     *
     * @param jsonObject 前端 传过来的信息
     */
    private void getCalendarEvent(e jsonObject) {
        try {
            final int calendarId = jsonObject.getIntValue("calendarid");
            final int page = jsonObject.getIntValue("page");
            final int size = jsonObject.getIntValue("size");
            int port = mSession.c(1256);
            mSession.i(JsonResp.port("CALENDAR", "getevent", port, CalendarInfo.getSize(), size, page));
            mSession.f.d(new b.c.a.e.b_2(mSession, new c.a_2() {
                @Override
                public void a() {
                    if (mSession.g(CalendarInfo.buildJson(calendarId, size, page))) {
                        mSession.b();
                        mSession.i(JsonResp.msg(226, "Data transmission OK"));
                    } else {
                        mSession.i(JsonResp.msg(425, "Network error"));
                        mSession.b();
                    }
                }
            }));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

}
