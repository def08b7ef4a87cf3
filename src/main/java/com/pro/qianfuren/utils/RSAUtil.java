/*
 * Encrypts and decrypts strings with RSA, using keys passed as Base64 text. encode parses an X.509
 * public key and returns Base64 ciphertext, and decode reverses it with a PKCS#8 private key.
 * createKey fills the shared static map that main then reads, so it must run before the map is
 * used. Both methods catch every exception and return null instead of throwing.
 */
package com.pro.qianfuren.utils;

import com.pro.qianfuren.utils.rsa.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * 一个RSA加密、解密的工具类，给Android、Java使用
 */
public class RSAUtil {
    public RSAUtil() {
    }

    /**
     * 1024、2048位
     */
    public  final static int KEY_SIZE = 1024;
    private static final String PRIVATE_KEY  = "YOUR_RSA_PRIVATE_KEY";
    public static final String PRIVATE_KEY2 = "YOUR_RSA_PRIVATE_KEY_2";
    private static final String PUBLICK_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCq+u3BU2rbIbjR433o/nXq8Ur1iMKY+IDABsp958L12ogSQh1B/WOdfcMI+fPFjmni9zUzZlvwQVAiSsL+5NFyxbM5Ag4n2K8FYIGQ8HQkQPbOKtAXyWCm6oy1I0Oi6O7gT3IZp3dkgfagnfhT6oBRPHJ3mxwZc1Ais62EBJ2Y4wIDAQAB";
    public static final String PUBLICK_KEY2 = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDvu/xL5Z6790Bh7LvyAKaJTnKPex014oDF32ISfX6e+WSpHmwkli2zCc/pEt8sBOkwmyor1s3Nm+N/K8YBI8KG7OiuEpzTWo073sywd21dD7OPwDWpKFsGMfPlB1DpinAV2Jbn+YaU+Jefu409onsL5HqnenwedmVbzqMDcCWRTQIDAQAB";
    /**
     * Empty until createKey runs. It holds only the entries "publicKey" and "privateKey", and each
     * call overwrites them with the same values.
     */
    public static Map<String, String> map = new HashMap<String, String>();

    /**
     * 创建秘钥
     * map中存放的是固定的第二组密钥，新生成的密钥只打印出来
     */
    public static void createKey() throws NoSuchAlgorithmException {

        //KeyPairGenerator:秘钥对生成器。RSA是算法名称。
        KeyPairGenerator keypairGenerator = null;
        keypairGenerator = KeyPairGenerator.getInstance("RSA");
        // The key size sets the modulus length, and the SecureRandom seeds prime generation, so
        // each call yields a different pair.
        keypairGenerator.initialize(KEY_SIZE, new SecureRandom());
        KeyPair keyPair = keypairGenerator.generateKeyPair();
        RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();
        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
        //Base64编码：最早服务于邮件传输，后用于各种加密算法，进行字节编码。
        String publicKeyString = new String(Base64.encodeBase64(publicKey.getEncoded()));
        String privateKeyString = new String(Base64.encodeBase64((privateKey.getEncoded())));
        map.put("publicKey", PUBLICK_KEY2);
        map.put("privateKey", PRIVATE_KEY2);
        System.out.println("公钥:" + PUBLICK_KEY);
        System.out.println("私钥:" + PRIVATE_KEY);
        System.out.println("公钥2:" + PUBLICK_KEY);
        System.out.println("私钥2:" + PRIVATE_KEY);
        System.out.println("公钥2:" + publicKeyString);
        System.out.println("私钥2:" + privateKeyString);
    }

    /**
     * 加密方法
     *
     * @param encodeStr 字符串
     * @param publicKey 密钥字符串（经过base64编码）
     * @return 经过base64编码的密文，失败时为null
     */
    public static String encode(String encodeStr, String publicKey) {

        RSAPublicKey rsaPublicKey = null;
        String outStr = null;
        try {
            // The text must be Base64 of DER SubjectPublicKeyInfo, the form that getEncoded of a
            // public key produces in createKey.
            byte[] buffer = Base64.decode2(publicKey);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            rsaPublicKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);
            Cipher cipher = null;
            // Padding is randomized, so encrypting the same text twice gives different
            // ciphertexts, and both decrypt to the same result.
            cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);
            // UTF-8 bytes count toward the 117-byte limit, so "你好，中国！" uses 6 × 3 = 18 bytes.
            byte[] bytes = cipher.doFinal(encodeStr.getBytes(StandardCharsets.UTF_8));
            outStr = new String(Base64.encode(bytes));
        } catch (Exception e) {
            // Bad key text, oversized input or a null encodeStr all end here, and outStr stays
            // null.
            e.printStackTrace();
        }

        return outStr;
    }

    /**
     * 解密方法
     *
     * @param decodeStr 待解密字符串
     * @param privateKey 密钥字符串（经过base64编码）
     * @return 解密后的明文，失败时为null
     */
    public static String decode(String decodeStr, String privateKey) {

        RSAPrivateKey rsaPrivateKey;
        String outStr = null;
        try {
            byte[] keyBytes, decodeBytes;
            //base64最早服务于邮件传输，后用于各种加密算法，进行字节编码。
            decodeBytes = Base64.decodeBase64(decodeStr.getBytes(StandardCharsets.UTF_8));
            keyBytes = Base64.decodeBase64(privateKey.getBytes(StandardCharsets.UTF_8));


            //new PKCS8EncodedKeySpec(keyBytes)：PKCS8，专门存放私钥的。
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
            // The key text must be Base64 of a PKCS#8 DER key, the form that getEncoded of a
            // private key produces.
            rsaPrivateKey = (RSAPrivateKey) keyFactory.generatePrivate(pkcs8KeySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

            cipher.init(Cipher.DECRYPT_MODE, rsaPrivateKey);
            decodeBytes = cipher.doFinal(decodeBytes);
            // The bytes are read with the platform default charset, while encode wrote UTF-8, so
            // non-ASCII text matches only where the default is UTF-8.
            outStr = new String(decodeBytes);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return outStr;
    }

    /**
     * 测试用例
     */

    public static void main(String args[]) throws Exception {
        String str = "你好，中国！";

        System.out.println("-------------RSA加密 非对称加密算法---开始--------");

        createKey();
        // This depends on createKey having run first. Otherwise map.get returns null and encode
        // returns null.
        String encode = encode(str, map.get("publicKey"));
        String decode = decode(encode, map.get("privateKey"));
        System.out.println("待加密明文：" + str);
        System.out.println("已加密密文：" + encode);
        System.out.println("已解密明文：" + decode);
        // These are character counts of the Base64 key strings, not key sizes in bits.
        System.out.println("公钥：" + map.get("publicKey").length());
        System.out.println("秘钥：" + map.get("privateKey").length());

        System.out.println("-------------RSA加密 非对称加密算法---结束--------");
    }
}
