package com.cydenex.utility;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Comparator;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Codecs for credentials and for data handed to other apps or phones.
 *
 * Credentials (accounts and passwords) are kept and sent in a coded form. The codec is its own
 * inverse and works one character at a time, so coding a typed piece of text and appending it
 * equals coding the whole text, and the length never changes (EncryptStringInputFilter relies on
 * both). Printable ASCII '!'..'~' is split into pairs and each character is swapped with its
 * partner; the pairing comes from ordering those characters by their AES encryption under the
 * codec's key. Other characters are left as they are. encryptDecryptStringForStart uses a second
 * key: it is the at-rest form the start-up migration applies to stored credentials.
 *
 * encryptAndBase64Encode / decryptBase64EncodeData: AES/CBC/PKCS5 with a random IV written in
 * front of the cipher text, then Base64 without line breaks.
 */
public class AESUtils {
    private static final char FIRST = '!';
    private static final char LAST = '~';

    private static final char[] CREDENTIAL_TABLE = pairTable("AESUtils.credential");
    private static final char[] START_TABLE = pairTable("AESUtils.start");
    private static final byte[] DATA_KEY = keyBytes("AESUtils.data");

    public static String encryptDecryptString(String text) {
        return swap(text, CREDENTIAL_TABLE);
    }

    public static String encryptDecryptString(byte[] utf8) {
        return utf8 == null ? null : swap(new String(utf8, StandardCharsets.UTF_8), CREDENTIAL_TABLE);
    }

    public static String encryptDecryptStringForStart(byte[] utf8) {
        return utf8 == null ? null : swap(new String(utf8, StandardCharsets.UTF_8), START_TABLE);
    }

    public static byte[] encryptAndBase64Encode(byte[] data) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(DATA_KEY, "AES"), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(data);
        byte[] out = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
        return Base64.encode(out, Base64.NO_WRAP);
    }

    /** Undoes encryptAndBase64Encode; surrounding white space is ignored. */
    public static byte[] decryptBase64EncodeData(byte[] data) throws GeneralSecurityException {
        byte[] raw = Base64.decode(new String(data, StandardCharsets.US_ASCII).trim(), Base64.NO_WRAP);
        if (raw.length < 32) {
            throw new GeneralSecurityException("coded data too short");
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(DATA_KEY, "AES"),
                new IvParameterSpec(raw, 0, 16));
        return cipher.doFinal(raw, 16, raw.length - 16);
    }

    private static String swap(String text, char[] table) {
        if (text == null) return null;
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] >= FIRST && chars[i] <= LAST) {
                chars[i] = table[chars[i] - FIRST];
            }
        }
        return new String(chars);
    }

    /**
     * Orders '!'..'~' (94 characters) by the AES-ECB encryption of a block holding the character,
     * then pairs neighbours in that order: table[c - '!'] is c's partner, and the partner of the
     * partner is c again.
     */
    private static char[] pairTable(String label) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes(label), "AES"));
            int count = LAST - FIRST + 1;
            Character[] order = new Character[count];
            final long[] rank = new long[count];
            for (int i = 0; i < count; i++) {
                order[i] = (char) (FIRST + i);
                byte[] block = new byte[16];
                block[0] = (byte) (FIRST + i);
                byte[] enc = cipher.doFinal(block);
                long r = 0;
                for (int j = 0; j < 8; j++) r = (r << 8) | (enc[j] & 0xff);
                rank[i] = r;
            }
            Arrays.sort(order, Comparator.comparingLong(c -> rank[c - FIRST]));
            char[] table = new char[count];
            for (int i = 0; i < count; i += 2) {
                table[order[i] - FIRST] = order[i + 1];
                table[order[i + 1] - FIRST] = order[i];
            }
            return table;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 128-bit key: the first 16 bytes of SHA-256 of the label. */
    private static byte[] keyBytes(String label) {
        try {
            return Arrays.copyOf(MessageDigest.getInstance("SHA-256")
                    .digest(label.getBytes(StandardCharsets.UTF_8)), 16);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
