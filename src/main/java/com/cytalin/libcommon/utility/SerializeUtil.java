/*
 * Converts objects to and from byte arrays with standard Java object serialization, where the
 * output of serialize is the input unserialize expects. Every object in the graph must be
 * Serializable.
 */
package com.cytalin.libcommon.utility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Description：Java序列化工具. <br>
 */
public class SerializeUtil {

    public static byte[] serialize(Object object) {
        byte[] bytes = null;

        try (ByteArrayOutputStream baos = new ByteArrayOutputStream();
             ObjectOutputStream oos = new ObjectOutputStream(baos)) {
            oos.writeObject(object);
            oos.flush();
            bytes = baos.toByteArray();
        } catch (IOException e) {
            // Failures on the in-memory streams, such as a NotSerializableException for an object
            // that cannot be serialized, are turned into an unchecked AssertionError.
            throw new AssertionError(e);
        }

        return bytes;
    }

    public static Object unserialize(byte[] bytes) throws ClassNotFoundException {
        Object o = null;

        try (ByteArrayInputStream bais = new ByteArrayInputStream(bytes)) {
            ObjectInputStream ois = new ObjectInputStream(bais);
            o = ois.readObject();
        } catch (IOException e) {
            // Corrupt or truncated bytes likewise end in AssertionError, while a class that cannot
            // be found comes out as the declared ClassNotFoundException.
            throw new AssertionError(e);
        }
        return o;
    }
}
