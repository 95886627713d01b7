/*
 * Turns text into a string of letters and reads such strings back. Encoding maps each UTF-8 byte,
 * multiplied by a random factor from 1 to 12, to one letter per decimal digit. It closes each
 * group with a marker that carries the factor, then appends the current Unix time in seconds as
 * letters. Both decoding methods split on the closing marker, rebuild one char per group, and
 * reject input whose trailing time is more than 8 seconds older than the local clock. encodeState
 * then also requires the text to be JSON with integer code and msg both equal to 1.
 */
package com.evrivel.encrypt;

import java.io.UnsupportedEncodingException;
import java.util.Objects;
import java.util.Random;

import org.json.JSONObject;

public class Evrivel {
    /**
     * Digit alphabet: encrypt writes requiredKey[d] for digit d. Neither m nor z appears here, so
     * the group separators never clash with digit letters.
     */
    private static final String[] requiredKey = {"l", "o", "s", "c", "d", "f", "b", "x", "p", "u"};
    /**
     * Index 0 (m) opens and index 13 (z) closes each group's marker; the indexes 1 to 12 between
     * them name the multiplier.
     */
    private static final String[] additionalKey = {"m", "q", "r", "s", "f", "j", "o", "h", "a", "p", "w", "d", "l", "z"};

    /**
     * 加密
     */
    public static String encrypt(String line) {
        // Taken before the loop, so the stamp is the time encoding started, in whole seconds.
        long nowTime = System.currentTimeMillis() / 1000;
        Random random = new Random(); //获取随机计算器
        String ret = "Encrypt fail"; //加密失败时返回此字符串
        try {
            byte[] bytes = line.getBytes("UTF-8");
            StringBuilder sb = new StringBuilder();
            // 从bytes的数字表示转为真实KEY,并无序拼接
            for (byte b : bytes) {
                // r ends up from 1 to 12, which keeps additionalKey[r] off both separators at
                // indexes 0 and 13.
                int r = random.nextInt(12);
                r = r + 1;
                // Example: byte 65 with r = 3 gives "195", written as o, u, f.
                String bStr = String.valueOf(b * r);
                for (int i = 0; i < bStr.length(); i++) {
                    char singleChar = bStr.charAt(i);
                    int key = Integer.parseInt(String.valueOf(singleChar));
                    String realKey = requiredKey[key];
                    sb.append(realKey);
                }
                // With r = 3 the marker is "msz", so the group for byte 65 reads "oufmsz".
                String realLinkKey = additionalKey[0] + additionalKey[r] + additionalKey[additionalKey.length - 1];
                sb.append(realLinkKey);
            }
            // 末尾附上时间戳
            String timeStr = String.valueOf(nowTime);
            // The stamp carries no marker, so it is the text after the last z.
            for (int i = 0; i < timeStr.length(); i++) {
                char singleChar = timeStr.charAt(i);
                int key = Integer.parseInt(String.valueOf(singleChar));
                String realKey = requiredKey[key];
                sb.append(realKey);
            }
            // ret keeps its fallback only if getBytes throws the caught exception, which a Java
            // platform does not do for UTF-8.
            ret = sb.toString();
        } catch (UnsupportedEncodingException ignored) {   // 一般机器均不会走这里
        }
        return ret;
    }

    /**
     * 解密
     */
    public static boolean encodeState(String line) {
        long nowTime = System.currentTimeMillis() / 1000;
        // String.split drops trailing empty pieces, so after the z that ends the last byte group,
        // the final piece is the timestamp letters.
        String[] array = line.split(additionalKey[additionalKey.length - 1]);
        int requiredKeyLength = requiredKey.length;
        int additionalKeyLength = additionalKey.length;
        String ret = "";
        try {
            for (String s : array) {
                // Compares by text, not position: a piece is a byte group unless its text equals
                // the final piece.
                if (!Objects.equals(s, array[array.length - 1])){  // 非最后一个拼接体
                    // Splitting "oufms" on m gives the digit letters and the single letter naming
                    // the divisor; a group without m makes realKeyArr[1] throw.
                    String[] realKeyArr = s.split(additionalKey[0]);
                    char[] realChars = realKeyArr[0].toCharArray();
                    String key = "";
                    for (char c : realChars) {
                        int num = -1;
                        for (int i = 0; i < requiredKeyLength; i++) {
                            if (Objects.equals(requiredKey[i], String.valueOf(c))){
                                num = i;
                                break;
                            }
                        }
                        // Each letter becomes 9 minus its index: o (1) gives 8, u (9) gives 0, f
                        // (5) gives 4, so "ouf" reads as 804. A letter not in the table leaves num
                        // at -1 and appends 10.
                        int rs = 9 - num;
                        key += String.valueOf(rs);
                    }
                    int i = -1;
                    for (int i1 = 0; i1 < additionalKeyLength; i1++) {
                        if (Objects.equals(additionalKey[i1], realKeyArr[1])){
                            i = i1;
                            break;
                        }
                    }
                    // The divisor is 13 minus the marker letter's index: s (3) gives 10, so 804 /
                    // 10 is 80 by integer division, cast to one char; a missing letter gives 14.
                    int r = 13 - i;
                    // One char per group, so a multi-byte UTF-8 character comes back as several
                    // chars.
                    ret += Character.toString((char)((Integer.parseInt(key)) / r));
                }
                else {  // 最后一个拼接体是时间戳
                    char[] realChars = s.toCharArray();
                    String key = "";
                    for (char c : realChars) {
                        int num = -1;
                        for (int i = 0; i < requiredKeyLength; i++) {
                            if (Objects.equals(requiredKey[i], String.valueOf(c))){
                                num = i;
                                break;
                            }
                        }
                        int rs = 9 - num;
                        key += String.valueOf(rs);
                    }
                    // Age of the stamp in seconds. More than 8 ends decoding at once, while a
                    // stamp ahead of the clock gives a negative age and passes.
                    long timeRet = nowTime - Long.parseLong(key);
                    if(timeRet > 8) return false;  // 是否超时
                }
            }
            // A parse failure, a missing key, or a value getInt cannot read as int throws and
            // lands in the catch, giving false.
            JSONObject obj = new JSONObject(ret);
            int code = obj.getInt("code");
            int msg = obj.getInt("msg");
            return  (code == 1 && msg == 1);
        } catch (Exception ignored) {
            return  false;
        }
    }

    /**
     * 解密
     */
    public static String encode(String line) {
        long nowTime = System.currentTimeMillis() / 1000;
        // Same splitting and decoding as encodeState; this variant returns the decoded text itself
        // instead of checking it.
        String[] array = line.split(additionalKey[additionalKey.length - 1]);
        int requiredKeyLength = requiredKey.length;
        int additionalKeyLength = additionalKey.length;
        String ret = "";
        try {
            for (String s : array) {
                if (!Objects.equals(s, array[array.length - 1])){  // 非最后一个拼接体
                    String[] realKeyArr = s.split(additionalKey[0]);
                    char[] realChars = realKeyArr[0].toCharArray();
                    String key = "";
                    for (char c : realChars) {
                        int num = -1;
                        for (int i = 0; i < requiredKeyLength; i++) {
                            if (Objects.equals(requiredKey[i], String.valueOf(c))){
                                num = i;
                                break;
                            }
                        }
                        int rs = 9 - num;
                        key += String.valueOf(rs);
                    }
                    int i = -1;
                    for (int i1 = 0; i1 < additionalKeyLength; i1++) {
                        if (Objects.equals(additionalKey[i1], realKeyArr[1])){
                            i = i1;
                            break;
                        }
                    }
                    int r = 13 - i;
                    ret += Character.toString((char)((Integer.parseInt(key)) / r));
                }
                else {  // 最后一个拼接体是时间戳
                    char[] realChars = s.toCharArray();
                    String key = "";
                    for (char c : realChars) {
                        int num = -1;
                        for (int i = 0; i < requiredKeyLength; i++) {
                            if (Objects.equals(requiredKey[i], String.valueOf(c))){
                                num = i;
                                break;
                            }
                        }
                        int rs = 9 - num;
                        key += String.valueOf(rs);
                    }
                    long timeRet = nowTime - Long.parseLong(key);
                    // An expired stamp returns this fixed message instead of decoded text.
                    if(timeRet > 8) return "密文已超时";  // 是否超时
                }
            }
        } catch (Exception ignored) {
            // Any failure while splitting, looking up or parsing numbers ends here with a fixed
            // message.
            return "解密失败";
        }
        // Reached only after every piece has passed, including the stamp check, which runs last
        // because the stamp is the final piece.
        return ret;
    }
}
