/*
 * Reads and builds byte packets that begin with a 38-byte packet head: a packet-type field at
 * offset 10 and, in its last 16 bytes, an MD5 of the body. A command, audio or video frame head
 * and its payload follow that head. Big-endian helpers turn fixed offsets into ints, longs and
 * hex. The Info methods cut a head into fields using parallel width and title tables, then log
 * every field raw and decoded through one shared routine. Static timing state kept across calls
 * logs frame timestamp gaps, processing gaps and read intervals.
 */
package com.wellatra.utils.data;

import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.log.LogUtil;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FrameUtils {

    /**
     * Head sizes in bytes. Each equals the sum of its width table below (packet 4+4+2+4+4+4+16=38,
     * video 46, audio 40, cmd 26), so a table and its length must change together.
     */
    public static final int cmd_head_len = 26;
    public static final int packet_head_len = 38;
    public static final int audio_head_len = 40;
    public static final int frame_head_len = 46;

    /**
     * 84 bytes: the packet head plus the video frame head, where a video payload begins.
     */
    public static final int data_head_len = packet_head_len + frame_head_len;

    /**
     * Packet head widths, parallel with packetTitle. Summing gives the offsets: the type field
     * sits at 4+4+2=10 and the MD5 at 22, which getPacketType and packetIsOK hard-code.
     */
    private static final int[] packetInt = {4, 4, 2, 4, 4, 4, 16};
    private static final String[] packetTitle = {"包头识别码", "包长度", "版本", "包类型", "ssl类型", "sslID", "MD5"};

    /**
     * Video frame head widths. The timestamp starts at 2+4+4+2+2+8+8=30 and the data length at 38,
     * that is absolute offsets 68 and 76, which getFrameTime and frameLength hard-code.
     */
    private static final int[] videoInt = {2, 4, 4, 2, 2, 8, 8, 8, 4, 4};
    private static final String[] videoTitle = {"通道", "编码类型", "帧类型", "图像宽度", "图像高度", "暂不支持", "暂不支持", "时间戳", "数据长度", "帧缓存buffer"};

    /**
     * The trailing 0 makes the buffer field print as an empty array and decode to 0.
     */
    private static final int[] audioInt = {4, 4, 4, 4, 8, 8, 4, 4, 0};
    private static final String[] audioTitle = {"解码器", "采样率", "位宽", "通道", "pts", "时间戳", "数据长度", "帧序列号", "帧缓存buffer"};

    /**
     * The 0-width string field takes no bytes, so the final 1-byte length lands at index 25, which
     * getCMDHeadInfo fills from the packet's last byte.
     */
    public static final int[] cmdInt = {1, 8, 8, 8, 0, 1};
    public static final String[] cmdTitle = {"cmd type", "数字0", "数字1", "数字2", "字符串缓存", "字符串buf长度"};

    public enum FrameType {
        E_HEN_FRAME_UNKNOWN,
        E_HEN_FRAME_I,
        E_HEN_FRAME_P,
        E_HEN_FRAME_B,
        E_HEN_FRAME_A,
        E_HEN_FRAME_BUTT
    }

    public enum PacketType {
        PPCS_PACKET_TYPE_CMD,
        PPCS_PACKET_TYPE_AUDIO,
        PPCS_PACKET_TYPE_VIDEO,
        PPCS_PACKET_TYPE_UNKNOWN
    }

    /**
     * Decodes 4 big-endian bytes and maps 1..5 to I, P, B, A and BUTT; e.g. {0,0,0,2} gives P. Any
     * other value, 0 included, gives UNKNOWN, and fewer than 4 bytes throws.
     */
    public static FrameType getType(byte[] num) {
        switch (byteArrayToInt(num)) {
            case 1:
                return FrameType.E_HEN_FRAME_I;
            case 2:
                return FrameType.E_HEN_FRAME_P;
            case 3:
                return FrameType.E_HEN_FRAME_B;
            case 4:
                return FrameType.E_HEN_FRAME_A;
            case 5:
                return FrameType.E_HEN_FRAME_BUTT;
            default:
                return FrameType.E_HEN_FRAME_UNKNOWN;
        }
    }

    /**
     * 帧的类型
     */
    public static FrameType getFrameType(byte[] dataBytes) {
        byte[] frameTypeCode = new byte[4];
        byte[] frameType = new byte[4];
        System.arraycopy(dataBytes, 2, frameTypeCode, 0, 4);
        // Offset 6 is the frame-type field of the video frame head, so dataBytes must begin at
        // that head, not at the packet head.
        System.arraycopy(dataBytes, 6, frameType, 0, 4);
        return getType(frameType);
    }

    /**
     * 封装包的类型
     */
    public static PacketType getPacketType(byte[] dataBytes) {
        // Input shorter than the head is UNKNOWN without reading. Otherwise the big-endian int at
        // offset 10 maps 0 to CMD, 1 to AUDIO and 2 to VIDEO; anything else is UNKNOWN.
        if (dataBytes.length >= packet_head_len) {
            byte[] type = new byte[4];
            System.arraycopy(dataBytes, 10, type, 0, 4);
            int typeInt = bytesToInt(type);

            if (typeInt == 0) {
                return PacketType.PPCS_PACKET_TYPE_CMD;
            } else if (typeInt == 1) {
                return PacketType.PPCS_PACKET_TYPE_AUDIO;
            } else if (typeInt == 2) {
                return PacketType.PPCS_PACKET_TYPE_VIDEO;
            }
        }
        return PacketType.PPCS_PACKET_TYPE_UNKNOWN;
    }

    /**
     * Returns true only when head bytes 22..37, as hex, equal the MD5 that PublicUtils computes
     * over every byte after the 38-byte head. Any exception is printed and yields false, e.g.
     * input shorter than 38 bytes.
     */
    public static boolean packetIsOK(byte[] dataBytes) {
        try {
            byte[] head = new byte[packet_head_len];
            System.arraycopy(dataBytes, 0, head, 0, packet_head_len);

            byte[] dataFrame = new byte[dataBytes.length - packet_head_len];
            System.arraycopy(dataBytes, packet_head_len, dataFrame, 0, dataFrame.length);

            byte[] MD5Byte = new byte[16];
            System.arraycopy(head, 22, MD5Byte, 0, 16);
            String MD5String = bytesToHex(MD5Byte);

            // bytesToHex emits uppercase and equals is case-sensitive, so the computed digest is
            // uppercased before comparing.
            String dataMD5 = PublicUtils.md5(dataFrame).toUpperCase();

            if (MD5String.equals(dataMD5))
                return true;

        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

        return false;
    }

    /**
     * Offset 76 is the 38-byte packet head plus 38 bytes into the video frame head, where the
     * data-length field sits; it is read big-endian.
     */
    public static int frameLength(byte[] dataBytes) {
        byte[] lengthBytes = new byte[4];
        System.arraycopy(dataBytes, 76, lengthBytes, 0, 4);
        return bytesToInt(lengthBytes);
    }

    //包头信息
    public static void packetHeaderInfo(byte[] dataBytes) {
        // Logs the first 38 bytes field by field; a shorter array throws.
        byte[] head = new byte[packet_head_len];

        System.arraycopy(dataBytes, 0, head, 0, packet_head_len);

        PacketInfo info = new PacketInfo(head, packetInt, packetTitle, "PACKET");

        parsingPacketInfo(info);
    }

    /**
     * The packet length field, read as a big-endian int from offsets 4..7.
     */
    public static int getPacketLen(byte[] data) {
        byte[] packetLen = new byte[4];
        System.arraycopy(data, 4, packetLen, 0, 4);
        return bytesToInt(packetLen);
    }

    public static void videoFrameInfo(byte[] dataBytes) {
        // Copies the 46-byte video frame head that follows the packet head.
        byte[] video_head = new byte[frame_head_len];
        System.arraycopy(dataBytes, packet_head_len, video_head, 0, video_head.length);

        PacketInfo info = new PacketInfo(video_head, videoInt, videoTitle, "VIDEO");

        parsingPacketInfo(info);
    }

    /**
     * Reads the same absolute bytes as getFrameTime (38+30=68), but a short array throws here
     * instead of giving -1.
     */
    public static long getVideoTimestamp(byte[] dataBytes) {
        byte[] video_head = new byte[frame_head_len];
        System.arraycopy(dataBytes, packet_head_len, video_head, 0, video_head.length);

        byte[] timestamp = new byte[8];
        System.arraycopy(video_head, 30, timestamp, 0, timestamp.length);
        return bytesToLong(timestamp);
    }

    //解析音频帧头
    public static void audioFrameInfo(byte[] dataBytes) {
        byte[] audio_head = new byte[audio_head_len];
        // Copies the 40-byte audio head that follows the packet head.
        System.arraycopy(dataBytes, packet_head_len, audio_head, 0, audio_head.length);

        PacketInfo info = new PacketInfo(audio_head, audioInt, audioTitle, "AUDIO");

        parsingPacketInfo(info);
    }

    //解析cmd帧头
    public static void cmdFrameInfo(byte[] dataBytes) {
        byte[] cmd_head = getCMDHeadInfo(dataBytes);
        PacketInfo info = new PacketInfo(cmd_head, cmdInt, cmdTitle, "CMD");

        parsingPacketInfo(info);
    }

    /**
     * Bytes 38..62 carry the cmd type and the three 8-byte numbers. Slot 25 receives the packet's
     * final byte, the string length, so the last 1-byte field of cmdInt decodes correctly.
     */
    public static byte[] getCMDHeadInfo(byte[] dataBytes) {
        byte[] cmd_head = new byte[cmd_head_len];
        System.arraycopy(dataBytes, packet_head_len, cmd_head, 0, cmd_head_len);
        cmd_head[cmd_head_len - 1] = dataBytes[dataBytes.length - 1]; //字节数组最后一位为buf长度
        return cmd_head;
    }

    /**
     * Cuts consecutive slices from bytesData using dataInt, so the widths must sum to at most its
     * length. nameStr needs at least as many entries as dataInt. Each field goes raw to one
     * builder and decoded to the other: hex for 16-byte fields or titles containing 识别码, a long
     * for 8-byte fields titled with 时间戳, else bytesToInt. Both sections leave in a single log
     * call.
     */
    private static void parsingPacketInfo(PacketInfo info) {
        StringBuilder infoBuilder = new StringBuilder("---------------");
        StringBuilder bytesBuilder = new StringBuilder("------------------------------------------------------------------\n");

        infoBuilder.append(info.title).append("_Info").append("----------------").append("\n");
        byte[] b = null;
        int off = 0;
        for (int i = 0; i < info.dataInt.length; i++) {
            int len = info.dataInt[i];
            b = new byte[len];
            System.arraycopy(info.bytesData, off, b, 0, len);
            off += len;
            infoBuilder.append(info.nameStr[i]).append(" : ").append(Arrays.toString(b)).append("\n");
            if (len == 16 || (info.nameStr[i].contains("识别码"))) {
                bytesBuilder.append(info.nameStr[i]).append(" : ").append(bytesToHex(b)).append("\n");
            } else {
                if (len == 8 && (info.nameStr[i].contains("时间戳"))) {
                    long time = bytesToLong(b);
                    bytesBuilder.append(info.nameStr[i]).append(" : ").append(time).append("\n");
                } else {
                    bytesBuilder.append(info.nameStr[i]).append(" : ").append(bytesToInt(b)).append("\n");
                }

            }
        }
        LogUtil.d(infoBuilder.append(bytesBuilder).toString());
    }

    //获取音频帧
    public static byte[] getAudioFrame(byte[] dataBytes) {
        // A copy happens only at exactly 38+40+320=398 bytes. At any other length the same
        // 320-byte array is returned all zero, so a caller cannot tell a rejected packet from
        // silence.
        byte[] audioData = new byte[320];
        if (dataBytes.length == packet_head_len + audio_head_len + audioData.length) {
            System.arraycopy(dataBytes, packet_head_len + audio_head_len, audioData, 0, dataBytes.length - (packet_head_len + audio_head_len));
            return audioData;
        }
        return audioData;
    }

    /**
     * @param bufferData 音频数据
     * @param dataLen    音频数据长度
     */
    public static byte[] packetVoice(byte[] bufferData, int dataLen) {

        // 360 bytes hold the 40-byte audio head plus a 320-byte payload. The fields are
        // big-endian, with pts and fseq left zero; sampleRate 8000 is stored as {0,0,0x1F,0x40}.
        byte[] audioBytes = new byte[360];
        byte[] type = intToByteArray(105); //decodeID
        byte[] sampleRate = intToByteArray(8000); //sampleRate
        byte[] bitWide = intToByteArray(16); //bitWide
        byte[] channel = intToByteArray(1); //channel
        byte[] pts = new byte[8]; //pts
        byte[] timestamp = longToBytes(System.currentTimeMillis()); //timestamp
        byte[] len = intToByteArray(bufferData.length); //dataLen
        byte[] fseq = new byte[4]; //fseq

        System.arraycopy(type, 0, audioBytes, 0, 4);
        System.arraycopy(sampleRate, 0, audioBytes, 4, 4);
        System.arraycopy(bitWide, 0, audioBytes, 8, 4);
        System.arraycopy(channel, 0, audioBytes, 12, 4);
        System.arraycopy(pts, 0, audioBytes, 16, 8);
        System.arraycopy(timestamp, 0, audioBytes, 24, 8);
        System.arraycopy(len, 0, audioBytes, 32, 4);
        System.arraycopy(fseq, 0, audioBytes, 36, 4);

        // bufferData must hold at least 320 bytes or this throws; only its first 320 bytes are
        // copied.
        System.arraycopy(bufferData, 0, audioBytes, 40, 320);

        // The body, dataLen and the audio type go to CMDUtils.addPacketHeader, and its result is
        // returned unchanged.
        return CMDUtils.addPacketHeader(audioBytes, dataLen, PacketType.PPCS_PACKET_TYPE_AUDIO);
    }

    //获取cmd命令中 帧数据
    public static byte[] getCMDData(byte[] dataBytes) {
        // 319 bytes = 38-byte packet head + 25 bytes of command fields + 256-byte string buffer +
        // 1 length byte. The last byte is read unsigned (0..255), and that many bytes are copied
        // from offset 63, where the buffer starts. Any other size, or a zero length, returns null.
        if (dataBytes.length == 319) {
            byte[] cmd = new byte[1];
            System.arraycopy(dataBytes, dataBytes.length - 1, cmd, 0, 1);
            int len = bytesToInt(cmd);
            if (len > 0) {
                byte[] cmdBuf = new byte[len];
                System.arraycopy(dataBytes, dataBytes.length - 256, cmdBuf, 0, len);
                return cmdBuf;
            }
        }
        return null;
    }

    public static String getGPSInfo(byte[] dataBytes) {
        // Uses the same trailing length byte as getCMDData, masked to 0..255. The text starts at
        // 38+26-1=63 and is decoded with the platform default charset. The total size is not
        // checked here, so a short array throws.
        int gpsLen = dataBytes[dataBytes.length - 1] & 0xff;
        byte[] gps = new byte[gpsLen];
        System.arraycopy(dataBytes, packet_head_len + cmd_head_len - 1, gps, 0, gpsLen);
        return new String(gps);
    }


    /**
     * Two uppercase hex digits per byte, high nibble first. For example {0x0A,(byte)0xFF} gives
     * "0AFF", and an empty array gives an empty string.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexArray = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[bytes.length * 2];
        int v;
        for (int j = 0; j < bytes.length; j++) {
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Big-endian, with each byte taken unsigned. {0x01,0x02} gives 258, a single byte gives
     * 0..255, and an empty array gives 0.
     */
    public static int bytesToInt(byte[] bytes) {
        int addr = 0;
        int len = bytes.length;
        for (int i = 0; i < len; i++) {
            addr = addr | (((int) bytes[i] & 0xff) << (8 * (len - i - 1)));
        }
        return addr;
    }

    /**
     * Little-endian unsigned 16-bit value from the first two bytes: {0x34,0x12} gives 4660. It is
     * the inverse of intToByteArray2.
     */
    public static int byteArrayToInt2(byte[] b) {
        return b[0] & 0xFF |
                (b[1] & 0xFF) << 8;
    }

    /**
     * ByteBuffer is big-endian by default, so this and bytesToLong round-trip.
     */
    public static byte[] longToBytes(long x) {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.putLong(x);
        return buffer.array();
    }

    /**
     * Reads only the first 8 bytes; fewer throws BufferUnderflowException.
     */
    public static long bytesToLong(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        return buffer.getLong();
    }

    /**
     * 返回帧的时间戳
     */
    public static long getFrameTime(byte[] dataBytes) {
        // The try turns an array too short to reach offset 76 into -1.
        try {
            byte[] timeByte = new byte[8];
            System.arraycopy(dataBytes, 68, timeByte, 0, 8);
            return bytesToLong(timeByte);
        } catch (Exception e) {
        }
        return -1;
    }

    //帧时间戳
    private static long videoFrameTS = -1;

    /**
     * Logs the gap between the timestamp at offset 68 and the one kept in videoFrameTS, then keeps
     * the new one. The first call seeds the field, so it logs 0. E.g. kept 1000, new 1040: logs 40
     * and keeps 1040. The field is shared with frameTimeStampForFrame.
     */
    public static void frameTimeStamp(byte[] dataBytes) {
        byte[] timeByte = new byte[8];
        System.arraycopy(dataBytes, 68, timeByte, 0, 8);
        long times = bytesToLong(timeByte);
        if (videoFrameTS < 0)
            videoFrameTS = times;
        times -= videoFrameTS;
        videoFrameTS += times;
        LogUtil.d("帧时间差= " + times);
    }

    /**
     * Starts at -1, so the first frameTimeStampForFrame call reports the current time plus 1
     * instead of a gap.
     */
    private static long timeTempSys = -1;//上次处理时的系统时间
    /**
     * Rolling window of processing gaps read by averageSysDiff; it never holds more than 101
     * entries.
     */
    private static List<Long> sysDiffArray = new ArrayList<>();
    static int count = 0;

    /**
     * Never seeds videoFrameTS, so if frameTimeStamp has not run yet, the first logged frame gap
     * is timestamp+1. It also measures the wall-clock gap since the previous call and feeds it to
     * averageSysDiff.
     */
    public static void frameTimeStampForFrame(byte[] dataBytes) {
        byte[] timeByte = new byte[8];
        System.arraycopy(dataBytes, 68, timeByte, 0, 8);
        long times = bytesToLong(timeByte);
        long sysTime = System.currentTimeMillis();
        times -= videoFrameTS;
        videoFrameTS += times;
        sysTime -= timeTempSys;
        timeTempSys += sysTime;
        LogUtil.d("帧时间差= " + times, "数据处理时间差= " + sysTime);
        averageSysDiff(sysTime);
    }

    /**
     * 平均时间差
     */
    public static void averageSysDiff(long sysDiff) {
        // The check runs before the add and only when the size is above 100, so the list peaks at
        // 101 entries.
        if (sysDiffArray.size() > 100) {
            sysDiffArray.remove(0);
        }
        count++;
        sysDiffArray.add(sysDiff);
        // Every 50th call logs the integer mean of the window; gaps 30 and 41 average to 35. An
        // add has just happened, so the division never sees zero.
        if (count % 50 == 0) {
            long time = 0;
            for (int i = 0; i < sysDiffArray.size(); i++) {
                time += sysDiffArray.get(i);
            }
            time /= sysDiffArray.size();
            LogUtil.e("数据处理平均时间差= " + time);
        }
    }

    private static long readTime = 0;

    public static void logReadTime(byte[] dataBytes) {
        // readTime starts at 0, so the first call logs the full epoch milliseconds rather than an
        // interval.
        long times = System.currentTimeMillis();
        long timesDiff = times - readTime;
        readTime = times;
        LogUtil.v("PPCS_读取时间间隔 - " + timesDiff);
    }

    /**
     * Kept apart from readTime, so the two interval loggers do not reset each other.
     */
    private static long readTime2 = 0;

    public static void logReadTime2(byte[] readBuff) {
        long times = System.currentTimeMillis();
        long timesDiff = times - readTime2;
        readTime2 = times;
        LogUtil.v("PPCS_读取时间间隔 - " + timesDiff + " ---- readBuff.length " + readBuff.length);
    }

    public static String getTimeString() {
        // A fresh formatter on every call means no SimpleDateFormat instance is shared between
        // callers. format accepts the Long as epoch milliseconds.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault());
        return format.format(System.currentTimeMillis());
    }


    /**
     * Four bytes, big-endian: 8000 gives {0,0,0x1F,0x40}. It is the inverse of byteArrayToInt.
     */
    public static byte[] intToByteArray(int a) {
        return new byte[]{
                (byte) ((a >> 24) & 0xFF),
                (byte) ((a >> 16) & 0xFF),
                (byte) ((a >> 8) & 0xFF),
                (byte) (a & 0xFF)
        };
    }

    public static byte[] intToByte(int a) {
        byte[] bytes = new byte[1];
        for (int i = bytes.length - 1; i >= 0; i--) {
            // Uses base 256, so 300 gives 44 and 255 gives 255 (read unsigned).
            bytes[i] = (byte) (a % 256);
            a /= 256;
        }
        return bytes;
    }

    public static boolean ipCheck(String ip) {
        Pattern pattern = Pattern.compile("^\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}$");
        Matcher matcher = pattern.matcher(ip);
        return (matcher.matches());
    }

    /**
     * Big-endian from the first four bytes; getType decodes frame types with it.
     */
    public static int byteArrayToInt(byte[] b) {
        return b[3] & 0xFF |
                (b[2] & 0xFF) << 8 |
                (b[1] & 0xFF) << 16 |
                (b[0] & 0xFF) << 24;
    }

    /**
     * Little-endian from the first four bytes: {1,0,0,0} gives 1.
     */
    public static int byteArrayToIntDiy(byte[] b) {
        return b[0] & 0xFF |
                (b[1] & 0xFF) << 8 |
                (b[2] & 0xFF) << 16 |
                (b[3] & 0xFF) << 24;
    }

    /**
     * Keeps the low 16 bits, little-endian: 4660 gives {0x34,0x12}, and higher bits are dropped.
     */
    public static byte[] intToByteArray2(int a) {
        return new byte[]{
                (byte) (a & 0xFF),
                (byte) ((a >> 8) & 0xFF)
        };
    }


    /**
     * Bundles a head slice with its width and title tables for parsingPacketInfo; title heads the
     * log block.
     */
    static class PacketInfo {
        byte[] bytesData;
        int[] dataInt;
        String[] nameStr;
        String title;

        public PacketInfo(byte[] bytesData, int[] dataInt, String[] nameStr, String title) {
            this.bytesData = bytesData;
            this.dataInt = dataInt;
            this.nameStr = nameStr;
            this.title = title;
        }
    }

}
