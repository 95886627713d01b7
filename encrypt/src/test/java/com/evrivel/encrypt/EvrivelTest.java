/*
 * Checks Evrivel's format in both directions against encoders written here in the test. reply
 * builds a server-direction string with mirrored digits (digit d becomes REQUIRED's letter at 9 -
 * d). direct reads encrypt's output with unmirrored indices. Each character gives a group of
 * number, 'm', key letter and 'z', and the epoch seconds from now close the string.
 */
package com.evrivel.encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class EvrivelTest {
    private static final String REQUIRED = "loscdfbxpu";
    private static final String ADDITIONAL = "mqrsfjohapwdlz";

    /** A reply in the server's direction: mirrored digits and multiplier keys, then the time. */
    private static String reply(String text, long time) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            // r cycles 1 to 12 and restarts at the 13th character; its key is ADDITIONAL at 13 -
            // r, indices 12 down to 1, so it never uses 'm' at 0 or 'z' at 13 and the split
            // markers stay unambiguous.
            int r = i % 12 + 1;
            // Example: 'H' (72) at index 0 has r = 1, so it becomes "sx", then "m", "l", "z".
            sb.append(mirrored(text.charAt(i) * r)).append('m').append(ADDITIONAL.charAt(13 - r)).append('z');
        }
        // The time carries no trailing 'z', so splitting on 'z' yields one group per character
        // plus the time.
        return sb.append(mirrored(time)).toString();
    }

    private static String mirrored(long number) {
        StringBuilder sb = new StringBuilder();
        for (char c : String.valueOf(number).toCharArray()) {
            sb.append(REQUIRED.charAt(9 - (c - '0')));
        }
        return sb.toString();
    }

    /** Reads letters back with encrypt's own direct indices. */
    private static long direct(String letters) {
        StringBuilder sb = new StringBuilder();
        for (char c : letters.toCharArray()) {
            sb.append(REQUIRED.indexOf(c));
        }
        // Indices are read unmirrored, so "sx" gives 27 here rather than the 72 that reply
        // encoded.
        return Long.parseLong(sb.toString());
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    @Test
    public void encryptWritesEachByteTimesItsMultiplierThenTheTime() {
        String line = "Hello, server 42";
        long before = now();
        String[] groups = Evrivel.encrypt(line).split("z");
        long after = now();
        byte[] bytes = line.getBytes(StandardCharsets.UTF_8);
        // The line is ASCII, so its UTF-8 bytes match its characters, plus one group for the time.
        assertEquals(bytes.length + 1, groups.length);
        for (int i = 0; i < bytes.length; i++) {
            String[] parts = groups[i].split("m");
            int r = ADDITIONAL.indexOf(parts[1]);
            assertTrue(r >= 1 && r <= 12);
            assertEquals(bytes[i] * r, direct(parts[0]));
        }
        long time = direct(groups[bytes.length]);
        // The embedded time is in whole seconds and must lie between readings taken just before
        // and after the call.
        assertTrue(time >= before && time <= after);
    }

    @Test
    public void encodeReadsAServerReply() {
        String text = "Hello, client 42";
        assertEquals(text, Evrivel.encode(reply(text, now())));
        // A reply 60 seconds old and one with its first 'm' removed each give a fixed message of
        // their own instead of the text.
        assertEquals("密文已超时", Evrivel.encode(reply(text, now() - 60)));
        assertEquals("解密失败", Evrivel.encode(reply(text, now()).replaceFirst("m", "")));
    }

    @Test
    public void encodeStateRefusesOtherThanAFreshPassingReply() {
        // Each case must give false: encrypt's own output, a stale reply, a damaged reply, and a
        // fresh reply whose msg is 0.
        assertFalse(Evrivel.encodeState(Evrivel.encrypt("{\"code\":1,\"msg\":1}")));
        assertFalse(Evrivel.encodeState(reply("{\"code\":1,\"msg\":1}", now() - 60)));
        String notPassing = reply("{\"code\":1,\"msg\":0}", now());
        assertFalse(Evrivel.encodeState(notPassing.replaceFirst("m", "")));
        assertFalse(Evrivel.encodeState(notPassing));
    }
}
