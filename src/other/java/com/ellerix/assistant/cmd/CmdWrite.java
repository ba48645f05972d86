package com.ellerix.assistant.cmd;

import a.a.a.q;

import android.media.MediaScannerConnection;
import android.util.Log;

import b.a.a.e;
import b.c.a.a.b_2;
import b.c.a.a.c;
import b.c.a.c.f;
import b.c.a.c.g;
import b.c.a.c.i;
import b.c.a.c.j;
import b.c.a.d.a_2;

import com.ellerix.assistant.base.App;
import com.ellerix.assistant.entity.response.JsonResp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CmdWrite extends c {

    public boolean append = true;

    public CmdWrite(b.c.a.e.c session, e json) {
        super(session, json);
    }

    @Override
    public void run(String data) {
        final String offset = mJsonObject.getString("offset");
        if (offset!=null && !offset.isEmpty()){
            this.mSession.k = Long.valueOf(offset);
            this.append = true;
        }
        final File fileDir = b_2.inputPathToChrootedFile(mSession.c, data);
        if (fileDir.isDirectory()) {
            mSession.i(JsonResp.msg(557,"Can't write a directory"));
            return;
        }

        final String absolutePath = fileDir.getAbsolutePath();
        f uploadTaskQueue = f.a();
        j task = new j() {
            @Override
            public void a() {
                FileOutputStream stream = null;
                String errorMessage = null;
                // every error path skips the transfer but still runs the cleanup below
                transfer:
                {
                    try {
                        if (fileDir.exists() && !append) {
                            if (!q.o(fileDir, App.a())) {
                                errorMessage = JsonResp.msg(451, "Couldn't truncate file");
                                break transfer;
                            }
                            a_2.a(fileDir.getPath());
                        }

                        if(!fileDir.exists()){
                            q.Q(fileDir, App.a());
                        }

                        stream = q.D(fileDir, App.a());
                        if (stream == null) {
                            errorMessage = JsonResp.msg(451, "Couldn't open file");
                            b.c.a.g.b_2.d("error : ","outstream null");
                            break transfer;
                        }


                        if (mSession.k <= 0L ) {
                            stream.getChannel().position(fileDir.length());
                        } else {
                            stream.getChannel().position(mSession.k);
                            mSession.k = -1L;
                        }
                    } catch (FileNotFoundException ex) {
                        errorMessage = JsonResp.msg(451, "Couldn't open file");
                        b.c.a.g.b_2.d("error : ",ex.getMessage());
                        break transfer;
                    } catch (IOException ex) {
                        errorMessage = JsonResp.msg(451, "Unable to seek in file to append");
                        break transfer;
                    }
                    int port = mSession.c(1255);
                    mSession.i(JsonResp.port("WRITE", port, fileDir.length(), absolutePath,fileDir.getName()));
                    boolean ready = mSession.d();
                    if (ready) {
                        b.c.a.g.b_2.c("Data socket ready");
                        byte[] buffer = new byte[65536];
                        while (true) {
                            int len = mSession.e(buffer);
                            if (len == -2) {
                                errorMessage = JsonResp.msg(425, "Network error");
                                break;
                            }

                            if (len == -1) {
                                b.c.a.g.b_2.c("Returned from final read");
                                errorMessage = null;
                                break;
                            } else if (len == 0) {
                                errorMessage = JsonResp.msg(426, "Data socket error");
                                break;
                            }
                            try {
                                stream.write(buffer, 0, len);
                            } catch (IOException ex) {
                                errorMessage = JsonResp.msg(425, "File IO problem. Device might be full.");
                                b.c.a.g.b_2.b("Exception while storing: " + ex);
                                break;
                            }
                        }
                    } else {
                        errorMessage = JsonResp.msg(425, "Couldn't open data socket ,socket port maybe in using");
                    }
                }

                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ex) {

                    }
                }

                if (errorMessage != null) {
                    b.c.a.g.b_2.c("error: " + errorMessage.trim());
                    mSession.i(errorMessage);
                } else {
                    mSession.i(JsonResp.msg(226, "Data transmission OK"));
                    String path = fileDir.getPath();
                    Log.d(a_2.c, "Notifying others about new file: " + path);
                    MediaScannerConnection.scanFile(App.a(), new String[]{path}, null, new a_2.b_2(null));
                }


                mSession.b();
                b.c.a.g.b_2.c("Local STOR finished");

            }

            @Override
            public void b() {
                mSession.i(JsonResp.msg(425, "Network error"));

            }

            @Override
            public void c() {
                mSession.i(JsonResp.msg(226, "Data transmission OK"));
                b.c.a.g.b_2.c("Process STOR finished");
            }
        };
        String request = b.a.a.a_2.toJSONString(new g());

        new i(new b.c.a.c.c(uploadTaskQueue, request, task));

    }
}
