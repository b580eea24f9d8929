/*
 * Provides RSA in text form: keys and ciphertext travel as Base64 strings, with keys in their
 * standard encodings (X.509 for public, PKCS#8 for private). encrypt and decrypt use
 * RSA/ECB/PKCS1Padding over UTF-8 text, so text encrypted with one key of a pair decrypts only
 * with the matching key. decryptText is the path for API responses: it rebuilds a private key from
 * an embedded string through two helper decoders, parses it with stringToPrivateKey and then calls
 * decrypt. main exercises the whole round trip with a freshly generated pair.
 */
package com.wellatra.utils;

import android.util.Base64;

import com.quaneza.viewutils.StringProGuard;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSATools {
    private static final String ALGORITHM = "RSA";
    /**
     * ECB with PKCS#1 v1.5 padding processes a single RSA block, so each call handles one message
     * of limited size.
     */
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    // Generate RSA key pair
    public static KeyPair generateKeyPair() throws NoSuchAlgorithmException {
        KeyPairGenerator keyGen = KeyPairGenerator.getInstance(ALGORITHM);
        // A 2048-bit key gives a 256-byte modulus, so every ciphertext is exactly 256 bytes before
        // Base64.
        keyGen.initialize(2048);
        return keyGen.generateKeyPair();
    }

    // Encrypt plaintext using the public key
    public static String encrypt(String plaintext, PublicKey publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // Padding takes 11 of the 256 bytes, so at most 245 UTF-8 bytes fit and longer input makes
        // doFinal throw. Non-ASCII characters take 2–4 bytes each, which lowers the character
        // limit.
        byte[] encryptedBytes = cipher.doFinal(plaintext.getBytes(StandardCharsets.UTF_8));
        // DEFAULT wraps the output into lines, so the returned string contains line breaks;
        // decoding with DEFAULT accepts them.
        return Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
    }

    // Decrypt ciphertext using the private key
    public static String decrypt(String ciphertext, PrivateKey privateKey) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        // The input must be Base64 of exactly one ciphertext block. Invalid Base64 throws
        // IllegalArgumentException, and a wrong key or altered data fails in doFinal.
        byte[] decodedBytes = Base64.decode(ciphertext, Base64.DEFAULT);
        byte[] decryptedBytes = cipher.doFinal(decodedBytes);
        return new String(decryptedBytes, StandardCharsets.UTF_8);
    }

    // Convert public key to a string
    public static String publicKeyToString(PublicKey publicKey) {
        // getEncoded yields the X.509 SubjectPublicKeyInfo bytes of an RSA public key, which
        // stringToPublicKey reads back.
        return Base64.encodeToString(publicKey.getEncoded(), Base64.DEFAULT);
    }

    // Convert private key to a string
    public static String privateKeyToString(PrivateKey privateKey) {
        // getEncoded yields the PKCS#8 bytes of the private key, the format stringToPrivateKey
        // expects.
        return Base64.encodeToString(privateKey.getEncoded(), Base64.DEFAULT);
    }

    // Retrieve public key from a string
    public static PublicKey stringToPublicKey(String publicKeyString) throws Exception {
        byte[] decodedKey = Base64.decode(publicKeyString, Base64.DEFAULT);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decodedKey);
        // KeyFactory rejects bytes that are not a valid RSA key structure with
        // InvalidKeySpecException, which this method passes on to its caller.
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        return keyFactory.generatePublic(keySpec);
    }

    // Retrieve private key from a string
    public static PrivateKey stringToPrivateKey(String privateKeyString) throws Exception {
        byte[] decodedKey = Base64.decode(privateKeyString, Base64.DEFAULT);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(decodedKey);
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        return keyFactory.generatePrivate(keySpec);
    }

    private static final String publicKeyStr = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAmKB23gjNhbK7R1Y+N08wg8auN4rkHLoSBXiU2MXOFLKQ97+Sar2ej3622sffWJyLOeJAhNb7LhXgCq7yDW2mH5VRtQOMqAP3nohnBmdfMbbg/qAG5z6IXa57LqyPwM3uGSqPdOeL2Jj252rdKEiedSZ/iM3PFL45RzenMbXrXiFslQns6IZfxd5SynaI6ZQ1dm2dlr2DUPqhXX7VFoIsma8rkKbaMNpS608Vssdc0ozNbLC2fKW2qVhjeApkzse334YwcufQEvZ9m8i2oPo2GPsKWSq+hP8JA/+SbD38QRLhsCtqBCbIlAiJDhePgcG0DFQ/WBSv63EqoPWPeh1UDwIDAQAB";

    /**
     * Round-trip check: generates a key pair, prints both keys, rebuilds them from their strings,
     * then encrypts and decrypts a sample sentence; any failure is printed rather than thrown.
     */
    public static void main(String[] args) {
        try {
            // Generate key pair
            KeyPair keyPair = generateKeyPair();
            PublicKey publicKey = keyPair.getPublic();
            PrivateKey privateKey = keyPair.getPrivate();

            // Convert keys to string
            String publicKeyString = publicKeyToString(publicKey);
            String privateKeyString = privateKeyToString(privateKey);

            System.out.println("公钥字符串: " + publicKeyString);
            System.out.println("私钥字符串: " + privateKeyString);

            // Retrieve keys from strings
            publicKey = stringToPublicKey(publicKeyString);
            privateKey = stringToPrivateKey(privateKeyString);

            // Encrypt data
            String plaintext = "Hello, RSA Encryption!";
            String encryptedText = encrypt(plaintext, publicKey);
            System.out.println("加密后的文本: " + encryptedText);

            // Decrypt data
            String decryptedText = decrypt(encryptedText, privateKey);
            System.out.println("解密后的文本: " + decryptedText);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * api 返回数据解密
     */
    public static String decryptText(String encryptedText) throws Exception {
        // The key is rebuilt and parsed on every call and nothing is cached, so each decryption
        // repeats that work.
        String keyValue = getPrivateKeyForApiSecret();

        PrivateKey privateKey = stringToPrivateKey(keyValue);
        // Exceptions from key parsing or decryption propagate to the caller unchanged.
        return decrypt(encryptedText, privateKey);
    }

    /**
     * 解密 api 返回数据所用的私钥
     *
     * @return privateKey
     */
    private static String getPrivateKeyForApiSecret() {
        // The literal is passed through StringProGuard.getResult and then
        // SystemUtils.getKeyDecode; only that final result has to be Base64 PKCS#8 text for
        // stringToPrivateKey to accept it.
        String value = "wZQhWWyYVQltCMTlTd0oUW-4sGUH1mT6V1ThVVbQxGNtx0a*UdDNWRzY5YUSJl0d1UHNIpkSR10Z-45WdVNGaqVEeWF1ZG10YxU0SFp1QuNnVFh1MyVDSm9UNsdXO2NEZQdjYRR1RPpEOQ9WWVN1UNBDaIhneKNGT3s0Ythje1k0SKhkUDFEc6NVSwpVb5A1Y4MDeM9SM0klRvolS0RlbpdjN2ZjSSpUMoJTc41UQCd0bB9SOGZnVBNGdDFXc2UTYvsWQNh2RVtEaYFzNGlEbmh1NR50aOBFbDlUTVdjePJ2SsZHMHNTVrMDRJVVQkp3Vm9WdLFlWORXbpFjTwI3cxgmc54mMxVGWwNzMONzZ0EWMWFWVsZUQmFjY0N2QRVje3FDTWN3MO5WTyI1KU50aMd0dhZGT5FjZuRUbHhGWh9GSjhkbRBTZDt2ZwEkZtxkbhRUSqFncs92cSJTdDdmQLFVOsJjM5dGTsZEUvx0bhRzQwtkSCRkRMpVc0o2a0U1RHNVShV2KJBlNFFEexUEO0MXRvM2Z0hncCNVOpZWdxF3TUZTcphHOMVWaWd2bDtCM0llW5MlWn9yU5ZXdLtmMp9SYWhTewBlT4NDOmFzbshkVQV3aHhlQiJlb0NmQQ1Eb5dTNz8UeFp0axZlTLBTd1tEOZRlTwEWOMpmMGFGa0p0TZhTVlZzQ1VnRqNUUnJ0S3tWaRZTcDJjMDtmMMdlcvZnQG1USnl1aww0S0ckTNF1R5t2TZB3U5F1drt2L2Z0awhDc0lTbwUGNSRXRjNGWONFd1EHR30mM0I3ThFGSV-VjWuF2c2c0MpZlaD92L6JDVJFTcQJlba52Kzk2RoJ0Y4g1VS50YvJTNwQWWm9ySJxEetRnesh2M5hjSD9UVNh1KyAjM4gUe2QFU5Z2Qh1kaLFVQqJXT5dUTLd3cDF1ZCtUUGtEayZXSBZlN0RmMwUUUuhmT2h1TFNXUohjeUl2bFBVdrkWdzIXMadnZvk2LrQ2Q5gVNkNVOGV2Upx2dLRFeJNkeN9kaR92cvdURqR3VsFFTGR1ZmplVKVnM1l3YHREUKp2KnVTcllDNON3SppFSZtUa1QjTUNzV0plNvJkULFXVWVVSyNXa4gzKiVGW4wkTzg3amlVYvJ1MmVjaVBnWltmNSRTOxETUMlGRRdmQLFlM1QEW2w0UX5WM4RFUEFlW0J2M0xkM1AndMR0L4RTMpBzLWtSbNNnSj9URFhEcxo2d3kXZFNXNhVTdwREdlhlM4FTUrN1Y1MVd2UVUQ5kWNR1ZUtmVLlUb0xEdHtiMlV0Uj1GN4tiTklmetZDUEV0cKpkTHtmMkJ3dzZGNTB1Mo1UWvETaURjTZpEVXhURnJzYtlGe0hHW4EFM3FUW3l0Y4xURQVUdhJUTHRkYOZVSFNGRGx2TX9GSoljRwYkeJlnaXpGc5k0LQNmRWlkYhFleLFENCJEa6V1UMhTeEBld2FnaHh3TRl2U3tWWvkHWX5kTIhDWXZTbS12VZN1ShJmVjljSkZ2bRhUQXZ1UrcFM3llehhlWjpWY1cmQsd1d2ckeL9GbK9yQ*wUjYMhDcvpFWzczZXRVNiN1QnFGZ4J3VUZja2s0cw9UMMZXUmBFSiJ3bxAVcRFURnd2QFFUQC10Z-BBVUWhkN5kVOnF3UjJ3LLZUW5QkVNFlY3J0K0Y0Trl0QVl2cKV0bys0dHVXRChnZQNnS18CRrd3LFZjcLpFc3tSWZp2KnFGT5JmMulzUBlTN5JkaoZmZ3g3TU12Q040RXBXYiBHOax0czFTTqNlexgXeXhHVyxEbyc3b0BXU1lncalXandVV0ZGZGF3KR5UW2dlMaJmMWREbwp2bktETsNjRvwGavpXZDZVeXlUZ0VGd4NmNOhEbqZXV4MmeJtibKFTNKN1bwQXYuJGUtlld0UDM582SaRTZ6F0LJJXdz5mckh2bQ5mYB92KEVHd4hTMad0YHlWZl9SQvlHNBFzRWxmZZFmYOlkdytUQlZUdzZXMFN0a0UzcJ5WW5kDehJmcmBlNaZXcKVjdzQEczVFNjhXWUpUZGlEa1NWU1l2M0EHeENkeUNDNqZFS0J3cGJTTDVmYI9WWDFVQCl0bBFURnF0aTd2Z3d2SCN0UBFkRFFVQCBzd5cUarhWcrdmQOFERBJUSnZXRJlUT==";
        return SystemUtils.getKeyDecode(StringProGuard.getResult(value));
    }

}
