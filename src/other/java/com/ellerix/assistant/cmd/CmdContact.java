package com.ellerix.assistant.cmd;

import a.a.a.q;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.ContactsContract;

import b.a.a.e;
import b.c.a.a.a_2;
import b.c.a.e.c;
import b.c.a.g.b_2;

import com.ellerix.assistant.base.App;
import com.ellerix.assistant.entity.contact.AvatarBean;
import com.ellerix.assistant.entity.contact.ContactInfo;
import com.ellerix.assistant.entity.contact.GroupBean;
import com.ellerix.assistant.entity.response.JsonResp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CmdContact extends a_2 {
    public CmdContact(c session, e jsonObject) {
        super(session, jsonObject);
    }

    @Override
    public void run(String actionName) {
        switch (actionName) {
            case "get":
                getContact(mJsonObject);
                break;
            case "size":
                getContactSize(mJsonObject);
                break;
            case "put":
                putContact(mJsonObject);
                break;
            case "update":
                updateContact(mJsonObject);
                break;
            case "putgroup":
                putContactGroup(mJsonObject);
                break;
            case "getgroup":
                getContactGroup(mJsonObject);
                break;
            case "setavatar":
                updateContactPhotos(mJsonObject);
                break;
            default:
                mSession.i(JsonResp.msg(503, "action not recognized"));
        }
    }

    /**
     * 更新联系人
     */
    private void updateContact(e jsonObject) {
    }

    /**
     * 发送联系人
     *
     * @param jsonObject 前端传过来的json数据
     */
    private void getContact(e jsonObject) {
        try {
            final int page = jsonObject.getIntValue("page");
            final int size = jsonObject.getIntValue("size");

            int port = mSession.c(1256);
            mSession.i(JsonResp.port("CONTACT", port, ContactInfo.getsize(), size, page));
            mSession.f.d(new b.c.a.e.b_2(mSession, new c.a_2() {
                @Override
                public void a() {
                    String contact = "";
                    try {
                        contact = ContactInfo.buildJson(size, page);
                    } catch (IOException e) {
                        mSession.i(JsonResp.msg(420, "file sys io error"));
                    }
                    if (mSession.g(contact)) {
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
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getContactGroup(e jsonObject) {
        try {
            int port = mSession.c(1256);
            mSession.i(JsonResp.port("CONTACT", port));
            mSession.f.d(new b.c.a.e.b_2(mSession, new c.a_2() {
                @Override
                public void a() {
                    if (mSession.g(GroupBean.buildJson())) {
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

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 响应手机 联系人 数量
     *
     * @param jsonObject 前端传过来的数据
     */
    private void getContactSize(e jsonObject) {
        int contact_size = ContactInfo.getsize();
        mSession.i(JsonResp.total("CONTACT", contact_size));
    }

    /**
     * 添加 联系人 到手机
     *
     * @param jsonObject 前端传过来的json数据
     */
    private void putContact(e jsonObject) {
        ArrayList<String> contactId = null;
        try {
            //将前端传过来的json数据 转换成联系人 数据模型
            List<ContactInfo> contactInfoList = b.a.a.a_2.parseArray(jsonObject.getString("data"), ContactInfo.class);
            //批量添加 联系人信息
            contactId = b.c.a.b.c.a(App.a().getContentResolver(), contactInfoList);
        } catch (Exception e) {
            e.printStackTrace();
            b_2.c(e.getMessage());
            mSession.i(JsonResp.msg(425, "Network error"));
        }
        mSession.i(JsonResp.msg(226, "Data transmission OK", contactId));
    }

    /**
     * 添加 联系人 分组
     *
     * @param jsonObject 前端传过来的json数据
     */
    private void putContactGroup(e jsonObject) {
        String data = jsonObject.getString("data");
        String[] groupNameList = data.split(",");
    }

    /**
     * 更新联系人头像
     *
     * @param jsonObject 前端传过来的json数据
     */
    private void updateContactPhotos(e jsonObject) {
        b.a.a.b jsonArr = jsonObject.getJSONArray("data");
        List<AvatarBean> jsons = jsonArr.a(AvatarBean.class);


        mSession.c(1255);
        mSession.i(JsonResp.port("setavatar", 1255));
        if (! mSession.d()) {
            mSession.i(JsonResp.msg(425, "Couldn't open data socket ,socket port maybe in using"));
            return;
        }
        b_2.c("Data socket ready");
        for (AvatarBean avatarBean : jsons) {
            Long receivedSize = 0l;
            byte[] bytes = new byte[65536];
            ByteArrayOutputStream outputData = new ByteArrayOutputStream();
            while (receivedSize.longValue() != Long.valueOf(avatarBean.size).longValue()) {
                if (Long.valueOf(avatarBean.size) - receivedSize > 65536) {
                    int len = receiveProcess(outputData, bytes);
                    b_2.d("TAG", avatarBean.size + "all : " + len);
                    if (len > 0) {
                        receivedSize += len;
                    } else {
                        return;
                    }
                } else {
                    int lastSize = (int) (Long.valueOf(avatarBean.size) - receivedSize);
                    bytes = new byte[lastSize];
                    int len = receiveProcess(outputData, bytes);
                    b_2.d("TAG", avatarBean.size + "left: " + len);
                    if (len > 0) {
                        receivedSize += len;
                    } else {
                        return;
                    }
                }
            }
            b_2.d("out", Long.valueOf(avatarBean.size) + "  : " + receivedSize);
            byte[] toByteArray = outputData.toByteArray();
            if (toByteArray.length / 1024 > 1024) {
                try {
                    toByteArray = q.e(outputData, false);
                } catch (IOException e) {
                    e.printStackTrace();
                    b_2.d("tea", " ImageCompressUtil compressByte" + e.getMessage());
                }
            }
            //将图像数据写入数据库
            resumePicture(Long.parseLong(avatarBean.id), toByteArray);
            outputData.reset();

        }
        mSession.i(JsonResp.msg(226, "Data transmission OK"));

    }

    /**
     * 向通讯录中写入图片
     *
     * @param rawId       联系人的 raw_contact_id
     * @param pictureByte 图片数据
     */
    private void resumePicture(long rawId, byte[] pictureByte) {
        ContentResolver contentResolver = App.a().getContentResolver();
        long rawContactId = rawId;
        ContentValues values = new ContentValues();
        // 头像数据行的_ID值
        int photoRow = -1;
        String where = ContactsContract.Data.RAW_CONTACT_ID + " = " + rawContactId + " AND " + ContactsContract.Data.MIMETYPE + "=='"
                + ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE + "'";
        Cursor cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, null, where, null, null);
        int idIdx = cursor.getColumnIndexOrThrow(ContactsContract.Data._ID);
        if (cursor.moveToFirst()) {
            photoRow = cursor.getInt(idIdx);
        }
        cursor.close();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.IS_SUPER_PRIMARY, 1);
        values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, pictureByte);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
        if (photoRow >= 0) {
            contentResolver.update(ContactsContract.Data.CONTENT_URI, values, ContactsContract.Data._ID + " = " + photoRow, null);
        } else {
            contentResolver.insert(ContactsContract.Data.CONTENT_URI, values);
        }

    }

    public int receiveProcess(ByteArrayOutputStream outputData, byte[] bytes) {
        int len = mSession.e(bytes);
        switch (len) {
            case -2: {
                mSession.i(JsonResp.msg(425, "Network error"));
                break;
            }
            case -1: {
                b_2.c("Returned from final read");
                break;
            }
            case 0:
                mSession.i(JsonResp.msg(426, "Data socket error"));
                break;
            default:
                outputData.write(bytes, 0, len);
                break;
        }
        return len;
    }

}
