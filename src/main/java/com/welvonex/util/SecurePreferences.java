/*
 * Stores string, int and boolean values in a private SharedPreferences file, AES-encrypting every
 * value and, when encryptKeys is set, every key name. Values are turned into text, encrypted with
 * the CBC cipher and saved Base64-encoded; reads decrypt the text and parse it back. Key names go
 * through the ECB cipher, which gives the same output for the same name, so a later lookup finds
 * the same entry. getInstance keeps one process-wide instance, and every put writes at once with
 * apply.
 */
package com.welvonex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurePreferences {

    private final SharedPreferences preferences;
    private final Cipher encryptCipher;
    private final Cipher decryptCipher;
    private final Cipher ecbCipher;
    private final boolean encryptKeys;

    public SecurePreferences(Context context, String preferenceName, String secureKey, boolean encryptKeys) throws CryptoException {
        try {
            encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            ecbCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // Ciphers are set up before the file is opened; any setup failure is rethrown as the
            // unchecked CryptoException.
            initCiphers(secureKey);
            preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
            this.encryptKeys = encryptKeys;
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            throw new CryptoException(e);
        }
    }
    private static SecurePreferences instance = null;


    public static SecurePreferences getInstance(Context context, String sharedPrefFile) {
        // Only the first call creates the instance; later calls return it and ignore their
        // arguments.
        if(instance==null){
            instance = new SecurePreferences(context,sharedPrefFile,sharedPrefFile+"Key",true);
        }
        return instance;
    }



    public void applyChanges(){
        preferences.edit().apply();
    }
    private String encrypt(String value, Cipher cipher) throws CryptoException
    {
        byte[] encryptedValue;
        try {
            encryptedValue = applyCipher(cipher, value.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new CryptoException(e);
        }
        // Base64.DEFAULT is 0, so the flags mean NO_WRAP: the text has no line breaks, which keeps
        // an encrypted key name usable as a single preference key.
        return Base64.encodeToString(encryptedValue, Base64.NO_WRAP | Base64.DEFAULT);
    }


    private static byte[] applyCipher(Cipher cipher, byte[] data) throws CryptoException
    {
        byte[] bytes;
        try {
            // doFinal resets the cipher to its initialized state, which lets the shared cipher
            // objects be reused for every value.
            bytes = cipher.doFinal(data);
        } catch (Exception e) {
            throw new CryptoException(e);
        }
        return bytes;
    }

    private void initCiphers(String secureKey) throws UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException, InvalidAlgorithmParameterException
    {
        IvParameterSpec ivSpec = createIv();
        SecretKeySpec secretKey = createKey(secureKey);
        encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
        decryptCipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
        ecbCipher.init(Cipher.ENCRYPT_MODE, secretKey);
    }

    private IvParameterSpec createIv()
    {
        String initializationVector="fldsjfodasjifudslfjdsaofshaufihadsf";
        byte[] iv = new byte[encryptCipher.getBlockSize()];
        // Only the first block-size bytes of the string's bytes are copied, 16 for AES.
        System.arraycopy(initializationVector.getBytes(), 0, iv, 0, encryptCipher.getBlockSize());
        return new IvParameterSpec(iv);
    }

    private SecretKeySpec createKey(String password) throws UnsupportedEncodingException, NoSuchAlgorithmException
    {
        // SHA-256 always yields 32 bytes, so any password length gives a 256-bit AES key.
        byte[] keyBytes = sha256(password);
        return new SecretKeySpec(keyBytes, "AES/CBC/PKCS5Padding");
    }

    private void saveEncrypted(String key, String value) throws CryptoException {
       String encrypted= encrypt(value, encryptCipher);
        preferences.edit().putString(key, encrypted).apply();
    }

    private byte[] sha256(String password) throws UnsupportedEncodingException, NoSuchAlgorithmException
    {
        MessageDigest digester = MessageDigest.getInstance("SHA-256");
        digester.reset();
        return digester.digest(password.getBytes("UTF-8"));
    }

    public void putInt(final String key, final int value) {
        // Ints are stored as their decimal text, so getString on the same key returns, for
        // example, "42".
        saveEncrypted(encryptKey(key), Integer.toString(value));
    }

    public void putBoolean(String key, Boolean value) {
        // A null value removes the entry, so contains then reports false and the getters return
        // their default.
        if(value==null){
            preferences.edit().remove(encryptKey(key)).apply();
        }else {
            saveEncrypted(encryptKey(key), Boolean.toString(value));
        }
    }

    public void putString(final String key, final String value) {

        if(value==null){
            preferences.edit().remove(encryptKey(key)).apply();
        }else {
            saveEncrypted(encryptKey(key), value);
        }
    }

    public boolean contains(String key) {
        return preferences.contains(encryptKey(key));
    }

    private String encryptKey(String key) {
        return encryptKeys ? encrypt(key, ecbCipher) : key;
    }

    public boolean getBoolean(final String key, final boolean defaultValue) throws CryptoException {
        if(preferences.contains(encryptKey(key))){
            String stored= preferences.getString(encryptKey(key), "");
            // Boolean.parseBoolean gives true only for "true", ignoring case; any other decrypted
            // text reads as false.
            return Boolean.parseBoolean(decrypt(stored));
        }else{
            return defaultValue;
        }
    }

    public int getInt(final String key, final int defaultValue) throws CryptoException {
        if(preferences.contains(encryptKey(key))){
            String stored= preferences.getString(encryptKey(key), "");
            // Throws NumberFormatException when the stored text is not a decimal int, for example
            // a value saved with putString.
            return Integer.parseInt(decrypt(stored));
        }else{
            return defaultValue;
        }
    }

    public String getString(final String key, final String defaultValue) throws CryptoException {
        if(preferences.contains(encryptKey(key))){
            String stored= preferences.getString(encryptKey(key), "");
            return decrypt(stored);
        }else{
            return defaultValue;
        }
    }


    public void clear() {
        // Removes every entry in the file, encrypted or not.
        preferences.edit().clear().apply();
    }

    private String decrypt(final String encrypted) throws CryptoException {
        byte[] bytes = Base64.decode(encrypted, Base64.NO_WRAP | Base64.DEFAULT);
        // A wrong key or damaged stored text makes doFinal fail, which applyCipher rethrows as
        // CryptoException.
        byte[] decrypted = applyCipher(decryptCipher, bytes);
        try {

            return new String(decrypted, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new CryptoException(e);
        }
    }




    /**
     * Unchecked, so the throws clauses above do not force callers to handle it.
     */
    public static class CryptoException extends RuntimeException {
        public CryptoException(Throwable cause) {
            super(cause);
        }
    }

}
