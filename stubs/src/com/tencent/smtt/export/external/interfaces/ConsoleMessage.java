// Stand-in for the Tencent X5 (TBS) SDK's console message: the text of a page's console line.
package com.tencent.smtt.export.external.interfaces;

public class ConsoleMessage {
    private final String message;

    public ConsoleMessage(String message) {
        this.message = message;
    }

    public String message() {
        return message;
    }
}
