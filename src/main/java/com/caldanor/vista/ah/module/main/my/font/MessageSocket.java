/*
 * Plain message object: one int code plus three optional strings, all public and mutable, with no
 * logic.
 */
package com.caldanor.vista.ah.module.main.my.font;

/**
 * EventBus message between screens: id says what happened (e.g. 111 pause playback, 113 messages
 * read, 1000 search closed), the content fields carry optional values.
 */
public class MessageSocket {

    /**
     * All meanings share this single int space, so a new meaning needs a number not already in
     * use.
     */
    public int id;
    public String content1;
    public String content2;
    public String content3;

    public MessageSocket(int id, String content1, String content2, String content3) {
        this.id = id;
        this.content1 = content1;
        this.content2 = content2;
        this.content3 = content3;
    }
}
