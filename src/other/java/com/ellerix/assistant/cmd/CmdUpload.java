package com.ellerix.assistant.cmd;

import a.a.a.q;

import b.a.a.a_2;
import b.a.a.e;
import b.c.a.a.b_2;
import b.c.a.c.f;
import b.c.a.c.g;
import b.c.a.c.i;
import b.c.a.c.j;
import b.c.a.e.c;

import com.ellerix.assistant.entity.response.JsonResp;
import com.ellerix.assistant.entity.scmd.DownloadFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.List;

public class CmdUpload extends b_2 {
    public CmdUpload(c session, e json) {
        super(session, json);
    }

    public static void move(byte[] dst, byte[] src, int index, int len) {
        for (int i = 0; i < len; i++) {
            if (src[index + i] != 0x0) {
                dst[i] = src[index + i];
            }
        }
    }

    public b.a.a.b_2  file2JsonArray(List<DownloadFile> list) {
        b.a.a.b_2 volumeArray = new b.a.a.b_2();
        for (DownloadFile file : list) {
            File downloadFile = b_2.inputPathToChrootedFile(mSession.c, file.path);
            JsonResp fileInfo = new JsonResp().name(downloadFile.getName()).length(downloadFile.length()).path(downloadFile.getAbsolutePath());
            volumeArray.add(fileInfo);
        }
        return volumeArray;
    }

    /**
     * STOR command
     */
    @Override
    public void run() {


        List<DownloadFile> downloads = mJsonObject.getJSONArray("path").a(DownloadFile.class);
        for (DownloadFile file : downloads) {
            File downloadFile = b_2.inputPathToChrootedFile(mSession.c, file.path);
            file.path = downloadFile.getPath();
        }
        a_2.toJSONString(downloads);
        f uploadTaskQueue = f.a();
        j task = new j() {
            @Override
            public void a() {
                b.c.a.g.b_2.c("local STOR start");
                int port = mSession.c(1255);
                mSession.i(JsonResp.port("UPLOAD", port, file2JsonArray(downloads)));
                boolean ready = mSession.d();
                if (!ready) {
                    mSession.i(JsonResp.msg(425, "Network error"));
                    mSession.b();
                }else {
                    InputStream inputStream = mSession.g;
                    List<DownloadFile> list = downloads;
                    System.out.println("saveFile");
                    for (DownloadFile file : list) {
                        b.c.a.g.b_2.c("saveFile file：" + a_2.toJSONString(file));
                        RandomAccessFile fileStream = null;
                        try {
                            fileStream = q.i(file);
                            b.c.a.g.b_2.c("saveFile local：" + fileStream.getChannel().size());
                        } catch (IOException e) {
                            b.c.a.g.b_2.d("TAG", "createFileStream" + e.getMessage());
                            e.printStackTrace();
                        }

                        Long size = 0L;
                        try {
                            Long istart = Long.parseLong(file.start);
                            Long iend = Long.parseLong(file.end);
                            size = iend - istart;
                        } catch (NumberFormatException e) {
                            b.c.a.g.b_2.d("TAG", "range : " + e.getMessage());
                        }
                        Long total = 0L;
                        byte[] bytes = new byte[4056];
                        while (total.longValue() < size.longValue()) {
                            int len = 0;
                            if (size - total > 4056) {
                                try {
                                    len = inputStream.read(bytes, 0, 4056);
                                    if (len != -1) {
                                        fileStream.write(bytes, 0, len);
                                    }
                                } catch (Exception e1) {
                                    System.out.println("e" + e1.getMessage());
                                    b.c.a.g.b_2.d("TAG", size + "part : " + e1.getMessage());
                                }

                                if (len > 0) {
                                    total += len;
                                } else {
                                    b.c.a.g.b_2.d("TAG", "receive -1  ");
                                    break;
                                }
                            } else {
                                bytes = new byte[(int) (size - total)];
                                try {
                                    len = inputStream.read(bytes, 0, bytes.length);
                                    if (len != -1) {
                                        fileStream.write(bytes, 0, len);
                                    }
                                } catch (Exception e1) {
                                    System.out.println("e" + e1.getMessage());
                                    b.c.a.g.b_2.d("TAG", size + "left : " + e1.getMessage());
                                }

                                if (len > 0) {
                                    total += len;
                                } else {
                                    b.c.a.g.b_2.d("TAG", "receive -1 left ");
                                    break;
                                }
                            }
                        }
                        b.c.a.g.b_2.d("out", size + "  : " + total);
                        try {
                            fileStream.close();
                        } catch (Exception e1) {
                            System.out.println("e" + e1.getMessage());
                        }
                    }
                    mSession.i(JsonResp.msg(226, "Data transmission OK"));
                    mSession.b();
                }
                b.c.a.g.b_2.c("Local STOR finished");
            }

            @Override
            public void b() {
                mSession.i(JsonResp.msg(425, "Network error"));
                b.c.a.g.b_2.c("Process STOR error");
            }

            @Override
            public void c() {
                mSession.i(JsonResp.msg(226, "Data transmission OK"));
                b.c.a.g.b_2.c("Process STOR finished");
            }
        };
        String request = a_2.toJSONString(new g());

        new i(new b.c.a.c.e(uploadTaskQueue, request, task));



    }
}
