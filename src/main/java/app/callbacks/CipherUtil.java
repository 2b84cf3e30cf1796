/*
 * Decrypts Base64 text with AES in ECB mode and PKCS5 padding, and returns the plain text as
 * UTF-8. The static decrypt method needs no task instance.
 */
package app.callbacks;

import android.os.AsyncTask;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class CipherUtil extends AsyncTask<String, String, String> {

    /**
     * The key must be 16, 24 or 32 bytes long or init throws InvalidKeyException; a wrong key or
     * altered text usually ends in BadPaddingException.
     */
    public static String decrypt(String Text, byte[] key) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String result = null;
        String decryptedText = null;
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        SecretKey secretKey = new SecretKeySpec(key, "AES");
        cipher.init(Cipher.DECRYPT_MODE, secretKey);
        // Flag value 10 is Base64.URL_SAFE (8) plus Base64.NO_WRAP (2), so the input must use the
        // URL-safe alphabet with '-' and '_'.
        byte[] plainText = cipher.doFinal(Base64.decode(Text, 10));
        decryptedText = new String(plainText, "UTF-8");
        result = decryptedText;
        return result;
    }

    @Override
    protected String doInBackground(String... params) {
        throw new AbstractMethodError();
    }

}
