/*
 * Crypto helpers built on the JCA and the Android Keystore. convertId maps an ID to a fixed
 * 24-character base62 string through HMAC-SHA256, keyed by a value computed once when the class
 * loads. getEncryptCarId XORs characters with a fixed key. The remaining methods generate AES or
 * RSA keys under separate Keystore aliases and encrypt or decrypt with them. Some store Base64
 * ciphertext and IV in SharedPreferences, and KeyManager packs the IV into the ciphertext itself.
 * Each routine uses its own alias, so the routines share no keys; the Keystore and preferences
 * hold all lasting state.
 */
package com.wellatra.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.quaneza.viewutils.StringProGuard;
import com.wellatra.rccar.MainApplication;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionUtils {

    private static final String ALGORITHM = "HmacSHA256";
    /**
     * Evaluated once at class initialization; an exception thrown by getSecretKey makes the whole
     * class fail to load.
     */
    private static final String secretKey = getSecretKey();
    /**
     * Digit alphabet: a character's index is its value in base 62.
     */
    private static final String BASE62 = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    /**
     * Reads the bytes as one unsigned big-endian number. It emits exactly 43 digits, least
     * significant first, each inserted at the front, so short values get leading '0's. 62^43 is
     * just over 2^256, so any 256-bit HMAC fits; bytes {0x01} give 42 '0's followed by '1'.
     */
    private static String base62EncodeFull(byte[] bytes) {
        BigInteger number = new BigInteger(1, bytes); // 正数编码
        StringBuilder sb = new StringBuilder();
        BigInteger base = BigInteger.valueOf(62);
        // 确保生成 43 位字符（覆盖 256 位范围）
        for (int i = 0; i < 43; i++) {
            BigInteger[] divmod = number.divideAndRemainder(base);
            sb.insert(0, BASE62.charAt(divmod[1].intValue()));
            number = divmod[0];
        }
        return sb.toString();
    }


    /**
     * Deterministic for a given ID and key: the ID is converted with the platform default charset,
     * hashed, encoded to 43 digits, and the 24 most significant digits are kept. A null ID throws
     * NullPointerException.
     */
    public static String convertId(String originalId) throws NoSuchAlgorithmException, InvalidKeyException {
        byte[] idBytes = originalId.getBytes();
        byte[] keyBytes = secretKey.getBytes();
        // 生成256位哈希值
        byte[] hmacBytes = hmacSha256(idBytes, keyBytes);
        // 编码为43字符BASE62
        String longId = base62EncodeFull(hmacBytes);
        // 截取前24位
        return longId.substring(0, 24);
    }


    /**
     * Creates a new Mac on each call, so concurrent callers share no instance.
     */
    private static byte[] hmacSha256(byte[] data, byte[] key) throws NoSuchAlgorithmException, InvalidKeyException {
        Mac sha256HMAC = Mac.getInstance(ALGORITHM);
        SecretKeySpec secretKey = new SecretKeySpec(key, ALGORITHM);
        sha256HMAC.init(secretKey);
        return sha256HMAC.doFinal(data);
    }

    /**
     * Prints converted IDs for "00000001" through "00000005" and one alphanumeric sample to
     * standard output; checked exceptions are printed and the ID shows as null.
     */
    public void main() {
        // 测试多个ID
        for (int i = 1; i <= 5; i++) {
            String originalId = String.format("%08d", i); // 生成8位数字ID：00000001, 00000002, ...

            String deviceId;
            try {
                deviceId = convertId(originalId);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                deviceId = null;
            } catch (InvalidKeyException e) {
                e.printStackTrace();
                deviceId = null;
            }
            System.out.println("Original: " + originalId + " -> DeviceID: " + deviceId);
        }

        // 测试字母数字组合
        try {
            System.out.println("\nTest Alphanumeric: A1B2C3D4E5F666 -> " + convertId("A1B2C3D4E5F666"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
    }


    /**
     * Each character is XORed with the key character at i mod key length. XOR undoes itself, so
     * running the output through again gives the input back. The output is as long as the input, a
     * null ID gives "", and output characters may be unprintable.
     */
    public static String getEncryptCarId(String id) {
        String secret = "henuo";

        StringBuilder result = new StringBuilder();
        if (id != null) {
            char[] chars = id.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                // 按字符循环与密钥异或
                char c = (char) (chars[i] ^ secret.charAt(i % secret.length()));
                result.append(c);
            }
        }
        return result.toString();
    }

    /**
     * Generates an AES-CBC/PKCS7 key under "keystore_test" that requires user authentication;
     * failures are printed, not thrown.
     */
    public static void createKey() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder(
                    "keystore_test",
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setUserAuthenticationRequired(true)
                    .build();

            keyGenerator.init(keyGenParameterSpec);
            keyGenerator.generateKey();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads the "keystore_test" key and encrypts a fixed string; the IV and ciphertext are thrown
     * away, and any failure is only printed.
     */
    public static void getKey() {
        try {
            // 加载 Keystore
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            SecretKey secretKey = (SecretKey) keyStore.getKey("keystore_test", null);
            // 示例加密操作
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            cipher.getIV();
            cipher.doFinal("Hello, AES!".getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //将敏感数据用RSA加密的秘钥加密后存储
    public void initKey() {
        try {
            // 生成 RSA 密钥对（存储在 Android Keystore）
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
            keyPairGenerator.initialize(new KeyGenParameterSpec.Builder(
                    "key_encrypt_alias",
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                    .build());
            keyPairGenerator.generateKeyPair();

            // 生成秘钥
            byte[] secretKey = "your_secret_key_here".getBytes(StandardCharsets.UTF_8);

            // 从 Keystore 获取公钥
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            PublicKey publicKeyEntry = keyStore.getCertificate("key_encrypt_alias").getPublicKey();

            // 用 RSA 公钥加密秘钥
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKeyEntry);
            byte[] encryptedKey = cipher.doFinal(secretKey);

            // 存储加密后的秘钥到 SharedPreferences
            SharedPreferences prefs = MainApplication.getApp().getSharedPreferences("secure_store", Context.MODE_PRIVATE);
            prefs.edit().putString("encrypted_key", Base64.encodeToString(encryptedKey, Base64.DEFAULT)).apply();

            // ------- 读取并使用秘钥 -------
            // 从 SharedPreferences 读取加密后的秘钥
            byte[] storedEncryptedKey = Base64.decode(prefs.getString("encrypted_key", null), Base64.DEFAULT);

            // 从 Keystore 获取私钥
            PrivateKey privateKey = (PrivateKey) keyStore.getKey("key_encrypt_alias", null);

            // 用 RSA 私钥解密秘钥
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            byte[] decryptedKey = cipher.doFinal(storedEncryptedKey);

            // 使用解密后的秘钥（示例：转换为 String）
            new String(decryptedKey, StandardCharsets.UTF_8);

            // 使用完毕后立即清理内存！
            Arrays.fill(decryptedKey, (byte) 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 步骤一：生成或获取主密钥（Master Key）
    private SecretKey getOrCreateMasterKey() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);

        // 检查是否已存在主密钥
        if (!keyStore.containsAlias("master_key_alias")) {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

            KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(
                    "master_key_alias",
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setRandomizedEncryptionRequired(false)
                    .build();

            keyGenerator.init(spec);
            keyGenerator.generateKey();
        }
        return (SecretKey) keyStore.getKey("master_key_alias", null);
    }

    // 步骤二：加密并存储用户密钥
    public void secureSaveUserKey(byte[] userKeyBytes, Context context) throws Exception {
        SecretKey masterKey = getOrCreateMasterKey();
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");

        // 加密用户密钥
        cipher.init(Cipher.ENCRYPT_MODE, masterKey);
        byte[] iv = cipher.getIV();
        byte[] encryptedKey = cipher.doFinal(userKeyBytes);

        // 加密数据和IV都存入SharedPreferences
        SharedPreferences prefs = context.getSharedPreferences("secure_prefs", Context.MODE_PRIVATE);
        prefs.edit()
                .putString("encrypted_user_key", Base64.encodeToString(encryptedKey, Base64.DEFAULT))
                .putString("iv", Base64.encodeToString(iv, Base64.DEFAULT))
                .apply();
    }

    // 步骤三：安全加载用户密钥
    public byte[] secureLoadUserKey(Context context) throws Exception {
        SharedPreferences prefs = context.getSharedPreferences("secure_prefs", Context.MODE_PRIVATE);
        String enc = prefs.getString("encrypted_user_key", null);
        String ivStr = prefs.getString("iv", null);
        if (enc == null || ivStr == null) return null;

        byte[] encryptedKey = Base64.decode(enc, Base64.DEFAULT);
        byte[] iv = Base64.decode(ivStr, Base64.DEFAULT);

        SecretKey masterKey = getOrCreateMasterKey();
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, masterKey, new GCMParameterSpec(128, iv));
        return cipher.doFinal(encryptedKey);
    }

    // 从口令派生AES密钥
    public static SecretKey deriveAesKey(String password, byte[] salt) throws Exception {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 65536, 256);
        SecretKey tmp = factory.generateSecret(spec);
        return new SecretKeySpec(tmp.getEncoded(), "AES");
    }

    // 解密用户密钥
    public byte[] decryptUserKey(byte[] encryptedKey, byte[] iv, SecretKey key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, iv));
        return cipher.doFinal(encryptedKey);
    }


    /**
     * The embedded encoded string goes through StringProGuard.getResult and then
     * SystemUtils.getKeyDecode; the result is the HMAC key that convertId uses.
     */
    public static String getSecretKey() {
        String encodeStr = "6FGMyUjM5-dDZ00*2XuVGa=";
        return SystemUtils.getKeyDecode(StringProGuard.getResult(encodeStr));
    }

    public void getKeyBuildConfig() {
    }




    // 获取或生成密钥
    public static class KeyManager {
        private static final String ANDROID_KEYSTORE = "AndroidKeyStore";
        private static final String KEY_ALIAS = "my_key_alias";

        // 获取或创建密钥
        public SecretKey getSecretKey() throws Exception {
            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEYSTORE);
            keyStore.load(null);

            if (!keyStore.containsAlias(KEY_ALIAS)) {
                // 生成新密钥
                KeyGenParameterSpec keyGenParams = new KeyGenParameterSpec.Builder(
                        KEY_ALIAS,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .build();
                KeyGenerator keyGenerator = KeyGenerator.getInstance(
                        KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEYSTORE);
                keyGenerator.init(keyGenParams);
                return keyGenerator.generateKey();
            } else {
                // 获取已存在密钥
                KeyStore.SecretKeyEntry entry = (KeyStore.SecretKeyEntry) keyStore.getEntry(KEY_ALIAS, null);
                return entry.getSecretKey();
            }
        }

        // 加密密钥（用于存储）
        public byte[] encryptKey(String plainKey) throws Exception {
            SecretKey secretKey = getSecretKey();
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] iv = cipher.getIV();
            byte[] encrypted = cipher.doFinal(plainKey.getBytes(StandardCharsets.UTF_8));
            byte[] result = new byte[1 + iv.length + encrypted.length];
            result[0] = (byte) iv.length;
            System.arraycopy(iv, 0, result, 1, iv.length);
            System.arraycopy(encrypted, 0, result, 1 + iv.length, encrypted.length);
            return result;
        }

        // 解密密钥（用于读取）
        public String decryptKey(byte[] encryptedKey) throws Exception {
            SecretKey secretKey = getSecretKey();
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            int ivLength = encryptedKey[0];
            byte[] iv = Arrays.copyOfRange(encryptedKey, 1, 1 + ivLength);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new GCMParameterSpec(128, iv));
            byte[] decrypted = cipher.doFinal(encryptedKey, 1 + ivLength, encryptedKey.length - 1 - ivLength);
            return new String(decrypted, StandardCharsets.UTF_8);
        }
    }


    public static class KeyStorageHelper {
        private static final String KEY_ALIAS = "my_app_key_alias";

        // 使用 Keystore 生成主密钥
        public SecretKey generateMasterKey() throws Exception {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            keyGenerator.init(
                    new KeyGenParameterSpec.Builder(
                            KEY_ALIAS,
                            KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                            .setKeySize(256) // AES-256
                            .build()
            );
            return keyGenerator.generateKey();
        }

        // 从 Keystore 读取主密钥
        public SecretKey getMasterKey() throws Exception {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            return (SecretKey) keyStore.getKey(KEY_ALIAS, null);
        }
    }

}
