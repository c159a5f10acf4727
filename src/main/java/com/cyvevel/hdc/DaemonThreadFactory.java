/*
 * Supplies daemon threads, all with the same name, so background work run on them does not keep
 * the process alive.
 */
package com.cyvevel.hdc;

import java.util.concurrent.ThreadFactory;

/**
 * Creates daemon threads
 *
 */
class DaemonThreadFactory implements ThreadFactory {
    public Thread newThread(Runnable r) {
      Thread t = new Thread(r, "Background-Tasks-Thread");
      t.setDaemon(true);
      return t;
    }
}
