/*
 * Encodes analytics records into a compact binary form. Strings become length-prefixed UTF-8 with
 * each byte XORed by 0x88, and a device and app header is built from AppInfoProvider. serialize
 * parses a DatFileItem's space-separated description once, then walks its "name:type" specs in
 * order and pulls each value from the ContentValues by name. It packs "bit" fields into a bit
 * array and writes every other field to a data stream, then emits the record id, the used bit
 * bytes and the data. writeString is the shared string encoder for both the header and "string"
 * fields.
 */
package unnamed;

import android.content.ContentValues;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class DataSerializer {
    /**
     * Holds the header part that does not change within the process and is built on the first
     * buildHeader call. It stays null if that build fails, so the next call retries.
     */
    public static byte[] cachedHeader;

    /**
     * 写入带 short 长度前缀的编码字符串，空字符串只写入长度 0
     *
     * @param stream 字节流
     * @param src    字符串
     */
    public static void writeString(ByteArrayOutputStream stream, String src) throws IOException {
        // Null and empty strings both produce only the zero length prefix, with no payload bytes.
        if (TextUtils.isEmpty(src)) {
            stream.write(ByteUtils.toBytes(Short.valueOf((short) 0)));
            return;
        }
        // If encoding fails this returns null, and that case also falls back to the zero length
        // prefix, so a reader always finds a length.
        byte[] encodeDate = encodeStringOrNull(src);
        if (encodeDate == null || encodeDate.length == 0) {
            stream.write(ByteUtils.toBytes(Short.valueOf((short) 0)));
        } else {
            // The prefix counts encoded bytes, not characters: "é" is two UTF-8 bytes, so its
            // prefix is 2.
            stream.write(ByteUtils.toBytes(Short.valueOf((short) encodeDate.length)));
            stream.write(encodeDate);
        }
    }

    /**
     * Returns the masked UTF-8 bytes without a length prefix. Only the empty and failure cases
     * return the encoded short 0 instead.
     */
    public static byte[] encodeString(String src) {
        if (TextUtils.isEmpty(src)) {
            return ByteUtils.toBytes(Short.valueOf((short) 0));
        }
        byte[] data;
        try {
            data = src.getBytes("UTF-8");
        } catch (Exception e) {
            Logger.log(e);
            return ByteUtils.toBytes(Short.valueOf((short) 0));
        }
        // UTF-8 字节逐个与 0x88 异或
        for (int i = 0; i < data.length; i++) {
            // The mask is its own inverse: 'A' (0x41) becomes 0xC9, and XORing 0xC9 with 0x88
            // gives 0x41 again.
            data[i] ^= 0x88;
        }
        return data;
    }

    public static byte[] encodeStringOrNull(String src) {
        if (TextUtils.isEmpty(src)) {
            // Unlike encodeString, empty input gives null here rather than the zero-short marker,
            // so callers can tell "nothing" apart from payload.
            return null;
        }
        try {
            return encodeString(src);
        } catch (Exception e) {
            Logger.log(e);
        }
        return null;
    }

    /**
     * Returns the cached fixed part followed by the session id and the extra string, both read
     * fresh on every call. On IOException it returns an empty array, and any other exception
     * reaches the caller.
     */
    public static byte[] buildHeader() {
        try {
            AppInfo info = AppInfoProvider.get();
            if (cachedHeader == null) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Fields are written in a fixed order starting with the short 1, and the layout
                // depends on it. Adding or moving a field shifts everything after it.
                byteArrayOutputStream.write(ByteUtils.toBytes(Short.valueOf((short) 1)));
                writeString(byteArrayOutputStream, info.getVersionName());
                writeString(byteArrayOutputStream, info.getChannel());
                byteArrayOutputStream.write(ByteUtils.toBytes(Short.valueOf(info.getGameType())));
                byteArrayOutputStream.write(ByteUtils.toBytes(Short.valueOf(info.getPlatform())));
                writeString(byteArrayOutputStream, info.getPackageName());
                byteArrayOutputStream.write(ByteUtils.toBytes(info.getFlags()));
                writeString(byteArrayOutputStream, info.getBrand());
                writeString(byteArrayOutputStream, info.getModel());
                writeString(byteArrayOutputStream, info.getOsVersion());
                writeString(byteArrayOutputStream, info.getImei());
                writeString(byteArrayOutputStream, info.getLanguage());
                writeString(byteArrayOutputStream, info.getCountry());
                writeString(byteArrayOutputStream, info.getNetwork());
                byteArrayOutputStream.write(ByteUtils.toBytes(info.getScreenType()));
                byteArrayOutputStream.write(ByteUtils.toBytes(Short.valueOf(info.getSdkVersion())));
                writeString(byteArrayOutputStream, info.getUserId());

                byteArrayOutputStream.flush();
                byteArrayOutputStream.close();
                // Assigned only after every write succeeds, so a partial header is never cached.
                // The values read above stay frozen for the life of the process, even if
                // AppInfoProvider later reports different ones.
                cachedHeader = byteArrayOutputStream.toByteArray();
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byteArrayOutputStream.write(cachedHeader);
            byteArrayOutputStream.write(ByteUtils.toBytes(info.getSessionId()));
            writeString(byteArrayOutputStream, info.getExtra());
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            Logger.log(e);
        }

        return new byte[0];
    }

    /**
     * 序列化数据
     *
     * @param datFileBean   埋点表项
     * @param contentValues 传入的数据
     * @return 序列化的数据
     */

    public static byte[] serialize(DatFileItem datFileBean, ContentValues contentValues) {
        if (datFileBean == null || contentValues == null) {
            Logger.warn("serializeData error : datFileItem == null || contentValues == null");
            return null;
        }
        // An item whose id is still -1 has its raw description parsed here once. For example,
        // "login:12 uid:int64 name:string ok:bit" gives id 12 and the specs uid:int64, name:string
        // and ok:bit.
        if (datFileBean.id == -1 && datFileBean.content != null) {
            String content = datFileBean.content;
            String[] contentInner = content.split(" ");
            String descNumInner = contentInner[0];
            // If the first token has no colon, id stays -1. Content is still cleared below, so the
            // parse is not retried.
            if (!TextUtils.isEmpty(descNumInner) && descNumInner.contains(":")) {
                String[] descAndNum = descNumInner.split(":");
                Logger.log("====================解析数据==============   " + descAndNum[0]);
                datFileBean.id = Integer.parseInt(descAndNum[1]);
            }
            //创建字段列表
            int contentLength = contentInner.length;
            if (contentLength > 1) {
                ArrayList<String> fieldSpecs = new ArrayList<>();
                for (int index = 1; index < contentLength; ++index) {
                    String fieldSpec = contentInner[index];
                    // Repeated spaces leave empty tokens, and these are dropped so they do not
                    // count as fields.
                    if (!TextUtils.isEmpty(fieldSpec)) {
                        fieldSpecs.add(fieldSpec);
                    }
                }
                datFileBean.fieldSpecs = fieldSpecs;
            }
            //释放content字符串
            datFileBean.content = null;
        }
        final List<String> fieldSpecs = datFileBean.fieldSpecs;
        final int fieldSize = fieldSpecs.size();
        final int contentSize = contentValues.size();
        //如果字段列表长度大于传入的表格项数据，应该返回
        if (fieldSize > contentSize) {
            Logger.warn(datFileBean.name + "埋点表中,kfmt.dat文件中字段长度和传入数据长度不同， "
                    + ".dat文件中该埋点长度是：" + fieldSize + " ,传入数据长度是：" + contentSize);
            return null;
        }
        //记录数据序列化的stream
        ByteArrayOutputStream dataOutputStream = new ByteArrayOutputStream();
        //申请一个字节数组存储位数据
        byte[] bitsbyte = new byte[((fieldSize - 1) / 8) + 1];
        //用于记录bit的index
        int bitsPostion = 0;
        try {
            for (int i = 0; i < fieldSize; i++) {
                String fieldSpecString = fieldSpecs.get(i);
                if (!fieldSpecString.contains(":")) {
                    continue;
                }
                String[] specStringArray = fieldSpecString.split(":");
                String spec = specStringArray[0];
                // Only the text after the first colon is the type; anything after a second colon
                // is ignored.
                String type = specStringArray[1];
                try {
                    switch (type) {
                        case "short":
                            // A value missing from contentValues makes the getter return null.
                            // Unboxing it then throws into the catch below, which writes a zeroed
                            // placeholder.
                            dataOutputStream.write(ByteUtils.toBytes(Short.valueOf((short) contentValues.getAsInteger(spec).intValue())));
                            break;
                        case "int":
                            dataOutputStream.write(ByteUtils.toBytes(contentValues.getAsLong(spec).intValue()));
                            break;
                        case "int64":
                            dataOutputStream.write(ByteUtils.toBytes(contentValues.getAsLong(spec).longValue()));
                            break;
                        case "string":
                            writeString(dataOutputStream, contentValues.getAsString(spec));
                            break;
                        case "byte":
                            // Only the low 8 bits reach the stream, because write(int) keeps a
                            // single byte.
                            dataOutputStream.write((byte) contentValues.getAsShort(spec).shortValue());
                            break;
                        case "binary":
                            byte[] binarybytes;
                            try {
                                // A byte[] value is used as is; otherwise the value's string form
                                // goes through ByteUtils.toBytes. Either way the bytes get a short
                                // length prefix, as strings do.
                                binarybytes = contentValues.getAsByteArray(spec);
                                if (binarybytes == null) {
                                    binarybytes = ByteUtils.toBytes(contentValues.getAsString(spec));
                                }
                            } catch (Exception e) {
                                binarybytes = ByteUtils.toBytes(contentValues.getAsString(spec));
                            }
                            if (binarybytes == null || binarybytes.length == 0) {
                                dataOutputStream.write(ByteUtils.toBytes(Short.valueOf((short) 0)));
                            } else {
                                dataOutputStream.write(ByteUtils.toBytes(Short.valueOf((short) binarybytes.length)));
                                dataOutputStream.write(binarybytes);
                            }
                            break;
                        case "bit": {
                            boolean value;
                            // Bits go to bitsbyte rather than the data stream. A Boolean is used
                            // directly and a missing value counts as false. Text counts as true
                            // for "true" in any letter case or for "1", and a number counts as
                            // true when its int value is non-zero.
                            Object valueObj = contentValues.get(spec);
                            try {
                                value = valueObj != null && (boolean) valueObj;
                            } catch (ClassCastException e) {
                                if (valueObj instanceof CharSequence) {
                                    value = Boolean.valueOf(valueObj.toString().trim()) || "1".equals(valueObj.toString().trim());
                                } else if (valueObj instanceof Number) {
                                    value = ((Number) valueObj).intValue() != 0;
                                } else {
                                    value = false;
                                }
                            }
                            if (value) {
                                // 将位数组中第 bitsPostion 位置 1
                                bitsbyte[bitsPostion / 8] |= (1 << (bitsPostion % 8));
                            }
                            bitsPostion++;
                            break;
                        }
                        // Unknown types write nothing and take no placeholder.
                        default:
                            break;
                    }
                } catch (Exception e) {
                    Logger.warn(datFileBean.name + "埋点表中 " + spec + "字段类型错误，请对照kfmt.dat文件中修改相应类型");
                    try {
                        // The placeholder is zero bytes: 4 for int, 8 for int64, 1 for byte, none
                        // for bit and 2 for every other type. This way a failed field still takes
                        // up space in the layout.
                        dataOutputStream.write(new byte["int".equals(type) ? 4 : "int64".equals(type) ? 8 : "byte".equals(type) ? 1 : "bit".equals(type) ? 0 : 2]);
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
            dataOutputStream.flush();
            dataOutputStream.close();
        } catch (IOException e) {
            Logger.log(e);
        }
        //序列化数据
        ByteArrayOutputStream totalStream = new ByteArrayOutputStream();
        try {
            //写入埋点编号
            totalStream.write(ByteUtils.toBytes(Short.valueOf((short) datFileBean.id)));
            //只写入实际用到的位字节
            if (bitsPostion > 0) {
                // Only bytes holding used bit positions are written: 3 bit fields give 1 byte and
                // 9 give 2. With no bit fields nothing is written here, even though bitsbyte has
                // at least one byte.
                int validBitLength = (((bitsPostion - 1) / 8) + 1);
                byte[] validBitBytes = Arrays.copyOf(bitsbyte, validBitLength);
                totalStream.write(validBitBytes);
            }
            // Data follows the id and the bit bytes. If the field loop hit an IOException,
            // whatever was written before it is still included.
            totalStream.write(dataOutputStream.toByteArray());
            totalStream.flush();
            totalStream.close();
        } catch (IOException e) {
            Logger.log(e);
        }
        return totalStream.toByteArray();
    }

}
