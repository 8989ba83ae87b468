/*
 * Collects device and application facts into a string map when constructed: locale, model, OS
 * release, app version name, a hashed device ID, brand and model, and screen size. Each value is
 * gathered in its own try block, so a failure logs a debug line and leaves only that key out. Most
 * values pass through removeSpaces, which drops spaces and lowercases. toString joins the
 * non-empty pairs as &key=value without URL-encoding.
 */
package com.at;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Get information about the phone: language, model, os, application
 * version, client ID.
 *
 */
@SuppressWarnings("serial")
public class ATPhoneInformation extends HashMap<String, String>
{
    private String uniqueId;
    
    public ATPhoneInformation(Context context)
    {
        init(context);
    }
    
    private void init(Context context)
    {
        PackageManager pm = context.getPackageManager();
        String pmName = context.getPackageName();
        ContentResolver cr = context.getContentResolver();
        
        // Locale toString gives a form such as en_US, which is stored as en_us after hyphens
        // become underscores and removeSpaces lowercases it.
        try {
        // language
            put(ATParams.KEY.LNG,removeSpaces(Locale.getDefault().toString().replaceAll("-", "_")));
        } catch (Throwable ignore) {
            Log.d("AT", "PhoneInformation() Unable to get Locale");
        }

        // model
       try {
            put(ATParams.KEY.MDL,removeSpaces(android.os.Build.MODEL));
       } catch (Throwable ignore) {
            Log.d("AT", "PhoneInformation() Unable to get Model");
        }
        
        // A release of 4.4 is stored as [android]-[4.4]. removeSpaces also lowercases the whole
        // string.
        try {          
          // system version
           put(ATParams.KEY.OS, removeSpaces("[android]-[" +
                          android.os.Build.VERSION.RELEASE + "]"));                       
        } catch (Throwable ignore) {
            Log.d("AT", "PhoneInformation() Unable to get os version");
        }

        try {        
          // remember the application version
           PackageInfo pkgInfo;
           pkgInfo = pm.getPackageInfo(pmName, 0);
           // A null versionName makes removeSpaces return null, and string concatenation then
           // stores the text [null].
           put(ATParams.KEY.APVR, "[" + removeSpaces(pkgInfo.versionName) + "]");
        } catch (Throwable ignore) {
            Log.d("AT", "PhoneInformation() Unable to get application version");
        }

        try {           
          // remember the user ID
         uniqueId = md5Hash(removeSpaces(Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID)));
         put(ATParams.KEY.IDCLIENT, uniqueId);
        } catch (Throwable ignore) {
            Log.d("AT", "PhoneInformation() Unable to get client id");
        }
        
        try {
          // remember mark and model
          StringBuilder mfmbSb = new StringBuilder();
          mfmbSb.append('[');
          // The regex deletes every character that is not a letter or digit, underscores included.
          // A brand of Ab-C_d 1 becomes AbCd1 and then abcd1, giving [abcd1]-[model].
          mfmbSb.append(removeSpaces(android.os.Build.BRAND.replaceAll("(\\W)|(_)", "")));
          mfmbSb.append(']');
          mfmbSb.append('-');
          mfmbSb.append('[');
          mfmbSb.append(removeSpaces(android.os.Build.MODEL.replaceAll("(\\W)|(_)", "")));
          mfmbSb.append(']');
          put(ATParams.KEY.MFMD, mfmbSb.toString());
          } catch (Throwable ignore) {
              Log.d("AT", "PhoneInformation() Unable to get mark and model");
          }
        try {
            // screen resolution
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // The window service comes from the application context. The stored value is width
            // then height in pixels, such as 1080x1920.
            WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            Display disp = wm.getDefaultDisplay();
            disp.getMetrics(displayMetrics);
            put(ATParams.KEY.RES,displayMetrics.widthPixels + "x" + displayMetrics.heightPixels);
        } catch (Throwable ignore) {
            Log.d("AT", "PhoneInformation() Unable to get resolution");
        }

    }
    
    private String md5Hash(String s) {
        
        final MessageDigest m;
        try {
            m = MessageDigest.getInstance("MD5");
        
            m.update(s.getBytes(), 0, s.length());
            
            // The 16-byte digest is read as a positive number and printed in hex without leading
            // zeros, so a digest starting with zero bits gives fewer than 32 characters. A null
            // return stores a null value, which toString skips.
            String s1 = new BigInteger(1, m.digest()).toString(16); 
            
            return s1;

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    private String removeSpaces(String in)
    {
        String ret = in;

        // Null is returned as null and an empty string is returned unchanged. Otherwise only space
        // characters are removed and the result is lowercased: Ab Cd becomes abcd, while tabs
        // remain.
        if( null == in)
        {
            ret = null;
        }
        else if( !"".equals(in))
        {
            StringTokenizer st = new StringTokenizer(in, " ", false);
            
            StringBuffer t = new StringBuffer();
            while( st.hasMoreElements())
            {
                t.append(st.nextElement());
            }
            
            ret = t.toString().toLowerCase();
        }
        
        return ret;
    }
    
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        String key;
        String val;
        for(Iterator<Map.Entry<String, String>> iter = this.entrySet().iterator(); iter.hasNext();)
        {
            Map.Entry<String, String> entry = iter.next();
            key = entry.getKey();
            val = entry.getValue();

            // HashMap order is unspecified, so the order of pairs can vary between builds and
            // devices.
            if(!TextUtils.isEmpty(val))
            {
                sb.append("&");
                sb.append(key);
                sb.append("=");
                sb.append(val);
            }
        }
        
        return sb.toString();
    }
}
