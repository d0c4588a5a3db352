/*
 * When run, selects the stored row through the controller returned by TreeController.getController
 * for the host.
 */
package com.evbevex.clover.reporters.jfc;

class RowSelectTask implements Runnable {
    private final int row;
    private final TreeController host;

    RowSelectTask(TreeController host, int row) {
        this.host = host;
        this.row = row;
    }
    public void run() {
        TreeController.getController(host).selectRow(row, true);
    }
}
