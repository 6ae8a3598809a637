package com.zerog.ia.installer.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import unnamed.ZeroGIndeterminateDialog;
import unnamed.ZeroGProgressListener;

/**
 * Takes in the progress a merge module reports while it installs as a child process: the child
 * connects to the server's port on this machine (the parent passes it as ZG_MERGE_PROGRESS_PORT)
 * and writes lines, each a percentage, which the server tells its listeners; the child's
 * connection ending tells them the install is complete.
 */
public class MergeModuleProgressServer {
    private String path;
    private ServerSocket server;
    private Vector listeners = new Vector();
    private ZeroGIndeterminateDialog dialog;

    /** The folder the installer and the merge module share for their files. */
    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /** The dialog shown while the merge module runs. */
    public void setDialog(ZeroGIndeterminateDialog dialog) {
        this.dialog = dialog;
    }

    public void addProgressListener(ZeroGProgressListener listener) {
        listeners.addElement(listener);
    }

    /** Listens on a free port of this machine; BindException when none can be had. */
    public void start() throws BindException {
        try {
            server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        } catch (BindException e) {
            throw e;
        } catch (IOException e) {
            throw (BindException) new BindException(e.getMessage()).initCause(e);
        }
        Thread accept = new Thread("merge module progress") {
            public void run() {
                try {
                    while (true) {
                        read(server.accept());
                    }
                } catch (IOException e) {
                    // the server is stopped
                }
            }
        };
        accept.setDaemon(true);
        accept.start();
    }

    /** The port the server listens on; -1 when it is not started. */
    public int getPort() {
        return server == null ? -1 : server.getLocalPort();
    }

    public void stop() {
        if (server != null) {
            try {
                server.close();
            } catch (IOException e) {
                // closed already
            }
        }
    }

    private void read(Socket socket) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"))) {
            for (String line; (line = in.readLine()) != null;) {
                try {
                    int percent = Integer.parseInt(line.trim());
                    for (int i = 0; i < listeners.size(); i++) {
                        ((ZeroGProgressListener) listeners.elementAt(i)).updateProgress(percent);
                    }
                } catch (NumberFormatException e) {
                    // not a percentage
                }
            }
        } catch (IOException e) {
            // the connection ended
        }
        for (int i = 0; i < listeners.size(); i++) {
            ((ZeroGProgressListener) listeners.elementAt(i)).onInstallComplete();
        }
    }
}
