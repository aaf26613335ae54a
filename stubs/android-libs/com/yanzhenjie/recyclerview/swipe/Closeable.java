// Stands in for yanzhenjie's recyclerview-swipe 1.0.x Closeable: closes the open swipe menu.
package com.yanzhenjie.recyclerview.swipe;

public interface Closeable {

    void smoothCloseMenu();
}
