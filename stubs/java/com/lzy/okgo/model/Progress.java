// Stand-in for okgo 3.x Progress (com.lzy.okgo.model).
package com.lzy.okgo.model;

public class Progress {
    public long currentSize;
    public long totalSize;
}
