package com.ellerix.assistant.cmd;

import b.a.a.a_2;
import b.a.a.e;
import b.c.a.a.b_2;
import b.c.a.e.c;

import com.ellerix.assistant.entity.response.JsonResp;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.concurrent.Future;

public class CmdDispatcher {

    public static final HashMap<String, Class<? extends b_2>> cmds = new HashMap<String, Class<? extends b_2>>();

    private static String getCmd(c session, e json) {
        String cmd = null;

        if (json == null) {
            session.i(JsonResp.msg(502, "Parse command error"));
            return null;
        }

        try {

            cmd = json.getString("cmd");
            if (cmd.length() < 1) {
                session.i(JsonResp.msg(502, "Command not recognized"));
            } else {
                //格式化获取的指令
                cmd = cmd.trim();
                cmd = cmd.toUpperCase();//cmd就是我们最后要得到的处理指令（大写）
            }

        } catch (Exception ex) {

            session.i(JsonResp.msg(502, "Parse command error"));

        }

        return cmd;

    }

    //此方法解析前端传来的json数据，找到对应的指令，并执行
    public static Future<?> dispatchCommand(c session, String str) {

        e jsonObj;

        try {
            //将前端的字符串数据转换成json数据
            jsonObj = a_2.parseObject(str);

        } catch (Exception ex) {

            //发送命令解析错误
            session.i(JsonResp.msg(502, "Parse command error"));

            return null;
        }

        //获取最终要执行的命令
        String cmd = getCmd(session, jsonObj);

        if (cmd == null) {
            return null;
        }

        @SuppressWarnings("rawtypes")
        Class cmdClass = null;

        //从hashmap中取出命令对应的类
        cmdClass = cmds.get(cmd);

        if (cmdClass != null) {

            b_2 currentCmd;

            try {
                //获取命令类的构造函数
                Constructor<? extends b_2> cmdConstructor;
                cmdConstructor = cmdClass.getConstructor(c.class, e.class);
                //获取任务的实例
                currentCmd = cmdConstructor.newInstance(session, jsonObj);
                //提交执行任务
                return b.c.a.f.a_2.a().a.submit(currentCmd);


            } catch (Exception ex) {
                b.c.a.g.b_2.b("Instance creation error on command" + ex.getMessage());
                return null;
            }

        } else {

            //发送不识别的命令
            session.i(JsonResp.msg(502, "Command not recognized"));

            return null;
        }

    }

    static {
        cmds.put("DEVICEINFO", CmdDeviceInfo.class);
        cmds.put("SMS", CmdSms.class);
        cmds.put("MMS", CmdMms.class);
        cmds.put("LIST", CmdListDir.class);
        cmds.put("FILE", CmdFile.class);
        cmds.put("DELETE", CmdDelete.class);
        cmds.put("CD", CmdCD.class);
        cmds.put("STORAGEINFO", CmdStorage.class);
        cmds.put("CALLLOG", CmdCallLog.class);
        cmds.put("CONTACT", CmdContact.class);
        cmds.put("WRITE", CmdWrite.class);
        cmds.put("MEDIA", CmdMedia.class);
        cmds.put("CREATE", CmdCreate.class);
        cmds.put("SIZE", CmdSize.class);
        cmds.put("CALENDAR", CmdCalendar.class);
        cmds.put("SUFFIX", CmdSuffix.class);

        cmds.put("DOWNLOAD", CmdDownload.class);
        cmds.put("UPLOAD", CmdUpload.class);

        cmds.put("LIVE", CmdLive.class);
        cmds.put("RECORD", CmdRecord.class);
        cmds.put("EBOOK", CmdEbook.class);
        cmds.put("MUSIC", CmdMusic.class);
    }

}
