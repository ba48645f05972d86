/*
 * Adds a socket server to the foreground setup of BaseService. onCreate runs the base setup first,
 * then starts an anonymous SocketServer on a daemon thread. onDestroy sets the static
 * SocketServer.closed flag and closes the server's listen socket before the base teardown releases
 * the locks and receiver. The low-memory and task-removal callbacks only log.
 */
package com.ellerix.assistant.service;

import android.content.Intent;
import android.os.IBinder;

import lib.common.base.log.Logger;
import lib.common.base.net.SocketServer;
import lib.outline.text.util.StringBuilders;

import java.io.IOException;

public class MainService extends BaseService {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public SocketServer server = null;
    @Override
    public void onCreate() {
        super.onCreate();
        server = new SocketServer() {

        };
        Thread serverThread = new Thread(server);
        // A daemon thread does not keep the process alive on its own.
        serverThread.setDaemon(true);
        serverThread.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        SocketServer server = this.server;
        if (server != null) {
            // stop the server loop and close its listening socket
            try {
                // closed is static, so setting it reaches every SocketServer instance, not only
                // this one.
                SocketServer.closed = true;
                if (server.listenSocket != null) {
                    Logger.debug("Closing listenSocket");
                    server.listenSocket.close();
                }
            } catch (IOException e) {
                Logger.error(StringBuilders.of("onClose error:").append(e.getMessage()).toString());
            }
        }
        Logger.debug("mainservice onDestroy");
        // super.onDestroy comes last, so the locks are still held while the server shuts down.
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.warn("MainService, onLowMemory...");
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Logger.warn("MainService, we got killed! restarting...");
    }

}
