package shengzhibao.pelsavan.commonsdk.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class EncryptUtil {
    // 服务端 RSA 公钥 (X.509, base64)
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDobypnG81FNhyZOZV237GhnNcoVH7OufxFHZr9nnFv9nbTPUbZqbhpLFLU8y3/t46tzQaIdWZhdR0gg3w8LoMXmFIqcaj/Kkhzx/+giqR88KuNioxSpi5XI7WQtTalOguI2a9JDVo48OSrRBR32BoEL8G7V7Xz0kztw+UIUxA67wIDAQAB";

    /**
     * 用公钥做 RSA 加密
     */
    public static byte[] encryptByPublicKey(byte[] data) throws Exception {
        X509EncodedKeySpec spec = new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT));
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(spec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }
}
