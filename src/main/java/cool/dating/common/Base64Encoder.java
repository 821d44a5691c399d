/*
 * Turns a byte array into standard Base64 text with '=' padding. A static initializer fills both
 * lookup tables once at class load; encodeBase64 reads encodeTable, turning each three bytes into
 * four characters, then encodes a one- or two-byte tail.
 */
package cool.dating.common;

public final class Base64Encoder {

    private static final char[] encodeTable = new char[0x40];

    /**
     * Maps an ASCII code to its 6-bit value; codes outside the alphabet stay -1.
     */
    private static final byte[] decodeTable = new byte[0x80];

    static {
        int i;
        int j;

        // 初始化解码表
        for (i = 0; i < 128; ++i) {
            decodeTable[i] = -1;
        }

        for (i = 'Z'; i >= 'A'; i--) {
            decodeTable[i] = (byte) (i - 'A');
        }

        for (i = 'z'; i >= 'a'; i--) {
            decodeTable[i] = (byte) (i - 'a' + 26);
        }

        for (i = '9'; i >= '0'; i--) {
            decodeTable[i] = (byte) (i - '0' + 52);
        }

        decodeTable['+'] = 62;
        decodeTable['/'] = 63;

        // 初始化缓存表
        for (i = 0; i <= 25; i++) {
            encodeTable[i] = (char) ('A' + i);
        }

        for (i = 26, j = 0; i <= 51; i++, j++) {
            encodeTable[i] = (char) ('a' + j);
        }

        for (i = 52, j = 0; i <= 61; i++, j++) {
            encodeTable[i] = (char) ('0' + j);
        }

        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    public static String encodeBase64(byte[] from) {
        if (from == null) {
            return null;
        }

        int numBytes = from.length;
        int totalBits = numBytes * 8;
        if (totalBits == 0) {
            return "";
        }
        // Bits left after whole 3-byte groups: 0, 8 or 16.
        int nanBits = totalBits % 24;

        // 接下来简单的说一下计算的规则，一般我们把原始数据的字节流的长度必须为3的倍数为单位进行处理，如果结尾处不足3的倍数就得进行补零操作。

        int groupNum = totalBits / 24;

        // Four characters per full or partial group, so 4 bytes give (1 + 1) * 4 = 8.
        char[] to = new char[(nanBits != 0 ? groupNum + 1 : groupNum) * 4];
        int index = 0;
        int destIndex = 0;

        int left;

        // 处理每24位的数据，因为24是6和8的公倍数，目标数据正好分为4组，源数据分为3组，按3个字节的进行操作比较方便。
        for (int i = 0; i < totalBits / 24; i++) {
            int b0 = from[index++];
            int b1 = from[index++];
            int b2 = from[index++];

            left = (b1 & 0xf);

            // Bytes are signed, so a negative one shifts in sign bits; the XOR clears them from
            // the low byte, so -1 >> 2 yields 63 like 0xFF >>> 2. The 0xF0 and 0xFC masks below do
            // the same.
            byte b11 = (byte) ((b0 & 0x7f) == b0 ? b0 >> 2 : (b0 >> 2) ^ 0xC0);//192;

            byte b21 = (byte) ((b1 & 0x7f) == b1 ? b1 >> 4 : (b1 >> 4) ^ 0xF0);//240;

            byte b31 = (byte) ((b2 & 0x7f) == b2 ? b2 >> 6 : (b2 >> 6) ^ 0xFC);//252;

            // For the bytes 77, 97, 110 the indexes are 19, 22, 5, 46, giving "TWFu".
            to[destIndex++] = encodeTable[b11];

            to[destIndex++] = encodeTable[((b0 & 3) << 4) | b21];

            to[destIndex++] = encodeTable[(left << 2) | b31];

            to[destIndex++] = encodeTable[b2 & 0x3F];
        }

        // One leftover byte fills two characters, its low two bits shifted up, plus two '=' pads.
        if (nanBits == 8) { // 如果最后只剩下8位,即一个字节的数据

            int k = from[index];
            int k1 = k & 3;
            byte b5 = (byte) ((k & 0x7f) == k ? k >> 2 : (k >> 2) ^ 0xC0);//192;

            to[destIndex++] = encodeTable[b5];
            to[destIndex++] = encodeTable[k1 << 4];

            to[destIndex++] = '=';
            to[destIndex++] = '=';
        } else if (nanBits == 16) { // 如果最后只剩下16位,即两个字节的数据

            // Two leftover bytes fill three characters and one '='.
            int b00 = from[index++];
            int b11 = from[index++];
            int left2 = (b11 & 0x0f);
            int b01 = (b00 & 3);
            byte b011 = (byte) ((b00 & 0x7f) == b00 ? b00 >> 2 : (b00 >> 2) ^ 0xC0);//192;
            byte b21 = (byte) ((b11 & 0x7f) == b11 ? b11 >> 4 : (b11 >> 4) ^ 0xF0);//240;
            to[destIndex++] = encodeTable[b011];
            to[destIndex++] = encodeTable[(b01 << 4) | b21];
            to[destIndex++] = encodeTable[(left2 << 2)];
            to[destIndex++] = '=';
        }
        return new String(to);
    }
}
