/*
 * Builds byte layouts for device commands. A static helper puts a 38-byte packet header in front
 * of a payload, and an instance holds the fields of one command record, which addAll flattens into
 * a single array. Setters write into the instance's arrays in place, so fields can be set in any
 * order before addAll.
 */
package com.wellatra.utils.data;

import com.wellatra.utils.PublicUtils;

import java.util.Arrays;

/**
 * cmd命令格式对象，用来方便操作
 */
public class CMDUtils {

    //命令分类
    byte[] type = new byte[1];
    byte[] value0 = new byte[8];
    byte[] value1 = new byte[8];
    byte[] value2 = new byte[8];
    //buf数组
    byte[] buf = new byte[255];
    //数组长度
    byte[] len = new byte[1];



    /**
     * Header layout is a 4-byte marker, a 4-byte payload length, 2 fixed bytes, a 4-byte type, a
     * 4-byte channel that is always 2, a 4-byte command id, the 16-byte MD5 of the payload, and
     * then the payload itself. A 10-byte payload gives a 48-byte result.
     */
    public static byte[] addPacketHeader(byte[] clientByte, int cmd, FrameUtils.PacketType packetType) {
        // 将int转换为4个字节的byte数组
        byte[] header = FrameUtils.intToByteArray(0x7EBCCBE7);
        byte[] payloadLength = FrameUtils.intToByteArray(clientByte.length);
        byte[] emp1 = new byte[]{(byte) 0x00, (byte) 0x01};
        int typeValue;
        switch (packetType) {
            case PPCS_PACKET_TYPE_CMD:
                typeValue = 0;
                break;
            case PPCS_PACKET_TYPE_AUDIO:
                typeValue = 1;
                break;
            case PPCS_PACKET_TYPE_VIDEO:
                typeValue = 2;
                break;
            default:
                // Any packet type not listed above is encoded as -1.
                typeValue = -1;
                break;
        }
        byte[] type = FrameUtils.intToByteArray(typeValue);
        byte[] channel = FrameUtils.intToByteArray(2);
        byte[] cmdId = FrameUtils.intToByteArray(cmd);

        byte[] md5 = PublicUtils.md5Array(clientByte);

        // 合并为一个新的byte数组
        byte[] combinedBytes = new byte[4 + 4 + 2 + 4 + 4 + 4 + 16 + clientByte.length];
        System.arraycopy(header, 0, combinedBytes, 0, 4);
        System.arraycopy(payloadLength, 0, combinedBytes, 4, 4);
        System.arraycopy(emp1, 0, combinedBytes, 8, 2);
        System.arraycopy(type, 0, combinedBytes, 10, 4);
        System.arraycopy(channel, 0, combinedBytes, 14, 4);
        System.arraycopy(cmdId, 0, combinedBytes, 18, 4);
        System.arraycopy(md5, 0, combinedBytes, 22, 16);
        System.arraycopy(clientByte, 0, combinedBytes, 38, clientByte.length);

        return combinedBytes;
    }

    /**
     * 设置类型
     */
    public void setType(int type) {
        // Only the low 8 bits are kept, so 256 is stored as 0.
        this.type[0] = (byte) type;
    }

    /**
     * 设置value
     */
    public void setValue0(int v) {
        setValues(v, value0);
    }

    /**
     * 设置value
     */
    public void setValue1(int v) {
        setValues(v, value1);
    }

    /**
     * 设置value
     */
    public void setValue2(int v) {
        setValues(v, value2);
    }

    /**
     * 设置byte数组
     */
    public void setBuf(byte[] buf) {
        // Keeps the caller's array itself; addAll copies a fixed 255 bytes from it, so it must
        // hold at least that many or the copy throws.
        this.buf = buf;
    }

    /**
     * 设置byte数组长度
     */
    public void setLen(int len) {
        // Only the low 8 bits are kept, so 300 is stored as 44.
        this.len[0] = (byte) len;
    }


    /**
     * 获取类型
     */
    public byte[] getType() {
        // These getters return the live arrays, so writes through them change what addAll emits.
        return type;
    }

    public byte[] getValue0() {
        return value0;
    }

    public byte[] getValue1() {
        return value1;
    }

    public byte[] getValue2() {
        return value2;
    }

    public byte[] getBuf() {
        return buf;
    }

    public byte[] getLen() {
        return len;
    }

    public void setValues(int v, byte[] bt) {
        byte[] values = FrameUtils.intToByteArray(v);
        // The int fills bytes 4 to 7 of the 8-byte field, and bytes 0 to 3 are left unchanged.
        System.arraycopy(values, 0, bt, 4, 4);
    }

    /**
     * 拼接成一个新的byte[]
     */
    public byte[] addAll() {
        // With the default 255-byte buffer the result is 1+8+8+8+255+1 = 281 bytes, and len lands
        // at offset 280.
        byte[] result = new byte[type.length + value0.length + value1.length + value2.length + buf.length + len.length];
        System.arraycopy(type, 0, result, 0, 1); // type 长度为1
        System.arraycopy(value0, 0, result, 1, 8); // value0 长度为8
        System.arraycopy(value1, 0, result, 9, 8); // value1 长度为8
        System.arraycopy(value2, 0, result, 17, 8); // value2 长度为8
        System.arraycopy(buf, 0, result, 25, 255); // buf 长度为255
        System.arraycopy(len, 0, result, 280, 1); // len 长度为1
        return result;
    }

    @Override
    public String toString() {
        return "CMDUtils{" +
                "\n  type=" + Arrays.toString(type) + "\n" +
                ", value0=" + Arrays.toString(value0) + "\n" +
                ", value1=" + Arrays.toString(value1) + "\n" +
                ", value2=" + Arrays.toString(value2) + "\n" +
                ", buf=" + Arrays.toString(buf) + "\n" +
                ", len=" + Arrays.toString(len) + "\n" +
                '}';
    }
}
