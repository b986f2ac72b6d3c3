// Stand-in for com.meituan.android.walle.WalleChannelReader (Walle's channel reader, not served): reads
// the "channel" of the JSON that Walle writes as ID-value pair 0x71777777 into the APK Signing Block of
// the installed package file; null when the file has no such block or entry.
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class WalleChannelReader {

    public static String getChannel(Context context) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            // End of central directory record: the last "PK\5\6" within the final 64 KiB + 22 bytes.
            int tailSize = (int) Math.min(apk.length(), 0xFFFF + 22);
            ByteBuffer tail = read(apk, apk.length() - tailSize, tailSize);
            int eocd = tailSize - 22;
            while (eocd >= 0 && tail.getInt(eocd) != 0x06054b50) eocd--;
            long cdOffset = tail.getInt(eocd + 16) & 0xFFFFFFFFL;
            // The signing block ends right before the central directory with its size (8) and magic (16);
            // its ID-value pairs start blockSize bytes before that.
            ByteBuffer footer = read(apk, cdOffset - 24, 24);
            if (footer.getLong(8) != 0x20676953204b5041L || footer.getLong(16) != 0x3234206b636f6c42L) return null;
            long blockSize = footer.getLong(0);
            ByteBuffer pairs = read(apk, cdOffset - blockSize, (int) blockSize - 24);
            while (pairs.remaining() >= 12) {
                int length = (int) pairs.getLong();
                int next = pairs.position() + length;
                if (pairs.getInt() == 0x71777777) {
                    byte[] value = new byte[length - 4];
                    pairs.get(value);
                    return new JSONObject(new String(value, StandardCharsets.UTF_8)).optString("channel", null);
                }
                pairs.position(next);
            }
        } catch (Exception e) {
            // no readable package file or no Walle block
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws Exception {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
